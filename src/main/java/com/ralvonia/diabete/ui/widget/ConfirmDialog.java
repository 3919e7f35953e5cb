/*
 * Abstract confirmation dialog that takes its title and optional button labels at construction and
 * copies them into the bound views in initView. The OK button passes the dialog to the subclass's
 * deleteItem and then dismisses it if it is still open, while cancel only dismisses it. hideBtn
 * shows or hides the button row and its separator, whether it is called before or after the views
 * are bound.
 */
package com.ralvonia.diabete.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.diabete.R;
import com.ralvonia.medicalinterrogation.ui.dialog.BaseDialog;

public abstract class ConfirmDialog extends BaseDialog {
    @BindView(R.id.titleTV)
    TextView   titleTV;
    @BindView(R.id.cancelBT)
    Button     cancelBT;
    @BindView(R.id.okBT)
    Button     okBT;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.line)
    View line;

    private String titleText;
    /**
     * A null or empty label leaves the layout's own button text in place.
     */
    private String cancelText, okText;
    private Context context2;
    private boolean btnVisible=true;

    public ConfirmDialog(@NonNull Context context, String titleText) {
        super(context);
        this.context2 = context;
        this.titleText=titleText;
    }

    public ConfirmDialog(@NonNull Context context, String titleText, String cancelText, String okText) {
        super(context);
        this.context2 = context;
        this.titleText=titleText;
        this.cancelText = cancelText;
        this.okText=okText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_del;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCancelable(true);
        titleTV.setText(titleText);
        if (!TextUtils.isEmpty(cancelText))
            cancelBT.setText(cancelText);
        if (!TextUtils.isEmpty(okText))
            okBT.setText(okText);
        // Applies any flag that hideBtn set before binding, because at that point hideBtn could
        // only store it.
        llBtn.setVisibility(btnVisible?View.VISIBLE:View.GONE);
        line.setVisibility(btnVisible?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.cancelBT, R.id.okBT})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.cancelBT) {
            dismiss();
        } else if (i == R.id.okBT) {
            deleteItem(this);
            // deleteItem receives the dialog and may dismiss it itself, so dismiss runs only while
            // the dialog is still showing.
            if (isShowing()) {
                dismiss();
            }

        }
    }
    //隐藏按钮显示
    public void hideBtn(boolean visible){
        this.btnVisible=visible;
        // Before binding, both views are null, so only the flag is stored and initView applies it
        // later. Passing true shows the row and false hides it.
        if(null!=llBtn&&null!=line) {
            llBtn.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
            line.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void deleteItem(Dialog dialog);
}
