/*
 * Connects the logistics activity's title, express number, company and list fields to views under
 * one root view, and routes back-icon clicks to onClick. unbind nulls those four fields and
 * removes the listener, and it throws on a second call.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallOrderLogisticsActivity_ViewBinding implements Unbinder {
  private MallOrderLogisticsActivity target;

  private View backView;

  @UiThread
  public MallOrderLogisticsActivity_ViewBinding(MallOrderLogisticsActivity target) {
    // With the decor view as root, any view in the activity's layout can be resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderLogisticsActivity_ViewBinding(final MallOrderLogisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.mallExpressNumberTV = Utils.findRequiredViewAsType(source, R.id.mallExpressNumberTV, "field 'mallExpressNumberTV'", TextView.class);
    target.mallLogisticsCompanyTV = Utils.findRequiredViewAsType(source, R.id.mallLogisticsCompanyTV, "field 'mallLogisticsCompanyTV'", TextView.class);
    target.mallLogisticsLV = Utils.findRequiredViewAsType(source, R.id.mallLogisticsLV, "field 'mallLogisticsLV'", ListView.class);
    // The back icon is bound only for its handler, so its reference is kept in backView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    backView = view;
    // Repeat taps in quick succession are debounced, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderLogisticsActivity target = this.target;
    // Because target is cleared right after this check, a repeated unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;
    target.mallExpressNumberTV = null;
    target.mallLogisticsCompanyTV = null;
    target.mallLogisticsLV = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
