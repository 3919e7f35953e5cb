/*
 * Confirmation dialog built on ui_dialog_confirm. It shows the given title, optionally relabels
 * the cancel and OK buttons, closes on cancel and calls deleteItem on OK.
 */
package com.ralvonia.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvonia.ui.R;

/**
 * 确认对话框：标题 + 取消/确定按钮，确定时调用 deleteItem
 */
public abstract class ConfirmDialog extends BaseDialog {

    private String titleText;
    private String cancelText, okText;

    /**
     * Both buttons keep the labels from the layout.
     */
    public ConfirmDialog(@NonNull Context context, String titleText) {
        super(context);
        this.titleText = titleText;
    }

    public ConfirmDialog(@NonNull Context context, String titleText, String cancelText, String okText) {
        super(context);
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_dialog_confirm;
    }

    /**
     * Back and outside taps dismiss without calling deleteItem. A layout without cancelBT (a
     * subclass's own) shows only the OK button.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Overrides the non-cancelable default that BaseDialog.onCreate sets just before calling
        // initViews.
        setCancelable(true);
        ((TextView) findViewById(R.id.titleTV)).setText(titleText);
        Button cancelBT = findViewById(R.id.cancelBT);
        if (cancelBT != null) {
            // Null or empty labels leave the layout's text.
            if (!TextUtils.isEmpty(cancelText)) {
                cancelBT.setText(cancelText);
            }
            cancelBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Unlike cancelBT, okBT is expected in every layout this dialog uses.
        Button okBT = findViewById(R.id.okBT);
        if (!TextUtils.isEmpty(okText)) {
            okBT.setText(okText);
        }
        okBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteItem usually dismisses the dialog itself; it is closed here otherwise.
                deleteItem(ConfirmDialog.this);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Receives this dialog so the implementation can dismiss it; within this class it is called
     * only from the OK button.
     */
    public abstract void deleteItem(Dialog dialog);
}
