/*
 * Me-tab page that shows the logged-in user, or a logged-out state, and offers login, logout,
 * settings and about. initData either asks the presenter for the user or shows the logged-out
 * look. The user then arrives through the presenter callback or a UserInfoEvent on the bus. Both
 * paths fill name, VIP text and avatar, and swap the login button for logout. Logout resets the
 * page and then asks the presenter for a guest login. Settings and about are reached by asking the
 * host callback to switch pages by int id.
 */
package com.zalvodex.module_me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.event.UserInfoEvent;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.module_me.R;
import com.zalvodex.module_me.contract.MeMainContract;
import com.zalvodex.module_me.presenter.MeMainPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: user name, avatar and VIP state, login / logout, and the ways to settings and about.
 */
@BindEventBus
public class MeMainFragment extends BaseMvpFragment<MeMainContract.View, MeMainPresenter> implements MeMainContract.View, View.OnClickListener {

    /**
     * Id this page gives as the page it is leaving; MeTransformFragment maps 0 back to this
     * instance.
     */
    public static final int MEMAIN = 0x00;

    private ImageView iv_avatar;
    private TextView tv_nickname;
    private TextView tv_vip;
    private TextView tvbt_login;
    private TextView tvbt_logout;

    public static final MeMainFragment newInstance() {
        return new MeMainFragment();
    }

    @Override
    public boolean enableToolBar() {
        return false;
    }

    @Override
    public MeMainPresenter initPresenter() {
        return new MeMainPresenter(mActivity);
    }

    @Override
    public void initView(View view) {
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_vip = view.findViewById(R.id.tv_vip);
        tvbt_login = view.findViewById(R.id.tvbt_login);
        tvbt_logout = view.findViewById(R.id.tvbt_logout);
        // All four buttons share one listener, and onClick tells them apart by view id.
        tvbt_login.setOnClickListener(this);
        tvbt_logout.setOnClickListener(this);
        view.findViewById(R.id.tvbt_setting).setOnClickListener(this);
        view.findViewById(R.id.tvbt_about).setOnClickListener(this);
    }

    @Override
    public int bindView() {
        return R.layout.fragment_me_main;
    }

    @Override
    public void initData() {
        // Only a logged-in user is fetched; the server would answer a guest token too.
        if (LoginManager.getInstance().isLogin()) {
            mPresenter.getUserInfo();
        } else {
            showLoggedOut();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_me;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvbt_login) {
            // The login dialog comes from whatever is registered at /main/provider; if navigation
            // yields null, the tap does nothing.
            IMainProvider mainProvider = (IMainProvider) ARouter.getInstance().build("/main/provider").navigation();
            if (mainProvider != null) {
                mainProvider.loginPopupDialog(mActivity);
            }
        } else if (id == R.id.tvbt_logout) {
            mPresenter.logUserOut();
        } else if (id == R.id.tvbt_setting) {
            // Relies on the host having set mCallBack; MeTransformFragment does this before adding
            // the page.
            mCallBack.chageFragment(MEMAIN, MeSettingFragment.MESETTING, null);
        } else if (id == R.id.tvbt_about) {
            mCallBack.chageFragment(MEMAIN, MeAboutFragment.MEABOUT, null);
        }
    }

    // sent by the login dialog once the logged-in user is stored
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        // Events without a user are ignored, and the page keeps whatever it shows.
        if (event != null && event.getData() != null) {
            getUserInfoSuccess(event.getData());
        }
    }

    @Override
    public void getUserInfoSuccess(User user) {
        tv_nickname.setText(user.getNickname());
        tv_vip.setText(user.getIsvip() ? R.string.me_vip : R.string.me_not_vip);
        // The default avatar shows until Glide finishes loading, and with(this) ties the request
        // to this fragment's lifecycle.
        Glide.with(this).load(user.getAvatarUrl()).placeholder(R.drawable.me_avatar).into(iv_avatar);
        // Only one of login and logout is visible at a time; showLoggedOut sets the opposite pair.
        tvbt_login.setVisibility(View.GONE);
        tvbt_logout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getUserInfoError() {
        // A failed fetch shows the same logged-out page as having no login.
        showLoggedOut();
    }

    @Override
    public void logOutSuccess() {
        // The page is reset before the guest login is requested.
        showLoggedOut();
        // the user's tokens give way to guest ones (LoginEvent 103 / 104)
        mPresenter.loginAnonym();
    }

    private void showLoggedOut() {
        tv_nickname.setText(R.string.me_not_login);
        tv_vip.setText("");
        iv_avatar.setImageResource(R.drawable.me_avatar);
        tvbt_login.setVisibility(View.VISIBLE);
        tvbt_logout.setVisibility(View.GONE);
    }
}
