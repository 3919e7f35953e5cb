/*
 * Fetches analysis results and analysis details for a period and date through the diabetes API,
 * and reports success or failure to the view. It also sets up MPAndroidChart charts from a
 * BloodAnalysis: a pie chart of the normal, low and high percentages with an optional center
 * label, and a three-bar chart of the high, low and average values. The network calls share one
 * CompositeSubscription that onUnSubscribe clears. The chart methods make no network calls and use
 * the Context only for colors.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import cn.ralvonia.api.utils.LogUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.BloodAnalysis;
import com.ralvonia.diabete.model.BloodAnalysisResult;
import com.ralvonia.diabete.model.FloatValueFormatter;
import com.ralvonia.diabete.model.MyIAxisValueFormatter;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.ui.mine.contract.BloodSugarAnalysisContract;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BloodSugarAnalysisPresenter implements BloodSugarAnalysisContract.Presenter {

    private BloodSugarAnalysisContract.IView view;

    /**
     * Collects the request subscriptions so onUnSubscribe can cancel them together; clear() leaves
     * the composite usable for later requests.
     */
    private CompositeSubscription subscriptions;

    public BloodSugarAnalysisPresenter(BloodSugarAnalysisContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void analysisResult(String period, String date) {
        // ApiClient.pretreat unwraps the response before the success action sees it; success hides
        // loading before handing the result over, while failure logs the message, reports it and
        // then hides loading.
        subscriptions.add(ApiClient.getDiabetesApi().analysisResult(period, date).map(ApiClient::pretreat)
                .subscribe(new Action1<BloodAnalysisResult>() {
                    @Override
                    public void call(BloodAnalysisResult result) {
                        view.dismissLoading();
                        view.viewAnalysisResultSuccess(result);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String s) {
                        LogUtils.i(s);
                        view.viewAnalysisResultFailure(s);
                        view.dismissLoading();
                    }
                }));
    }

    @Override
    public void analysisDetail(String period, String date) {
        // Same request shape as analysisResult, but neither path touches the loading indicator;
        // the unwrapped list goes straight to the view.
        subscriptions.add(ApiClient.getDiabetesApi().analysisDetail(period, date).map(ApiClient::pretreat)
                .subscribe(list -> view.viewAnalysisDetailSuccess(list), new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String s) {
                        LogUtils.i(s);
                        view.viewAnalysisDetailFailure(s);
                    }
                }));
    }

    /**
     * 初始化血糖达标率饼状图
     */
    public void initGlycemicComplianceRatePC(Context context, PieChart pieChart, BloodAnalysis analysis, boolean showCenterText) {
        // 设置为有百分比
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setExtraOffsets(5, 5, 5, 5);

        // 设置触摸减速系数
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // When showCenterText is false no center text is set here, though the 16f size below still
        // applies to whatever center text the chart has.
        if (showCenterText) {
            pieChart.setCenterText(buildCenterText(context, analysis.getNormalPercentage() + ""));
        }

        pieChart.setCenterTextSize(16f);

        ArrayList<PieEntry> entries = new ArrayList<>();

        ArrayList<Integer> colors = new ArrayList<>();

        // Slices are added only for percentages above zero, and the color is pushed in the same
        // branch so colors[i] always belongs to entries[i]. Example: normal 75, low 0, high 25
        // gives entries [75, 25] with colors [blue, red]; the zero share draws no empty slice and
        // no 0% label.
        if (analysis.getNormalPercentage() > 0) {
            entries.add(new PieEntry(analysis.getNormalPercentage()));
            colors.add(ContextCompat.getColor(context, R.color.pie_blue));
        }

        if (analysis.getLowPercentage() > 0) {
            entries.add(new PieEntry(analysis.getLowPercentage()));
            colors.add(ContextCompat.getColor(context, R.color.pie_orange));
        }

        if (analysis.getHighPercentage() > 0) {
            entries.add(new PieEntry(analysis.getHighPercentage()));
            colors.add(ContextCompat.getColor(context, R.color.pie_red));
        }

        // The label string is not shown, because the legend is disabled at the end of this method.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setColors(colors);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        PieData data = new PieData(dataSet);
        // Because setUsePercentValues(true) makes the chart draw each slice as its share of the
        // total, PercentFormatter only adds the percent sign: entries 75 and 25 show as 75 and 25
        // percent, and entries 30 and 10 would show as 75 and 25 percent too.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * 构筑饼状图中心的Text
     *
     * @param glycemicComplianceRate
     * @return SpannableString
     */
    private SpannableString buildCenterText(Context context, String glycemicComplianceRate) {
        // Spans are placed by index. With a rate string of "75.0" the text is 75.0, a percent
        // sign, a newline and the five-character label, 11 characters in all. Range [0,4) gets
        // 1.7x size, [4,6) covering the percent sign and newline gets 0.8x, and [6,11) gets normal
        // size and gray. The last two spans depend on the label being exactly five characters, so
        // changing the label text means changing the 5 as well.
        SpannableString s = new SpannableString(glycemicComplianceRate + "%\n血糖达标率");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, glycemicComplianceRate.length(), 0);
        s.setSpan(new RelativeSizeSpan(.8f), glycemicComplianceRate.length(), glycemicComplianceRate.length() + 2, 0);
        s.setSpan(new RelativeSizeSpan(1f), s.length() - 5, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.font_gray4)), s.length() - 5, s.length(), 0);
        return s;
    }

    /**
     * 初始化血糖范围最大-平均-最小图表
     */
    public void initBloodSugarRangeBC(Context context, BarChart barChart, BloodAnalysis analysis) {
        barChart.setDrawBarShadow(false);
        // draw values on top
        barChart.setDrawValueAboveBar(true);

        // Scaling and dragging are both off, so the three bars stay fixed in view.
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(false);

        barChart.getDescription().setEnabled(false);

        barChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        // The left axis starts at zero so bar heights stay proportional to their values.
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.font_gray2));
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        // Three labels for the three bars; MyIAxisValueFormatter receives the x positions below
        // and produces the label text from them.
        xAxis.setLabelCount(3);
        xAxis.setValueFormatter(new MyIAxisValueFormatter());

        List<BarEntry> barEntries = new ArrayList<>();
        // Bars sit at x = 4, 6 and 8 in the order high, low, average; with width 0.9 and centers 2
        // apart they never overlap, and these x values are what the axis formatter is handed, so
        // moving a bar changes which label it gets.
        barEntries.add(new BarEntry(4f, analysis.getHighValue()));
        barEntries.add(new BarEntry(6f, analysis.getLowValue()));
        barEntries.add(new BarEntry(8f, analysis.getAverageValue()));

        ArrayList<Integer> colors = new ArrayList<>();
        // Colors follow entry order, red for high, orange for low and blue for average, the same
        // color roles the pie chart uses for high, low and normal.
        colors.add(ContextCompat.getColor(context, R.color.pie_red));
        colors.add(ContextCompat.getColor(context, R.color.pie_orange));
        colors.add(ContextCompat.getColor(context, R.color.pie_blue));

        BarDataSet barDataSet = new BarDataSet(barEntries, "# of Calls");
        barDataSet.setColors(colors);
        barDataSet.setValueFormatter(new FloatValueFormatter());

        BarData data = new BarData(barDataSet);
        data.setValueTextSize(12f);

        // 设置条状图宽度
        data.setBarWidth(0.9f);

        barChart.setData(data);
        barChart.invalidate();

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

    }

    private void initLineChart(Context context, LineChart mChart) {
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        mChart.getDescription().setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMaximum(30f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.font_gray4));

        mChart.getAxisRight().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(2f);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.font_gray4));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            float val = (float) (Math.random() * 30);
            Drawable drawable = null;
            if (val < 5) {
                drawable = ContextCompat.getDrawable(context, R.drawable.shape_pie_ring_orange);
            } else if (val > 10) {
                drawable = ContextCompat.getDrawable(context, R.drawable.shape_pie_ring_red);
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.shape_pie_ring_blue);
            }
            values.add(new Entry(i, val, drawable));
        }

        LineDataSet set1;

        // create a dataset
        set1 = new LineDataSet(values, "DataSet 1");

        set1.setDrawIcons(true);
        set1.setValues(values);

        set1.setColor(ContextCompat.getColor(context, R.color.font_gray4));
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        mChart.setData(data);

        mChart.getLegend().setEnabled(false);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
