/*
 * Covers a page with a white panel that shows one load state at a time: a spinner with a loading
 * text, or a message with or without a reload button. Each state method goes through showState,
 * which makes the panel visible and sets all three children, so any call fully replaces the state
 * before it. loadSuccess hides the panel, and a click on reload hands control to the registered
 * listener.
 */
package com.ralvonia.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvonia.ui.R;

/**
 * 整页加载状态：加载中、无网络、加载失败、无数据；加载成功后隐藏。
 * 无网络和加载失败时可点"重新加载"，回调 RepeatLoadDataListener。
 */
public class ProgressBarView extends RelativeLayout {

    private ProgressBar loadingBar;
    private TextView stateText;
    private Button reloadButton;

    /**
     * Null until setRepeatLoadDataListener is called; until then a reload click only hides the
     * panel.
     */
    private RepeatLoadDataListener listener;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    /**
     * Starts hidden; the page shows until one of the state methods is called. The view is opaque
     * and takes touches, so the page under it can't be used while a state shows.
     */
    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_progress_bar_view, this);
        loadingBar = findViewById(R.id.ui_loading_pb);
        stateText = findViewById(R.id.ui_state_tv);
        reloadButton = findViewById(R.id.ui_reload_bt);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the listener runs, so the listener can show a state again.
                setVisibility(GONE);
                if (listener != null) {
                    listener.repeatLoadData();
                }
            }
        });
        setVisibility(GONE);
    }

    /**
     * Sets all three children on every call, so nothing from an earlier state is left over; for
     * example, noNet after startLoading hides the spinner and shows the button.
     */
    private void showState(boolean loading, CharSequence text, boolean reload) {
        setVisibility(VISIBLE);
        loadingBar.setVisibility(loading ? VISIBLE : GONE);
        stateText.setText(text);
        reloadButton.setVisibility(reload ? VISIBLE : GONE);
    }

    public void startLoading() {
        showState(true, getResources().getText(R.string.ui_loading), false);
    }

    public void noNet() {
        showState(false, getResources().getText(R.string.ui_no_net), true);
    }

    public void loadFail() {
        loadFail(getResources().getString(R.string.ui_load_fail));
    }

    /**
     * Shows the given reason with a reload button.
     */
    public void loadFail(String message) {
        showState(false, message, true);
    }

    /**
     * The empty state has no reload button, unlike noNet and loadFail.
     */
    public void loadEmpty() {
        loadEmpty(getResources().getString(R.string.ui_load_empty));
    }

    public void loadEmpty(String message) {
        showState(false, message, false);
    }

    /**
     * Only hides the panel; the text and the child visibilities stay as they were until the next
     * state call sets them again.
     */
    public void loadSuccess() {
        setVisibility(GONE);
    }

    public void setRepeatLoadDataListener(RepeatLoadDataListener listener) {
        this.listener = listener;
    }

    /**
     * 重新加载数据的回调
     */
    public interface RepeatLoadDataListener {
        void repeatLoadData();
    }
}
