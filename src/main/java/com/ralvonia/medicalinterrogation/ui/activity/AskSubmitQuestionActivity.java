/*
 * A screen where a logged-in user writes a case description of at least 10 characters, attaches up
 * to 8 images and picks a patient record before submitting a question. initData checks the login
 * and reads the interrogation progress and the doctor from the intent. It also reads any patient
 * record already cached in TupleUtil. initViews wires the text watcher, the title-bar submit
 * button and the image grid, and when no record is cached it loads the records and takes the
 * first. Submitting either opens doctor selection when no doctor was passed, or asks the presenter
 * to submit, which calls back turnToChatPage. Results from the image, preview, create-record and
 * choose-record screens come back through onActivityResult, which updates the image grid or
 * replaces the patient record shared through TupleUtil.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.adapter.PickImageAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.AskSubmitQuestionContract;
import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;
import com.ralvonia.medicalinterrogation.ui.presenter.ChoosePatientRecordPresenter;
import com.ralvonia.medicalinterrogation.utils.TupleUtil;
import com.ralvonia.ui.widget.IconTextView;
import com.jk.imlib.bean.Progress;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/medicalinterrogation/ask")
public class AskSubmitQuestionActivity extends MiBaseActivity<AskSubmitQuestionContract.Presenter>
        implements AskSubmitQuestionContract.View {
    public static final String TAG = "AskSubmitQuestionActivity";

    /**
     * Request codes matched in onActivityResult; the create-record and choose-record codes share
     * one branch there.
     */
    public static final int CHOOSE_IMAGE_REQUEST_CODE = 100;       //图片选择器
    public static final int PREVIEW_IMAGE_REQUEST_CODE = 101;      //图片预览
    public static final int CREATE_PATIENT_REQUEST_CODE = 102;     //创建档案
    public static final int CHOOSE_PATIENT_REQUEST_CODE = 103;     //选择患者档案

    /**
     * Intent extra keys read in initData.
     */
    public static final String INTERROGATION_PROGRESS = "INTERROGATION_PROGRESS";
    public static final String DOCTOR_INFO = "DOCTOR_INFO";
    /**
     * The same cap is given to the grid adapter and to the image picker, so both limit the
     * selection to 8.
     */
    public static final int IMAGE_MAX_COUNT = 8;                   //图片最大限制数

    @BindView(R2.id.etContent)
    EditText etContent;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.textCount)
    LinearLayout textCount;
    @BindView(R2.id.iv_person_patient)
    IconTextView ivPersonPatient;
    @BindView(R2.id.tvSex)
    TextView tvSex;
    @BindView(R2.id.choose_patient_name)
    TextView choosePatientName;
    @BindView(R2.id.choose_patient_sexage)
    TextView choosePatientSexage;
    @BindView(R2.id.personal_files_info)
    LinearLayout personalFilesInfo;
    @BindView(R2.id.radioGroup)
    LinearLayout radioGroup;
    @BindView(R2.id.tvAddPatient)
    TextView tvAddPatient;
    @BindView(R2.id.iv_enter)
    IconTextView ivEnter;
    @BindView(R2.id.rl_add_patientid)
    RelativeLayout rlAddPatientId;
    @BindView(R2.id.gvImageItems)
    GridView gvImageItems;      //需处理照片
    @BindView(R2.id.iv_default_pics)
    ImageView ivDefaultPics;
    @BindView(R2.id.ll_default_pics)
    LinearLayout llDefaultPics;
    @BindView(R2.id.llInputBoard)
    LinearLayout llInputBoard;

    /**
     * Both come from the launching intent. A null doctorInfo sends submit to doctor selection and
     * lets back press behave normally.
     */
    private InterrogationInfo interrogationInfo;
    private DoctorInfo doctorInfo;
    /**
     * Selected patient record, also stored in TupleUtil so other screens see the same one; null
     * until one is created, chosen or defaulted from the loaded list.
     */
    private PatientRecordCache patientRecordCache;
    private PickImageAdapter imageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mi_acticity_ask_submit_question;
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_describe_question;
    }

    @Override
    protected void initData() {
        // Without a login, start the login flow and close this screen, so nothing below runs
        // without an account.
        if (!AccountService.getInstance().isLogin()) {
            AccountService.getInstance().startLogin();
            finish();
            return;
        }

        Intent intent = getIntent();
        interrogationInfo = intent.getParcelableExtra(INTERROGATION_PROGRESS);
        doctorInfo = intent.getParcelableExtra(DOCTOR_INFO);
        // Reuse a record already placed in TupleUtil, if any.
        patientRecordCache = TupleUtil.get(PatientRecordCache.class);
    }

    @Override
    protected void initViews() {
        super.initViews();
        etContent.addTextChangedListener(new ContentTextWatcher());
        // The field starts empty, so the counter starts at the full 10; the watcher updates it
        // from then on.
        tvCount.setText(Html.fromHtml(String.format(getString(R.string.mi_you_need_input_st_word_else), 10)));
        titleBar.setRightContent(R.string.mi_submit, IconTextView.Type.TEXT);
        titleBar.setOnReturnClickListener(view -> onBackPressed());
        titleBar.setOnRightClickListener(view -> trySubmitQuestion());
        // Submit stays hidden until the watcher sees at least 10 trimmed characters.
        titleBar.showRight(false); //隐藏咨询按钮
        imageAdapter = new PickImageAdapter(AskSubmitQuestionActivity.this, IMAGE_MAX_COUNT);
        gvImageItems.setAdapter(imageAdapter);
        gvImageItems.setOnItemClickListener(imageAdapter);
        // With nothing cached, fetch the records and default to the first. A null or empty list
        // leaves the cache null, so submit later routes to creating a record.
        if (patientRecordCache == null) {
            new ChoosePatientRecordPresenter().loadPatientRecords(new CallBack<List<PatientRecord>>() {
                @Override
                public void onNext(List<PatientRecord> patientRecords) {
                    if (patientRecords == null || patientRecords.size() == 0) {
                        return;
                    }
                    patientRecordCache = new PatientRecordCache(patientRecords.get(0));
                    // Stored back in TupleUtil so the default is shared like a record chosen by
                    // hand.
                    TupleUtil.put(patientRecordCache);
                    refreshPatientInfo();
                }
            });
        } else {
            refreshPatientInfo();
        }
    }

    /**
     * Checks run in order: text length, then the patient record, then the doctor. Each failed
     * check stops the submit at that step.
     */
    private void trySubmitQuestion() {
        String content = etContent.getText().toString().trim();
        // Same 10-character trimmed rule as the watcher, checked again here because this method
        // does not depend on the button's visibility.
        if (content.length() < 10) {
            ToastUtil.showShort(this, "请填写不少于10个字的病情描述");
            return;
        }
        if (patientRecordCache == null) {
            // With no patient yet, open the create screen; the result returns under
            // CREATE_PATIENT_REQUEST_CODE.
            startCreateOrEditPatient();
            return;
        }
        if (doctorInfo == null) {
            // Without a doctor, the text and images go to doctor selection. With a doctor, only
            // the text and record go to the presenter, and the images are handed to the chat in
            // turnToChatPage.
            ArrayList<String> images = imageAdapter.getDatas();
            DoctorSelectActivity.toSelectDoctorPage(activity, content, images);
        } else {
            presenter.submitQuestion(interrogationInfo.getId(), content, patientRecordCache);
        }
    }

    /**
     * Called after a successful submit. It marks the progress as paid, copies the record's id and
     * sex into the interrogation, opens the chat with the images and closes this screen. It also
     * calls popSpecialActivity for DoctorDetailActivity.
     */
    @Override
    public void turnToChatPage(String coverSessionId) {
        interrogationInfo.setConStatus(Progress.HAVE_PAID.getValue());
        interrogationInfo.setArchiveId(patientRecordCache.getId());
        interrogationInfo.setSex(patientRecordCache.getSex());
        ActivitySvc.startJkChatActivity(coverSessionId, TAG, interrogationInfo, doctorInfo, imageAdapter.getDatas());
        finish();
        ActivityManagerUtils.getInstance().popSpecialActivity(DoctorDetailActivity.class);
    }

    @Override
    protected AskSubmitQuestionContract.Presenter createPresenter() {
        return new AskSubmitQuestionPresenter(this);
    }

    @OnClick(R2.id.iv_default_pics)
    void addPicture() {
        // Hands the picker the current image list and the cap. The picked list returns under
        // CHOOSE_IMAGE_REQUEST_CODE inside the same extra key.
        ARouter.getInstance()
                .build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO",
                        new ImagePickerInfo(IMAGE_MAX_COUNT,
                                imageAdapter.getDatas(),
                                ImagePickerInfo.Channel.SHOW_WINDOW))
                .navigation(this, CHOOSE_IMAGE_REQUEST_CODE);

    }

    @OnClick(R2.id.rl_add_patientid)
    void createPatient() {
        if (patientRecordCache == null) {
            startCreateOrEditPatient();
        } else {
            startActivityForResult(new Intent(this, ChoosePatientRecordActivity.class), CHOOSE_PATIENT_REQUEST_CODE);
        }
    }

    /**
     * Does nothing while no record is set. Otherwise it relabels the button as edit and shows the
     * name and the formatted sex and age.
     */
    private void refreshPatientInfo() {
        if (patientRecordCache == null) {
            return;
        }

        tvAddPatient.setText(R.string.mi_edit);
        personalFilesInfo.setVisibility(View.VISIBLE);
        choosePatientName.setText(patientRecordCache.getName());
        choosePatientSexage.setText(String.format(getString(R.string.mi_sex_age),
                patientRecordCache.getSex().getStringValue(), patientRecordCache.getAge()));
    }

    @OnClick(R2.id.tvAddPatient)
    void startCreateOrEditPatient() {
        // Passes the current record, which may be null, so the create screen gets either a record
        // to edit or nothing.
        CreatePatientRecordActivity.start(this, patientRecordCache, CREATE_PATIENT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing, so the images and patient stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> imagePaths = null;
        switch (requestCode) {
            case CHOOSE_IMAGE_REQUEST_CODE:
                ImagePickerInfo pickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                imagePaths = pickerInfo.getPath();
                break;
            case PREVIEW_IMAGE_REQUEST_CODE:
                ImagePreviewInfo previewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
                imagePaths = previewInfo.getImagePaths();
                break;

            case CREATE_PATIENT_REQUEST_CODE://创建就诊人档案
            case CHOOSE_PATIENT_REQUEST_CODE://选择就诊人档案
                // Both screens return a PatientRecordCache under "PATIENT_INFO". It replaces the
                // cache and the TupleUtil copy, and the return skips the image handling below.
                patientRecordCache = data.getParcelableExtra("PATIENT_INFO");
                TupleUtil.put(patientRecordCache);
                refreshPatientInfo();
                return;
            default:
                return;
        }
        // A null or empty list, for example after every image is removed, shows the add
        // placeholder, hides the grid and resets the adapter to an empty list. Any other list
        // swaps the grid in.
        if (imagePaths == null || imagePaths.size() == 0) {
            llDefaultPics.setVisibility(View.VISIBLE);
            gvImageItems.setVisibility(View.GONE);
            imageAdapter.setDatas(new ArrayList<>());
        } else {
            llDefaultPics.setVisibility(View.GONE);
            gvImageItems.setVisibility(View.VISIBLE);
            imageAdapter.setDatas(imagePaths);
        }
    }

    @Override
    public void onBackPressed() {
        Utils.hideKeyBoard(activity);
        // Without a doctor, back works as usual. With a doctor, it calls startMyDoctor instead of
        // finishing normally.
        if (doctorInfo == null) {
            super.onBackPressed();
        } else {
            MedicalInterrogation.getInstance().startMyDoctor();
        }
    }

    /**
     * 字数控制
     */
    private class ContentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            String content = s.toString().trim();
            int length = content.length();
            if (length < 10) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(Html.fromHtml(String.format(
                        getString(R.string.mi_you_need_input_st_word_else), 10 - length)));
                titleBar.showRight(false);
            } else {
                tvCount.setVisibility(View.GONE);
                titleBar.showRight(true);
            }
        }
    }
}
