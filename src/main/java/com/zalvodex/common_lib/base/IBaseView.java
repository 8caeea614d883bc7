/*
 * Page states a presenter can ask its view to show; BaseFragment provides these methods for MVP
 * fragments.
 */
package com.zalvodex.common_lib.base;

public interface IBaseView {
    void showInitLoading();

    void hideInitLoading();

    void showNoDataPage(String msg, int drawableRes);

    void hideNoData();

    void showNetWorkErrorPage();

    void showLoadFailurePage();
}
