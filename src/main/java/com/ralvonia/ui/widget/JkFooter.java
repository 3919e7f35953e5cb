/*
 * Footer for SmartRefreshLayout load-more, built in code as a spinner and a label side by side.
 * The layout calls onStateChanged as the pull progresses, changing the label and spinner, and
 * onFinish when loading ends, which shows the result and returns how long it stays.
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

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 上拉加载更多底部：一行提示文字，加载中时前面显示转圈
 */
public class JkFooter extends LinearLayout implements RefreshFooter {

    private static final String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    private static final String REFRESH_FOOTER_RELEASE = "释放立即加载";
    private static final String REFRESH_FOOTER_LOADING = "正在加载...";
    private static final String REFRESH_FOOTER_FINISH = "加载完成";
    private static final String REFRESH_FOOTER_FAILED = "加载失败";

    private TextView titleText;
    private ProgressBar progressBar;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public JkFooter(Context context) {
        this(context, null);
    }

    public JkFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // At least 50dp tall, with a 20dp spinner and 10dp gap before the label.
        setMinimumHeight(DensityUtil.dip2px(context, 50));
        int size = DensityUtil.dip2px(context, 20);
        progressBar = new ProgressBar(context);
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = DensityUtil.dip2px(context, 10);
        addView(progressBar, barParams);
        // The spinner starts hidden and is shown only in the Loading state.
        progressBar.setVisibility(GONE);
        titleText = new TextView(context);
        titleText.setTextSize(14);
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setText(REFRESH_FOOTER_PULLUP);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns this so calls can be chained.
     */
    public JkFooter setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        // The footer is its own view.
        return this;
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                // Returning to None or PullUpToLoad also hides a spinner left visible by a
                // previous load.
                progressBar.setVisibility(GONE);
                titleText.setText(REFRESH_FOOTER_PULLUP);
                break;
            case ReleaseToLoad:
                // Only the label changes; spinner visibility is left as it was.
                titleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                progressBar.setVisibility(VISIBLE);
                titleText.setText(REFRESH_FOOTER_LOADING);
                break;
            default:
                // Other states leave both label and spinner unchanged.
                break;
        }
    }

    @Override
    public int onFinish(boolean success) {
        progressBar.setVisibility(GONE);
        titleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        // The library waits this many milliseconds, 300, with the result text shown before moving
        // on.
        return 300;
    }
}
