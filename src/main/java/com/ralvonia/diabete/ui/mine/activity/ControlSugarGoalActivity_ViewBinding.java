/*
 * Connects ControlSugarGoalActivity to its layout. The constructor finds the three glucose
 * EditTexts by id and assigns them to the activity's fields, then attaches click listeners to five
 * views that forward to the activity's reset, ask-for-doctor and unit-label handlers. Each view
 * that gets a listener is kept so unbind can detach it, and unbind also clears the activity's
 * fields.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class ControlSugarGoalActivity_ViewBinding implements Unbinder {
    private ControlSugarGoalActivity target;

    private View recommendView;
    private View askForDoctorView;
    private View minUnitView;
    private View fastingUnitView;
    private View postprandialUnitView;

    @UiThread
    public ControlSugarGoalActivity_ViewBinding(ControlSugarGoalActivity target) {
        // Uses the activity window's decor view as the root for every id lookup.
        this(target, target.getWindow()
                           .getDecorView());
    }

    @UiThread
    public ControlSugarGoalActivity_ViewBinding(final ControlSugarGoalActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
        // EditText, so a layout mismatch shows up at binding time rather than as a later null.
        target.minBloodGlucoseContent = Utils.findRequiredViewAsType(source, R.id.min_blood_glucose_content, "field 'minBloodGlucoseContent'", EditText.class);
        target.fastingBloodGlucoseContent = Utils.findRequiredViewAsType(source, R.id.fasting_blood_glucose_content, "field 'fastingBloodGlucoseContent'", EditText.class);
        target.postprandialBloodGlucoseContent = Utils.findRequiredViewAsType(source, R.id.postprandial_blood_glucose_content, "field 'postprandialBloodGlucoseContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.recommend, "method 'reset'");
        recommendView = view;
        // DebouncingOnClickListener drops a click that arrives immediately after another, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.ask_for_doctor, "method 'onAskForDoctorClicked'");
        askForDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAskForDoctorClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_min_unit, "method 'onTvMinUnitClicked'");
        minUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvMinUnitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fasting_unit, "method 'onTvFastingUnitClicked'");
        fastingUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvFastingUnitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_postprandial_unit, "method 'onTvPostprandialUnitClicked'");
        postprandialUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvPostprandialUnitClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ControlSugarGoalActivity target = this.target;
        // A second call throws. The target is cleared first, so this binding cannot be reused once
        // unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.minBloodGlucoseContent = null;
        target.fastingBloodGlucoseContent = null;
        target.postprandialBloodGlucoseContent = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // into the activity.
        recommendView.setOnClickListener(null);
        recommendView = null;
        askForDoctorView.setOnClickListener(null);
        askForDoctorView = null;
        minUnitView.setOnClickListener(null);
        minUnitView = null;
        fastingUnitView.setOnClickListener(null);
        fastingUnitView = null;
        postprandialUnitView.setOnClickListener(null);
        postprandialUnitView = null;
    }
}
