/*
 * PopupWindow preset with a fixed size, focusable, and dismissed by touches outside it.
 */
package com.fenlelio.sdk.wbui.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * 白板工具栏弹出的菜单窗口：固定宽高，点外面即收起
 */
public class ABCWhiteBoardPopWindow extends PopupWindow {

    public ABCWhiteBoardPopWindow(Context context, int width, int height) {
        super(context);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches dismiss the popup; transparent
        // leaves the content's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
