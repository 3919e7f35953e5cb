/*
 * Lets the user enter a patient's name, sex and age, then either creates a new patient record or
 * edits the one passed in. A caller opens it through start with an optional PatientRecordCache.
 * initData reads that cache and builds the age labels, and initViews pre-fills the form from it.
 * commit checks the input and hands it to the presenter, which reports back through success;
 * success returns the record to the caller and closes the screen. Whether patientCache is null
 * decides create versus edit throughout.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.ui.contract.CreatePatientRecordContract;
import com.ralvonia.medicalinterrogation.ui.presenter.CreatePatientRecordPresenter;

import java.util.Arrays;

public class CreatePatientRecordActivity extends MiBaseActivity implements CreatePatientRecordContract.IView {
    @BindView(R.id.et_name_personal)
    EditText                                 etNamePersonal;
    @BindView(R.id.sex_radio_group)
    RadioGroup                               sexRadioGroup;
    @BindView(R.id.et_age_personal)
    TextView                                 etAgePersonal;
    @BindView(R.id.tv_sure)
    Button                                   btnSure;
    /**
     * Record being edited, read from the "PATIENT_INFO" extra; null means a new patient is being
     * created.
     */
    private   PatientRecordCache             patientCache;
    /**
     * One label per age from 0 through 100, so a picker index equals the age it shows.
     */
    private   String[]                       ageOptions = new String[101];


    @Override
    protected BasePresenter createPresenter() {
        return createPatientPresenter();
    }

    /**
     * The cache is attached only when non-null, so a null cache leaves the screen in create mode;
     * the result returns to the caller with requestCode.
     */
    public static void start(Activity activity, PatientRecordCache patientCache, int requestCode) {
        Intent intent = new Intent(activity, CreatePatientRecordActivity.class);
        if (patientCache != null) {
            intent.putExtra("PATIENT_INFO", patientCache);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_create_patient;
    }

    @Override
    protected void initData() {
        patientCache = getIntent().getParcelableExtra("PATIENT_INFO");
        String ageFormat = getString(R.string.mi_st_age);
        // Each label is the mi_st_age format filled with the index as text; for example, index 30
        // is filled with "30".
        for (int index = 0; index < 101; ++index) {
            ageOptions[index] = String.format(ageFormat, String.valueOf(index));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initViews relies on initData having set patientCache; in create mode the empty form and
        // default title stay as they are.
        if (null == patientCache) {
            return;
        }
        etNamePersonal.setText(patientCache.getName());
        sexRadioGroup.check(patientCache.getSex() == Sex.MALE ? R.id.rb_male : R.id.rb_female);
        // Only the text is set here, not the tag, so the age picker still opens at its default
        // until the user picks an age.
        etAgePersonal.setText(String.format(getString(R.string.mi_st_age), patientCache.getAge()));
        btnSure.setText(R.string.mi_edit_and_select);
        titleBar.setTitle(R.string.mi_edit_patient);
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_create_patient;
    }

    protected CreatePatientRecordPresenter createPatientPresenter() {
        return new CreatePatientRecordPresenter(this);
    }

    /**
     * Shows a single-column wheel over options with defOption preselected; the listener receives
     * the chosen index as its first argument.
     */
    private void showOptionsPicker(OptionsPickerView.OnOptionsSelectListener optionsSelectListener, int defOption, String... options) {
        OptionsPickerView.Builder pvBuilder = new OptionsPickerView.Builder(this, optionsSelectListener);
        pvBuilder.setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setCancelColor(0xff999999)
                .setSubmitColor(0xff0093ff)
                .setTitleColor(0xff000000)
                .setTitleText(null)
                .setContentTextSize(DensityUtil.dip2px(CreatePatientRecordActivity.this, 10.0F))
                .setCyclic(true, true, true)
                .setTitleBgColor(0xffffffff)
                .setOutSideCancelable(true);
        OptionsPickerView pickerView = pvBuilder.build();
        pickerView.setPicker(Arrays.asList(options));
        pickerView.setSelectOptions(defOption);
        pickerView.show();
    }

    @OnClick(R.id.rl_select_age)
    public void showAgeSelector() {
        Utils.hideKeyBoard(this, etNamePersonal);
        // With no earlier choice the wheel starts at index 25, which is age 25.
        int defOption = 25;
        if (etAgePersonal.getTag() != null) {
            defOption = (Integer) etAgePersonal.getTag();
        }
        showOptionsPicker((options1, option2, options3, v) -> {
            etAgePersonal.setText(ageOptions[options1]);
            // The tag keeps the chosen index so the next opening preselects it; for example,
            // picking index 40 shows ageOptions[40] and reopens at 40.
            etAgePersonal.setTag(options1);

        }, defOption, ageOptions);
    }

    @OnClick(R.id.tv_sure)
    public void commit() {
        // String.valueOf guards against null text, and trim makes a name of only spaces count as
        // empty.
        String name = String.valueOf(etNamePersonal.getText()).trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请填写姓名");
            return;
        }
        // -1 means no button is checked; each failed check shows a short toast and returns before
        // the presenter is called.
        if (sexRadioGroup.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(this, "请选择性别");
            return;
        }
        Sex sex = sexRadioGroup.getCheckedRadioButtonId() == R.id.rb_male ? Sex.MALE : Sex.FEMALE;
        String age = String.valueOf(etAgePersonal.getText()).trim();
        if (TextUtils.isEmpty(age)) {
            ToastUtil.showShort(this, "请选择年龄");
            return;
        }
        // The cast relies on createPresenter returning a CreatePatientRecordPresenter; editing
        // also passes the cached record's id.
        if (null == patientCache) {
            ((CreatePatientRecordContract.Presenter) presenter).createPatient(name, age, sex);
        } else {
            ((CreatePatientRecordContract.Presenter) presenter).editPatient(name, age, sex, patientCache.getId());
        }

    }


    @Override
    public void success(PatientRecordCache patient) {
        Intent intent = new Intent();
        intent.putExtra("PATIENT_INFO", patient);
        setResult(RESULT_OK, intent);
        finish();
    }
}
