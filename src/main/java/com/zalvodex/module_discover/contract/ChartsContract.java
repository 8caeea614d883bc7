/*
 * Pairs the charts presenter request getChartsList with the view callback showChartsList, which
 * receives the loaded SongListRecord list; no model is declared.
 */
package com.zalvodex.module_discover.contract;

import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.base.IBaseView;

import java.util.List;

/**
 * @Description: 排行榜列表契约
 */

public interface ChartsContract {
 interface View extends IBaseView {
  void showChartsList(List<SongListRecord> lists);
 }

 interface Presenter {
  void getChartsList();
 }
}
