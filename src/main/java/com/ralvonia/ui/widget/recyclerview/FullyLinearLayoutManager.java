/*
 * Only the one-argument constructor is exposed, so orientation is always the base default of
 * vertical and the layout is not reversed.
 */
package com.ralvonia.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在ScrollView中使用的纵向LinearLayoutManager。LinearLayoutManager 自动测量，
 * 在 ScrollView 里 wrap_content 时按全部条目的高度测量，所以只需沿用它。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
