/*
 * Binds the blood sugar analysis screen's views to the fields of a BloodSugarAnalysisActivity,
 * ButterKnife style, and sends clicks from four views to its single onClick method. The
 * constructor looks up each view by id in a source view, casts it to the declared type and stores
 * it on the target. It also keeps the four click sources in its own fields. unbind reverses this:
 * it nulls the target's view fields, detaches the click listeners and may run only once per
 * binding.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.ScrollListView;

public class BloodSugarAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, so null marks a
   * binding that has already been released.
   */
  private BloodSugarAnalysisActivity target;

  /**
   * Views that got click listeners, kept so unbind can remove each listener after the target's
   * fields are nulled. backRL and nextRL are held only here, because the activity has no field for
   * them.
   */
  private View viewBackRL;

  private View viewStartDateTV;

  private View viewEndDateTV;

  private View viewNextRL;

  /**
   * Uses the activity window's decor view as the lookup root, so each id must be found somewhere
   * in the activity's content.
   */
  @UiThread
  public BloodSugarAnalysisActivity_ViewBinding(BloodSugarAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields in order. If a required view is missing from source or has the wrong
   * type, ButterKnife throws, and the fields assigned before that point stay set.
   */
  @UiThread
  public BloodSugarAnalysisActivity_ViewBinding(final BloodSugarAnalysisActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.nextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTV'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // startDateTV is both a field and a click source. It is found once as a plain View, cast for
    // the field, kept in viewStartDateTV and then given a listener.
    view = Utils.findRequiredView(source, R.id.startDateTV, "field 'startDateTV' and method 'onClick'");
    target.startDateTV = Utils.castView(view, R.id.startDateTV, "field 'startDateTV'", TextView.class);
    viewStartDateTV = view;
    // The debounced listener forwards to target.onClick with the clicked view. That method must
    // switch on the view's id, because startDateTV, endDateTV, backRL and nextRL all share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endDateTV, "field 'endDateTV' and method 'onClick'");
    target.endDateTV = Utils.castView(view, R.id.endDateTV, "field 'endDateTV'", TextView.class);
    viewEndDateTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to detailsSLV the views are plain fields with no listeners: pie charts, bar
    // charts, labels and the details list.
    target.glycemicComplianceRatePC = Utils.findRequiredViewAsType(source, R.id.glycemicComplianceRatePC, "field 'glycemicComplianceRatePC'", PieChart.class);
    target.complianceRateLowTV = Utils.findRequiredViewAsType(source, R.id.complianceRateLowTV, "field 'complianceRateLowTV'", TextView.class);
    target.complianceRateLowPercentTV = Utils.findRequiredViewAsType(source, R.id.complianceRateLowPercentTV, "field 'complianceRateLowPercentTV'", TextView.class);
    target.complianceRateNormalTV = Utils.findRequiredViewAsType(source, R.id.complianceRateNormalTV, "field 'complianceRateNormalTV'", TextView.class);
    target.complianceRateNormalPercentTV = Utils.findRequiredViewAsType(source, R.id.complianceRateNormalPercentTV, "field 'complianceRateNormalPercentTV'", TextView.class);
    target.complianceRateHighTV = Utils.findRequiredViewAsType(source, R.id.complianceRateHighTV, "field 'complianceRateHighTV'", TextView.class);
    target.complianceRateHighPercentTV = Utils.findRequiredViewAsType(source, R.id.complianceRateHighPercentTV, "field 'complianceRateHighPercentTV'", TextView.class);
    target.bloodSugarRangeBC = Utils.findRequiredViewAsType(source, R.id.bloodSugarRangeBC, "field 'bloodSugarRangeBC'", BarChart.class);
    target.fastingAnalysisPC = Utils.findRequiredViewAsType(source, R.id.fastingAnalysisPC, "field 'fastingAnalysisPC'", PieChart.class);
    target.fastingAnalysisLowTV = Utils.findRequiredViewAsType(source, R.id.fastingAnalysisLowTV, "field 'fastingAnalysisLowTV'", TextView.class);
    target.fastingAnalysisNormalTV = Utils.findRequiredViewAsType(source, R.id.fastingAnalysisNormalTV, "field 'fastingAnalysisNormalTV'", TextView.class);
    target.fastingAnalysisHighTV = Utils.findRequiredViewAsType(source, R.id.fastingAnalysisHighTV, "field 'fastingAnalysisHighTV'", TextView.class);
    target.bloodRangeTV = Utils.findRequiredViewAsType(source, R.id.bloodRangeTV, "field 'bloodRangeTV'", TextView.class);
    target.fastringBloodRangeBC = Utils.findRequiredViewAsType(source, R.id.fastringBloodRangeBC, "field 'fastringBloodRangeBC'", BarChart.class);
    target.afterTheMealAnalysisPC = Utils.findRequiredViewAsType(source, R.id.afterTheMealAnalysisPC, "field 'afterTheMealAnalysisPC'", PieChart.class);
    target.afterTheMealAnalysisLowTV = Utils.findRequiredViewAsType(source, R.id.afterTheMealAnalysisLowTV, "field 'afterTheMealAnalysisLowTV'", TextView.class);
    target.afterTheMealAnalysisNormalTV = Utils.findRequiredViewAsType(source, R.id.afterTheMealAnalysisNormalTV, "field 'afterTheMealAnalysisNormalTV'", TextView.class);
    target.afterTheMealAnalysisHighTV = Utils.findRequiredViewAsType(source, R.id.afterTheMealAnalysisHighTV, "field 'afterTheMealAnalysisHighTV'", TextView.class);
    target.afterTheMealBloodRangeTV = Utils.findRequiredViewAsType(source, R.id.afterTheMealBloodRangeTV, "field 'afterTheMealBloodRangeTV'", TextView.class);
    target.afterTheMealBloodRangeBC = Utils.findRequiredViewAsType(source, R.id.afterTheMealBloodRangeBC, "field 'afterTheMealBloodRangeBC'", BarChart.class);
    target.detailsSLV = Utils.findRequiredViewAsType(source, R.id.detailsSLV, "field 'detailsSLV'", ScrollListView.class);
    // backRL is looked up only for its click, so the description names just the method and no
    // target field is set.
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    viewBackRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextRL, "method 'onClick'");
    viewNextRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because the first call nulls this.target before
   * doing anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    BloodSugarAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views, so code in the activity must not
    // touch them after unbind.
    target.titleTV = null;
    target.nextTV = null;
    target.scrollView = null;
    target.startDateTV = null;
    target.endDateTV = null;
    target.glycemicComplianceRatePC = null;
    target.complianceRateLowTV = null;
    target.complianceRateLowPercentTV = null;
    target.complianceRateNormalTV = null;
    target.complianceRateNormalPercentTV = null;
    target.complianceRateHighTV = null;
    target.complianceRateHighPercentTV = null;
    target.bloodSugarRangeBC = null;
    target.fastingAnalysisPC = null;
    target.fastingAnalysisLowTV = null;
    target.fastingAnalysisNormalTV = null;
    target.fastingAnalysisHighTV = null;
    target.bloodRangeTV = null;
    target.fastringBloodRangeBC = null;
    target.afterTheMealAnalysisPC = null;
    target.afterTheMealAnalysisLowTV = null;
    target.afterTheMealAnalysisNormalTV = null;
    target.afterTheMealAnalysisHighTV = null;
    target.afterTheMealBloodRangeTV = null;
    target.afterTheMealBloodRangeBC = null;
    target.detailsSLV = null;

    // Listeners are removed through the saved views, because the target's fields were nulled above
    // and backRL and nextRL never had fields.
    viewStartDateTV.setOnClickListener(null);
    viewStartDateTV = null;
    viewEndDateTV.setOnClickListener(null);
    viewEndDateTV = null;
    viewBackRL.setOnClickListener(null);
    viewBackRL = null;
    viewNextRL.setOnClickListener(null);
    viewNextRL = null;
  }
}
