/*
 * Shows the callee's name and avatar while the caller waits for an answer, and passes the decline
 * tap to a listener. The view loads no image itself; the listener does the loading.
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
 * 主叫等待对方接听：对方头像、名字与取消按钮
 */
public class ABCWaitingUserJoinView extends LinearLayout {

    /**
     * One listener handles both the decline tap and the avatar loading, so a view without a
     * listener shows no avatar.
     */
    public interface onWaitingDeclineClickListener {
        void onWaitingDeclineClick(View view);

        void onImageLoader(String uri, ImageView imageView);
    }

    private onWaitingDeclineClickListener listener;

    public ABCWaitingUserJoinView(Context context) {
        this(context, null);
    }

    public ABCWaitingUserJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener is read when the tap happens, so it can be set after inflation. A tap with
        // no listener does nothing.
        findViewById(R.id.iv_waiting_decline).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWaitingDeclineClick(v);
                }
            }
        });
    }

    public void setOnWaitingDeclineClick(onWaitingDeclineClickListener listener) {
        this.listener = listener;
    }

    /**
     * The avatar is requested only if a listener is already set, so call setOnWaitingDeclineClick
     * before this. The name is shown either way.
     */
    public void setUserData(String name, String avatarUrl) {
        ((TextView) findViewById(R.id.tv_waiting_name)).setText(name);
        if (listener != null) {
            listener.onImageLoader(avatarUrl, (ImageView) findViewById(R.id.iv_waiting_avatar));
        }
    }
}
