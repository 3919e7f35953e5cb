/*
 * Base for the app's centered, non-cancelable dialogs. Subclasses supply a layout id and an
 * initView hook; onCreate inflates that layout, binds its views with ButterKnife and then hands
 * over to initView, and dismiss releases those bindings before closing.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

/**
 * 自定义对话框基类
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected Unbinder unbinder;

    protected BaseDialog(@NonNull Context context) {
        this(context, R.style.MyDialog); //主题决定了对话框的样式
        this.context = context;
    }

    protected BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks views up in it. initView
        // runs last so subclasses see bound fields and can replace the centering, for example
        // through setWindowGravity.
        setContentView(getLayoutId());
        setCancelable(false); //如果设置为true，则点击返回键可以将对话框消失。
        centerDialog();

        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 对话框显示位置
     */
    private void centerDialog() {
        setWindowGravity(Gravity.CENTER);
    }

    /**
     * Stretches the window to full width, wraps its height to the content, then places it by the
     * given Gravity value.
     */
    protected void setWindowGravity(int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The null check and reset make a repeated dismiss, or a dismiss before onCreate, skip
        // unbinding instead of unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }
}
