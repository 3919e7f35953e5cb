/*
 * Butter Knife binding for SearchSortPop: it stores the sort list in the popup's field and routes
 * debounced clicks on the outer area to onClick, and unbind reverses both.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class SearchSortPop_ViewBinding implements Unbinder {
    private SearchSortPop target;

    private View outerLLView;

    @UiThread
    public SearchSortPop_ViewBinding(final SearchSortPop target, View source) {
        this.target = target;

        View view;
        target.sortRV = Utils.findRequiredViewAsType(source, R.id.sortRV, "field 'sortRV'", RecyclerView.class);
        // findRequiredView throws when the outer area id is missing from source.
        view = Utils.findRequiredView(source, R.id.outerLL, "method 'onClick'");
        outerLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSortPop target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sortRV = null;

        outerLLView.setOnClickListener(null);
        outerLLView = null;
    }
}
