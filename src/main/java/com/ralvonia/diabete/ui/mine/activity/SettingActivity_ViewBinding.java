/*
 * Connects SettingActivity's four view fields and seven click targets. The constructor looks up
 * each view in the decor view, or in a given root, and fails if a required one is absent. Every
 * click target gets a DebouncingOnClickListener that forwards to target.onClick. The targets are
 * also kept in private fields so that unbind can detach those listeners. unbind can run only once:
 * it nulls the activity's fields, removes each listener and drops the kept views.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also makes it the guard against a second unbind.
     */
    private SettingActivity target;

    /**
     * These private references exist for unbind. Targets such as backRL or notifyLL have no field
     * on the activity, so these are the only handles for removing their listeners.
     */
    private View viewExitBT;

    private View viewBackRL;

    private View viewNotifyLL;

    private View viewChangePwdTV;

    private View viewCacheLL;

    private View viewFeedbackTV;

    private View viewAboutUsTV;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // A reused holder; each lookup overwrites it before its listener is attached.
        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.notifyTV = Utils.findRequiredViewAsType(source, R.id.notifyTV, "field 'notifyTV'", TextView.class);
        target.cacheTV = Utils.findRequiredViewAsType(source, R.id.cacheTV, "field 'cacheTV'", TextView.class);
        // exitBT is both a bound field and a click target, so it is stored on the activity and in
        // viewExitBT. The description string appears in the error if the view is missing.
        view = Utils.findRequiredView(source, R.id.exitBT, "field 'exitBT' and method 'onClick'");
        target.exitBT = view;
        viewExitBT = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // From here on the views are click targets only; their description names just the method.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
        viewBackRL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.notifyLL, "method 'onClick'");
        viewNotifyLL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.changePwdTV, "method 'onClick'");
        viewChangePwdTV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cacheLL, "method 'onClick'");
        viewCacheLL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedbackTV, "method 'onClick'");
        viewFeedbackTV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aboutUsTV, "method 'onClick'");
        viewAboutUsTV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws here instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.notifyTV = null;
        target.cacheTV = null;
        target.exitBT = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, and through
        // them the activity, reachable.
        viewExitBT.setOnClickListener(null);
        viewExitBT = null;
        viewBackRL.setOnClickListener(null);
        viewBackRL = null;
        viewNotifyLL.setOnClickListener(null);
        viewNotifyLL = null;
        viewChangePwdTV.setOnClickListener(null);
        viewChangePwdTV = null;
        viewCacheLL.setOnClickListener(null);
        viewCacheLL = null;
        viewFeedbackTV.setOnClickListener(null);
        viewFeedbackTV = null;
        viewAboutUsTV.setOnClickListener(null);
        viewAboutUsTV = null;
    }
}
