/*
 * Connects the views of a DoctorSelectActivity layout to the activity's fields, and routes clicks
 * on two of those views to its onViewClicked method. The constructor looks up each view by id
 * under the source view and stores it in the target. The two clickable views are also kept here so
 * that unbind can detach their listeners. unbind can succeed only once: it clears target, so a
 * second call throws.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.pulltorefresh.RecyclerViewSupport;
import com.ralvonia.ui.widget.pulltorefresh.SwipeToLoadLayoutSupport;

public class DoctorSelectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to mean the bindings were
     * already cleared.
     */
    private DoctorSelectActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity still gets tvDepartment
     * through its own field.
     */
    private View viewTvDepartment;
    private View viewLlAutoDoctor;

    @UiThread
    public DoctorSelectActivity_ViewBinding(DoctorSelectActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorSelectActivity_ViewBinding(final DoctorSelectActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, this throws, and the quoted text
        // names the field in the message.
        target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivDoctorHeaderImg, "field 'ivDoctorHeaderImg'", ImageView.class);
        target.iVSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iVSelect'", ImageView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
        target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        viewTvDepartment = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so onViewClicked runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.doctorList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'doctorList'", RecyclerViewSupport.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayoutSupport.class);
        // This view has no field and is bound only for its click. Both listeners call
        // onViewClicked, so that method must tell the views apart by the id of v.
        view = Utils.findRequiredView(source, R.id.ll_auto_doctor, "method 'onViewClicked'");
        viewLlAutoDoctor = view;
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
        DoctorSelectActivity target = this.target;
        // Clearing target before the other fields makes a repeated or concurrent second call fail
        // at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDoctorHeaderImg = null;
        target.iVSelect = null;
        target.tvSubmit = null;
        target.tvDepartment = null;
        target.doctorList = null;
        target.mSwipeToLoadLayout = null;

        // Removes the listeners, because each anonymous listener holds the activity and would
        // otherwise keep it reachable from the view.
        viewTvDepartment.setOnClickListener(null);
        viewTvDepartment = null;
        viewLlAutoDoctor.setOnClickListener(null);
        viewLlAutoDoctor = null;
    }
}
