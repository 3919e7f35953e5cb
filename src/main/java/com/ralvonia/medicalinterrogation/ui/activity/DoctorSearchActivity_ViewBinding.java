/*
 * Connects DoctorSearchActivity's Butter Knife fields and click handlers to its views, and undoes
 * this on unbind. The one-argument constructor binds against the activity window's decor view. The
 * two-argument constructor looks up each required view by id, casts it, assigns it to the
 * activity, and gives the search text and the clear-history bar debouncing click listeners that
 * call searchClicked and clearHistory. Those two views are kept in fields so unbind can remove
 * their listeners.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.ClearEditText;
import com.ralvonia.medicalinterrogation.ui.view.ListViewInScrollView;

public class DoctorSearchActivity_ViewBinding implements Unbinder {
    private DoctorSearchActivity target;

    /**
     * Kept so unbind can remove the search click listener.
     */
    private View searchView;
    private View clearHistoryView;

    @UiThread
    public DoctorSearchActivity_ViewBinding(DoctorSearchActivity target) {
        // Binds against the whole window content of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorSearchActivity_ViewBinding(DoctorSearchActivity target, View source) {
        this.target = target;

        // The description string names the field in the error Butter Knife raises when the id is
        // missing from the layout.
        target.keyword = Utils.findRequiredViewAsType(source, R.id.mi_etKeyword, "field 'keyword'", ClearEditText.class);
        View searchText = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'searchClicked'");
        target.tvSearch = Utils.castView(searchText, R.id.tv_search, "field 'tvSearch'", TextView.class);
        searchView = searchText;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap leads to one
        // searchClicked call.
        searchText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.searchClicked();
            }
        });
        target.lvDoctorSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_doctor_search_history, "field 'lvDoctorSearchHistory'", ListViewInScrollView.class);
        View clearHistory = Utils.findRequiredView(source, R.id.ll_clear_history, "field 'llClearHistory' and method 'clearHistory'");
        target.llClearHistory = Utils.castView(clearHistory, R.id.ll_clear_history, "field 'llClearHistory'", LinearLayout.class);
        clearHistoryView = clearHistory;
        clearHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearHistory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorSearchActivity target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyword = null;
        target.tvSearch = null;
        target.lvDoctorSearchHistory = null;
        target.llClearHistory = null;

        // Removing the listeners keeps the views from calling back into the released activity.
        searchView.setOnClickListener(null);
        searchView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }
}
