/*
 * Runs the screen where a user links relatives and friends: it shows a QR code image, the friend
 * list, and entries for sharing, friend applications and blood-sugar notifications. initViews asks
 * the ConnectedFriendsPresenter for the QR code and the list, and the presenter answers through
 * showQrCode, showList and delResult. Deleting a friend goes from a confirm dialog to the
 * presenter's deleteMyFriend, then delResult reloads the list. The timestamp and badge flag come
 * in through the launch intent built by start, and initViews relies on initData having read them.
 * The unread badge on tvFriendsRight is created lazily and only hidden, never destroyed.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.FriendListBean;
import com.ralvonia.diabete.network.RequestUrls;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.mine.adapter.ConnectedFriendsAdapter;
import com.ralvonia.diabete.ui.mine.contract.ConnectedFriendsContract;
import com.ralvonia.diabete.ui.mine.presenter.ConnectedFriendsPresenter;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.ui.widget.ScrollListView;
import com.jk.umeng.ThirdShareCallback;
import com.jk.umeng.ThirdShareHelper;
import com.jk.umeng.model.ShareImage;
import com.jk.umeng.model.UmengShareWebEntity;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as the list adapter's item-click listener and as the view half of the
 * ConnectedFriendsContract.
 */
public class ConnectedFriendsActivity extends BaseActivity implements OnItemClickListener, ConnectedFriendsContract.IView {

    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.nextTV)
    TextView nextTV;
    @BindView(R.id.friendsSV)
    ScrollView friendsSV;
    @BindView(R.id.friendsEmptyTV)
    TextView friendsEmptyTV;
    @BindView(R.id.qrcodeIV)
    ImageView qrcodeIV;
    @BindView(R.id.friendsSLV)
    ScrollListView friendsSLV;
    @BindView(R.id.friendsNotifcationLL)
    LinearLayout friendsNotifcationLL;
    @BindView(R.id.tvFriendsRight)
    TextView tvFriendsRight;

    /**
     * Intent extra keys; FRIENDLISTBEAN also carries the friend list to
     * BloodSugarNotificationActivity.
     */
    public static final String TIMESTAMP = "TIMESTAMP";
    public static final String FRIENDLISTBEAN = "FriendListBean";
    public static final String SHOWBADGEVIEW = "SHOWBADGEVIEW";
    // 好友列表适配器
    private ConnectedFriendsAdapter friendsAdapter;
    // 时间戳
    private String timestamp;
    // 分享实体
    private UmengShareWebEntity shareEntity;
    /**
     * Stays null until updateBadgeView is first called with true.
     */
    private QBadgeView badgeView;
    private boolean showBadgeView = false;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built by newPresenter; initViews later casts it to
        // ConnectedFriendsPresenter, so it must keep returning that type.
        return newPresenter();
    }

    /**
     * The intent is started from the context held by ContextManager rather than from an Activity,
     * so FLAG_ACTIVITY_NEW_TASK is needed for Android to accept the start.
     */
    public static void start(String timestamp, boolean showBadgeView) {
        Intent intent = new Intent(ContextManager.getContext(), ConnectedFriendsActivity.class);
        intent.putExtra(TIMESTAMP, timestamp);
        intent.putExtra(SHOWBADGEVIEW, showBadgeView);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextManager.getContext().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connected_friends;
    }

    @Override
    protected void initData() {
        // Null when the extra was not supplied; it is then passed on unchanged to
        // MyFriendApplyListActivity.start.
        timestamp = getIntent().getStringExtra(TIMESTAMP);
        showBadgeView = getIntent().getBooleanExtra(SHOWBADGEVIEW, false);
    }

    @Override
    protected void initViews() {
        titleTV.setText("连接亲友");
        nextTV.setText("使用说明");
        nextTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_info, 0, 0, 0);
        nextTV.setCompoundDrawablePadding(5);
        nextTV.setTextColor(ContextCompat.getColor(activity, R.color.font_blue02));
        nextTV.setTypeface(Typeface.DEFAULT_BOLD);
        friendsSV.smoothScrollTo(0, 0);

        // 首先显示列表
        friendsAdapter = new ConnectedFriendsAdapter(this, 1);
        // The adapter must exist before loadFriendList, because the presenter's showList callback
        // writes straight into it.
        friendsSLV.setAdapter(friendsAdapter);
        // 获取二维码
        ((ConnectedFriendsPresenter) presenter).getWxQrCodeImage();
        // 获取列表
        loadFriendList();

        // Applies the badge flag read from the launch intent in initData.
        updateBadgeView(showBadgeView);
    }

    protected ConnectedFriendsPresenter newPresenter() {
        return new ConnectedFriendsPresenter(this);
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Every item click opens a delete confirmation; the friend is removed only when deleteItem
        // runs, and the list is refreshed later through delResult.
        new ConfirmDialog(activity, "确定删除好友？") {
            @Override
            public void deleteItem(Dialog dialog) {
                // The adapter is expected to hand back a FriendListBean; any other item type
                // throws ClassCastException here, and a null item is skipped.
                FriendListBean friendListBean = (FriendListBean) item;
                if (friendListBean != null) {
                    ((ConnectedFriendsPresenter) ConnectedFriendsActivity.this.presenter).deleteMyFriend(friendListBean.getId());
                }
            }
        }.show();
    }

    @OnClick({R.id.backRL, R.id.nextRL, R.id.shareToFriendsLL, R.id.friendsApplyList, R.id.friendsNotifcationLL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextRL:
                // The usage page is a client-side route appended to WEB_HOST and opened in the
                // in-app web view.
                WebViewInfo webViewInfo = WebViewInfo.WebViewInfoBuilder.builder().setUrl(RequestUrls.WEB_HOST + "#/useDirection").setTitle("使用说明").createWebViewInfo();
                WebViewActivity.start(activity, webViewInfo);
                break;
            case R.id.backRL:
                this.finish();
                break;
            case R.id.friendsNotifcationLL:
                Intent intent = new Intent(activity, BloodSugarNotificationActivity.class);
                // The raw cast needs getData to return an ArrayList at runtime; the receiving
                // screen gets whatever list was last given to showList.
                intent.putParcelableArrayListExtra(FRIENDLISTBEAN, (ArrayList) friendsAdapter.getData());
                startActivity(intent);
                break;
            case R.id.shareToFriendsLL:
                // 分享到微信
                shareToWeixin();
                break;
            case R.id.friendsApplyList:
                // 亲友申请列表
                MyFriendApplyListActivity.start(activity, timestamp);
                break;
        }
    }

    /**
     * 分享到微信
     */
    private void shareToWeixin() {
        // The share entity is built once and cached, so the nickname in the title is the one
        // current at the first share of this screen instance.
        if (shareEntity == null) {
            String shareTitle = String.format(activity.getString(R.string.share_title), AccountService.getInstance().getUserInfoImmediately().getNickname());
            String shareDes = activity.getString(R.string.share_des);
            String shareUrl = WebUrls.connectFriends(WebUrls.getUserId());
            shareEntity = new UmengShareWebEntity(
                    shareTitle, shareDes, shareUrl, new ShareImage(this, R.mipmap.logo)
            );
        }
        // createWeb is called on every share, including on the cached entity.
        shareEntity.createWeb();
        ThirdShareHelper.shareToWexin(activity, shareEntity, new ThirdShareCallback() {
            @Override
            public void onStart(String platform) {

            }

            @Override
            public void onResult(String platform) {
                // Only a successful share gives feedback; start, error and cancel are ignored.
                ToastUtil.showShort(ContextManager.getContext(), "分享成功");
            }

            @Override
            public void onError(String platform, Throwable error) {
            }

            @Override
            public void onCancel(String platform) {

            }
        });
    }

    @Override
    public void showQrCode(String imageUrl) {
        // Glide loads the image asynchronously and falls back to img_qrcode_default if loading
        // fails.
        Glide.with(activity).load(imageUrl).error(R.mipmap.img_qrcode_default).into(qrcodeIV);
    }

    @Override
    public void showList(List<FriendListBean> list) {
        // Replaces the whole data set and redraws; no diffing is done.
        friendsAdapter.setData(list);
        friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void delResult() {
        // After a delete the list is fetched again instead of removing the row locally.
        loadFriendList();
    }

    /**
     * 获取好友列表
     */
    private void loadFriendList() {
        ((ConnectedFriendsPresenter) presenter).myFriendList("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes each time the screen comes back to the foreground, for example after returning
        // from the application list.
        loadFriendList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            //修改未读数提示
            showBadgeView = resultCode == RESULT_OK;
            updateBadgeView(!showBadgeView);
        }
    }

    /**
     * 更新BadgeView
     */
    private void updateBadgeView(boolean show) {
        // On the first show the badge is bound to tvFriendsRight at end and vertical center,
        // shifted 20 horizontally, with text size 5 and padding 3, all taken as dp.
        if (show) {
            if (badgeView == null) {
                badgeView = new QBadgeView(activity);
                badgeView.bindTarget(tvFriendsRight)
                        .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                        .setGravityOffset(20, 0, true)
                        .setBadgeTextSize(5, true)
                        .setBadgePadding(3, true);
            }
            // 显示
            badgeView.setBadgeText(" ");
        } else {
            if (badgeView != null) {
                // Hides without animation; if the badge was never created there is nothing to
                // hide.
                badgeView.hide(false);
            }
        }
    }
}
