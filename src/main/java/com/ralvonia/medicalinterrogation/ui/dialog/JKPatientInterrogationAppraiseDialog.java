/*
 * Shows a bottom-anchored appraisal dialog for one patient consultation in one of three modes,
 * picked by the status passed to the constructor: consultation ended, appraisal pending, or
 * appraisal already given. initView binds the views and builds an AppraiseContract.IView whose
 * callbacks lead back into this dialog. It hands that view to a new AppraisePresenter and then
 * renders the starting mode. In the already-appraised mode the first render has no data, so it
 * asks the presenter for the appraisal and renders again when displayAppraiseInfo delivers it. The
 * two bottom buttons change meaning with the mode, and doctor navigation, gift sending, submit
 * success and height changes are left to subclasses through abstract methods.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.ui.contract.AppraiseContract;
import com.ralvonia.medicalinterrogation.ui.presenter.AppraisePresenter;
import com.ralvonia.ui.window.ShowProgressDialog;

/**
 * 患者问诊流程中的评价弹窗：已评价、问诊结束【送心意】【继续咨询】
 * 待评价【继续咨询】【提交评价】
 */

public abstract class JKPatientInterrogationAppraiseDialog extends BaseDialog {

    private View closeView, headerLayout, dividerView, appraiseLayout, appraiseContentLayout, endTipView;
    private TextView titleView, contentView;
    private EditText appraiseEdit;
    private RatingBar ratingBar;
    private Button giftButton, treatmentButton;
    private AppraiseContract.IView appraiseView;
    private AppraisePresenter presenter;
    /**
     * Fixed at construction; it picks both the layout in updateStatusView and what each bottom
     * button does in setListeners.
     */
    private int status;
    String interrogationId, doctorId, orderId, doctorName;
    private Context dialogContext;
    /**
     * Filled by submitAppraise with the star count and text that are being sent.
     */
    private AppraisesInfoList.AppraisesInfo appraisesInfo;

    /**
     * Mode codes compared against status. Any other value leaves the inflated layout as it is,
     * apart from the header, and makes both buttons do nothing.
     */
    public static final int STATUS_HAS_APPRAISE = 5;
    public static final int STATUS_NEED_APPRAISE = 10;
    public static final int STATUS_INTERROGATION_END = 15;

    private OnDialogBackListener dialogBackListener;

    public JKPatientInterrogationAppraiseDialog(@NonNull Context dialogContext, int status, String interrogationId, String doctorId, String orderId, String doctorName) {
        super(dialogContext, R.style.JKIMUIDialog);
        this.status = status;
        this.interrogationId = interrogationId;
        this.doctorId = doctorId;
        this.orderId = orderId;
        this.doctorName = doctorName;
        this.dialogContext = dialogContext;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_patient_interrogation_appraise;
    }

    @Override
    protected void initView(Bundle bundle) {
        setWindowGravity(Gravity.BOTTOM);

        closeView = findViewById(R.id.closeIV);
        titleView = findViewById(R.id.appraiseTitleTV);
        headerLayout = findViewById(R.id.appraiseHeaderLL);
        ratingBar = findViewById(R.id.ratingBar);
        dividerView = findViewById(R.id.dividerView);
        appraiseLayout = findViewById(R.id.appraiseFL);
        appraiseEdit = findViewById(R.id.appraiseET);
        contentView = findViewById(R.id.appraiseTV);
        appraiseContentLayout = findViewById(R.id.appraiseRL);
        endTipView = findViewById(R.id.appraiseEndTipTV);
        giftButton = findViewById(R.id.giftBT);
        treatmentButton = findViewById(R.id.treatmentBT);
        // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog window go to the windows behind
        // it, so the screen underneath stays usable while the dialog sits at the bottom.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // Presenter callbacks: displayAppraiseInfo re-renders using the field status plus the
        // loaded info, appraiseSuccess is handed to the subclass, and showProgress toggles a
        // progress dialog on the dialog's context.
        appraiseView = new AppraiseContract.IView() {
            @Override
            public void displayAppraiseInfo(AppraisesInfoList.AppraisesInfo info) {
                updateStatusView(status, info);
            }

            @Override
            public void appraiseSuccess() {
                onAppraiseSuccess();
            }

            @Override
            public void showProgress(boolean isDisplay) {
                if (isDisplay)
                    ShowProgressDialog.showProgressOn(dialogContext, "", "", true);
                else
                    ShowProgressDialog.showProgressOff();
            }
        };
        // appraiseView must already be assigned here because the presenter is built around that
        // reference; swapping these steps would give it null.
        presenter = centerDialog();
        // First render with no info. For STATUS_HAS_APPRAISE this starts the detail request
        // instead of drawing, and the views are filled in later through displayAppraiseInfo.
        updateStatusView(status, null);

        setListeners();
    }

    private void updateStatusView(int status, AppraisesInfoList.AppraisesInfo appraisesInfo) {
        // Made visible first because only the ended mode hides the header, so a render in another
        // mode must not inherit GONE.
        headerLayout.setVisibility(View.VISIBLE);
        switch (status) {
            case STATUS_INTERROGATION_END:
                headerLayout.setVisibility(View.GONE);
                endTipView.setVisibility(View.VISIBLE);
                giftButton.setText("送心意");
                treatmentButton.setText("继续咨询");
                break;
            case STATUS_NEED_APPRAISE:
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(String.format(dialogContext.getString(R.string.mi_appraise_please), doctorName));
                // Editable rating of 0 to 5 whole stars. It starts at 0 so that submitAppraise can
                // reject a rating the user never touched.
                ratingBar.setIsIndicator(false);
                ratingBar.setMax(5);
                ratingBar.setRating(0);
                ratingBar.setStepSize(1f);
                dividerView.setVisibility(View.GONE);
                appraiseLayout.setVisibility(View.VISIBLE);
                appraiseContentLayout.setVisibility(View.GONE);
                endTipView.setVisibility(View.GONE);
                giftButton.setText("继续咨询");
                treatmentButton.setText("提交评价");
                break;
            case STATUS_HAS_APPRAISE:
                // Null means the appraisal is not loaded yet. The method requests it and returns,
                // leaving the views unchanged until the callback calls back with data.
                if (appraisesInfo == null) {
                    loadAppraiseDetail();
                    return;
                }
                titleView.setVisibility(View.VISIBLE);
                ratingBar.setMax(5);
                ratingBar.setRating(appraisesInfo.getStarNum());
                ratingBar.setIsIndicator(true);
                // For a star-only appraisal the text area is hidden and the divider and end tip
                // are shown. Otherwise the text is shown read-only in contentView and the input
                // field is hidden.
                if (TextUtils.isEmpty(appraisesInfo.getContent())) {
                    dividerView.setVisibility(View.VISIBLE);
                    appraiseLayout.setVisibility(View.GONE);
                    endTipView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                    appraiseLayout.setVisibility(View.VISIBLE);
                    appraiseEdit.setVisibility(View.GONE);
                    appraiseContentLayout.setVisibility(View.VISIBLE);
                    contentView.setText(appraisesInfo.getContent());
                    endTipView.setVisibility(View.GONE);
                }
                giftButton.setText("送心意");
                treatmentButton.setText("继续咨询");
                break;
        }
    }

    /**
     * Returns early when the close view was not bound, and in that case no click or back-key
     * listener is set. Button actions follow the same status switch as the labels, e.g. in the
     * pending mode the left button (labelled continue consulting) opens the doctor detail and the
     * right one submits.
     */
    public void setListeners() {
        if (closeView == null)
            return;
        closeView.setOnClickListener(view -> dismiss());
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (status) {
                    case STATUS_NEED_APPRAISE:
                        toDoctorDetail();
                        break;
                    case STATUS_HAS_APPRAISE:
                    case STATUS_INTERROGATION_END:
                        sendGift();
                        break;
                }
            }
        });
        treatmentButton.setOnClickListener(view -> {
            switch (status) {
                case STATUS_NEED_APPRAISE:
                    submitAppraise();
                    break;
                case STATUS_HAS_APPRAISE:
                case STATUS_INTERROGATION_END:
                    toDoctorDetail();
                    break;
            }
        });

        //监听返回按钮
        setOnBack();
    }

    private AppraisePresenter centerDialog() {
        return new AppraisePresenter(appraiseView);
    }

    /**
     * Checks before sending: a zero rating, or text that is blank after trimming, shows a toast
     * and stops. The untrimmed text is sent. The rating is truncated to int and sent as a string,
     * e.g. 4.0 becomes "4"; the step size of 1 keeps it whole. The result comes back through
     * appraiseSuccess.
     */
    private void submitAppraise() {
        String content = appraiseEdit.getText().toString();
        double star = ratingBar.getRating();
        if (star == 0) {
            ToastUtil.showShort(dialogContext, "请选择星级");
            return;
        }
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showShort(dialogContext, "最少评价一个字才能提交哦~");
            return;
        }
        appraisesInfo = new AppraisesInfoList.AppraisesInfo();
        appraisesInfo.setStarNum((int) star);
        appraisesInfo.setContent(content);
        presenter.submitAppraise(interrogationId, doctorId, content, String.valueOf((int) star), orderId);
    }

    private void loadAppraiseDetail() {
        presenter.loadAppraiseDetail(interrogationId);
    }

    public abstract void toDoctorDetail();

    public abstract void onAppraiseSuccess();

    public abstract void sendGift();

    /**
     * Reports the decor view height to onSizeChange on every focus change, whether focus is gained
     * or lost, so a subclass can make room for the dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onSizeChange(getWindow().getDecorView().getHeight());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Height 0 tells the subclass that the dialog no longer covers any space.
        onSizeChange(0);
    }

    public abstract void onSizeChange(int height);

    /**
     * 监听返回键，回调OnDialogBackListener
     */
    public void setOnBack() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the first down event of the back key (repeat count 0) notifies the
                // listener, so a held key or the up event does not fire it again. Returning false
                // leaves the key unconsumed, so the dialog's default back handling still runs
                // after the listener.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && keyEvent.getRepeatCount() == 0) {
                    if (getOnDialogBackListener() != null) {
                        getOnDialogBackListener().onBack();
                    }
                }
                return false;
            }
        });
    }

    public OnDialogBackListener getOnDialogBackListener() {
        return dialogBackListener;
    }

    public void setOnDialogBackListener(OnDialogBackListener onDialogBackListener) {
        this.dialogBackListener = onDialogBackListener;
    }

    /**
     * Optional back-key callback. When none is set, the back key is not reported.
     */
    public interface OnDialogBackListener {
        void onBack();
    }
}
