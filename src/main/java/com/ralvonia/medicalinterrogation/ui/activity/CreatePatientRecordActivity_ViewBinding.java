/*
 * Connects CreatePatientRecordActivity to its layout. The constructor looks up the name field, sex
 * group, age text and confirm button and stores them in the activity's fields. It also wires the
 * confirm button to commit and the age row to showAgeSelector. unbind reverses this once, clearing
 * the fields and the click listeners.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class CreatePatientRecordActivity_ViewBinding implements Unbinder {
    private CreatePatientRecordActivity target;

    private View sureView;
    private View selectAgeView;

    @UiThread
    public CreatePatientRecordActivity_ViewBinding(CreatePatientRecordActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreatePatientRecordActivity_ViewBinding(final CreatePatientRecordActivity target, View source) {
        this.target = target;

        View view;
        target.etNamePersonal = Utils.findRequiredViewAsType(source, R.id.et_name_personal, "field 'etNamePersonal'", EditText.class);
        target.sexRadioGroup = Utils.findRequiredViewAsType(source, R.id.sex_radio_group, "field 'sexRadioGroup'", RadioGroup.class);
        target.etAgePersonal = Utils.findRequiredViewAsType(source, R.id.et_age_personal, "field 'etAgePersonal'", TextView.class);
        // The confirm button is found once and serves both as the btnSure field and as the commit
        // click target.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'btnSure' and method 'commit'");
        target.btnSure = Utils.castView(view, R.id.tv_sure, "field 'btnSure'", Button.class);
        sureView = view;
        // The debouncing listener ignores clicks that follow another click too quickly, so a rapid
        // double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_age, "method 'showAgeSelector'");
        // Kept so unbind can detach this listener later.
        selectAgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAgeSelector();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatePatientRecordActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNamePersonal = null;
        target.sexRadioGroup = null;
        target.etAgePersonal = null;
        target.btnSure = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        sureView.setOnClickListener(null);
        sureView = null;
        selectAgeView.setOnClickListener(null);
        selectAgeView = null;
    }
}
