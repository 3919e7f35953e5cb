/*
 * Connects DoctorDetailActivity's bound fields to views found under a root view and routes clicks
 * on three views to the activity's handler methods. Each lookup goes through ButterKnife's
 * required-view helpers, which throw if the id is missing or the view has the wrong type. unbind
 * nulls those fields and removes the click listeners, and may run only once per binding.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private DoctorDetailActivity target;

    /**
     * Clicked views are kept so unbind can detach their listeners.
     */
    private View viewRestRl;
    private View viewAddDoctor;
    private View viewAsk;

    /**
     * Uses the activity window's decor view as the search root.
     */
    @UiThread
    public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every field first and then attaches the click handlers, each wrapped in
     * DebouncingOnClickListener so rapid repeated taps trigger the handler once.
     */
    @UiThread
    public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
        this.target = target;

        View view;
        // Field names in the messages appear in the exception text if a view is missing or has the
        // wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivAddDoctor = Utils.findRequiredViewAsType(source, R.id.ivAddDoctor, "field 'ivAddDoctor'", IconTextView.class);
        target.tvAddDoctor = Utils.findRequiredViewAsType(source, R.id.tvAddDoctor, "field 'tvAddDoctor'", TextView.class);
        target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tvAsk, "field 'tvAsk'", TextView.class);
        target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'ivDoctorHeaderImg'", ImageView.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
        target.tvDoctorDepart = Utils.findRequiredViewAsType(source, R.id.tv_doctor_department, "field 'tvDoctorDepart'", TextView.class);
        target.tvDoctorJobDesc = Utils.findRequiredViewAsType(source, R.id.tv_doctor_job_desc, "field 'tvDoctorJobDesc'", TextView.class);
        target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvDoctorHospital'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
        target.priceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'priceUnit'", TextView.class);
        target.goodAssessmentRate = Utils.findRequiredViewAsType(source, R.id.tv_good_assessment_rate, "field 'goodAssessmentRate'", TextView.class);
        target.interrogationCount = Utils.findRequiredViewAsType(source, R.id.tv_interrogation_count, "field 'interrogationCount'", TextView.class);
        target.tvDoctorGoodAt = Utils.findRequiredViewAsType(source, R.id.tvDoctorGoodAt, "field 'tvDoctorGoodAt'", TextView.class);
        target.tvPersonalSkill = Utils.findRequiredViewAsType(source, R.id.tv_personal_skill, "field 'tvPersonalSkill'", TextView.class);
        target.tvDoctorFiled = Utils.findRequiredViewAsType(source, R.id.tvDoctorFiled, "field 'tvDoctorFiled'", TextView.class);
        target.tvProfessionalField = Utils.findRequiredViewAsType(source, R.id.tv_professional_field, "field 'tvProfessionalField'", TextView.class);
        target.tvUserEvaluate = Utils.findRequiredViewAsType(source, R.id.tvUserEvaluate, "field 'tvUserEvaluate'", TextView.class);
        target.llUserEvaluate = Utils.findRequiredViewAsType(source, R.id.llUserEvaluate, "field 'llUserEvaluate'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.emptyAssessment = Utils.findRequiredView(source, R.id.emptyAssessment, "field 'emptyAssessment'");
        target.svDoctorDetails = Utils.findRequiredViewAsType(source, R.id.svDoctorDetails, "field 'svDoctorDetails'", NestedScrollView.class);
        // rl_rest is both a bound field and a click source, so it is stored in two places.
        view = Utils.findRequiredView(source, R.id.rl_rest, "field 'restRl' and method 'startReceptionActivity'");
        target.restRl = view;
        viewRestRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startReceptionActivity();
            }
        });
        target.restTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'restTv'", TextView.class);
        // llAddDoctor and llAsk are only click sources and have no matching activity field.
        view = Utils.findRequiredView(source, R.id.llAddDoctor, "method 'addDoctor'");
        viewAddDoctor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument addDoctor click handler, not the presenter callback that
                // takes a boolean.
                target.addDoctor();
            }
        });
        view = Utils.findRequiredView(source, R.id.llAsk, "method 'interrogation'");
        viewAsk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.interrogation();
            }
        });
    }

    /**
     * Throws on a second call. Fields are nulled before listeners are removed, and subclasses
     * overriding this must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        DoctorDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.ivAddDoctor = null;
        target.tvAddDoctor = null;
        target.tvAsk = null;
        target.ivDoctorHeaderImg = null;
        target.tvDoctorName = null;
        target.tvDoctorDepart = null;
        target.tvDoctorJobDesc = null;
        target.tvDoctorHospital = null;
        target.price = null;
        target.priceUnit = null;
        target.goodAssessmentRate = null;
        target.interrogationCount = null;
        target.tvDoctorGoodAt = null;
        target.tvPersonalSkill = null;
        target.tvDoctorFiled = null;
        target.tvProfessionalField = null;
        target.tvUserEvaluate = null;
        target.llUserEvaluate = null;
        target.recyclerView = null;
        target.emptyAssessment = null;
        target.svDoctorDetails = null;
        target.restRl = null;
        target.restTv = null;

        // Listeners are removed because each anonymous listener holds the activity through its
        // captured target.
        viewRestRl.setOnClickListener(null);
        viewRestRl = null;
        viewAddDoctor.setOnClickListener(null);
        viewAddDoctor = null;
        viewAsk.setOnClickListener(null);
        viewAsk = null;
    }
}
