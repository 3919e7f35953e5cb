/*
 * Butter Knife binding for SearchFilterPop. The constructor finds each view by id in source,
 * stores six of them in the popup's fields, sends clicks on three views to onClick and sends
 * touches on the panel to onTouch. The wired views are kept so that unbind can detach their
 * listeners and null every field it set.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

public class SearchFilterPop_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which treats a null value as a sign that the bindings are already
     * cleared.
     */
    private SearchFilterPop target;

    private View resetBTView;
    private View okBTView;
    private View outerLLView;
    private View newsFilterLLView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public SearchFilterPop_ViewBinding(final SearchFilterPop target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the message names the
        // field it was meant for.
        target.priceLL = Utils.findRequiredView(source, R.id.priceLL, "field 'priceLL'");
        target.priceTFL = Utils.findRequiredViewAsType(source, R.id.priceTFL, "field 'priceTFL'", TagFlowLayout.class);
        target.doctorLevelLL = Utils.findRequiredView(source, R.id.doctorLevelLL, "field 'doctorLevelLL'");
        target.doctorLevelTFL = Utils.findRequiredViewAsType(source, R.id.doctorLevelTFL, "field 'doctorLevelTFL'", TagFlowLayout.class);
        target.departmentLL = Utils.findRequiredView(source, R.id.departmentLL, "field 'departmentLL'");
        target.departmentTFL = Utils.findRequiredViewAsType(source, R.id.departmentTFL, "field 'departmentTFL'", TagFlowLayout.class);
        // All three click views go to the same onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.resetBT, "method 'onClick'");
        resetBTView = view;
        // A DebouncingOnClickListener ignores further debounced clicks until its reset has been
        // posted and run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.okBT, "method 'onClick'");
        okBTView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.outerLL, "method 'onClick'");
        outerLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.newsFilterLL, "method 'onTouch'");
        newsFilterLLView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The popup's return value decides whether the touch is consumed.
                return target.onTouch(v, event);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFilterPop target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceLL = null;
        target.priceTFL = null;
        target.doctorLevelLL = null;
        target.doctorLevelTFL = null;
        target.departmentLL = null;
        target.departmentTFL = null;

        // Listeners are removed so that the views no longer refer to the popup through them.
        resetBTView.setOnClickListener(null);
        resetBTView = null;
        okBTView.setOnClickListener(null);
        okBTView = null;
        outerLLView.setOnClickListener(null);
        outerLLView = null;
        newsFilterLLView.setOnTouchListener(null);
        newsFilterLLView = null;
    }
}
