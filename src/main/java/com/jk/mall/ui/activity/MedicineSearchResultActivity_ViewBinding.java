/*
 * Binds MedicineSearchResultActivity to its layout: the constructor looks up each view by id,
 * stores it in the activity field, and attaches click, focus and text listeners that forward to
 * the activity's methods. Clicks go through ButterKnife's debouncing click listener. Each view
 * that gets a listener is also kept here so unbind can detach it. unbind may run once; it nulls
 * the activity's view fields and then removes every listener added here.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MedicineSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which is how a second unbind is detected.
   */
  private MedicineSearchResultActivity target;

  /**
   * These views are kept only so unbind can remove the listeners set on them after the activity
   * fields are nulled.
   */
  private View searchTitleET;
  /**
   * Kept so unbind can remove this exact watcher instance from the search box.
   */
  private TextWatcher searchTextWatcher;
  private View searchDeleteView;
  private View searchClearView;
  private View backView;
  private View nextView;
  private View sortDefaultView;
  private View sortSaleAmountView;
  private View sortSalePriceView;

  @UiThread
  public MedicineSearchResultActivity_ViewBinding(MedicineSearchResultActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineSearchResultActivity_ViewBinding(final MedicineSearchResultActivity target,
                                                  View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the description when the id is absent, so a
    // missing view fails here rather than leaving a null field.
    target.mallTitleSearchLL = Utils.findRequiredViewAsType(source, R.id.mallTitleSearchLL, "field 'mallTitleSearchLL'", LinearLayout.class);
    // One view carries the field and three handlers: click, focus change and text change.
    view = Utils.findRequiredView(source, R.id.mallSearchTitleET, "field 'mallSearchTitleET', method 'setMallSearchTitleETFocus', method 'onFocusChange', and method 'textChanage'");
    target.mallSearchTitleET = Utils.castView(view, R.id.mallSearchTitleET, "field 'mallSearchTitleET'", EditText.class);
    searchTitleET = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMallSearchTitleETFocus();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // Only onTextChanged forwards to the activity; the other two callbacks are empty because only
    // textChanage is bound.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanage(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    // The delete icon both fills its field and forwards clicks to onClick, which tells its views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.mallSearchTitleDeleteIV, "field 'mallSearchTitleDeleteIV' and method 'onClick'");
    target.mallSearchTitleDeleteIV = view;
    searchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hotwordsLL = Utils.findRequiredView(source, R.id.hotwordsLL, "field 'hotwordsLL'");
    target.hotWordsRV = Utils.findRequiredViewAsType(source, R.id.hotWordsRV, "field 'hotWordsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mallSearchClearLL, "field 'mallSearchClearLL' and method 'onClick'");
    target.mallSearchClearLL = view;
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchResultLL = Utils.findRequiredView(source, R.id.searchResultLL, "field 'searchResultLL'");
    target.mallSortDefaultTV = Utils.findRequiredViewAsType(source, R.id.mallSortDefaultTV, "field 'mallSortDefaultTV'", TextView.class);
    target.mallSortDefaultIV = Utils.findRequiredViewAsType(source, R.id.mallSortDefaultIV, "field 'mallSortDefaultIV'", ImageView.class);
    target.mallSaleAmountTV = Utils.findRequiredViewAsType(source, R.id.mallSaleAmountTV, "field 'mallSaleAmountTV'", TextView.class);
    target.mallSaleAmountIV = Utils.findRequiredViewAsType(source, R.id.mallSaleAmountIV, "field 'mallSaleAmountIV'", ImageView.class);
    target.mallSortSalePriceTV = Utils.findRequiredViewAsType(source, R.id.mallSortSalePriceTV, "field 'mallSortSalePriceTV'", TextView.class);
    target.mallSortSalePriceUPIV = Utils.findRequiredViewAsType(source, R.id.mallSortSalePriceUPIV, "field 'mallSortSalePriceUPIV'", ImageView.class);
    target.mallSortSalePriceDownIV = Utils.findRequiredViewAsType(source, R.id.mallSortSalePriceDownIV, "field 'mallSortSalePriceDownIV'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Back and next are looked up only for their click handler, with no activity field.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallNextTV, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three sort rows all forward to sortOperationView, which decides the sort from the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.mallSortDefaultLL, "method 'sortOperationView'");
    sortDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortOperationView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallSaleAmountLL, "method 'sortOperationView'");
    sortSaleAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortOperationView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallSortSalePriceLL, "method 'sortOperationView'");
    sortSalePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortOperationView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineSearchResultActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field in the activity so it stops referencing the layout.
    target.mallTitleSearchLL = null;
    target.mallSearchTitleET = null;
    target.mallSearchTitleDeleteIV = null;
    target.hotwordsLL = null;
    target.hotWordsRV = null;
    target.mallSearchClearLL = null;
    target.searchResultLL = null;
    target.mallSortDefaultTV = null;
    target.mallSortDefaultIV = null;
    target.mallSaleAmountTV = null;
    target.mallSaleAmountIV = null;
    target.mallSortSalePriceTV = null;
    target.mallSortSalePriceUPIV = null;
    target.mallSortSalePriceDownIV = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // Listeners are removed through the views kept here, since the activity fields were nulled
    // above.
    searchTitleET.setOnClickListener(null);
    searchTitleET.setOnFocusChangeListener(null);
    ((TextView) searchTitleET).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchTitleET = null;
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    sortDefaultView.setOnClickListener(null);
    sortDefaultView = null;
    sortSaleAmountView.setOnClickListener(null);
    sortSaleAmountView = null;
    sortSalePriceView.setOnClickListener(null);
    sortSalePriceView = null;
  }
}
