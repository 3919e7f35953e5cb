/*
 * Base for dialogs built from a layout id. onCreate sets the content, makes the dialog
 * non-cancelable and places the window, then hands over to initViews. Subclasses therefore only
 * supply the layout and wire up their views.
 */
package com.ralvonia.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralvonia.ui.R;

/**
 * 自定义对话框基类：getLayoutId() 给出布局，initViews 初始化控件
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    protected BaseDialog(@NonNull Context context) {
        super(context, R.style.ui_Dialog);
        this.context = context;
    }

    /**
     * The content view is set first, so initViews finds the layout's views. The dialog starts
     * centred and not cancelable; initViews may change both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(false);
        setWindowGravity(Gravity.CENTER);
        initViews(savedInstanceState);
    }

    /**
     * 布局id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 对话框显示位置：全宽，高度自适应
     */
    protected void setWindowGravity(int gravity) {
        // Whatever gravity is passed, the window is stretched to full width and sized to its
        // content in height; Gravity.BOTTOM, for instance, pins it to the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
