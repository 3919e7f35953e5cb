/*
 * Connects WebViewActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks each view up by id, stores it in the activity and attaches debounced click
 * listeners that call share() and onBackPressed(). unbind reverses this exactly once.
 */
package com.ralvonia.diabete.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * These views are kept so unbind can remove their click listeners.
     */
    private View nextRlView;
    private View backRlView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or the wrong view type throws, and the quoted text names the field in that
        // error.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'",
                TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'",
                WebView.class);
        target.nextIV = Utils.findRequiredViewAsType(source, R.id.nextIV, "field 'nextIV'",
                ImageView.class);
        target.nextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTV'",
                TextView.class);
        // nextRL is both a field and a click target, so it is found once and used for both.
        view = Utils.findRequiredView(source, R.id.nextRL, "field 'nextRl' and method " + "'share'");
        target.nextRl = view;
        nextRlView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap cannot start two
        // share requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onBackPressed'");
        backRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A second call throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.webView = null;
        target.nextIV = null;
        target.nextTV = null;
        target.nextRl = null;

        // Clearing the listeners stops these views from keeping the activity alive through the
        // anonymous classes.
        nextRlView.setOnClickListener(null);
        nextRlView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
