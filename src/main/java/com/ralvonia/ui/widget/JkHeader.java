/*
 * Header for SmartRefreshLayout pull-to-refresh, built in code as a spinner and a label side by
 * side. The layout calls onStateChanged as the pull progresses, changing the label and spinner,
 * and onFinish when refreshing ends, which shows the result and returns how long it stays.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新头部：一行提示文字，刷新中时前面显示转圈
 */
public class JkHeader extends LinearLayout implements RefreshHeader {

    /**
     * Texts shared by every header; changing one affects headers that show it afterwards.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private TextView titleText;
    private ProgressBar progressBar;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public JkHeader(Context context) {
        this(context, null);
    }

    public JkHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // At least 60dp tall, with a 20dp spinner and 10dp gap before the label.
        setMinimumHeight(DensityUtil.dip2px(context, 60));
        int size = DensityUtil.dip2px(context, 20);
        progressBar = new ProgressBar(context);
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = DensityUtil.dip2px(context, 10);
        addView(progressBar, barParams);
        // The spinner starts hidden and is shown only in the Refreshing state.
        progressBar.setVisibility(GONE);
        titleText = new TextView(context);
        titleText.setTextSize(14);
        titleText.setTextColor(Color.parseColor("#666666"));
        // The static pull-down text is read here, so a change to it after construction shows only
        // on the next state change.
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns this so calls can be chained.
     */
    public JkHeader setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // Returning to None or PullDownToRefresh also hides a spinner left visible by a
                // previous refresh.
                progressBar.setVisibility(GONE);
                titleText.setText(REFRESH_HEADER_PULLDOWN);
                break;
            case ReleaseToRefresh:
                // Only the label changes; spinner visibility is left as it was.
                titleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                progressBar.setVisibility(VISIBLE);
                titleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            default:
                // Other states leave both label and spinner unchanged.
                break;
        }
    }

    /**
     * The result text stays for half a second.
     */
    @Override
    public int onFinish(boolean success) {
        // The spinner is hidden whatever the result.
        progressBar.setVisibility(GONE);
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        return 500;
    }
}
