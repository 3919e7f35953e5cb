/*
 * Incoming-call panel: shows the caller, routes accept and decline taps to one listener, and then
 * switches to a connecting state through setWaitAccept. Image loading goes to the listener as
 * well, so the listener must be set before setUserData. The buttons and status text are looked up
 * once in onFinishInflate, so the view must come from XML before setWaitAccept is called.
 */
package com.norletia.im.call.kit.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.norletia.com.callkit.R;

/**
 * 被叫来电：对方头像、名字，接听与拒绝；接听后显示“正在连接”直到画面出现
 */
public class RecipientVideoCallView extends LinearLayout implements View.OnClickListener {

    /**
     * Carries both the button events and image loading, so the panel can show pictures without
     * depending on any image library.
     */
    public interface OnWaitingStatusChangeListener {
        void onChatAcceptClick();

        void onChatDeclineClick();

        void onImageLoader(String uri, ImageView imageView);
    }

    private OnWaitingStatusChangeListener listener;
    private View acceptView;
    private View declineView;
    private TextView statusText;

    public RecipientVideoCallView(Context context) {
        this(context, null);
    }

    public RecipientVideoCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These fields are only assigned here, so building the view in code without inflation leaves
     * them null and setWaitAccept would fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        acceptView = findViewById(R.id.iv_recipient_accept);
        declineView = findViewById(R.id.iv_recipient_decline);
        statusText = findViewById(R.id.tv_recipient_status);
        acceptView.setOnClickListener(this);
        declineView.setOnClickListener(this);
    }

    public void setOnWaitingStatusChangeListener(OnWaitingStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @param backgroundUrl 背景图，与头像相同时只加载一次
     */
    public void setUserData(String name, String avatarUrl, String backgroundUrl) {
        ((TextView) findViewById(R.id.tv_recipient_name)).setText(name);
        // Without a listener, neither avatar nor background is requested; only the name text is
        // set.
        if (listener != null) {
            listener.onImageLoader(avatarUrl, (ImageView) findViewById(R.id.iv_recipient_avatar));
            // A null background is skipped. For example, avatar "a.png" with background "a.png"
            // gives one loader call, while a different background gives two.
            if (backgroundUrl != null && !backgroundUrl.equals(avatarUrl)) {
                listener.onImageLoader(backgroundUrl, (ImageView) findViewById(R.id.iv_recipient_background));
            }
        }
    }

    /**
     * true：已接听、等待接通；false：已接通，来电面板收起
     */
    public void setWaitAccept(boolean waiting) {
        // Both values hide the accept and decline buttons and show the connecting text, so the
        // panel never returns to its ringing look. The flag only chooses whether the whole view
        // stays visible.
        statusText.setText(R.string.im_call_connecting);
        acceptView.setVisibility(GONE);
        declineView.setVisibility(GONE);
        setVisibility(waiting ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped, not queued.
        if (listener == null) {
            return;
        }
        // Both buttons share this handler, so the view id picks the action; any other view that
        // uses it is ignored.
        if (v.getId() == R.id.iv_recipient_accept) {
            listener.onChatAcceptClick();
        } else if (v.getId() == R.id.iv_recipient_decline) {
            listener.onChatDeclineClick();
        }
    }
}
