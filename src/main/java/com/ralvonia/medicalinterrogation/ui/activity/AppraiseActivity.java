/*
 * Screen where the patient rates a doctor. It reads the doctor and interrogation data passed in,
 * shows the doctor's photo, name, department, title and hospital, and keeps a live count of the
 * characters left for the comment. The submit text on the right of the title bar is the click
 * target, and it checks that the comment is not blank. When AppraisePresenter reports success
 * through appraiseSuccess, the same two extras go on to GivingTipsActivity and this screen closes.
 * Appraise maps each rating view id to a numeric rating.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.core.glide.CircleTransformation;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.contract.AppraiseContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.presenter.AppraisePresenter;
import com.ralvonia.ui.widget.IconTextView;

/**
 * 描述: 评价医生
 */
public class AppraiseActivity extends MiBaseActivity implements View.OnClickListener, AppraiseContract.IView
{
    /**
     * Intent extra key for the patient's sex string.
     */
    public static final String SEX = "SEX";

    @BindView(R.id.ivDoctorHeaderImg) ImageView ivDoctorHeaderImg;
    @BindView(R.id.tvDoctorName) TextView tvDoctorName;
    @BindView(R.id.tvDoctorDepart) TextView tvDoctorDepart;
    @BindView(R.id.tvDoctorJobDesc) TextView tvDoctorJobDesc;
    @BindView(R.id.tvDoctorHospital) TextView tvDoctorHospital;
    @BindView(R.id.selector) RadioGroup selector;
    @BindView(R.id.etPraiseWord) EditText etPraiseWord;
    @BindView(R.id.tv_could_input_word_count) TextView tvCouldInputWordCount;

    private DoctorDelivery doctorDelivery;//医生属性对象
    private InterrogationInfo interrogationInfo;//问诊信息
    private String sex;

    @Override
    protected int getLayoutId()
    {
        return R.layout.doctor_activity_doctor_priase;
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.mi_doctor_appraise;
    }

    @Override
    protected AppraisePresenter createPresenter()
    {
        return new AppraisePresenter(this);
    }

    /**
     * Both parcelables are required: if either is missing, the screen logs, shows a data-error
     * toast and finishes. They use the same keys that ActivitySvc.startPatientChat writes.
     */
    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        doctorDelivery = intent.getParcelableExtra("DOCTOR_DELIVERY");
        interrogationInfo = intent.getParcelableExtra("INTERROGATION_PROGRESS");
        sex = intent.getStringExtra(SEX);
        if (doctorDelivery == null)
        {
            LogUtils.e("DoctorDelivery cannot be null");
            ToastUtil.showShort(this, R.string.mi_data_error);
            finish();
            return;
        }

        if (interrogationInfo == null)
        {
            LogUtils.e("InterrogationInfo cannot be null");
            ToastUtil.showShort(this, R.string.mi_data_error);
            finish();
            return;
        }
    }

    /**
     * Depends on doctorDelivery having been set by initData. The avatar is loaded cropped to a
     * circle, without the fade animation.
     */
    @Override
    protected void initViews()
    {
        super.initViews();
        etPraiseWord.addTextChangedListener(praiseWordWatcher);
        titleBar.setRightContent(R.string.mi_submit, IconTextView.Type.TEXT);
        titleBar.setOnRightClickListener(this);
        Glide.with(this)
                .load(doctorDelivery.getDoctorAvatar())
                .transform(new CircleTransformation(this))
                .dontAnimate()
                .into(ivDoctorHeaderImg);
        tvDoctorName.setText(doctorDelivery.getDoctorName());
        tvDoctorDepart.setText(doctorDelivery.getDepartmentName());
        tvDoctorJobDesc.setText(doctorDelivery.getDoctorTitle());
        tvDoctorHospital.setText(doctorDelivery.getHospitalName());
    }

    /**
     * Rewrites the counter after each edit as 100 minus the current length. For example, 30
     * characters shows 您还可以输入70字, and 105 characters would show -5, because nothing here caps the
     * length.
     */
    private TextWatcher praiseWordWatcher = new TextWatcher()
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            int could_input_word_count = 100 - etPraiseWord.length();
            tvCouldInputWordCount.setText("您还可以输入" + could_input_word_count + "字");
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };


    /**
     * Handles the title bar's submit. The text is trimmed first, so a comment made only of spaces
     * counts as empty and shows the 1-100 character hint.
     */
    @Override
    public void onClick(View v)
    {
        String coutent = String.valueOf(etPraiseWord.getText()).trim();
        if (TextUtils.isEmpty(coutent))
        {
            ToastUtil.showShort(this, "请输入1-100字的评价内容");
            return;
        }
    }

    @Override
    public void displayAppraiseInfo(AppraisesInfoList.AppraisesInfo info)
    {
        //个性化开发
    }

    /**
     * Passes doctorDelivery and interrogationInfo on under the same keys, then finishes, so going
     * back does not return to the rating form.
     */
    @Override
    public void appraiseSuccess()//评价成功
    {
        Intent intent = new Intent(this, GivingTipsActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", doctorDelivery);
        intent.putExtra("INTERROGATION_PROGRESS", interrogationInfo);
        startActivity(intent);

        finish();
    }

    //评价状态
    public enum Appraise
    {
        /**
         * Each rating ties a view id to the numeric value that toString returns; for example, GOOD
         * gives "2".
         */
        NICE(R.id.llPraiseNice, 1),//非常满意
        GOOD(R.id.llPraiseGood, 2),//满意
        COMMON(R.id.llPraiseCommon, 3);//一般

        private int resId;
        private int value;

        Appraise(int resId, int value)
        {
            this.resId = resId;
            this.value = value;
        }

        public int getId()
        {
            return resId;
        }

        @Override
        public String toString()
        {
            return String.valueOf(value);
        }

        /**
         * Scans values() for the rating whose view id equals id. Any unmatched id, such as -1,
         * falls back to NICE.
         */
        public static Appraise setId(int id)
        {
            for (Appraise appraise : values())
            {
                if (id == appraise.getId())
                {
                    return appraise;
                }
            }
            return NICE;
        }
    }
}
