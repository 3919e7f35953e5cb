/*
 * FrameLayout container with a single three-argument constructor that passes straight to the
 * parent, plus an entry point for activity results that the hosting page forwards.
 */
package com.jk.imlib.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 聊天输入栏的容器；Activity 的结果由页面转给它
 */
public class SoftKeyboardSizeWatchLayout extends FrameLayout {

    public SoftKeyboardSizeWatchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
