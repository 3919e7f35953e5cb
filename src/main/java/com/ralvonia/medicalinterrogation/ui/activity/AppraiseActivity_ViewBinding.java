/*
 * Connects AppraiseActivity's eight view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each lookup throws an exception if the id is missing or the view has the wrong
 * type. unbind detaches the activity and sets every bound field to null.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class AppraiseActivity_ViewBinding implements Unbinder {
  private AppraiseActivity target;

  @UiThread
  public AppraiseActivity_ViewBinding(AppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in this order, so if a lookup throws, the fields assigned before it stay
   * set.
   */
  @UiThread
  public AppraiseActivity_ViewBinding(AppraiseActivity target, View source) {
    this.target = target;

    target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivDoctorHeaderImg, "field 'ivDoctorHeaderImg'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorDepart = Utils.findRequiredViewAsType(source, R.id.tvDoctorDepart, "field 'tvDoctorDepart'", TextView.class);
    target.tvDoctorJobDesc = Utils.findRequiredViewAsType(source, R.id.tvDoctorJobDesc, "field 'tvDoctorJobDesc'", TextView.class);
    target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tvDoctorHospital, "field 'tvDoctorHospital'", TextView.class);
    target.selector = Utils.findRequiredViewAsType(source, R.id.selector, "field 'selector'", RadioGroup.class);
    target.etPraiseWord = Utils.findRequiredViewAsType(source, R.id.etPraiseWord, "field 'etPraiseWord'", EditText.class);
    target.tvCouldInputWordCount = Utils.findRequiredViewAsType(source, R.id.tv_could_input_word_count, "field 'tvCouldInputWordCount'", TextView.class);
  }

  /**
   * Call it at most once: the target reference is cleared first, so a second call throws
   * IllegalStateException instead of touching the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoctorHeaderImg = null;
    target.tvDoctorName = null;
    target.tvDoctorDepart = null;
    target.tvDoctorJobDesc = null;
    target.tvDoctorHospital = null;
    target.selector = null;
    target.etPraiseWord = null;
    target.tvCouldInputWordCount = null;
  }
}
