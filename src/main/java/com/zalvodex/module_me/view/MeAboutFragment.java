/*
 * Shows the about page: the running app version and three links that each open an agreement
 * dialog, plus a back button that asks the host callback to switch fragments. initData needs
 * initView to have run first, since it writes to the version view bound there.
 */
package com.zalvodex.module_me.view;

import android.view.View;
import android.widget.TextView;

import com.zalvodex.api_lib.utils.VersionUtils;
import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.module_me.R;
import com.zalvodex.module_me.contract.MeAboutContract;
import com.zalvodex.module_me.presenter.MeAboutPresenter;
import com.zalvodex.module_me.widget.PopupAgreementDialog;

/**
 * 关于我们
 */
public class MeAboutFragment extends BaseMvpFragment<MeAboutContract.View, MeAboutPresenter> implements MeAboutContract.View, View.OnClickListener{

    /**
     * Identifies this fragment to mCallBack.chageFragment when the back button is pressed.
     */
    public static final int MEABOUT = 0x02;

    private TextView tvbt_back;
    private TextView current_version;
    private TextView tv_serve_clause;
    private TextView tv_secrity_policy;
    private TextView tv_child_secrity_policy;


    public static final MeAboutFragment newInstance(){
        return new MeAboutFragment();
    }

    @Override
    public boolean enableToolBar() {
        // No toolbar is shown, so the page relies on its own tvbt_back control.
        return false;
    }

    @Override
    public MeAboutPresenter initPresenter() {
        return new MeAboutPresenter(mActivity);
    }

    @Override
    public void initView(View view) {
        tvbt_back = view.findViewById(R.id.tvbt_back);
        current_version = view.findViewById(R.id.current_version);
        tv_serve_clause = view.findViewById(R.id.tv_serve_clause);
        tv_secrity_policy = view.findViewById(R.id.tv_secrity_policy);
        tv_child_secrity_policy = view.findViewById(R.id.tv_child_secrity_policy);
        tv_serve_clause.setOnClickListener(this);
        tv_secrity_policy.setOnClickListener(this);
        tv_child_secrity_policy.setOnClickListener(this);

        tvbt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes MEABOUT with 0 and null to the host callback; what it switches to is
                // decided there.
                mCallBack.chageFragment(MEABOUT,0,null);
            }
        });


    }

    @Override
    public int bindView() {
        return R.layout.fragment_me_about;
    }

    @Override
    public void initData() {
        // Prefixes the version name, e.g. a version name 1.2.0 gives 当前版本:V1.2.0.
        current_version.setText("当前版本:V"+ VersionUtils.getAppVersionName(mActivity));
    }

    @Override
    public void initListener() {
    }

    /**
     * Returned even though the toolbar is turned off in enableToolBar.
     */
    @Override
    public int getToolbarTitle() {
        return R.string.title_me;
    }

    @Override
    public void onClick(View view) {
        // Maps each link to a dialog mode and title: terms 0, privacy 1, child privacy 2, the same
        // pairs MeProvider uses. Clicks on any other view are ignored.
        if (view.getId() == R.id.tv_serve_clause){
            PopupAgreementDialog popupAgreementDialog = new PopupAgreementDialog(mActivity,0);
            popupAgreementDialog.setTitle(R.string.service_terms);
            popupAgreementDialog.show();
        }else if (view.getId() == R.id.tv_secrity_policy){
            PopupAgreementDialog popupAgreementDialog = new PopupAgreementDialog(mActivity,1);
            popupAgreementDialog.setTitle(R.string.privacy_policy);
            popupAgreementDialog.show();
        }else if (view.getId() == R.id.tv_child_secrity_policy){
            PopupAgreementDialog popupAgreementDialog = new PopupAgreementDialog(mActivity,2);
            popupAgreementDialog.setTitle(R.string.child_secrity_policy);
            popupAgreementDialog.show();
        }
    }
}
