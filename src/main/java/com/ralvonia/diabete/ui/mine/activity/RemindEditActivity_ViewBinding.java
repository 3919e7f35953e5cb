/*
 * Binds RemindEditActivity's annotated fields to views in its layout and routes their clicks. The
 * constructor looks up each required view by id and casts it to the field's declared type; for
 * each of the seven clickable views it installs a DebouncingOnClickListener that forwards to
 * onViewClicked. Those views are also kept in fields so that unbind can remove their listeners.
 * unbind clears the activity's ten view fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;

public class RemindEditActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which uses it to detect a second call.
     */
    private RemindEditActivity activity;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View titleView;
    private View nextRlView;
    private View remindTypeView;
    private View remindTimeView;
    private View remindTimeRangeView;
    private View backView;
    private View saveView;

    @UiThread
    public RemindEditActivity_ViewBinding(RemindEditActivity activity) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RemindEditActivity_ViewBinding(final RemindEditActivity target, View source) {
        this.activity = target;

        View view;
        // findRequiredView throws when the id is missing, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.titleTV, "field 'mTitleTV' and method 'onViewClicked'");
        target.mTitleTV = Utils.castView(view, R.id.titleTV, "field 'mTitleTV'", TextView.class);
        titleView = view;
        // The debouncing listener ignores repeated taps that arrive before the first click has
        // been handled, then forwards to the shared click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // nextIV is bound as a field only and gets no click listener, like nextTV below.
        target.mNextIV = Utils.findRequiredViewAsType(source, R.id.nextIV, "field 'mNextIV'",
                ImageView.class);
        view = Utils.findRequiredView(source, R.id.nextRL, "field 'mNextRl' and method 'onViewClicked'");
        target.mNextRl = Utils.castView(view, R.id.nextRL, "field 'mNextRl'",
                RelativeLayout.class);
        nextRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'mNextTV'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_remind_type,
                "field 'mTvRemindType' and method 'onViewClicked'");
        target.mTvRemindType = Utils.castView(view, R.id.tv_remind_type, "field 'mTvRemindType'",
                TextView.class);
        remindTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remind_time,
                "field 'mTvRemindTime' and method 'onViewClicked'");
        target.mTvRemindTime = Utils.castView(view, R.id.tv_remind_time, "field 'mTvRemindTime'",
                TextView.class);
        remindTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'",
                FlowLayout.class);
        target.mTvTimeRangeName = Utils.findRequiredViewAsType(source, R.id.tv_time_range_name,
                "field 'mTvTimeRangeName'", TextView.class);
        target.mEtRemindTimeRange = Utils.findRequiredViewAsType(source, R.id.et_remind_time_range,
                "field 'mEtRemindTimeRange'", EditText.class);
        view = Utils.findRequiredView(source,
                R.id.tv_remind_time_range, "field 'mTvRemindTimeRange' and " +
                        "method 'onViewClicked'");
        target.mTvRemindTimeRange = Utils.castView(view,
                R.id.tv_remind_time_range, "field 'mTvRemindTimeRange'",
                TextView.class);
        remindTimeRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // backRL and btn_save have no fields on the activity; they are looked up only to attach
        // the click handler.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RemindEditActivity target = this.activity;
        // A second unbind fails here because the first one cleared the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // The activity's view fields are nulled so it no longer references the views after
        // unbinding.
        target.mTitleTV = null;
        target.mNextIV = null;
        target.mNextRl = null;
        target.mNextTV = null;
        target.mTvRemindType = null;
        target.mTvRemindTime = null;
        target.mFlowLayout = null;
        target.mTvTimeRangeName = null;
        target.mEtRemindTimeRange = null;
        target.mTvRemindTimeRange = null;

        // Each listener is removed so the views stop referencing the activity through the
        // forwarding handler.
        titleView.setOnClickListener(null);
        titleView = null;
        nextRlView.setOnClickListener(null);
        nextRlView = null;
        remindTypeView.setOnClickListener(null);
        remindTypeView = null;
        remindTimeView.setOnClickListener(null);
        remindTimeView = null;
        remindTimeRangeView.setOnClickListener(null);
        remindTimeRangeView = null;
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
