/*
 * Binds a FeedbackActivity to its views. The title, the two text inputs, the image grid and the
 * customer-service row are looked up by id and written into the activity's fields. The
 * customer-service row, back button and submit button all get listeners that call the activity's
 * single onClick with the tapped view, which tells them apart by id. Each clicked view is also
 * held here so unbind can detach its listener; unbind then nulls every field it set and rejects
 * any later call.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View customerServiceView;

    private View backView;

    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Without a given root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.feedbackET = Utils.findRequiredViewAsType(source, R.id.feedbackET, "field 'feedbackET'", EditText.class);
        target.feedbackRV = Utils.findRequiredViewAsType(source, R.id.feedbackRV, "field 'feedbackRV'", RecyclerView.class);
        target.phoneET = Utils.findRequiredViewAsType(source, R.id.phoneET, "field 'phoneET'", EditText.class);
        // The customer-service row is both a field and a click source, so one lookup serves both
        // and its description names both.
        view = Utils.findRequiredView(source, R.id.customerServiceLL, "field 'customerServiceLL' and method 'onClick'");
        target.customerServiceLL = view;
        customerServiceView = view;
        // Debouncing ignores repeat taps until the main thread has run the first, which keeps a
        // double tap on submit from calling onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitBT, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // Fails on a second unbind, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.feedbackET = null;
        target.feedbackRV = null;
        target.phoneET = null;
        target.customerServiceLL = null;

        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
