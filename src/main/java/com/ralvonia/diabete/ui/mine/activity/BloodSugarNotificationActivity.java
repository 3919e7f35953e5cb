/*
 * Shows the friends linked to the account in a list where each friend's switch turns blood sugar
 * notifications on or off, using BloodSugarNotificationPresenter for data and server calls.
 * initData takes the friend list from the launching intent and passes it to the presenter.
 * initViews shows the same list through a ConnectedFriendsAdapter. Each toggle goes to the
 * presenter as a remind flag, and updateList from the contract's view interface refreshes the list
 * and its group header.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.network.FriendListBean;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.adapter.ConnectedFriendsAdapter;
import com.ralvonia.diabete.ui.mine.contract.BloodSugarNotificationContract;
import com.ralvonia.diabete.ui.mine.presenter.BloodSugarNotificationPresenter;
import com.ralvonia.ui.widget.ScrollListView;

import java.util.List;

/**
 * @className: BloodSugarNotificationActivity
 * @classDescription: 血糖通知
 */
public class BloodSugarNotificationActivity extends BaseActivity
  implements
  ConnectedFriendsAdapter.OnCheckedChangeListener,
  BloodSugarNotificationContract.IView {

  @BindView(R.id.titleTV) TextView titleTV;
  @BindView(R.id.friendsEmptyTV) TextView friendsEmptyTV;
  @BindView(R.id.friendsSLV) ScrollListView friendsSLV;
  @BindView(R.id.ll_group_title) LinearLayout ll_group_title;

  private ConnectedFriendsAdapter friendsAdapter;
  private List<FriendListBean> friends;

  /**
   * newPresenter() builds the presenter; override it to supply another one.
   */
  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override protected void initData() {
    super.initData();
    // Read from the parcelable extra keyed "FriendListBean". It is null when the launcher did not
    // add that extra, and the same list reference is passed to both the presenter and the adapter.
    friends = getIntent().getParcelableArrayListExtra("FriendListBean");
    ((BloodSugarNotificationPresenter) presenter).setDatas(friends);
  }

  @Override protected void initViews() {
    titleTV.setText("血糖通知");

    // 已关联好友列表
    friendsAdapter = new ConnectedFriendsAdapter(2);
    friendsSLV.setAdapter(friendsAdapter);
    friendsAdapter.setData(friends);
    // Registers this activity so that each switch change reaches onCheckedChanged.
    friendsAdapter.setOnCheckedChangeListener(this);
  }

  protected BloodSugarNotificationPresenter newPresenter() {
    return new BloodSugarNotificationPresenter(this);
  }

  @OnClick({ R.id.backRL })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backRL:
        finish();
        break;
    }
  }

  @Override public void onCheckedChanged(View v, Object obj, int position, boolean isChecked) {
    FriendListBean friendListBean = (FriendListBean) obj;
    // A row with no bean is ignored and no request is sent.
    if (friendListBean == null) {
      return;
    }
    String id = friendListBean.getId();
    // The flag is inverted: a checked switch sends 0 and an unchecked one sends 1. For example,
    // turning a friend's switch on calls updateIsRemind(id, 0).
    int isRemind = isChecked ? 0 : 1;
    ((BloodSugarNotificationPresenter) presenter).updateIsRemind(id, isRemind);
  }

  @Override public void updateList(List<FriendListBean> friends) {
    friendsAdapter.setData(friends);
    // The group title shows only for a non-null, non-empty list. A null or empty list hides it
    // with GONE, so it takes no space.
    final boolean isShow = friends != null && !friends.isEmpty();
    ll_group_title.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  @Override public void updateError() {
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_blood_sugar_notification;
  }
}
