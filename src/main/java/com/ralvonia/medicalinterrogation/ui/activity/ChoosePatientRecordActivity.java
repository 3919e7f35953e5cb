/*
 * Lists the user's patient records and returns the one tapped to the caller as a
 * PatientRecordCache under "PATIENT_INFO" with RESULT_OK. The presenter loads the records in
 * onCreate and the callback hands them to the adapter. An edit toggle switches the adapter's edit
 * mode, and in that mode each record's edit callback opens the create screen filled with that
 * record; the create button opens it empty. Any RESULT_OK from the create screen is passed
 * straight through to the caller, so a new or edited record counts as the selection.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.adapter.ChoosePatientRecordAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.ChoosePatientRecordContract;
import com.ralvonia.medicalinterrogation.ui.presenter.ChoosePatientRecordPresenter;
import com.ralvonia.ui.widget.IconTextView;

import java.util.List;

/**
 * desc:选择就诊人
 */
public class ChoosePatientRecordActivity extends MiBaseActivity<ChoosePatientRecordContract.Presenter>
        implements ChoosePatientRecordContract.IView {
    /**
     * onActivityResult does not check this code; any OK result is forwarded.
     */
    public static final int CREATE_PATIENT_REQUEST_CODE = 103;      //创建档案

    @BindView(R2.id.iv_patient_edit)
    IconTextView ivPatientEdit;
    @BindView(R2.id.choose_patient_list)
    ListView choosePatientList;

    private ChoosePatientRecordAdapter patientRecordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mi_choose_patient;
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_choose_patient_record;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter calls this for a record's edit action and passes that record to the create
        // screen for editing.
        patientRecordAdapter = new ChoosePatientRecordAdapter(this, new ChoosePatientRecordAdapter.EditClickListener() {
            @Override
            public void onClick(PatientRecordCache patientRecord) {
                CreatePatientRecordActivity.start(ChoosePatientRecordActivity.this,
                        patientRecord, CREATE_PATIENT_REQUEST_CODE);
            }
        });
        choosePatientList.setAdapter(patientRecordAdapter);
        choosePatientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Adapter items are PatientRecord, and each one is wrapped into the same cache
                // type that AskSubmitQuestionActivity reads.
                PatientRecord patientRecord = (PatientRecord) patientRecordAdapter.getItem(i);
                intent.putExtra("PATIENT_INFO", new PatientRecordCache(patientRecord));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback writes into patientRecordAdapter, so the adapter must already exist when
        // the records arrive.
        presenter.loadPatientRecords(new CallBack<List<PatientRecord>>() {
            @Override
            public void onNext(List<PatientRecord> patientRecords) {
                patientRecordAdapter.setDatas(patientRecords);
            }
        });
    }

    @OnClick(R2.id.iv_patient_edit)
    public void editPatient() {
        // The current mode is read from the typeface. Typeface.DEFAULT takes the first branch,
        // which turns edit mode off and shows the icon. Any other typeface turns edit mode on and
        // shows the complete label.
        if (ivPatientEdit.getTypeface() == Typeface.DEFAULT) {
            patientRecordAdapter.switchEditMode(false);
            ivPatientEdit.setType(IconTextView.Type.ICON);
            ivPatientEdit.setText(R.string.icon_edit);
            ivPatientEdit.setTextColor(0xff999999);
        } else {
            patientRecordAdapter.switchEditMode(true);
            ivPatientEdit.setType(IconTextView.Type.TEXT);
            ivPatientEdit.setText(R.string.mi_complete);
            ivPatientEdit.setTextColor(getResources().getColor(R.color.mi_patient_colorPrimary));
        }
        // Both branches reset the size in pixels from the same dimension, so switching type never
        // changes the size.
        ivPatientEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.medical_interrogation_primary_text_size));
    }

    @OnClick(R2.id.btn_create)
    public void createPatient() {
        CreatePatientRecordActivity.start(this, null, CREATE_PATIENT_REQUEST_CODE);
    }

    @Override
    protected ChoosePatientRecordContract.Presenter createPresenter() {
        return new ChoosePatientRecordPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the create screen's "PATIENT_INFO" result through unchanged and closes this list
        // too.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
