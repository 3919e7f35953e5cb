/*
 * Connects OrderSubmitActivity to its layout by assigning each annotated view field and attaching
 * the click and checked-change handlers that call the activity's methods. The constructor looks
 * each view up by id and keeps the five views that carry listeners, so unbind can detach them
 * later. unbind nulls the activity's view fields and those listener references, and it may run
 * only once per instance.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class OrderSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks this binding as already
   * released.
   */
  private OrderSubmitActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the other view fields below serve the
   * same purpose for their views.
   */
  private View viewAddrInfo;

  private View viewPayWx;

  private View viewPayAli;

  private View viewBillHead;

  private View viewConfirmPay;

  @UiThread
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSubmitActivity_ViewBinding(final OrderSubmitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class, and names
    // the quoted field in the message.
    target.mTvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'mTvReceiver'", TextView.class);
    target.mTvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'mTvReceiverPhone'", TextView.class);
    target.mLyAddrReceive = Utils.findRequiredViewAsType(source, R.id.ly_addr_receive, "field 'mLyAddrReceive'", LinearLayout.class);
    target.mTvDefaultAddr = Utils.findRequiredViewAsType(source, R.id.tv_default_addr, "field 'mTvDefaultAddr'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mLyAddrInfo = Utils.findRequiredViewAsType(source, R.id.ly_addr_info, "field 'mLyAddrInfo'", LinearLayout.class);
    // Views that get a handler are fetched untyped first, so the same reference can be cast into
    // the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.rly_addr_info, "field 'mRlyAddrInfo' and method 'toAddressEditPage'");
    target.mRlyAddrInfo = Utils.castView(view, R.id.rly_addr_info, "field 'mRlyAddrInfo'", RelativeLayout.class);
    viewAddrInfo = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a rapid double tap
    // opens the address screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toAddressEditPage();
      }
    });
    target.mLyOrderBody = Utils.findRequiredViewAsType(source, R.id.ly_order_body, "field 'mLyOrderBody'", LinearLayout.class);
    target.mTvPayWx = Utils.findRequiredViewAsType(source, R.id.tv_pay_wx, "field 'mTvPayWx'", TextView.class);
    target.mCbPayWx = Utils.findRequiredViewAsType(source, R.id.cb_pay_wx, "field 'mCbPayWx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rly_pay_wx, "field 'mRlyPayWx' and method 'cbPayWxClick'");
    target.mRlyPayWx = Utils.castView(view, R.id.rly_pay_wx, "field 'mRlyPayWx'", RelativeLayout.class);
    viewPayWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cbPayWxClick();
      }
    });
    target.mTvPayAli = Utils.findRequiredViewAsType(source, R.id.tv_pay_ali, "field 'mTvPayAli'", TextView.class);
    target.mCbPayAli = Utils.findRequiredViewAsType(source, R.id.cb_pay_ali, "field 'mCbPayAli'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rly_pay_ali, "field 'mRlyPayAli' and method 'cbPayAliClick'");
    target.mRlyPayAli = Utils.castView(view, R.id.rly_pay_ali, "field 'mRlyPayAli'", RelativeLayout.class);
    viewPayAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cbPayAliClick();
      }
    });
    target.mTvBillHead = Utils.findRequiredViewAsType(source, R.id.tv_bill_head, "field 'mTvBillHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_bill_head, "field 'mCbBillHead' and method 'onViewClicked'");
    target.mCbBillHead = Utils.castView(view, R.id.cb_bill_head, "field 'mCbBillHead'", CheckBox.class);
    viewBillHead = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onViewClicked(buttonView, isChecked);
      }
    });
    target.mLyBillHeadCb = Utils.findRequiredViewAsType(source, R.id.ly_bill_head_cb, "field 'mLyBillHeadCb'", LinearLayout.class);
    target.mRlyFpTitle = Utils.findRequiredViewAsType(source, R.id.rly_fp_title, "field 'mRlyFpTitle'", RelativeLayout.class);
    target.mEdtBillHead = Utils.findRequiredViewAsType(source, R.id.edt_bill_head, "field 'mEdtBillHead'", EditText.class);
    target.mLyBillHead = Utils.findRequiredViewAsType(source, R.id.ly_bill_head, "field 'mLyBillHead'", LinearLayout.class);
    target.mTvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'mTvOrderTips'", TextView.class);
    target.mEdtOrderTip = Utils.findRequiredViewAsType(source, R.id.edt_order_tip, "field 'mEdtOrderTip'", EditText.class);
    target.mRlyRemark = Utils.findRequiredViewAsType(source, R.id.rly_remark, "field 'mRlyRemark'", RelativeLayout.class);
    target.mSvMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'mSvMain'", ScrollView.class);
    target.mTvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'mTvSumMoney'", TextView.class);
    target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay' and method 'commitData'");
    target.mBtnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
    viewConfirmPay = view;
    // Debouncing here limits duplicate placeOrder requests from a fast double tap on the submit
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commitData();
      }
    });
    target.mRlyCommit = Utils.findRequiredViewAsType(source, R.id.rly_commit, "field 'mRlyCommit'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSubmitActivity target = this.target;
    // A second unbind fails here with a clear error rather than on the null references further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call trips the check above.
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.mTvReceiver = null;
    target.mTvReceiverPhone = null;
    target.mLyAddrReceive = null;
    target.mTvDefaultAddr = null;
    target.mTvAddr = null;
    target.mLyAddrInfo = null;
    target.mRlyAddrInfo = null;
    target.mLyOrderBody = null;
    target.mTvPayWx = null;
    target.mCbPayWx = null;
    target.mRlyPayWx = null;
    target.mTvPayAli = null;
    target.mCbPayAli = null;
    target.mRlyPayAli = null;
    target.mTvBillHead = null;
    target.mCbBillHead = null;
    target.mLyBillHeadCb = null;
    target.mRlyFpTitle = null;
    target.mEdtBillHead = null;
    target.mLyBillHead = null;
    target.mTvOrderTips = null;
    target.mEdtOrderTip = null;
    target.mRlyRemark = null;
    target.mSvMain = null;
    target.mTvSumMoney = null;
    target.mTvRmb = null;
    target.mBtnConfirmPay = null;
    target.mRlyCommit = null;
    target.recyclerview = null;

    // Each anonymous listener holds target, so detaching the listeners stops later clicks from
    // reaching the activity.
    viewAddrInfo.setOnClickListener(null);
    viewAddrInfo = null;
    viewPayWx.setOnClickListener(null);
    viewPayWx = null;
    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
    ((CompoundButton) viewBillHead).setOnCheckedChangeListener(null);
    viewBillHead = null;
    viewConfirmPay.setOnClickListener(null);
    viewConfirmPay = null;
  }
}
