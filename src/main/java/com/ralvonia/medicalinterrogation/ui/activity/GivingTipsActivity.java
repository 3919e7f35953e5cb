/*
 * Lets the user choose a thank-you amount for a doctor, pay it, and then moves on to a success
 * screen. initData reads the doctor and interrogation extras and asks GivingTipsPresenter for
 * fresh doctor info, which arrives in displayDoctorInfo. Radio choices fill in a suggested
 * message, and the more option opens MoreMoneyActivity to get a custom amount. Submitting sends
 * the amount, multiplied by 100, to the presenter. The presenter answers through gotoPay, which
 * opens PayActivity. A successful result from PayActivity opens GivingTipsCompleteActivity with
 * the stored payInfo.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.core.glide.CircleTransformation;
import com.ralvonia.core.pay.PayInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.contract.GivingTipsContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.presenter.GivingTipsPresenter;

import java.math.BigDecimal;

/**
 * 发送感谢费
 */
public class GivingTipsActivity extends MiBaseActivity implements RadioGroup.OnCheckedChangeListener,
                                                                 GivingTipsContract.IView {
    /**
     * These two request codes let onActivityResult tell the amount-entry result apart from the
     * payment result.
     */
    public static final int INPUT_MORE_MONEY = 100;
    public static final int REQUEST_PAY_CODE = 101;

    @BindView(R2.id.ivDoctorHeaderImg)
    ImageView ivDoctorHeaderImg;
    @BindView(R2.id.tvDoctorName)
    TextView tvDoctorName;
    @BindView(R2.id.tvDoctorDepart)
    TextView tvDoctorDepart;
    @BindView(R2.id.tvDoctorJobDesc)
    TextView tvDoctorJobDesc;
    @BindView(R2.id.tvDoctorHospital)
    TextView tvDoctorHospital;
    @BindView(R2.id.rb_more)
    RadioButton rbMore;
    @BindView(R2.id.fl_more)
    FrameLayout tvMore;
    @BindView(R2.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R2.id.etTalkWordToDoctor)
    EditText etTalkWordToDoctor;

    /**
     * First read from the intent, then replaced in displayDoctorInfo, so payment uses the doctor
     * data loaded from the server once it has arrived.
     */
    private DoctorDelivery doctorDelivery;
    private InterrogationInfo interrogationInfo;

    /**
     * Set in gotoPay and read when PayActivity returns; it is passed on to the success screen.
     */
    private PayInfo payInfo;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through an overridable factory so that a subclass can supply another presenter.
        return newGivingTipsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_giving_tips;
    }

    @Override
    protected void initData() {
        doctorDelivery = getIntent().getParcelableExtra("DOCTOR_DELIVERY");
        interrogationInfo = getIntent().getParcelableExtra(
                "INTERROGATION_PROGRESS");
        if (doctorDelivery == null) {
            LogUtils.e("DoctorDelivery cannot be null");
            ToastUtil.showShort(this, R.string.mi_data_error);
            finish();
            return;
        }
        if (interrogationInfo == null) {
            LogUtils.e("InterrogationInfo cannot be null");
            ToastUtil.showShort(this, R.string.mi_data_error);
            finish();
            return;
        }
        ((GivingTipsPresenter) presenter).loadDoctorInfo(doctorDelivery.getDoctorId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        rgGroup.setOnCheckedChangeListener(this);
        Glide.with(this).
                load(doctorDelivery.getDoctorAvatar()).
                transform(new CircleTransformation(this)).
                dontAnimate().
                into(ivDoctorHeaderImg);
        tvDoctorName.setText(doctorDelivery.getDoctorName());
        tvDoctorDepart.setText(doctorDelivery.getDepartmentName());
        tvDoctorJobDesc.setText(doctorDelivery.getDoctorTitle());
        tvDoctorHospital.setText(doctorDelivery.getHospitalName());
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_giving_tips;
    }

    protected GivingTipsPresenter newGivingTipsPresenter() {
        return new GivingTipsPresenter(this);
    }

    @OnClick({R2.id.fl_more, R2.id.rb_more})
    void inputMoreMoney() {
        Intent intent = new Intent(this, MoreMoneyActivity.class);
        // rbMore is visible only when it already shows a custom amount. In that case, for example,
        // the label 50元 is sent as "50" so the entry screen can show it.
        if (rbMore.getVisibility() == View.VISIBLE) {
            String tempMoney = rbMore.getText().toString().replace("元", "");
            intent.putExtra("MORE_MONEY_RESULT", tempMoney);
        }
        startActivityForResult(intent, INPUT_MORE_MONEY);
    }

    @OnClick(R2.id.btnSendMindSubmit)
    public void onBtnSendMindSubmitClicked() {
        // With nothing checked the id is -1, and findViewById returns null. The resulting
        // NullPointerException is caught below and shown as a money error.
        int checkId = rgGroup.getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(checkId);
        try {
            // For example, the label 20元 becomes 20 and then 2000. A label that is not a number
            // throws NumberFormatException, which is handled by the same catch.
            int money = Integer.valueOf(String.valueOf(radioButton.getText()).replace("元",
                                                                                      "")) * 100;
            ((GivingTipsPresenter) presenter).givingTips(doctorDelivery,
                                 interrogationInfo,
                                 money,
                                 String.valueOf(etTalkWordToDoctor.getText()));
        } catch (Exception e) {
            ToastUtil.showShort(this, R.string.mi_money_error);
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INPUT_MORE_MONEY && resultCode == RESULT_OK) {
            // The amount comes back as an int, defaulting to 0. Checking rb_more then fires
            // onCheckedChanged, which keeps rbMore visible with its new label.
            int moreMoney = data.getIntExtra("MORE_MONEY_RESULT", 0);
            rbMore.setText(String.format(getString(R.string.mi_st_yuan), moreMoney));
            rgGroup.check(R.id.rb_more);
        }

        if (requestCode == REQUEST_PAY_CODE && resultCode == RESULT_OK) {
            // payInfo was set in gotoPay before PayActivity started, so the success screen gets
            // the paid amount and the doctor name.
            Intent completeIntent = new Intent(this, GivingTipsCompleteActivity.class);
            completeIntent.putExtra("PAY_INFO", payInfo);
            startActivity(completeIntent);
            finish();
        }
    }

    @Override
    public void displayDoctorInfo(DoctorInfo doctorInfo) {
        // Rebuilt from the loaded info, so later calls to gotoPay read the server's doctor id and
        // name.
        doctorDelivery = DoctorDelivery.newBuilder(doctorInfo).build();
        Glide.with(this).
                load(doctorInfo.getHeadImg()).
                transform(new CircleTransformation(this)).
                dontAnimate().
                into(ivDoctorHeaderImg);
        tvDoctorName.setText(doctorInfo.getRealName());
        tvDoctorDepart.setText(doctorInfo.getDepartmentName());
        tvDoctorJobDesc.setText(doctorInfo.getDoctorTitle());
        tvDoctorHospital.setText(doctorInfo.getHospitalName());
    }

    @Override
    public void gotoPay(GivingTip givingTip) {
        // new BigDecimal throws if the money string is not numeric. The success screen divides
        // this value by 100 for display.
        payInfo = new PayInfo(new BigDecimal(givingTip.getMoney()),
                              doctorDelivery.getDoctorName());

        String money = givingTip.getMoney();
        String sentence = String.valueOf(etTalkWordToDoctor.getText());
        String doctorId = doctorDelivery.getDoctorId();
        String doctorName = doctorDelivery.getDoctorName();
        String tipId = givingTip.getId();

        PayActivity.toPayActivity(activity,
                                  money,
                                  sentence,
                                  doctorId,
                                  doctorName,
                                  tipId,
                                  REQUEST_PAY_CODE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // rb1 to rb4 map to indexes 0 to 3 and rb_more maps to index 4, so the array needs at
        // least five entries. For any other id, such as -1 after the group is cleared, tip stays
        // null and the message field is emptied.
        String[] tips = getResources().getStringArray(R.array.mi_mind_content);
        String tip = null;
        if (checkedId == R.id.rb1) {
            tip = tips[0];
        } else if (checkedId == R.id.rb2) {
            tip = tips[1];
        } else if (checkedId == R.id.rb3) {
            tip = tips[2];
        } else if (checkedId == R.id.rb4) {
            tip = tips[3];
        } else if (checkedId == R.id.rb_more) {
            tip = tips[4];
            rbMore.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.GONE);
        }
        etTalkWordToDoctor.setText(tip);
        // rbMore is visible only while it is the checked option; otherwise the fl_more frame
        // serves as the way to enter a custom amount.
        if (checkedId != R.id.rb_more) {
            rbMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);
        }
    }

}
