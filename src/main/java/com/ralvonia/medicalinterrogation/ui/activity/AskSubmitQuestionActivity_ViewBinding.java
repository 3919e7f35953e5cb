/*
 * Connects AskSubmitQuestionActivity to its layout by finding each bound view by id, storing it in
 * the activity's field and attaching three click handlers. The one-argument constructor searches
 * the window's decor view; the two-argument one searches any given root. findRequiredView and
 * findRequiredViewAsType throw when an id is missing or has the wrong type, naming the field in
 * the message. unbind reverses all of this and may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;

public class AskSubmitQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null here marks the bindings as cleared.
   */
  private AskSubmitQuestionActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View tvAddPatientView;

  private View ivDefaultPicsView;

  private View rlAddPatientIdView;

  @UiThread
  public AskSubmitQuestionActivity_ViewBinding(AskSubmitQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskSubmitQuestionActivity_ViewBinding(final AskSubmitQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.textCount, "field 'textCount'", LinearLayout.class);
    target.ivPersonPatient = Utils.findRequiredViewAsType(source, R.id.iv_person_patient, "field 'ivPersonPatient'", IconTextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.choosePatientName = Utils.findRequiredViewAsType(source, R.id.choose_patient_name, "field 'choosePatientName'", TextView.class);
    target.choosePatientSexage = Utils.findRequiredViewAsType(source, R.id.choose_patient_sexage, "field 'choosePatientSexage'", TextView.class);
    target.personalFilesInfo = Utils.findRequiredViewAsType(source, R.id.personal_files_info, "field 'personalFilesInfo'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", LinearLayout.class);
    // This view is both a field and a click target, and taps run startCreateOrEditPatient.
    view = Utils.findRequiredView(source, R.id.tvAddPatient, "field 'tvAddPatient' and method 'startCreateOrEditPatient'");
    target.tvAddPatient = Utils.castView(view, R.id.tvAddPatient, "field 'tvAddPatient'", TextView.class);
    tvAddPatientView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCreateOrEditPatient();
      }
    });
    target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", IconTextView.class);
    // Taps on the patient row run createPatient, which chooses between creating and picking a
    // record.
    view = Utils.findRequiredView(source, R.id.rl_add_patientid, "field 'rlAddPatientId' and method 'createPatient'");
    target.rlAddPatientId = Utils.castView(view, R.id.rl_add_patientid, "field 'rlAddPatientId'", RelativeLayout.class);
    rlAddPatientIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPatient();
      }
    });
    target.gvImageItems = Utils.findRequiredViewAsType(source, R.id.gvImageItems, "field 'gvImageItems'", GridView.class);
    // Taps on the placeholder image open the image picker through addPicture.
    view = Utils.findRequiredView(source, R.id.iv_default_pics, "field 'ivDefaultPics' and method 'addPicture'");
    target.ivDefaultPics = Utils.castView(view, R.id.iv_default_pics, "field 'ivDefaultPics'", ImageView.class);
    ivDefaultPicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPicture();
      }
    });
    target.llDefaultPics = Utils.findRequiredViewAsType(source, R.id.ll_default_pics, "field 'llDefaultPics'", LinearLayout.class);
    target.llInputBoard = Utils.findRequiredViewAsType(source, R.id.llInputBoard, "field 'llInputBoard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskSubmitQuestionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity outlive its views without holding them.
    target.etContent = null;
    target.tvCount = null;
    target.textCount = null;
    target.ivPersonPatient = null;
    target.tvSex = null;
    target.choosePatientName = null;
    target.choosePatientSexage = null;
    target.personalFilesInfo = null;
    target.radioGroup = null;
    target.tvAddPatient = null;
    target.ivEnter = null;
    target.rlAddPatientId = null;
    target.gvImageItems = null;
    target.ivDefaultPics = null;
    target.llDefaultPics = null;
    target.llInputBoard = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    tvAddPatientView.setOnClickListener(null);
    tvAddPatientView = null;
    rlAddPatientIdView.setOnClickListener(null);
    rlAddPatientIdView = null;
    ivDefaultPicsView.setOnClickListener(null);
    ivDefaultPicsView = null;
  }
}
