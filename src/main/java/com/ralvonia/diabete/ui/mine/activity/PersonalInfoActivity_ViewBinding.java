/*
 * Connects PersonalInfoActivity to its layout: an avatar image, an arrow view, twenty-one ItemView
 * rows and a clickable avatar row. For each clickable row it finds the view once, stores it in the
 * activity field cast to ItemView, keeps it in a private field, and attaches a debouncing listener
 * that calls the matching activity method. unbind reverses this: it nulls every activity field,
 * removes each listener and drops the kept views. It may be called only once per binding.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.widget.ItemView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {

  /**
   * Null after unbind. The check at the start of unbind uses this to reject a second call.
   */
  private PersonalInfoActivity target;

  /**
   * Each row that takes clicks is kept here so unbind can detach its listener after the activity
   * field is cleared. viewAvatar is the only one of these with no matching activity field.
   */
  private View viewNickname;
  private View viewSex;
  private View viewBirthday;
  private View viewRegion;
  private View viewHeight;
  private View viewWeight;
  private View viewBloodType;
  private View viewIdentity;
  private View viewDiabetesType;
  private View viewConfirmDate;
  private View viewSymptom;
  private View viewTreatmentMethod;
  private View viewComplication;
  private View viewOtherDiseases;
  private View viewFamilyHistoryOfDiabetes;
  private View viewClinicHospital;
  private View viewModeOfPayment;
  private View viewSport;
  private View viewSmoke;
  private View viewDrink;
  private View viewName;
  private View viewAvatar;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Passing the decor view makes every lookup below search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent under source or the view is not an
    // ImageView. The quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // Stored as a plain View, so no type check is made for icAvatarArrow.
    target.icAvatarArrow = Utils.findRequiredView(source, R.id.icon_avatar_arrow, "field 'icAvatarArrow'");
    // One lookup serves both the field and the click handler. The description names both, so a
    // missing id is reported against either.
    view = Utils.findRequiredView(source, R.id.item_nickname, "field 'itemNickname' and method 'editNickname'");
    // castView checks that the found view is an ItemView before it is stored in the activity.
    target.itemNickname = Utils.castView(view, R.id.item_nickname, "field 'itemNickname'", ItemView.class);
    viewNickname = view;
    // DebouncingOnClickListener ignores a click that follows another too soon, so a quick double
    // tap runs editNickname once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNickname();
      }
    });
    // Rows are bound in the same order as the kept-view fields. Adding a row takes a new field, a
    // block here and two clearing steps in unbind.
    view = Utils.findRequiredView(source, R.id.item_sex, "field 'itemSex' and method 'selectSex'");
    target.itemSex = Utils.castView(view, R.id.item_sex, "field 'itemSex'", ItemView.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birthday, "field 'itemBirthday' and method 'selectBirthday'");
    target.itemBirthday = Utils.castView(view, R.id.item_birthday, "field 'itemBirthday'", ItemView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_region, "field 'itemRegion' and method 'selectRegion'");
    target.itemRegion = Utils.castView(view, R.id.item_region, "field 'itemRegion'", ItemView.class);
    viewRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRegion();
      }
    });
    // A failed lookup throws out of the constructor, so every row after the missing one is left
    // unbound.
    view = Utils.findRequiredView(source, R.id.item_height, "field 'itemHeight' and method 'editHeight'");
    target.itemHeight = Utils.castView(view, R.id.item_height, "field 'itemHeight'", ItemView.class);
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_weight, "field 'itemWeight' and method 'editWeight'");
    target.itemWeight = Utils.castView(view, R.id.item_weight, "field 'itemWeight'", ItemView.class);
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_blood_type, "field 'itemBloodType' and method 'selectBloodType'");
    target.itemBloodType = Utils.castView(view, R.id.item_blood_type, "field 'itemBloodType'", ItemView.class);
    viewBloodType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBloodType();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_identity, "field 'itemIdentity' and method 'selectIdentity'");
    target.itemIdentity = Utils.castView(view, R.id.item_identity, "field 'itemIdentity'", ItemView.class);
    viewIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectIdentity();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_diabetes_type, "field 'itemDiabetesType' and method 'selectDiabetesType'");
    target.itemDiabetesType = Utils.castView(view, R.id.item_diabetes_type, "field 'itemDiabetesType'", ItemView.class);
    viewDiabetesType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDiabetesType();
      }
    });
    // The confirm date row calls onItemConfirmDateClicked rather than a select or edit method. The
    // name here must match the activity method exactly.
    view = Utils.findRequiredView(source, R.id.item_confirm_date, "field 'itemConfirmDate' and method 'onItemConfirmDateClicked'");
    target.itemConfirmDate = Utils.castView(view, R.id.item_confirm_date, "field 'itemConfirmDate'", ItemView.class);
    viewConfirmDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemConfirmDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_symptom, "field 'itemSymptom' and method 'selectSymptom'");
    target.itemSymptom = Utils.castView(view, R.id.item_symptom, "field 'itemSymptom'", ItemView.class);
    viewSymptom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSymptom();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_treatment_method, "field 'itemTreatmentMethod' and method 'selectTreatmentMethod'");
    target.itemTreatmentMethod = Utils.castView(view, R.id.item_treatment_method, "field 'itemTreatmentMethod'", ItemView.class);
    viewTreatmentMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTreatmentMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_complication, "field 'itemComplication' and method 'selectComplication'");
    target.itemComplication = Utils.castView(view, R.id.item_complication, "field 'itemComplication'", ItemView.class);
    viewComplication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectComplication();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_other_diseases, "field 'itemOtherDiseases' and method 'selectOtherDiseases'");
    target.itemOtherDiseases = Utils.castView(view, R.id.item_other_diseases, "field 'itemOtherDiseases'", ItemView.class);
    viewOtherDiseases = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectOtherDiseases();
      }
    });
    // The quoted descriptions are used only in error messages, but they should follow any rename
    // of the field or method so the errors stay accurate.
    view = Utils.findRequiredView(source, R.id.item_family_history_of_diabetes, "field 'itemFamilyHistoryOfDiabetes' and method 'selectFamilyHistoryOfDiabetes'");
    target.itemFamilyHistoryOfDiabetes = Utils.castView(view, R.id.item_family_history_of_diabetes, "field 'itemFamilyHistoryOfDiabetes'", ItemView.class);
    viewFamilyHistoryOfDiabetes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFamilyHistoryOfDiabetes();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clinic_hospital, "field 'itemClinicHospital' and method 'selectClinicHospital'");
    target.itemClinicHospital = Utils.castView(view, R.id.item_clinic_hospital, "field 'itemClinicHospital'", ItemView.class);
    viewClinicHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectClinicHospital();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mode_of_payment, "field 'itemModeOfPayment' and method 'selectModeOfPayment'");
    target.itemModeOfPayment = Utils.castView(view, R.id.item_mode_of_payment, "field 'itemModeOfPayment'", ItemView.class);
    viewModeOfPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectModeOfPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sport, "field 'itemSport' and method 'selectSport'");
    target.itemSport = Utils.castView(view, R.id.item_sport, "field 'itemSport'", ItemView.class);
    viewSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSport();
      }
    });
    // The smoke and drink rows call selectIsSmoke and selectIsDrink, whose names differ from their
    // fields.
    view = Utils.findRequiredView(source, R.id.item_smoke, "field 'itemSmoke' and method 'selectIsSmoke'");
    target.itemSmoke = Utils.castView(view, R.id.item_smoke, "field 'itemSmoke'", ItemView.class);
    viewSmoke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectIsSmoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_drink, "field 'itemDrink' and method 'selectIsDrink'");
    target.itemDrink = Utils.castView(view, R.id.item_drink, "field 'itemDrink'", ItemView.class);
    viewDrink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectIsDrink();
      }
    });
    // Each block touches only its own view, so their order only decides which missing id is
    // reported first.
    view = Utils.findRequiredView(source, R.id.item_name, "field 'itemName' and method 'editName'");
    target.itemName = Utils.castView(view, R.id.item_name, "field 'itemName'", ItemView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editName();
      }
    });
    // The avatar row is bound for clicks only, so the activity has no field for it. unbind clears
    // only its listener and the kept view.
    view = Utils.findRequiredView(source, R.id.item_avatar, "method 'editAvatar'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAvatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    // Nulling the activity fields releases the views held by the activity. ivAvatar and
    // icAvatarArrow had no listeners, so clearing their fields is all they need.
    target.ivAvatar = null;
    target.icAvatarArrow = null;
    target.itemNickname = null;
    target.itemSex = null;
    target.itemBirthday = null;
    target.itemRegion = null;
    target.itemHeight = null;
    target.itemWeight = null;
    target.itemBloodType = null;
    target.itemIdentity = null;
    target.itemDiabetesType = null;
    target.itemConfirmDate = null;
    target.itemSymptom = null;
    target.itemTreatmentMethod = null;
    target.itemComplication = null;
    target.itemOtherDiseases = null;
    target.itemFamilyHistoryOfDiabetes = null;
    target.itemClinicHospital = null;
    target.itemModeOfPayment = null;
    target.itemSport = null;
    target.itemSmoke = null;
    target.itemDrink = null;
    target.itemName = null;

    // Each listener reaches the activity through the captured target, so removing it stops a kept
    // view from calling into an unbound activity.
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewRegion.setOnClickListener(null);
    viewRegion = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
    viewBloodType.setOnClickListener(null);
    viewBloodType = null;
    viewIdentity.setOnClickListener(null);
    viewIdentity = null;
    viewDiabetesType.setOnClickListener(null);
    viewDiabetesType = null;
    viewConfirmDate.setOnClickListener(null);
    viewConfirmDate = null;
    viewSymptom.setOnClickListener(null);
    viewSymptom = null;
    viewTreatmentMethod.setOnClickListener(null);
    viewTreatmentMethod = null;
    viewComplication.setOnClickListener(null);
    viewComplication = null;
    viewOtherDiseases.setOnClickListener(null);
    viewOtherDiseases = null;
    viewFamilyHistoryOfDiabetes.setOnClickListener(null);
    viewFamilyHistoryOfDiabetes = null;
    viewClinicHospital.setOnClickListener(null);
    viewClinicHospital = null;
    viewModeOfPayment.setOnClickListener(null);
    viewModeOfPayment = null;
    viewSport.setOnClickListener(null);
    viewSport = null;
    viewSmoke.setOnClickListener(null);
    viewSmoke = null;
    viewDrink.setOnClickListener(null);
    viewDrink = null;
    viewName.setOnClickListener(null);
    viewName = null;
    // The avatar row is cleared last, matching the order it was bound in the constructor.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
  }
}
