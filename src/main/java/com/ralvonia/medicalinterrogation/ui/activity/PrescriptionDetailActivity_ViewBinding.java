/*
 * Connects PrescriptionDetailActivity's annotated fields and click methods to views in its layout.
 * The constructor looks up each id under the decor view or a given root, casts it to the field
 * type and stores it on the activity. The pay button and the security row also get debounced
 * listeners calling commitPay and security. unbind reverses this by nulling every field and
 * detaching both listeners, and may run only once; setConfirmButton later replaces the pay button
 * listener set here.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;

public class PrescriptionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private PrescriptionDetailActivity target;

  /**
   * Kept so unbind can detach the pay button listener after the activity's field has been nulled.
   */
  private View viewBtnConfirmPay;

  private View viewRlSecurity;

  @UiThread
  public PrescriptionDetailActivity_ViewBinding(PrescriptionDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionDetailActivity_ViewBinding(final PrescriptionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is missing or has the
    // wrong type, so layout ids and fields must stay in step.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'mTvDiagnose'", TextView.class);
    target.mTvMedicalAdvice = Utils.findRequiredViewAsType(source, R.id.tv_medical_advice, "field 'mTvMedicalAdvice'", TextView.class);
    target.mLlIcons = Utils.findRequiredViewAsType(source, R.id.ll_icons, "field 'mLlIcons'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    target.mTvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'mTvSumMoney'", TextView.class);
    target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay' and method 'commitPay'");
    target.mBtnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
    viewBtnConfirmPay = view;
    // The debouncing listener drops clicks arriving before the next frame, so a fast double tap
    // opens the order screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitPay();
      }
    });
    target.mRlyCommit = Utils.findRequiredViewAsType(source, R.id.rly_commit, "field 'mRlyCommit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_security, "field 'mRlSecurity' and method 'security'");
    target.mRlSecurity = Utils.castView(view, R.id.rl_security, "field 'mRlSecurity'", RelativeLayout.class);
    viewRlSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.security();
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvStateTips = Utils.findRequiredViewAsType(source, R.id.tv_state_tips, "field 'tvStateTips'", CountdownTextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionDetailActivity target = this.target;
    // A second unbind throws instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvSex = null;
    target.mTvAge = null;
    target.mTvTime = null;
    target.mTvDiagnose = null;
    target.mTvMedicalAdvice = null;
    target.mLlIcons = null;
    target.mRecyclerView = null;
    target.mTvDoctorName = null;
    target.mTvSumMoney = null;
    target.mTvRmb = null;
    target.mBtnConfirmPay = null;
    target.mRlyCommit = null;
    target.mRlSecurity = null;
    target.tvHint = null;
    target.tvStateTips = null;
    target.ivStatus = null;

    // Listeners are detached through the saved view references because the activity's fields are
    // already null at this point.
    viewBtnConfirmPay.setOnClickListener(null);
    viewBtnConfirmPay = null;
    viewRlSecurity.setOnClickListener(null);
    viewRlSecurity = null;
  }
}
