/*
 * Shows the profile tab: the user's avatar and nickname, menu entries that open account pages, and
 * dots for friend and message-center updates. initData subscribes to AccountService, so login,
 * logout and user updates redraw the header. It also registers a local broadcast receiver that
 * refetches the message box whenever a new-message action arrives. The message box is requested as
 * well each time the tab becomes visible, tracked through the hidden flag across onStart, onStop
 * and onHiddenChanged. vGetMessageBoxSuccess stores the result, toggles the badges and forwards it
 * to MainActivity. onDestroy releases both subscriptions.
 */
package com.ralvonia.diabete.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.glide.CircleTransformation;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MessageDotTimestamps;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.main.activity.MainActivity;
import com.ralvonia.diabete.ui.main.contract.MineContract;
import com.ralvonia.diabete.ui.main.presenter.MinePresenter;
import com.ralvonia.diabete.ui.mine.activity.ConnectedFriendsActivity;
import com.ralvonia.diabete.ui.mine.activity.ControlSugarGoalActivity;
import com.ralvonia.diabete.ui.mine.activity.MessageCenterActivity;
import com.ralvonia.diabete.ui.mine.activity.MyCollectionActivity;
import com.ralvonia.diabete.ui.mine.activity.MyRemindActivity;
import com.ralvonia.diabete.ui.mine.activity.PersonalInfoActivity;
import com.ralvonia.diabete.ui.mine.activity.SettingActivity;
import com.ralvonia.diabete.ui.mine.activity.TodayHealthRecordActivity;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment implements AccountSubscriber, MineContract.IView {
    /**
     * The action a sender must broadcast through LocalBroadcastManager to make this fragment
     * refetch the message box.
     */
    public static final String LOCAL_ACTION_RECEIVERNEWMESSAGE = "com.ralvonia.diabete.service.action.RECEIVERNEWMESSAGE";
    @BindView(R.id.iconIV)
    ImageView iconIV;
    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_my_friend)
    View tvMyFriend;
    @BindView(R.id.tv_message_center)
    View tvMessageCenter;
    private BroadcastReceiver newMessageReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Holds the last message box result. It is null until the first success and is read when the
     * friends page opens.
     */
    private MessageDotTimestamps messageDotTimestamps;
    /**
     * Each badge is created the first time its dot must show and is reused afterwards.
     */
    private QBadgeView friendBadge, messageCenterBadge;
    /**
     * Starts true, so the first onStart counts as the tab becoming visible and triggers a fetch.
     */
    private boolean hidden = true;

    @Override
    protected BasePresenter createPresenter() {
        return createMinePresenter();
    }

    protected MinePresenter createMinePresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void initData() {
        // initData subscribes and registers; onDestroy unsubscribes and unregisters. Registration
        // uses the activity field, so that field must be set by this point.
        AccountService.getInstance().addObserver(this);
        registerReceiver();
    }

    @Override
    protected void initViews() {
        // Draws the header from the user AccountService already holds, or the logged-out state
        // when there is none.
        updateUserInfo(AccountService.getInstance().getUserInfoImmediately());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // The avatar is cropped to a circle, and the default avatar shows while loading and on
            // error.
            Glide.with(getActivity()).load(userInfo.getFace())
                    .transform(new CircleTransformation(getActivity()))
                    .placeholder(R.mipmap.avatar_default)
                    .error(R.mipmap.avatar_default)
                    .into(iconIV);

            nameTV.setText(userInfo.getNickname());
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            // Logged out: the header shows the login prompt, hides the edit label and shows the
            // default avatar.
            nameTV.setText(R.string.diabetes_login_or_register);
            tvEdit.setVisibility(View.GONE);
            Glide.with(getActivity()).load(R.mipmap.avatar_default).into(iconIV);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // fragment 创建时调用一次onHiddenChanged
        if (hidden) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the tab hidden so the next onStart fetches again.
        hidden = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before the fetch, so onStart and onStop always see the latest state.
        this.hidden = hidden;
        if (!this.hidden) {
            ((MinePresenter) presenter).pGetMessageBox();
        }
    }

    @OnClick({R.id.settingLL, R.id.iconLL, R.id.remindLL, R.id.friendsLL, R.id.orderLL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iconLL:
                // A tap on the avatar while logged in does nothing; only a logged-out user is sent
                // to login.
                if (AccountService.getInstance().isLogin()) {
                    return;
                }

                AccountService.getInstance().startLogin();
                break;
            case R.id.settingLL:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.remindLL:  //我的提醒
                KernelLoginUtils.startLoginForResult((userInfo) -> {
                    startActivity(new Intent(activity, MyRemindActivity.class));
                });
                break;
            case R.id.friendsLL:  // 我的关注
                KernelLoginUtils.startLoginForResult((userInfo) -> {
                    // Passes the friend timestamp and dot flag from the last message box. When no
                    // result has arrived yet, it passes null and false.
                    ConnectedFriendsActivity.start(messageDotTimestamps == null ? null : messageDotTimestamps.getFriendMessageTimestamp(),
                            messageDotTimestamps == null ? false : messageDotTimestamps.isShowFriendDot());
                });
                // The friend badge hides immediately, outside the login callback, so it clears
                // even when the friends page never opens.
                if (friendBadge != null) {
                    friendBadge.hide(false);
                }
                break;
            case R.id.orderLL: //我的订单
                KernelLoginUtils.startLoginForResult((userInfo) -> {
                    // The order list is opened by its ARouter path, not by an activity class.
                    ARouter.getInstance().build("/mall/MallOrderList").navigation();
                });
                break;
        }
    }

    @OnClick(R.id.llInfo)
    public void startMyInfoActivity() {
        //个人信息
        KernelLoginUtils.startLoginForResult((userInfo) -> {
            startActivity(new Intent(activity, PersonalInfoActivity.class));
        });
    }

    @OnClick(R.id.todayRecord)
    public void startHealthAnalyzeActivity() {
        //健康分析
        KernelLoginUtils.startLoginForResult((userInfo) -> {
            startActivity(new Intent(activity, TodayHealthRecordActivity.class));
        });
    }


    @OnClick(R.id.myCollection)
    public void startMyCollection() {
        //我的收藏
        KernelLoginUtils.startLoginForResult((userInfo) -> {
            startActivity(new Intent(activity, MyCollectionActivity.class));
        });
    }

    @OnClick(R.id.controlSugarGoal)
    public void startControlSugarGoal() {
        //控糖目标
        KernelLoginUtils.startLoginForResult((userInfo) -> {
            startActivity(new Intent(activity, ControlSugarGoalActivity.class));
        });
    }

    @OnClick(R.id.messageCenter)
    public void startMessageCenter() {
        //消息中心
        KernelLoginUtils.startLoginForResult((userInfo) -> {
            startActivity(new Intent(activity, MessageCenterActivity.class));
        });
    }

    @Override
    public void update(JkObservable observable, UserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    @Override
    public void login(UserInfo userInfo) {
        // On login the header redraws and the presenter is asked for the control sugar goal.
        updateUserInfo(userInfo);
        ((MinePresenter) presenter).pGetControlSugarGoal();
    }

    @Override
    public void logout(UserInfo userInfo) {
        updateUserInfo(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and unsubscribes from AccountService, balancing initData.
        unregisterReceiver();
        AccountService.getInstance().unSubscibe(this);
    }

    @Override
    public void vGetMessageBoxSuccess(MessageDotTimestamps messageDotTimestamps) {
        // The argument must be non-null, because its flags are read directly below.
        this.messageDotTimestamps = messageDotTimestamps;

        if (messageDotTimestamps.isShowFriendDot()) {
            if (friendBadge == null) {
                friendBadge = new QBadgeView(activity);
                friendBadge.bindTarget(tvMyFriend)
                        .setShowShadow(false)
                        .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                        .setGravityOffset(20, 0, true)
                        .setBadgeTextSize(5, true)
                        .setBadgePadding(4, true);
            }
            // A one-space text shows the badge without any visible count.
            friendBadge.setBadgeText(" ");
        } else {
            if (friendBadge != null) {
                // Hides the friend badge without animation. A later dot reuses the same badge.
                friendBadge.hide(false);
            }
        }

        if (messageDotTimestamps.isShowMessageCenterDot()) {
            if (messageCenterBadge == null) {
                messageCenterBadge = new QBadgeView(activity);
                messageCenterBadge.bindTarget(tvMessageCenter)
                        .setShowShadow(false)
                        .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                        .setGravityOffset(20, 0, true)
                        .setBadgeTextSize(5, true)
                        .setBadgePadding(4, true);
            }
            messageCenterBadge.setBadgeText(" ");
        } else {
            if (messageCenterBadge != null) {
                messageCenterBadge.hide(false);
            }
        }

        // This local variable hides the activity field. A null check covers a response that
        // arrives after detach, and a non-null host must be a MainActivity or the cast fails.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).vShowDot(messageDotTimestamps);
        }
    }

    private void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        // Every matching broadcast refetches the message box, whether or not the tab is visible.
        newMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ((MinePresenter) presenter).pGetMessageBox();
            }
        };
        localBroadcastManager.registerReceiver(newMessageReceiver, new IntentFilter(LOCAL_ACTION_RECEIVERNEWMESSAGE));
    }

    private void unregisterReceiver() {
        // Skips unregistering when registerReceiver never ran, for example if initData was not
        // called.
        if (localBroadcastManager != null && newMessageReceiver != null) {
            localBroadcastManager.unregisterReceiver(newMessageReceiver);
        }
    }
}
