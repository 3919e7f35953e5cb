/*
 * Shows the paid amount and the doctor's name after a successful thank-you payment, using the
 * PayInfo passed in the intent. Both the title bar's return button and the system back key open
 * the my-doctor screen through MedicalInterrogation instead of simply closing this screen.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.core.pay.PayInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;
import com.ralvonia.medicalinterrogation.ui.contract.GivingTipsCompleteContract;
import com.ralvonia.medicalinterrogation.ui.presenter.GivingTipsCompletePresenter;

/**
 * 发送感谢费成功
 */
public class GivingTipsCompleteActivity extends MiBaseActivity implements
                                                               GivingTipsCompleteContract.IView {
    @BindView(R2.id.tvDoctorNameSuccess)
    TextView tvDoctorNameSuccess;
    @BindView(R2.id.tvMindCountSuccess)
    TextView tvMindCountSuccess;

    private PayInfo payInfo;

    @Override
    protected BasePresenter createPresenter() {
        return createGivingTipsCompletePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_giving_tips_complete;
    }

    @Override
    protected void initData() {

        // There is no null check here, yet initViews dereferences payInfo, so the launching intent
        // must carry PAY_INFO.
        payInfo = getIntent().getParcelableExtra("PAY_INFO");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Integer division drops any remainder; for example, 2050 is shown as 20.
        tvMindCountSuccess.setText(String.format(getString(R.string.mi_st_yuan),
                                                 payInfo.getMoney().intValue() / 100));
        tvDoctorNameSuccess.setText(String.format(getString(R.string.mi_thanks_for_support_doctor),
                                                  payInfo.getPayFor()));
        // titleBar comes from the base activity; the return button is redirected so it behaves the
        // same way as the back key.
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMyDoctor();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes this screen directly; it only starts the
        // my-doctor screen.
        goToMyDoctor();
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_giving_tips;
    }

    private void goToMyDoctor() {
        MedicalInterrogation.getInstance().startMyDoctor();
    }


    protected GivingTipsCompletePresenter createGivingTipsCompletePresenter() {
        // Returns null, so this screen runs without a presenter unless a subclass overrides this
        // method.
        return null;
    }
}
