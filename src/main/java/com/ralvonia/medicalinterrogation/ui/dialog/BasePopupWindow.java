/*
 * Base for full-screen popups. The constructor inflates the subclass layout, binds its views, sets
 * size, background and focus, and leaves initViews to the subclass. show drops it below an anchor,
 * and dismiss releases the bindings, so a dismissed window's bound fields are no longer usable.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 弹窗基类：填充 getLayoutId 的布局并绑定控件。子类在设置完自己的字段后调用 initViews
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;
    /**
     * Held so that dismiss can release the bindings; set to null once released.
     */
    private Unbinder unbinder;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // getLayoutId runs inside this super constructor, before any subclass field is assigned,
        // so it must return a constant and not read subclass state.
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with setFocusable and setOutsideTouchable, lets a touch
        // outside or the back key close the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @LayoutRes
    public abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 在 view 下方弹出，高度到屏幕底部
     */
    public void show(View view) {
        // From API 24 the height is recomputed as screen height minus the anchor's bottom edge,
        // e.g. 1920 - 400 = 1520 pixels; below 24 the MATCH_PARENT height set in the constructor
        // stays.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            setHeight(view.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        showAsDropDown(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a second dismiss does not unbind again.
            unbinder = null;
        }
    }
}
