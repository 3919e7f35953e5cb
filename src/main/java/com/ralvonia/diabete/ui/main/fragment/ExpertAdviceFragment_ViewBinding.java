/*
 * Connects an ExpertAdviceFragment to its layout. The carousel goes into the adsLooper field. The
 * look-for-doctor and my-doctor rows get debounced click listeners that call startLookForDoctor
 * and startMyDoctor. Those two rows are referenced only here, so unbind can remove their
 * listeners. unbind also nulls the carousel field and throws if called twice.
 */
package com.ralvonia.diabete.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.banner.AdsLooper;

public class ExpertAdviceFragment_ViewBinding implements Unbinder {

    private ExpertAdviceFragment target;
    private View lookForDoctorView;
    private View myDoctorView;

    @UiThread
    public ExpertAdviceFragment_ViewBinding(ExpertAdviceFragment target, View source) {
        this.target = target;

        // Fails with the field description if R.id.adsLooper is missing or the view is not an
        // AdsLooper.
        target.adsLooper = Utils.findRequiredViewAsType(source, R.id.adsLooper, "field 'adsLooper'", AdsLooper.class);
        View view = Utils.findRequiredView(source, R.id.rl_look_for_doctor, "method 'startLookForDoctor'");
        lookForDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startLookForDoctor();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.rl_my_doctor, "method 'startMyDoctor'");
        myDoctorView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startMyDoctor();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertAdviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adsLooper = null;

        // Detaching the listeners keeps a later tap from reaching a fragment whose bindings are
        // gone.
        lookForDoctorView.setOnClickListener(null);
        lookForDoctorView = null;
        myDoctorView.setOnClickListener(null);
        myDoctorView = null;
    }
}
