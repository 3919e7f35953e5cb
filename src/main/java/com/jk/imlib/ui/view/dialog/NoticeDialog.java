/*
 * Confirmation dialog that swaps in its own notice layout and can hide its cancel button together
 * with the divider line beside it; initViews captures the divider before the parent setup runs.
 */
package com.jk.imlib.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.norletia.im.R;
import com.ralvonia.ui.window.ConfirmDialog;

/**
 * 类描述： 提醒弹出框
 */

public abstract class NoticeDialog extends ConfirmDialog {

    public NoticeDialog(@NonNull Context context, String content) {
        super(context, content);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notice;
    }

    View divider;

    @Override
    public void initViews(Bundle savedInstanceState) {
        divider = findViewById(R.id.line);
        super.initViews(savedInstanceState);
    }


    /**
     * Requires initViews to have run first, since divider is read here without a null check.
     */
    public void showCancelBtn(boolean isShow) {
        Button cancelBT = findViewById(R.id.cancelBT);
        if (cancelBT != null)
            cancelBT.setVisibility(isShow ? View.VISIBLE : View.GONE);
        divider.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
