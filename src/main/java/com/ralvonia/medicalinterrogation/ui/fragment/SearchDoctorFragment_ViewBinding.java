/*
 * Links each bound field of SearchDoctorFragment to a view in the inflated layout and sends clicks
 * on the three header containers to its onClick; unbind undoes both. Each lookup is required, and
 * its description string names the field and method for the error raised when the view is absent.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDoctorFragment_ViewBinding implements Unbinder {
  private SearchDoctorFragment target;

  /**
   * Private copies of the three clickable views, so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View sortDefaultView;

  private View sortSalePriceView;

  private View saleAmountView;

  @UiThread
  public SearchDoctorFragment_ViewBinding(final SearchDoctorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mallSortDefaultLL, "field 'mallSortDefaultLL' and method 'onClick'");
    target.mallSortDefaultLL = view;
    sortDefaultView = view;
    // The debouncing listener drops clicks that follow too closely, which keeps repeated taps from
    // opening the same popup or firing the same reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mallSortDefaultTV = Utils.findRequiredViewAsType(source, R.id.mallSortDefaultTV, "field 'mallSortDefaultTV'", TextView.class);
    target.mallSortDefaultIV = Utils.findRequiredViewAsType(source, R.id.mallSortDefaultIV, "field 'mallSortDefaultIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mallSortSalePriceLL, "field 'mallSortSalePriceLL' and method 'onClick'");
    target.mallSortSalePriceLL = view;
    sortSalePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mallSortSalePriceTV = Utils.findRequiredViewAsType(source, R.id.mallSortSalePriceTV, "field 'mallSortSalePriceTV'", TextView.class);
    target.mallSortSalePriceUPIV = Utils.findRequiredViewAsType(source, R.id.mallSortSalePriceUPIV, "field 'mallSortSalePriceUPIV'", ImageView.class);
    target.mallSortSalePriceDownIV = Utils.findRequiredViewAsType(source, R.id.mallSortSalePriceDownIV, "field 'mallSortSalePriceDownIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mallSaleAmountLL, "field 'mallSaleAmountLL' and method 'onClick'");
    target.mallSaleAmountLL = view;
    saleAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mallSaleAmountTV = Utils.findRequiredViewAsType(source, R.id.mallSaleAmountTV, "field 'mallSaleAmountTV'", TextView.class);
    target.mallSaleAmountIV = Utils.findRequiredViewAsType(source, R.id.mallSaleAmountIV, "field 'mallSaleAmountIV'", ImageView.class);
    target.divide_line = Utils.findRequiredView(source, R.id.divide_line, "field 'divide_line'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.doctorListRV, "field 'doctorListRV'", RecyclerView.class);
  }

  /**
   * A second call throws, because target is set to null on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchDoctorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallSortDefaultLL = null;
    target.mallSortDefaultTV = null;
    target.mallSortDefaultIV = null;
    target.mallSortSalePriceLL = null;
    target.mallSortSalePriceTV = null;
    target.mallSortSalePriceUPIV = null;
    target.mallSortSalePriceDownIV = null;
    target.mallSaleAmountLL = null;
    target.mallSaleAmountTV = null;
    target.mallSaleAmountIV = null;
    target.divide_line = null;
    target.refreshLayout = null;
    target.doctorListRV = null;

    // The listeners are removed through the private copies, since the fragment's own fields were
    // already set to null above.
    sortDefaultView.setOnClickListener(null);
    sortDefaultView = null;
    sortSalePriceView.setOnClickListener(null);
    sortSalePriceView = null;
    saleAmountView.setOnClickListener(null);
    saleAmountView = null;
  }
}
