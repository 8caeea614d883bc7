/*
 * Lets the user pick a music level from four radio buttons and saves the choice into the stored
 * settings. The constructor pre-checks the button matching ApiManager's current level. Each check
 * change maps the button to a level number and calls updateMusicLevel. That method loads the
 * Setting, sets the level, writes it back and, once the write completes, posts a MusicLevel event
 * on the default EventBus. A touch listener blocks the lossless button for non-VIP users.
 */
package com.zalvodex.module_me.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvodex.api_lib.db.entity.Setting;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.manager.SettingManager;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.eventbus.event.MusicLevel;
import com.zalvodex.module_me.R;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 音质选择弹窗
 */
public class PopupMusicLevelDialog extends Dialog {

    private Context mContext;

    private RadioGroup rg_music_level;

    private RadioButton llbt_stand;
    private RadioButton rlbt_higher;
    private RadioButton rlbt_polarity;
    private RadioButton rlbt_lossless;

    private TextView tvbt_cancel;
    private TextView tvbt_commit;
    /**
     * Last level picked in the group: 128, 192, 320 or 999; a check change to any other id keeps
     * the previous value and still saves it.
     */
    private int tempMusicLevel;

    public PopupMusicLevelDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        View inflate = View.inflate(context, R.layout.dialog_music_level, null);
        getWindow().setContentView(inflate);
        setDialogWidthAndHeight(this, 1000, 500);

        rg_music_level = inflate.findViewById(R.id.rg_music_level);
        // Registered before the initial setChecked below, so pre-checking the current level also
        // runs updateMusicLevel once with that level.
        rg_music_level.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.llbt_stand) {
                    tempMusicLevel = 128;
                } else if (checkedId == R.id.rlbt_higher) {
                    tempMusicLevel = 192;
                } else if (checkedId == R.id.rlbt_polarity) {
                    tempMusicLevel = 320;
                } else if (checkedId == R.id.rlbt_lossless) {
                    tempMusicLevel = 999;
                }
                updateMusicLevel(tempMusicLevel);
            }
        });

        llbt_stand = inflate.findViewById(R.id.llbt_stand);
        rlbt_higher = inflate.findViewById(R.id.rlbt_higher);
        rlbt_polarity = inflate.findViewById(R.id.rlbt_polarity);
        rlbt_lossless = inflate.findViewById(R.id.rlbt_lossless);
        ImageView notes_close = inflate.findViewById(R.id.notes_close);
        notes_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Returning true consumes the touch, so for a non-VIP user the button never becomes
        // checked and only a toast appears; VIP users get false and the normal radio behaviour.
        rlbt_lossless.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!LoginManager.getInstance().isVip()){
                    ToastUtils.showToast(mContext.getString(R.string.music_level_lossless));
                    return true;
                }
                return false;
            }
        });

        // Levels other than the four known values, including 0, fall to the default and check the
        // 320 button, which in turn saves 320 through the listener.
        int currentLevel = ApiManager.getInstance().getCurrentLevel();
        switch (currentLevel){
            case 128:
                llbt_stand.setChecked(true);
                break;
            case 192:
                rlbt_higher.setChecked(true);
                break;
            case 320:
                rlbt_polarity.setChecked(true);
                break;
            case 999:
                rlbt_lossless.setChecked(true);
                break;
            default: //设置默认选
                rlbt_polarity.setChecked(true);
                break;
        }
    }


    private void updateMusicLevel(int musicLevel) {
        // Read-modify-write: the whole Setting is fetched, only the music level is changed, and
        // the same object is saved, so other settings keep their stored values. Errors at either
        // step are ignored, and no event is posted then.
        SettingManager.getInstance().getSettingInfo().subscribe(new SingleObserver<Setting>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Setting setting) {
                setting.setMusiclevel(musicLevel);
                SettingManager.getInstance().updateSettingInfo(setting).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Posted only after the save completes, so subscribers are notified once
                        // the new level is stored.
                        EventBus.getDefault().post(new MusicLevel());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void setDialogWidthAndHeight(Dialog dialog, int width, int height) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        dialog.getWindow().setAttributes(params);
    }

}
