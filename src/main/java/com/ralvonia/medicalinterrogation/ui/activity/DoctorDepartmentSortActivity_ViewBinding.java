/*
 * Connects DoctorDepartmentSortActivity to its layout. The constructor finds the department grid,
 * stores it in the activity and makes the search row call startSearchDoctorActivity. unbind clears
 * the grid field and the search listener and may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class DoctorDepartmentSortActivity_ViewBinding implements Unbinder {
    private DoctorDepartmentSortActivity target;

    private View searchView;

    @UiThread
    public DoctorDepartmentSortActivity_ViewBinding(DoctorDepartmentSortActivity target) {
        // The decor view is the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorDepartmentSortActivity_ViewBinding(final DoctorDepartmentSortActivity target, View source) {
        this.target = target;

        View view;
        target.gvDoctorDepartment = Utils.findRequiredViewAsType(source, R.id.gvDoctorDepartment, "field 'gvDoctorDepartment'", GridView.class);
        view = Utils.findRequiredView(source, R.id.llSearch, "method 'startSearchDoctorActivity'");
        searchView = view;
        // Debounced, so a tap that comes right after another click is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSearchDoctorActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorDepartmentSortActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvDoctorDepartment = null;

        // Detaching the listener stops the search row from keeping the activity reachable.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
