/*
 * Reads the ABCMessageListView styleable attributes once into a value object. parse is the only
 * way to fill it, since there are no setters. Sizes are in pixels, with defaults computed from the
 * screen density, and the window width comes from the display metrics at parse time.
 * ABCMessageListView parses it in its constructor. ABCMsgListAdapter parses one with null
 * attributes when it never received a style, in which case every field holds its default.
 */
package com.norletia.imkit.messages;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.norletia.imkit.R;

/**
 * 消息列表样式，来自 ABCMessageListView 的 xml 属性（abcMessageList*）
 */
public class ABCMessageListStyle {
    private int windowWidth;
    private int avatarWidth;
    private int avatarHeight;
    private float bubbleMaxWidth;
    private float lineSpacingExtra;
    private float lineSpacingMultiplier;
    private int showSenderDisplayName;
    private int showReceiverDisplayName;
    private Drawable sendingProgressDrawable;
    private Drawable sendingIndeterminateDrawable;

    public static ABCMessageListStyle parse(Context context, AttributeSet attrs) {
        ABCMessageListStyle style = new ABCMessageListStyle();
        float density = context.getResources().getDisplayMetrics().density;
        style.windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ABCMessageListView);
        // The default is 40dp converted to pixels and truncated: on a density 2.75 screen 40 *
        // 2.75 = 110 px, and on a density 1.5 screen it is 60 px.
        style.avatarWidth = a.getDimensionPixelSize(R.styleable.ABCMessageListView_abcAvatarWidth, (int) (40 * density));
        style.avatarHeight = a.getDimensionPixelSize(R.styleable.ABCMessageListView_abcAvatarHeight, (int) (40 * density));
        // Read as a plain float with a default of 0.65, not as a dimension, so no density
        // conversion applies.
        style.bubbleMaxWidth = a.getFloat(R.styleable.ABCMessageListView_abcBubbleMaxWidth, 0.65f);
        style.lineSpacingExtra = a.getDimension(R.styleable.ABCMessageListView_abcLineSpacingExtra, 0);
        style.lineSpacingMultiplier = a.getFloat(R.styleable.ABCMessageListView_abcLineSpacingMultiplier, 1f);
        style.showSenderDisplayName = a.getInt(R.styleable.ABCMessageListView_abcShowSenderDisplayName, 0);
        style.showReceiverDisplayName = a.getInt(R.styleable.ABCMessageListView_abcShowReceiverDisplayName, 0);
        // Each drawable is null when its attribute is absent.
        style.sendingProgressDrawable = a.getDrawable(R.styleable.ABCMessageListView_abcSendingProgressDrawable);
        style.sendingIndeterminateDrawable = a.getDrawable(R.styleable.ABCMessageListView_abcSendingIndeterminateDrawable);
        // The TypedArray must be recycled once all reads are done, and must not be read
        // afterwards.
        a.recycle();
        return style;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getAvatarWidth() {
        return avatarWidth;
    }

    public int getAvatarHeight() {
        return avatarHeight;
    }

    public float getBubbleMaxWidth() {
        return bubbleMaxWidth;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public int getShowSenderDisplayName() {
        return showSenderDisplayName;
    }

    public int getShowReceiverDisplayName() {
        return showReceiverDisplayName;
    }

    public Drawable getSendingProgressDrawable() {
        return sendingProgressDrawable;
    }

    public Drawable getSendingIndeterminateDrawable() {
        return sendingIndeterminateDrawable;
    }
}
