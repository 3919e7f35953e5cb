/*
 * Connects a DiscoverFragment to its layout. The constructor puts the back arrow, title and two
 * rows into the fragment's fields and gives three rows a debounced click listener that forwards to
 * onViewClicked. The clicked row views are kept in this object so unbind can detach their
 * listeners and drop every reference. unbind may run only once.
 */
package com.ralvonia.diabete.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class DiscoverFragment_ViewBinding implements Unbinder {

    private DiscoverFragment target;
    private View foodLibraryView;
    private View newsView;
    /**
     * The fragment has no field for the food analysis row, so this is the only reference unbind
     * can use to remove its listener.
     */
    private View foodAnalysisView;

    @UiThread
    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        // findRequiredView fails with the description string if the id is missing, and castView
        // fails if the view is not a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.llFoodLibrary, "field 'mLlFoodLibrary' and method 'onViewClicked'");
        target.mLlFoodLibrary = Utils.castView(view, R.id.llFoodLibrary, "field 'mLlFoodLibrary'", LinearLayout.class);
        this.foodLibraryView = view;
        // A DebouncingOnClickListener drops a click that arrives right after one it has just
        // handled, so a quick double tap opens one screen instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.newsLL, "field 'newsLL' and method 'onViewClicked'");
        target.newsLL = Utils.castView(view1, R.id.newsLL, "field 'newsLL'", LinearLayout.class);
        this.newsView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the click is bound here; no fragment field receives this view.
        View view2 = Utils.findRequiredView(source, R.id.llFoodAnalysis, "method 'onViewClicked'");
        this.foodAnalysisView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverFragment target = this.target;
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIV = null;
        target.titleTV = null;
        target.mLlFoodLibrary = null;
        target.newsLL = null;

        // Removing the listeners stops a later tap from calling onViewClicked on a fragment whose
        // fields are already null.
        foodLibraryView.setOnClickListener(null);
        foodLibraryView = null;
        newsView.setOnClickListener(null);
        newsView = null;
        foodAnalysisView.setOnClickListener(null);
        foodAnalysisView = null;
    }
}
