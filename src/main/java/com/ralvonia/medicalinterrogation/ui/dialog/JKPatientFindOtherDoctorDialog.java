/*
 * Bottom-anchored dialog that shows a message and offers four actions: finding another doctor,
 * continuing, closing, and an optional coupon link. The close button dismisses the dialog, and
 * each of the other buttons forwards to an abstract callback the subclass implements. The dialog
 * reports its own height through onSizeChange, passing the decor height when window focus changes
 * and 0 on dismiss. Back presses go to an optional listener set with setOnDialogBackListener.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

public abstract class JKPatientFindOtherDoctorDialog extends BaseDialog {

    @BindView(R2.id.closeIV)
    ImageView closeIV;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.findOtherBTN)
    Button findOtherBT;
    @BindView(R2.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R2.id.tv_coupon_click)
    TextView tvCouponClick;
    @BindView(R2.id.ll_coupon)
    LinearLayout llCoupon;
    private String content;

    /**
     * The text is only stored here; initView places it into contentTv once the views are bound.
     */
    public JKPatientFindOtherDoctorDialog(@NonNull Context context, String content) {
        super(context, R.style.JKIMUIDialog);
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_patient_find_other_doctor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Lets touches outside the dialog reach the window behind it instead of being held by the
        // dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Runs after BaseDialog's centering in onCreate, so it replaces the center placement with
        // bottom placement.
        setWindowGravity(Gravity.BOTTOM);
        contentTv.setText(content);
        setOnBack();
    }

    public abstract void findOtherDoctorClick();

    @OnClick(R2.id.findOtherBTN)
    public void onViewClicked() {
        findOtherDoctorClick();
    }

    @OnClick(R2.id.closeIV)
    public void onCloseClick() {
        dismiss();
    }

    public abstract void showAskCoupon();

    @OnClick(R2.id.tv_coupon_click)
    public void onCouponClick() {
        showAskCoupon();
    }

    public abstract void continueAsk();

    @OnClick(R2.id.continueBTN)
    public void onContinueClick() {
        continueAsk();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onSizeChange(getWindow().getDecorView().getHeight());
    }


    @Override
    public void dismiss() {
        // Reports 0 after closing; the base dismiss has already unbound the views by then.
        super.dismiss();
        onSizeChange(0);
    }

    public abstract void onSizeChange(int height);

    /**
     * On the first back press (key down, repeat count 0), the optional listener is notified. Returning false
     * leaves the key unconsumed. Because BaseDialog makes the dialog non-cancelable, back still
     * does not close it.
     */
    public void setOnBack() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    if (getOnDialogBackListener() != null){
                        getOnDialogBackListener().onBack();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reveals the coupon row, underlines the clickable text and fills the receiver into the
     * mi_coupon_receiver format string. A null or empty receiver is replaced by an empty string,
     * so no "null" text appears. The method uses bound views, so calling it before onCreate or
     * after dismiss throws NullPointerException.
     */
    public void sendCoupon(String receiver){
        llCoupon.setVisibility(View.VISIBLE);
        tvCouponClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCoupon.setText(String.format(context.getString(R.string.mi_coupon_receiver), TextUtils.isEmpty(receiver) ? "" : receiver));
    }

    private JKPatientInterrogationAppraiseDialog.OnDialogBackListener onBackListener;

    public JKPatientInterrogationAppraiseDialog.OnDialogBackListener getOnDialogBackListener() {
        return onBackListener;
    }

    public void setOnDialogBackListener(JKPatientInterrogationAppraiseDialog.OnDialogBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

}
