/*
 * Connects the views of a GivingTipsActivity layout to the activity's fields and wires three
 * clickable views. Both custom-amount views call inputMoreMoney, and the submit button calls
 * onBtnSendMindSubmitClicked. The constructor stores every view in the target and keeps the
 * clickable views here. unbind clears the fields, detaches the listeners, and throws if it is
 * called a second time.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class GivingTipsActivity_ViewBinding implements Unbinder {
    private GivingTipsActivity target;

    /**
     * Kept only so unbind can detach their listeners; the submit button has no field on the
     * activity.
     */
    private View viewRbMore;
    private View viewFlMore;
    private View viewBtnSendMindSubmit;

    @UiThread
    public GivingTipsActivity_ViewBinding(GivingTipsActivity target) {
        // Uses the window's decor view as the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GivingTipsActivity_ViewBinding(final GivingTipsActivity target, View source) {
        this.target = target;

        View view;
        target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivDoctorHeaderImg, "field 'ivDoctorHeaderImg'", ImageView.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
        target.tvDoctorDepart = Utils.findRequiredViewAsType(source, R.id.tvDoctorDepart, "field 'tvDoctorDepart'", TextView.class);
        target.tvDoctorJobDesc = Utils.findRequiredViewAsType(source, R.id.tvDoctorJobDesc, "field 'tvDoctorJobDesc'", TextView.class);
        target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tvDoctorHospital, "field 'tvDoctorHospital'", TextView.class);
        // Because a radio button toggles before its click listeners run, a tap on rbMore both
        // checks it and opens the amount screen.
        view = Utils.findRequiredView(source, R.id.rb_more, "field 'rbMore' and method 'inputMoreMoney'");
        target.rbMore = Utils.castView(view, R.id.rb_more, "field 'rbMore'", RadioButton.class);
        viewRbMore = view;
        // Debouncing drops a repeated tap that arrives before the first has been handled, so the
        // amount screen is not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputMoreMoney();
            }
        });
        // The frame shares the same handler as rbMore, so either view opens the custom-amount
        // screen.
        view = Utils.findRequiredView(source, R.id.fl_more, "field 'tvMore' and method 'inputMoreMoney'");
        target.tvMore = Utils.castView(view, R.id.fl_more, "field 'tvMore'", FrameLayout.class);
        viewFlMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputMoreMoney();
            }
        });
        // Found by id and cast to RadioGroup; it throws if the view is missing or of another type.
        target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
        target.etTalkWordToDoctor = Utils.findRequiredViewAsType(source, R.id.etTalkWordToDoctor, "field 'etTalkWordToDoctor'", EditText.class);
        // Bound only for its click; no field on the activity receives this view.
        view = Utils.findRequiredView(source, R.id.btnSendMindSubmit, "method 'onBtnSendMindSubmitClicked'");
        viewBtnSendMindSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSendMindSubmitClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GivingTipsActivity target = this.target;
        // Clearing target before any other field makes a second call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDoctorHeaderImg = null;
        target.tvDoctorName = null;
        target.tvDoctorDepart = null;
        target.tvDoctorJobDesc = null;
        target.tvDoctorHospital = null;
        target.rbMore = null;
        target.tvMore = null;
        target.rgGroup = null;
        target.etTalkWordToDoctor = null;

        // Removes each listener, because the anonymous listeners hold the activity and would
        // otherwise keep it reachable from the views.
        viewRbMore.setOnClickListener(null);
        viewRbMore = null;
        viewFlMore.setOnClickListener(null);
        viewFlMore = null;
        viewBtnSendMindSubmit.setOnClickListener(null);
        viewBtnSendMindSubmit = null;
    }
}
