/*
 * Butter Knife binding for SearchFoodActivity. The constructor finds the back button, title, list,
 * refresh layout and search bar in the root view, fills the activity's fields, and sends clicks on
 * both the back button and the search bar to onViewClicked with the clicked view, which the
 * activity switches on. unbind nulls the fields, removes both listeners, and throws if called a
 * second time.
 */
package com.ralvonia.diabete.ui.discover.activity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchFoodActivity_ViewBinding implements Unbinder {
    private SearchFoodActivity target;

    private View viewBackRL;
    private View viewSearch;

    @UiThread
    public SearchFoodActivity_ViewBinding(SearchFoodActivity target) {
        // Looks views up from the window's decor view, so ids anywhere on the screen are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchFoodActivity_ViewBinding(final SearchFoodActivity target, View source) {
        this.target = target;

        View view;
        // Throws when backRL is missing; the description names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.backRL, "field 'mBackRL' and method 'onViewClicked'");
        target.mBackRL = Utils.castView(view, R.id.backRL, "field 'mBackRL'", RelativeLayout.class);
        viewBackRL = view;
        // The debouncing listener drops rapid repeat taps; the view is passed on so the handler
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // ll_search is bound for its click method only and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        viewSearch = view;
        // Uses the same handler as the back button, so the id check in onViewClicked tells the two
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFoodActivity target = this.target;
        // target is cleared on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackRL = null;
        target.mTitleTV = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;

        // Both listeners are detached so neither view keeps a reference to the activity.
        viewBackRL.setOnClickListener(null);
        viewBackRL = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
