/*
 * Binds MyRemindActivity's title, list and tip-banner views plus three click targets, and releases
 * them all in unbind. Back and save both route to onViewClicked(View), which tells them apart by
 * view id. The tip-settings link calls the no-argument overload. Every lookup is required, so a
 * layout missing any of these ids fails at bind time. The one-argument constructor binds against
 * the window decor view, so the content view must be set first.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class MyRemindActivity_ViewBinding implements Unbinder {
    private MyRemindActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View backView;
    private View saveView;
    private View tipsSettingView;

    @UiThread
    public MyRemindActivity_ViewBinding(MyRemindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRemindActivity_ViewBinding(final MyRemindActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
        backView = view;
        // Each click target gets its own debouncing listener, so repeat taps in one burst reach
        // the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so the switch in onViewClicked(View) can match backRL.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Same handler as back; the id btn_save sends it to the editor branch.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tips_setting, "method 'onViewClicked'");
        tipsSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument overload, which bypasses the view-id switch.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRemindActivity target = this.target;
        // target is cleared by the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTV = null;
        target.mRecyclerview = null;
        target.tvTips = null;
        target.llTips = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        tipsSettingView.setOnClickListener(null);
        tipsSettingView = null;
    }
}
