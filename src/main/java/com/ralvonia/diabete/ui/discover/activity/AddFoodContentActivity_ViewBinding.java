/*
 * Connects AddFoodContentActivity's annotated fields and click handler to views in its layout. The
 * constructor finds each view by id, stores the fields and sends taps on nextTV, backRL and
 * ll_food to the shared onViewClicked handler. unbind clears the fields and listeners once.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class AddFoodContentActivity_ViewBinding implements Unbinder {
    private AddFoodContentActivity target;

    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View nextTvView;
    private View backRlView;
    private View foodLayoutView;

    @UiThread
    public AddFoodContentActivity_ViewBinding(AddFoodContentActivity target) {
        // Searches the whole window's decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFoodContentActivity_ViewBinding(final AddFoodContentActivity target, View source) {
        this.target = target;

        View view;
        // nextTV is both a field and a click source, so the view is found once, then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.nextTV, "field 'mNextTV' and method " +
                "'onViewClicked'");
        target.mNextTV = Utils.castView(view, R.id.nextTV, "field 'mNextTV'", TextView.class);
        nextTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view, whose id picks the branch in onViewClicked.
                target.onViewClicked(p0);
            }
        });
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'",
                TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'",
                TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'",
                TextView.class);
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'",
                EditText.class);
        // backRL and ll_food are click targets only, with no field in the activity.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
        backRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_food, "method 'onViewClicked'");
        foodLayoutView = view;
        // Debounced like the others, so a quick double tap opens the food library page only once.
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
        AddFoodContentActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNextTV = null;
        target.mTitleTV = null;
        target.mTvName = null;
        target.mTvDes = null;
        target.mTvValue = null;

        // Removing the listeners drops the last references from these views to the activity.
        nextTvView.setOnClickListener(null);
        nextTvView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
        foodLayoutView.setOnClickListener(null);
        foodLayoutView = null;
    }
}
