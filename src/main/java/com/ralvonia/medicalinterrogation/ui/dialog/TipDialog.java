/*
 * Shows a cancelable tip dialog, closed by its OK button, whose text is a pay or free hint string
 * formatted with the caller's message; the static show builds and displays it in one call.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

public class TipDialog extends BaseDialog {
    @BindView(R2.id.tv_doctor_tips)
    TextView tvDoctorTips;
    private String message;
    private int payState;

    protected TipDialog(@NonNull Context context, String message, int payState) {
        super(context);
        this.message = message;
        this.payState = payState;
    }


    public static void show(@NonNull Context context, String message, int payState) {
        new TipDialog(context, message, payState).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_window_chat_doctor_tip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCancelable(true);
        // Any payState above zero picks the pay hint, while zero or a negative value picks the
        // free one. For example, payState 1 gives mi_im_hint_pay and 0 gives mi_im_hint_free. The
        // message fills the hint's format argument.
        String tip = getContext().getString(payState > 0 ? R.string.mi_im_hint_pay : R.string.mi_im_hint_free);
        tvDoctorTips.setText(String.format(tip, message));
    }

    @OnClick(R2.id.btn_ok)
    public void onViewClicked() {
        dismiss();
    }
}
