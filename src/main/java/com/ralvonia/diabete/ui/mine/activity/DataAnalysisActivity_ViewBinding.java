/*
 * Connects a DataAnalysisActivity to its layout. The constructor looks up the title text, list,
 * refresh layout and save button by id and stores them in the activity's fields. It then attaches
 * click listeners that forward save and back taps to the activity's handlers. The two clicked
 * views are also kept here so that unbind can later detach their listeners and null every field it
 * filled, after which the binder refuses a second unbind.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DataAnalysisActivity_ViewBinding implements Unbinder {
    private DataAnalysisActivity target;

    private View saveView;

    private View backView;

    @UiThread
    public DataAnalysisActivity_ViewBinding(DataAnalysisActivity target) {
        // With no explicit root, the activity's window decor view is searched, so every id must
        // exist somewhere in the content set on that window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataAnalysisActivity_ViewBinding(final DataAnalysisActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // only labels that error.
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The save button is both a field and a click source, so one lookup serves both and its
        // description names both.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mButton' and method 'onSaveClick'");
        target.mButton = Utils.castView(view, R.id.btn_save, "field 'mButton'", Button.class);
        saveView = view;
        // The debouncing listener drops further taps until the main thread has handled the first,
        // so a fast double tap calls onSaveClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataAnalysisActivity target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.mButton = null;

        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
