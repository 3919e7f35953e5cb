/*
 * Every lookup here is required, so the binding must be created after the activity's content view
 * exists, or construction fails on the first missing id. The four clickable views are held by the
 * binding itself, apart from the activity fields, so unbind can detach their listeners even though
 * the confirm button and the back icon have no activity field. unbind may run only once: it clears
 * the target first, so a second call throws IllegalStateException.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

/**
 * Binds the pay confirm views onto a MallPayConfirmActivity and forwards the clicks of the two pay
 * rows, the confirm button and the back icon to switchPayMethod.
 */
public class MallPayConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is also how a repeated unbind is
   * detected.
   */
  private MallPayConfirmActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View alipayRLView;

  private View wxpayRLView;

  private View payConfirmBTView;

  private View backView;

  @UiThread
  public MallPayConfirmActivity_ViewBinding(MallPayConfirmActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallPayConfirmActivity_ViewBinding(final MallPayConfirmActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first so it can be cast to the field
    // type and also given a listener.
    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.mallOrderListsLL = Utils.findRequiredViewAsType(source, R.id.mallOrderListsLL, "field 'mallOrderListsLL'", LinearLayout.class);
    target.mallTotalPayTV = Utils.findRequiredViewAsType(source, R.id.mallTotalPayTV, "field 'mallTotalPayTV'", TextView.class);
    target.mallTransportCostsTV = Utils.findRequiredViewAsType(source, R.id.mallTransportCostsTV, "field 'mallTransportCostsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallAlipayRL, "field 'mallAlipayRL' and method 'switchPayMethod'");
    target.mallAlipayRL = Utils.castView(view, R.id.mallAlipayRL, "field 'mallAlipayRL'", RelativeLayout.class);
    alipayRLView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it handled, so rapid
    // taps do not call switchPayMethod twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPayMethod(v);
      }
    });
    target.mallAlipayCB = Utils.findRequiredViewAsType(source, R.id.mallAlipayCB, "field 'mallAlipayCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.mallWxpayRL, "field 'mallWxpayRL' and method 'switchPayMethod'");
    target.mallWxpayRL = Utils.castView(view, R.id.mallWxpayRL, "field 'mallWxpayRL'", RelativeLayout.class);
    wxpayRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPayMethod(v);
      }
    });
    target.mallWxpayCB = Utils.findRequiredViewAsType(source, R.id.mallWxpayCB, "field 'mallWxpayCB'", CheckBox.class);
    // The confirm button has no activity field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.mallPayConfirmBT, "method 'switchPayMethod'");
    payConfirmBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPayMethod(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'switchPayMethod'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPayMethod(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallPayConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above catches any later call.
    this.target = null;

    target.mallTitleTV = null;
    target.mallOrderListsLL = null;
    target.mallTotalPayTV = null;
    target.mallTransportCostsTV = null;
    target.mallAlipayRL = null;
    target.mallAlipayCB = null;
    target.mallWxpayRL = null;
    target.mallWxpayCB = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the released activity.
    alipayRLView.setOnClickListener(null);
    alipayRLView = null;
    wxpayRLView.setOnClickListener(null);
    wxpayRLView = null;
    payConfirmBTView.setOnClickListener(null);
    payConfirmBTView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
