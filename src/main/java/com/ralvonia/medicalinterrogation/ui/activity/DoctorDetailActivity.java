/*
 * Shows one doctor's profile, fee, rating, reception notice and user assessments, and lets the
 * user bookmark the doctor and start a paid or free consultation. The doctor id comes from a
 * parcelled DoctorDelivery in the extras or from a deep-link doctorId query parameter. The
 * presenter loads everything and calls back displayDoctorInfo, refreshUserEvaluateUI,
 * loadMoreUserEvaluateUI and syncInterrogationInfo, which fill the shared doctorInfo and
 * interrogationInfo fields. Paying goes through PayActivity for a result, and a successful result
 * leads on to the question page. Pull-to-refresh reloads all data, and load-more pages in further
 * assessments.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import com.ralvonia.medicalinterrogation.utils.PriceUtils;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.core.glide.CircleTransformation;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.adapter.UserAssessmentAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorDetailContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.presenter.DoctorDetailPresenter;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.jk.imlib.bean.Progress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 医生详情页面
 */
public class DoctorDetailActivity extends MiBaseActivity implements DoctorDetailContract.View {
    /**
     * Star icon switched between icon_star and icon_star_fill as the bookmark state changes.
     */
    @BindView(R2.id.ivAddDoctor)
    IconTextView ivAddDoctor;
    @BindView(R2.id.tvAddDoctor)
    TextView tvAddDoctor;
    /**
     * Label is chosen by updateAskButton from the consultation progress.
     */
    @BindView(R2.id.tvAsk)
    TextView tvAsk;
    @BindView(R2.id.civ_header)
    ImageView ivDoctorHeaderImg;
    @BindView(R2.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R2.id.tv_doctor_department)
    TextView tvDoctorDepart;
    @BindView(R2.id.tv_doctor_job_desc)
    TextView tvDoctorJobDesc;
    @BindView(R2.id.tv_hospital)
    TextView tvDoctorHospital;

    /**
     * Shows the formatted fee, or the free text at a smaller size when the fee is not positive.
     */
    @BindView(R2.id.tv_price)
    TextView price;

    @BindView(R2.id.tv_price_unit)
    TextView priceUnit;

    @BindView(R2.id.tv_good_assessment_rate)
    TextView goodAssessmentRate;
    @BindView(R2.id.tv_interrogation_count)
    TextView interrogationCount;
    /**
     * Skill text, collapsed or expanded by the tvPersonalSkill toggle below it.
     */
    @BindView(R2.id.tvDoctorGoodAt)
    TextView tvDoctorGoodAt;
    @BindView(R2.id.tv_personal_skill)
    TextView tvPersonalSkill;
    /**
     * Introduction text, collapsed or expanded by the tvProfessionalField toggle below it.
     */
    @BindView(R2.id.tvDoctorFiled)
    TextView tvDoctorFiled;
    @BindView(R2.id.tv_professional_field)
    TextView tvProfessionalField;
    @BindView(R2.id.tvUserEvaluate)
    TextView tvUserEvaluate;
    @BindView(R2.id.llUserEvaluate)
    LinearLayout llUserEvaluate;
    @BindView(R2.id.recycler)
    RecyclerView recyclerView;
    /**
     * Made visible when an assessment page comes back empty.
     */
    @BindView(R2.id.emptyAssessment)
    View emptyAssessment;
    /**
     * Made visible once the first assessment result arrives, whether or not it has items.
     */
    @BindView(R2.id.svDoctorDetails)
    NestedScrollView svDoctorDetails;
    /**
     * Visible while the doctor is not receiving; tapping it opens the reception time page.
     */
    @BindView(R2.id.rl_rest)
    View restRl;
    @BindView(R2.id.tv_tip)
    TextView restTv;

    private UserAssessmentAdapter assessmentAdapter;
    /**
     * Set by initData; every presenter call here reads the doctor id from it.
     */
    private DoctorDelivery doctorDelivery;
    /**
     * Latest consultation state from the presenter; gotoPay and gotoAsk need it to be set.
     */
    private InterrogationInfo interrogationInfo;
    DoctorInfo doctorInfo;
    /**
     * Mirrors whether the logged-in patient has bookmarked this doctor, and decides whether a tap
     * adds or removes.
     */
    private boolean doctorAdded = false;//是否已经添加了医生
    /**
     * When set, displayDoctorInfo sends one add request for an unbound doctor and clears the flag.
     */
    private boolean pendingAddDoctor = false;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Matches the PayActivity result to this screen in onActivityResult.
     */
    private static final int PAY_REQUEST_CODE = 111;
    public static final String ERROR_TIP = "数据异常";

    @Override
    protected BasePresenter createPresenter() {
        return newDoctorDetailPresenter();
    }

    /**
     * Hook for subclasses; whatever it returns is cast to DoctorDetailContract.Presenter
     * throughout, so an override must return that type.
     */
    protected DoctorDetailContract.Presenter newDoctorDetailPresenter() {
        return new DoctorDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_doctor_detail;
    }

    @Override
    protected int getTitleResId() {
        // The title text comes from displayDoctorInfo, which sets it to the doctor's name.
        return 0;
    }

    /**
     * Any extras bundle takes precedence over the intent data URI. The deep-link path builds a
     * delivery holding only the doctor id, and with neither source the screen shows a toast and
     * closes.
     */
    protected void initData() {
        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            doctorDelivery = bundles.getParcelable("DOCTOR_DELIVERY");
        } else if (getIntent().getData() != null) {
            String doctorId = getIntent().getData().getQueryParameter("doctorId");
            doctorDelivery = DoctorDelivery.newBuilder().setDoctorId(doctorId).build();
        } else {
            ToastUtil.showShort(this, "医生Id为空");
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout.setRefreshHeader(new JkHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new JkFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // Refresh reloads the doctor, the assessments and the consultation state, while load-more
        // only asks for the next assessment page.
        refreshLayout.setOnRefreshListener(refreshlayout -> ((DoctorDetailContract.Presenter) presenter).initAllData(doctorDelivery.getDoctorId()));
        refreshLayout.setOnLoadmoreListener(refreshlayout -> ((DoctorDetailContract.Presenter) presenter).loadMoreAssessment(doctorDelivery.getDoctorId()));

        // Fake bold keeps the name's typeface and only thickens its strokes.
        tvDoctorName.getPaint().setFakeBoldText(true);
        // Each content view is paired with its toggle. The click listener expands or collapses it,
        // and the layout listener shows the toggle only when the collapsed text is cut off.
        tvPersonalSkill.setOnClickListener(new ShowAllClickListener(tvDoctorGoodAt, tvPersonalSkill));
        tvProfessionalField.setOnClickListener(new ShowAllClickListener(tvDoctorFiled, tvProfessionalField));
        tvDoctorGoodAt.getViewTreeObserver().addOnGlobalLayoutListener(
                new DecideWhetherShowBtn(tvDoctorGoodAt, tvPersonalSkill));
        tvDoctorFiled.getViewTreeObserver().addOnGlobalLayoutListener(
                new DecideWhetherShowBtn(tvDoctorFiled, tvProfessionalField));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Lets the outer NestedScrollView scroll the assessment list as part of the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        assessmentAdapter = new UserAssessmentAdapter();
        recyclerView.setAdapter(assessmentAdapter);
    }

    /**
     * Hiding progress also ends both refresh spinners, so a pull gesture doesn't keep spinning
     * once its request ends; the null check covers views that are no longer bound.
     */
    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        if (!show) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any visible spinner when the screen leaves the foreground.
        showProgress(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is skipped when no doctor id was resolved, as in initData's finishing branch.
        if (doctorDelivery == null) {
            return;
        }
        showProgress(true);
        ((DoctorDetailContract.Presenter) presenter).initAllData(doctorDelivery.getDoctorId());
    }

    /**
     * Fills the profile from the presenter's result and keeps it in doctorInfo for the ask button,
     * payment, consultation and reception actions.
     */
    @Override
    public void displayDoctorInfo(DoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
        tvDoctorName.setText(this.doctorInfo.getRealName());
        titleBar.setTitle(this.doctorInfo.getRealName());
        tvDoctorDepart.setText(this.doctorInfo.getDepartmentName());
        tvDoctorJobDesc.setText(this.doctorInfo.getDoctorTitle());
        tvDoctorHospital.setText(this.doctorInfo.getHospitalName());
        if (!TextUtils.isEmpty(this.doctorInfo.getHeadImg())) {
            Glide.with(this).load(this.doctorInfo.getHeadImg())
                    .transform(new CircleTransformation(this))
                    .placeholder(R.mipmap.send_mind_doctor_default)
                    .error(R.mipmap.send_mind_doctor_default)
                    .into(ivDoctorHeaderImg);
        }
        if (!TextUtils.isEmpty(this.doctorInfo.getSkill())) {
            tvDoctorGoodAt.setText(this.doctorInfo.getSkill());
        } else {
            tvDoctorGoodAt.setText(R.string.mi_no_data);
        }
        if (!TextUtils.isEmpty(this.doctorInfo.getIntroduce())) {
            tvDoctorFiled.setText(this.doctorInfo.getIntroduce());
        } else {
            tvDoctorFiled.setText(R.string.mi_no_data);
        }
        // A positive fee shows the formatted price at 24sp with its unit; zero or negative shows
        // the free text at 22sp with the unit hidden.
        if (this.doctorInfo.getAskFee() > 0) {
            price.setText(PriceUtils.formatFee(this.doctorInfo.getAskFee()));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            priceUnit.setVisibility(View.VISIBLE);
        } else {
            price.setText(R.string.mi_free);
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            priceUnit.setVisibility(View.GONE);
        }
        // An empty rate is shown as 100.
        if (TextUtils.isEmpty(this.doctorInfo.getGoodAppraiseRate())) {
            goodAssessmentRate.setText("100");
        } else {
            goodAssessmentRate.setText(this.doctorInfo.getGoodAppraiseRate());
        }

        interrogationCount.setText(String.valueOf(this.doctorInfo.getAskCount()));
        // Not logged in, or logged in but unbound, counts as not added. Only the bound case
        // switches the star and label to the added state.
        if (!AccountService.getInstance().isLogin()
                || !this.doctorInfo.isPatientIsBindDoctor()) {
            doctorAdded = false;
            if (pendingAddDoctor) {
                pendingAddDoctor = false;
                ((DoctorDetailContract.Presenter) presenter).addDoctor(doctorDelivery.getDoctorId(), AccountService.getInstance().getUserInfoImmediately().getUserid());
            }
        } else {
            ivAddDoctor.setText(R.string.icon_star_fill);
            tvAddDoctor.setText("已添加");
            doctorAdded = true;
        }
        // The reception description is set in both cases, but it is only visible while the doctor
        // is not receiving.
        if (this.doctorInfo.isReceptionStatus()) {
            restRl.setVisibility(View.GONE);
            restTv.setVisibility(View.GONE);
        } else {
            restRl.setVisibility(View.VISIBLE);
            restTv.setVisibility(View.VISIBLE);
        }
        restTv.setText(this.doctorInfo.getReceptionDescription());
    }

    /**
     * The llUserEvaluate check returns once views are unbound. A non-empty page sets the heading
     * to the total count and replaces the adapter data, while an empty or null page only shows the
     * empty view and leaves the heading and adapter untouched.
     */
    @Override
    public void refreshUserEvaluateUI(AppraisesInfoList appraisesInfoList) {
        if (llUserEvaluate == null) {
            return;
        }
        if (appraisesInfoList != null && appraisesInfoList.getList() != null
                && appraisesInfoList.getList().size() > 0) {
            tvUserEvaluate.setText("用户评价（" + appraisesInfoList.getTotal() + "）");
            emptyAssessment.setVisibility(View.GONE);
            assessmentAdapter.setData(appraisesInfoList.getList());
        } else {
            emptyAssessment.setVisibility(View.VISIBLE);
        }
        svDoctorDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the next page; the list is passed to the adapter unchecked.
     */
    @Override
    public void loadMoreUserEvaluateUI(AppraisesInfoList appraisesInfoList) {
        assessmentAdapter.addData(appraisesInfoList.getList());
    }

    @Override
    public void syncInterrogationInfo(InterrogationInfo interrogationInfo) {
        this.interrogationInfo = interrogationInfo;
        updateAskButton();
    }

    /**
     * Needs both doctorInfo and interrogationInfo, and runs only from syncInterrogationInfo.
     * Finished, cancelled, draft or no consultation shows the fee per consult, ongoing states show
     * continue consulting, and progress values outside the listed cases leave the label unchanged.
     */
    private void updateAskButton() {
        if (doctorInfo == null || interrogationInfo == null) {
            return;
        }

        LogUtils.d(interrogationInfo.getProgress());
        switch (interrogationInfo.getProgress()) {
            case NULL:
            case HAVE_TURNED_OUT:
            case HAVE_CANCEL:
            case HAS_ENDED:
            case DRAFT:
            case HAVE_EVALUATION:
            case HAS_VISIT_END:
                if (doctorInfo != null) {
                    if (doctorInfo.getAskFee() > 0) {
                        // Fee is divided by 100 as a float: askFee 1550 gives 15.5, and 1500 gives
                        // 15.0, shown as "图文咨询（15.0元/次）".
                        float price = ((float) doctorInfo.getAskFee()) / 100.0f;
                        tvAsk.setText("图文咨询（" + price + "元/次）");
                    } else {
                        tvAsk.setText("立即咨询");
                    }
                }
                break;
            case FREE_INTERROGATION:
                tvAsk.setText("立即咨询");
                break;
            case HAVE_ASK_QUESTIONS:
            case HAVE_PAID:
            case ALREADY_ACCEPTS:
            case HAVE_VISIT:
                tvAsk.setText(R.string.mi_continue_consulting);
                break;
            default:
                break;
        }
    }

    /**
     * Reads both interrogationInfo and doctorInfo, so both callbacks must have run; the result
     * comes back through onActivityResult with PAY_REQUEST_CODE.
     */
    @Override
    public void gotoPay() {
        String interrogationId = interrogationInfo.getId();
        String consultationFeeStr = String.valueOf(interrogationInfo.getAskFee());
        String doctorName = interrogationInfo.getDoctorName();
        String doctorId = String.valueOf(doctorInfo.getUserId());
        String departmentId = String.valueOf(doctorInfo.getParentDepartmentId());
        PayActivity.toPayActivityAsk(activity, interrogationId, consultationFeeStr, doctorName, doctorId, departmentId, PAY_REQUEST_CODE);
    }

    @Override
    public void gotoAsk() {
        // The consultation is marked HAVE_PAID before it is handed to the question page.
        interrogationInfo.setConStatus(Progress.HAVE_PAID.getValue());
        Intent intent = new Intent(this, AskSubmitQuestionActivity.class);
        intent.putExtra("INTERROGATION_PROGRESS", interrogationInfo);
        intent.putExtra("DOCTOR_INFO", doctorInfo);
        startActivity(intent);
    }

    /**
     * Presenter's answer to an add request; only success switches the star and doctorAdded.
     */
    @Override
    public void addDoctor(boolean success) {
        if (success) {
            doctorAdded = true;
            ivAddDoctor.setText(R.string.icon_star_fill);
            tvAddDoctor.setText("已添加");
            ToastUtil.showShort(ContextManager.getContext(), "添加成功");
        } else {
            ToastUtil.showShort(ContextManager.getContext(), "添加失败");
        }
    }

    /**
     * Presenter's answer to a remove request; only success resets the star, label and doctorAdded.
     */
    @Override
    public void removeDoctor(boolean success) {
        if (success) {
            doctorAdded = false;
            ivAddDoctor.setText(R.string.icon_star);
            tvAddDoctor.setText(R.string.mi_add_doctor);
            ToastUtil.showShort(ContextManager.getContext(), "取消添加成功");
        } else {
            ToastUtil.showShort(ContextManager.getContext(), "取消添加失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment for this screen's request moves on to asking.
        if (requestCode == PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            gotoAsk();
        }
    }

    /**
     * When logged out, it starts login and calls itself again from the login callback. Then it
     * adds or removes depending on doctorAdded.
     */
    @OnClick(R2.id.llAddDoctor)
    void addDoctor() {
        if (!AccountService.getInstance().isLogin()) {
            KernelLoginUtils.startLoginForResult(info -> addDoctor());
            return;
        }

        String userId = AccountService.getInstance().getUserInfoImmediately().getUserid();
        if (!doctorAdded) {
            ((DoctorDetailContract.Presenter) presenter).addDoctor(doctorDelivery.getDoctorId(), userId);
        } else {
            ((DoctorDetailContract.Presenter) presenter).removeDoctor(doctorDelivery.getDoctorId(), userId);
        }
    }

    /**
     * The presenter decides between paying, asking directly or continuing, based on doctorInfo;
     * the third argument is passed as null.
     */
    @OnClick(R2.id.llAsk)
    public void interrogation() {
        ((DoctorDetailContract.Presenter) presenter).interrogation(doctorInfo, doctorDelivery.getDoctorId(), null);
    }

    @OnClick(R2.id.rl_rest)
    public void startReceptionActivity() {
        if (doctorInfo != null) {
            ReceptionTimeActivity.startReceptionTimeActivity(activity, doctorInfo.getUserId() + "");
        }
    }

    /**
     * Lets the presenter turn off load-more.
     */
    @Override
    public void enableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadmore(enable);
    }

    /**
     * Runs on every global layout of the content view. getMaxLines needs API 16, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    class DecideWhetherShowBtn implements ViewTreeObserver.OnGlobalLayoutListener {

        TextView contentView;
        View moreButton;

        public DecideWhetherShowBtn(TextView contentView, View moreButton) {
            this.contentView = contentView;
            this.moreButton = moreButton;
        }

        @Override
        public void onGlobalLayout() {
            // Integer.MAX_VALUE marks the expanded state set by expandText, so the toggle is left
            // as it is and the user can collapse again.
            if (contentView.getMaxLines() == Integer.MAX_VALUE) {
                return;
            }
            Layout layout = contentView.getLayout();
            if (layout != null && layout.getLineCount() > 0) {
                if (layout.getEllipsisCount(
                        layout.getLineCount() > contentView.getMaxLines()
                                ? contentView.getMaxLines()
                                : layout.getLineCount() - 1
                ) <= 0) {
                    moreButton.setVisibility(View.GONE);
                } else {
                    moreButton.setVisibility(View.VISIBLE);
                }
            } else {
                // No layout yet, or no lines, means there is nothing to expand.
                moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The toggle's own text is the state: when it reads mi_all_article the text is collapsed, and
     * any other text means expanded.
     */
    private class ShowAllClickListener implements View.OnClickListener {

        TextView contentView;
        TextView toggleButton;

        public ShowAllClickListener(TextView contentView, TextView toggleButton) {
            this.contentView = contentView;
            this.toggleButton = toggleButton;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.equals(toggleButton.getText(), getString(R.string.mi_all_article))) {
                expandText(toggleButton, contentView);
            } else {
                collapseText(toggleButton, contentView);
            }
        }
    }

    /**
     * MAX_VALUE is the value DecideWhetherShowBtn treats as expanded.
     */
    private void expandText(TextView toggleButton, TextView contentView) {
        toggleButton.setText(R.string.mi_hide);
        contentView.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Collapses to three lines, so the layout listener can show the toggle again if text is cut
     * off.
     */
    private void collapseText(TextView toggleButton, TextView contentView) {
        toggleButton.setText(R.string.mi_all_article);
        contentView.setMaxLines(3);
    }
}
