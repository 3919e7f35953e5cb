/*
 * A RecyclerView that parses its style in the constructor. When given an ABCMsgListAdapter, it
 * installs a vertical reverse-layout LinearLayoutManager and passes both the manager and the style
 * to the adapter. Reverse layout puts adapter position 0 at the bottom, which matches the adapter
 * inserting each new message at index 0.
 */
package com.norletia.imkit.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 消息列表：最新消息在底部（位置 0），样式取自 xml 属性
 */
public class ABCMessageListView extends RecyclerView {
    private ABCMessageListStyle style;

    public ABCMessageListView(Context context) {
        this(context, null);
    }

    public ABCMessageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ABCMessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style = ABCMessageListStyle.parse(context, attrs);
    }

    public ABCMessageListStyle getStyle() {
        return style;
    }

    /**
     * ABCMsgListAdapter 在此得到倒序的布局管理器与样式
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof ABCMsgListAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
            setLayoutManager(layoutManager);
            ((ABCMsgListAdapter) adapter).setLayoutManager(layoutManager);
            ((ABCMsgListAdapter) adapter).setStyle(style);
        }
        // The manager and style are set before super.setAdapter, so they are in place before the
        // first views are created.
        super.setAdapter(adapter);
    }
}
