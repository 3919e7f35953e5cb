/*
 * Shows blood sugar statistics for a chosen day range: overall compliance, then fasting and
 * after-meal breakdowns, each with a pie chart, low/normal/high counts and a range bar chart, plus
 * a per-day detail list. loadData sends two independent presenter requests for the same range, and
 * their results come back through the viewAnalysis callbacks in either order. Picking a new start
 * or end date checks the range again and reloads both. Chart drawing is left to
 * BloodSugarAnalysisPresenter; this class only decides which chart gets which data.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jk.umeng.model.UmengShareImageEntity;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.BloodAnalysis;
import com.ralvonia.diabete.model.BloodAnalysisResult;
import com.ralvonia.diabete.model.BloodDetail;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.adapter.BloodSugarAnalysisAdapter;
import com.ralvonia.diabete.ui.mine.contract.BloodSugarAnalysisContract;
import com.ralvonia.diabete.ui.mine.presenter.BloodSugarAnalysisPresenter;
import com.ralvonia.diabete.ui.popupwindow.SharePopupWindow;
import com.ralvonia.diabete.utils.ScreenShot;
import com.ralvonia.diabete.utils.TimePickerViewUtils;
import com.ralvonia.ui.widget.ScrollListView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 血糖分析：所选日期段内的血糖达标率、最高/最低/平均值，空腹与餐后分开统计，以及每天各时段的血糖明细
 */
public class BloodSugarAnalysisActivity extends BaseActivity implements BloodSugarAnalysisContract.IView {

    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.nextTV)
    TextView nextTV;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.startDateTV)
    TextView startDateTV;
    @BindView(R.id.endDateTV)
    TextView endDateTV;
    @BindView(R.id.glycemicComplianceRatePC)
    PieChart glycemicComplianceRatePC;
    @BindView(R.id.complianceRateLowTV)
    TextView complianceRateLowTV;
    @BindView(R.id.complianceRateLowPercentTV)
    TextView complianceRateLowPercentTV;
    @BindView(R.id.complianceRateNormalTV)
    TextView complianceRateNormalTV;
    @BindView(R.id.complianceRateNormalPercentTV)
    TextView complianceRateNormalPercentTV;
    @BindView(R.id.complianceRateHighTV)
    TextView complianceRateHighTV;
    @BindView(R.id.complianceRateHighPercentTV)
    TextView complianceRateHighPercentTV;
    @BindView(R.id.bloodSugarRangeBC)
    BarChart bloodSugarRangeBC;
    @BindView(R.id.fastingAnalysisPC)
    PieChart fastingAnalysisPC;
    @BindView(R.id.fastingAnalysisLowTV)
    TextView fastingAnalysisLowTV;
    @BindView(R.id.fastingAnalysisNormalTV)
    TextView fastingAnalysisNormalTV;
    @BindView(R.id.fastingAnalysisHighTV)
    TextView fastingAnalysisHighTV;
    @BindView(R.id.bloodRangeTV)
    TextView bloodRangeTV;
    @BindView(R.id.fastringBloodRangeBC)
    BarChart fastringBloodRangeBC;
    @BindView(R.id.afterTheMealAnalysisPC)
    PieChart afterTheMealAnalysisPC;
    @BindView(R.id.afterTheMealAnalysisLowTV)
    TextView afterTheMealAnalysisLowTV;
    @BindView(R.id.afterTheMealAnalysisNormalTV)
    TextView afterTheMealAnalysisNormalTV;
    @BindView(R.id.afterTheMealAnalysisHighTV)
    TextView afterTheMealAnalysisHighTV;
    @BindView(R.id.afterTheMealBloodRangeTV)
    TextView afterTheMealBloodRangeTV;
    @BindView(R.id.afterTheMealBloodRangeBC)
    BarChart afterTheMealBloodRangeBC;
    @BindView(R.id.detailsSLV)
    ScrollListView detailsSLV;

    /**
     * Range bounds. The pickers keep start on or before end when the two are compared by formatted
     * day, and each Date still carries a time of day.
     */
    private Date startDate;
    private Date endDate;
    private BloodSugarAnalysisAdapter adapter;
    /**
     * 最近一次加载成功的分析结果，分享前需已加载
     */
    private BloodAnalysisResult analysisResult;

    @Override
    protected BasePresenter createPresenter() {
        return new BloodSugarAnalysisPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_sugar_analysis;
    }

    @Override
    protected void initViews() {
        titleTV.setText(R.string.home_blood_sugar_analysis);
        nextTV.setText(R.string.home_share);

        // 默认分析最近7天（含今天）
        Calendar calendar = Calendar.getInstance();
        // Both ends keep the current time of day; only their formatted form reaches the requests.
        // Example: if today is the 10th, end is the 10th and start is the 4th, which is seven days
        // counting both ends. Calendar.add crosses month boundaries, so starting from the 3rd the
        // start lands six days back in the previous month.
        endDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        startDate = calendar.getTime();
        // Labels are set before loading so they match the range being requested.
        showDates();

        adapter = new BloodSugarAnalysisAdapter();
        detailsSLV.setAdapter(adapter);

        loadData();
    }

    private void showDates() {
        startDateTV.setText(DateUtils.formatDate(startDate));
        endDateTV.setText(DateUtils.formatDate(endDate));
    }

    private void loadData() {
        // Both requests share these strings, so the summary and the detail list always cover the
        // same range.
        String start = DateUtils.formatDate(startDate);
        String end = DateUtils.formatDate(endDate);
        showLoading("");
        ((BloodSugarAnalysisPresenter) presenter).analysisResult(start, end);
        ((BloodSugarAnalysisPresenter) presenter).analysisDetail(start, end);
    }

    @OnClick({R.id.backRL, R.id.nextRL, R.id.startDateTV, R.id.endDateTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            // The supplier reads analysisResult only when the popup asks for content, so sharing
            // depends on the latest callback: a null result blocks it, while a failed reload
            // leaves the previous result in place and still allows it. The bitmap is built only
            // when the supplier runs.
            case R.id.nextRL:
                // 分享整页截图，结果未加载完成时提示稍后再分享
                new SharePopupWindow(() -> analysisResult == null ? null
                        : new UmengShareImageEntity(null, null, null, ScreenShot.getScrollViewBitmap(scrollView), 0),
                        activity).show(scrollView);
                break;
            case R.id.startDateTV:
                TimePickerViewUtils.showTimePickerView(activity, getString(R.string.home_start_date), startDate, (date, v) -> {
                    // Days are compared as formatDate strings, which follows calendar order only
                    // if that format is year-first and zero-padded. Picking the same day for both
                    // ends passes and gives a one-day range.
                    if (DateUtils.formatDate(date).compareTo(DateUtils.formatDate(endDate)) > 0) {
                        ToastUtil.showShort(activity, getString(R.string.home_start_after_end));
                        // A rejected pick leaves both dates, the labels and the loaded data
                        // unchanged.
                        return;
                    }
                    startDate = date;
                    showDates();
                    // Every accepted pick reloads both the summary and the details, even if the
                    // day is unchanged.
                    loadData();
                });
                break;
            case R.id.endDateTV:
                TimePickerViewUtils.showTimePickerView(activity, getString(R.string.home_end_date), endDate, (date, v) -> {
                    // Mirror of the start check: an end before the start is rejected with the same
                    // message.
                    if (DateUtils.formatDate(date).compareTo(DateUtils.formatDate(startDate)) < 0) {
                        ToastUtil.showShort(activity, getString(R.string.home_start_after_end));
                        return;
                    }
                    endDate = date;
                    showDates();
                    loadData();
                });
                break;
        }
    }

    @Override
    public void viewAnalysisResultSuccess(BloodAnalysisResult result) {
        // Stored before the null check, so a null result also clears an earlier one and disables
        // sharing.
        analysisResult = result;
        if (result == null) {
            // Returns without touching the charts, so the previous range's charts stay on screen.
            return;
        }
        BloodSugarAnalysisPresenter p = (BloodSugarAnalysisPresenter) presenter;
        // Read without a null check; the fasting and after-meal labels below dereference it
        // whenever those sections are present.
        ControlSugarGoal goal = Session.getSession().getControlSugarGoal();

        BloodAnalysis total = result.getTotalAnalysis();
        // Each section is drawn only when present; a missing one keeps whatever the previous load
        // put in its views.
        if (total != null) {
            p.initGlycemicComplianceRatePC(activity, glycemicComplianceRatePC, total, true);
            // Counts and percentages go through separate resource formats, home_times and
            // home_percent, and each must hold one placeholder for the value passed.
            complianceRateLowTV.setText(getString(R.string.home_times, total.getLowTimes()));
            complianceRateLowPercentTV.setText(getString(R.string.home_percent, total.getLowPercentage()));
            complianceRateNormalTV.setText(getString(R.string.home_times, total.getNormalTimes()));
            complianceRateNormalPercentTV.setText(getString(R.string.home_percent, total.getNormalPercentage()));
            complianceRateHighTV.setText(getString(R.string.home_times, total.getHighTimes()));
            complianceRateHighPercentTV.setText(getString(R.string.home_percent, total.getHighPercentage()));
            p.initBloodSugarRangeBC(activity, bloodSugarRangeBC, total);
        }

        // 空腹以控糖目标的最低值到中间值为正常范围，餐后以最低值到最高值为正常范围
        BloodAnalysis fasting = result.getFastingAnalysis();
        if (fasting != null) {
            // The total section passes true to the pie chart setup and both meal sections pass
            // false, so one method draws all three charts with that single difference.
            p.initGlycemicComplianceRatePC(activity, fastingAnalysisPC, fasting, false);
            fastingAnalysisLowTV.setText(getString(R.string.home_low_times, fasting.getLowTimes()));
            fastingAnalysisNormalTV.setText(getString(R.string.home_normal_times, fasting.getNormalTimes()));
            fastingAnalysisHighTV.setText(getString(R.string.home_high_times, fasting.getHighTimes()));
            bloodRangeTV.setText(getString(R.string.home_target_range, goal.getLowBlood(), goal.getMiddleBlood()));
            p.initBloodSugarRangeBC(activity, fastringBloodRangeBC, fasting);
        }

        BloodAnalysis afterTheMeal = result.getPostprandialAnalysis();
        if (afterTheMeal != null) {
            p.initGlycemicComplianceRatePC(activity, afterTheMealAnalysisPC, afterTheMeal, false);
            afterTheMealAnalysisLowTV.setText(getString(R.string.home_low_times, afterTheMeal.getLowTimes()));
            afterTheMealAnalysisNormalTV.setText(getString(R.string.home_normal_times, afterTheMeal.getNormalTimes()));
            afterTheMealAnalysisHighTV.setText(getString(R.string.home_high_times, afterTheMeal.getHighTimes()));
            afterTheMealBloodRangeTV.setText(getString(R.string.home_target_range, goal.getLowBlood(), goal.getHighBlood()));
            p.initBloodSugarRangeBC(activity, afterTheMealBloodRangeBC, afterTheMeal);
        }
    }

    @Override
    public void viewAnalysisResultFailure(String msg) {
        // Only shows a toast: the charts and analysisResult from an earlier load stay as they
        // were.
        ToastUtil.showShort(activity, msg);
    }

    @Override
    public void viewAnalysisDetailSuccess(List<BloodDetail> result) {
        // Replaces the whole detail list with the days of the new range.
        adapter.setDatas(result);
    }

    @Override
    public void viewAnalysisDetailFailure(String msg) {
        // Clears the list on failure so days from the previous range are not shown under the new
        // dates.
        adapter.setDatas(null);
    }
}
