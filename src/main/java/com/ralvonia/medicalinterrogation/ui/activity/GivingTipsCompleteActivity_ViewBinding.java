/*
 * Binds the two success-screen text views of a GivingTipsCompleteActivity to views found under a
 * root view, and clears both fields again on unbind.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class GivingTipsCompleteActivity_ViewBinding implements Unbinder {
    private GivingTipsCompleteActivity target;

    @UiThread
    public GivingTipsCompleteActivity_ViewBinding(GivingTipsCompleteActivity target) {
        // Uses the activity window's decor view as the root, so both ids must exist somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GivingTipsCompleteActivity_ViewBinding(GivingTipsCompleteActivity target, View source) {
        this.target = target;

        target.tvMindCountSuccess = Utils.findRequiredViewAsType(source, R.id.tv_mind_count_success, "field 'tvMindCountSuccess'", TextView.class);
        target.tvDoctorNameSuccess = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_success, "field 'tvDoctorNameSuccess'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GivingTipsCompleteActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing, because the target
        // reference is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMindCountSuccess = null;
        target.tvDoctorNameSuccess = null;
    }
}
