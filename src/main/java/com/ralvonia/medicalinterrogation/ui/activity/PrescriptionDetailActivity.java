/*
 * Shows one prescription: its id arrives as an intent extra, the presenter loads it on every
 * onResume, and updateUi fills the patient header, drug list, price and status line from the
 * returned PrescriptionBean. updateUi also decides the bottom button. When the order flag is not 1
 * and nothing remains it becomes a contact-doctor button; otherwise the presenter is asked for the
 * order status and updateOrderStatus sets a buy button. A running countdown reloads the
 * prescription when it finishes, so a live prescription cycles through load, render and status
 * lookup. The prescription field lets updateOrderStatus read the remaining count from the last
 * render.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.DensityUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.ui.adapter.PrescriptionDrugsAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.PrescriptionDetailContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.ServicesDialog;
import com.ralvonia.medicalinterrogation.ui.presenter.PrescriptionDetailPresenter;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;
import com.ralvonia.medicalinterrogation.utils.PriceUtils;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方详情
 */
public class PrescriptionDetailActivity extends MiBaseActivity implements PrescriptionDetailContract.View {
    /**
     * Intent extra key under which the prescription id is both received here and forwarded to
     * OrderSubmitActivity.
     */
    public static final String PRESCRIPTIONID = "prescriptionId";

    /**
     * Read once in initData and used by every load and order submission; getStringExtra yields
     * null when the extra is absent.
     */
    private String prescriptionId;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_diagnose)
    TextView mTvDiagnose;
    @BindView(R.id.tv_medical_advice)
    TextView mTvMedicalAdvice;
    @BindView(R.id.ll_icons)
    LinearLayout mLlIcons;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @BindView(R.id.tv_sum_money)
    TextView mTvSumMoney;
    @BindView(R.id.tv_rmb)
    TextView mTvRmb;
    @BindView(R.id.btn_confirm_pay)
    Button mBtnConfirmPay;
    @BindView(R.id.rly_commit)
    RelativeLayout mRlyCommit;
    @BindView(R.id.rl_security)
    RelativeLayout mRlSecurity;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_state_tips)
    CountdownTextView tvStateTips;
    @BindView(R.id.iv_status)
    ImageView ivStatus;

    private PrescriptionDrugsAdapter drugsAdapter;
    /**
     * Backing list handed to the adapter in initViews; updateUi refills this same list in place
     * and then notifies the adapter.
     */
    private List<PrescriptionBean.DrugListBean> drugList = new ArrayList<>();
    /**
     * Last prescription rendered by updateUi; updateOrderStatus reads it, so updateUi must run
     * before the status reply is handled.
     */
    private PrescriptionBean prescription;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        prescriptionId = intent.getStringExtra(PRESCRIPTIONID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_prescription_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        drugsAdapter = new PrescriptionDrugsAdapter(drugList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Separates drug rows with a 1dp divider drawn in the base background colour.
        mRecyclerView.addItemDecoration(new CustomerDecoration(this, 0, DensityUtil.dip2px(this, 1), ContextCompat.getColor(this, R.color.mi_base_bg_color)));
        mRecyclerView.setAdapter(drugsAdapter);
        // The hint string resource is parsed as HTML so its markup renders as styled text.
        tvHint.setText(Html.fromHtml(getResources().getString(R.string.mi_prescription_hint)));
    }

    @Override
    protected int getTitleResId() {
        return R.string.medicine_advice;
    }

    /**
     * createPresenter delegates here, so a subclass can override this to supply another
     * implementation of the contract.
     */
    protected PrescriptionDetailContract.Presenter newPresenter() {
        return new PrescriptionDetailPresenter(this);
    }

    /**
     * Bound click handler, also reused as the buy action when no open order exists; once
     * setConfirmButton installs its own listener, that listener replaces this binding.
     */
    @OnClick(R.id.btn_confirm_pay)
    void commitPay() {
        Intent intent = new Intent(this, OrderSubmitActivity.class);
        intent.putExtra(PRESCRIPTIONID, prescriptionId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_security)
    void security() {
        new ServicesDialog(this).show();
    }

    /**
     * Colours label and content differently within one string: for label "姓名：" (length 3) and
     * two-character content the total is 5, so the first span covers [0,3) and the second [3,5).
     */
    private SpannableString buildLabelSpan(String label, String content) {
        int labelSize = label.length();
        int color1 = getResources().getColor(R.color.mi_patient_rounded_rectangle);
        int color2 = getResources().getColor(R.color.color_1a1a1a);

        SpannableString ss = new SpannableString(label + content);
        ss.setSpan(new ForegroundColorSpan(color1), 0, labelSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color2), labelSize, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void updateUi(final PrescriptionBean prescription) {
        this.prescription = prescription;
        // 处方详情头部信息
        mTvName.setText(buildLabelSpan("姓名：", this.prescription.getCustomerName()));
        // Appending an empty string turns the numeric age into text.
        mTvAge.setText(buildLabelSpan("年龄：", this.prescription.getAge() + ""));
        mTvSex.setText(buildLabelSpan("性别：", genderText(this.prescription.getSex())));

        String time = DateUtils.formatDate(this.prescription.getSendTime(), DateUtils.YYYY_MM_DD2);
        mTvTime.setText(buildLabelSpan("时间：", time));
        mTvDiagnose.setText(this.prescription.getDiagnosis());

        // Null or empty advice hides the line instead of showing the format string with a blank
        // value.
        if (TextUtils.isEmpty(this.prescription.getDoctorAdvice()))
            mTvMedicalAdvice.setVisibility(View.GONE);
        else {
            mTvMedicalAdvice.setText(String.format(getString(R.string.physician_order_st), this.prescription.getDoctorAdvice()));
            mTvMedicalAdvice.setVisibility(View.VISIBLE);
        }

        // 药品信息
        drugList.clear();
        // addAll throws on null, so the bean's drug list must be non-null here.
        drugList.addAll(this.prescription.getDrugList());
        drugsAdapter.notifyDataSetChanged();

        // 底部信息
        mTvDoctorName.setText(buildLabelSpan("医生：", this.prescription.getDoctorName()));
        mTvRmb.setText(PriceUtils.buildPrice(this, this.prescription.getPrice(), "",false,false));

        // 状态提示
        if (this.prescription.getOrderFlag() == 1 && this.prescription.getLastSecond() > 0) {
            tvStateTips.setVisibility(View.VISIBLE);
            tvStateTips.init("处方将于%s后过期，请立即购买", this.prescription.getLastSecond(), 1);
            tvStateTips.start(0);
            tvStateTips.setOnCountDownListener(new CountdownTextView.OnCountDownListener() {
                @Override
                public void onFinish() {
                    //倒计时结束，重新请求处方详情
                    ((PrescriptionDetailContract.Presenter) presenter).loadPrescription(prescriptionId);
                }

                @Override
                public void onRemainFiveMinutes() {

                }
            });
        } else {
            tvStateTips.setText(this.prescription.getTitle());
            tvStateTips.setVisibility(TextUtils.isEmpty(this.prescription.getTitle()) ? View.GONE : View.VISIBLE);
        }

        // 显示按钮状态
        if (this.prescription.getOrderFlag() != 1 && this.prescription.getLastSecond() <= 0) {
            setConfirmButton("联系医生", getResources().getColor(R.color.font_blue02), v -> openDoctorDetail(this.prescription.getDoctorId()));

            // Status 2 and status 5 each show their own stamp image; any other status leaves
            // ivStatus as it was.
            if (this.prescription.getPrescriptionStatus() == 2) {
                ivStatus.setImageResource(R.mipmap.img_paystatus);
                ivStatus.setVisibility(View.VISIBLE);
            } else if (this.prescription.getPrescriptionStatus() == 5) {
                ivStatus.setImageResource(R.mipmap.img_paystatus01);
                ivStatus.setVisibility(View.VISIBLE);
            }
        } else {
            ((PrescriptionDetailContract.Presenter) presenter).getOrderStatus(String.valueOf(this.prescription.getPrescriptionCode()));
        }

    }

    //查询处方订单状态
    @Override
    public void updateOrderStatus(OrderStatusBean orderStatusBean) {
        String ordersCode = orderStatusBean.getOrdersCode();
        int status = orderStatusBean.getStatus();
        String statusTips = orderStatusBean.getStatusTips();

        // With nothing remaining the button is left as it is, whatever the order reply says.
        if (prescription.getLastSecond() <= 0) {
            return;
        }
        // With no order code, or a cancelled order, buying starts a new submission; otherwise the
        // button opens the existing mall order.
        if (TextUtils.isEmpty(ordersCode) || orderStatusBean.getIsCanceledOrder()) {
            setConfirmButton("立即购买", getResources().getColor(R.color.color_e56767), v -> commitPay());
        } else {
            setConfirmButton("立即购买", getResources().getColor(R.color.color_e56767), v -> {
                // status goes in as the order type and statusTips as the order status, both as
                // strings.
                openMallOrder(ordersCode, statusTips, status + "");
            });
        }
    }

    //跳转订单
    private void openMallOrder(String orderId, String orderStatus, String mallOrderType) {
        // Navigation goes through ARouter's route path rather than a class reference.
        ARouter.getInstance().build("/mall/MallOrderDetails")
                .withString("orderId", orderId)
                .withString("orderStatus", orderStatus)
                .withString("mallOrderType", mallOrderType)
                .navigation();
    }

    private void openDoctorDetail(String doctorId) {
        // Only the doctor id is set on the delivery before it is passed under the
        // "DOCTOR_DELIVERY" extra.
        DoctorDelivery delivery = DoctorDelivery.newBuilder().build();
        delivery.setDoctorId(doctorId);

        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", delivery);
        startActivity(intent);
    }

    private void setConfirmButton(String btnTitle, int color, View.OnClickListener listener) {
        // unbind nulls mBtnConfirmPay, so a presenter reply arriving after that is dropped here
        // instead of throwing.
        if (mBtnConfirmPay == null) {
            return;
        }
        mBtnConfirmPay.setText(btnTitle);
        mBtnConfirmPay.setBackgroundColor(color);
        mBtnConfirmPay.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((PrescriptionDetailContract.Presenter) presenter).loadPrescription(prescriptionId);//当界面可见时开始请求数据
    }

    @Override
    protected void onDestroy() {
        // The countdown's timers stop before super unbinds the views.
        tvStateTips.onDestroy();
        super.onDestroy();
    }

    /**
     * Only 1 maps to 男; every other value, including 0, falls through to 女.
     */
    private String genderText(int sex) {
        if (sex == 1) {
            return "男";
        }

        return "女";
    }
}
