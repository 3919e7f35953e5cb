/*
 * Shows a medication consultation screen with a phone number. initViews sets the title and shows
 * the number. Tapping the number opens a confirm dialog, and confirming starts the dialer with
 * that number; the back icon closes the screen.
 */
package com.jk.mall.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.ui.window.ConfirmDialog;
import com.jk.mall.R;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallMedicationConsultationContract;
import com.jk.mall.ui.presenter.MallMedicationConsultationPresenter;

public class MallMedicationConsultationActivity extends BaseActivity implements MallMedicationConsultationContract.IView
{
    @BindView(R.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R.id.mallCallTV)
    TextView mallCallTV;

    /**
     * Used both as the displayed text and in the tel: URI, so changing it changes both.
     */
    private String phoneNumber = "400-0000-000";

    @Override
    protected BasePresenter createPresenter()
    {
        return newPresenter();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_mall_medication_consultation;
    }

    @Override
    protected void initViews()
    {
        mallTitleTV.setText("用药咨询");
        mallCallTV.setText(phoneNumber);
    }

    @OnClick(R.id.mallBackIV)
    public void back()
    {
        finish();
    }

    @OnClick(R.id.mallCallTV)
    public void call()
    {
        // The anonymous subclass overrides deleteItem so that it dismisses the dialog and then
        // opens the dialer.
        new ConfirmDialog(activity, "是否拨打该电话？", "取消", "拨打")
        {
            @Override
            public void deleteItem(Dialog dialog)
            {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no CALL_PHONE permission is needed. The dashes pass through into the
                // tel: URI unchanged.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MallMedicationConsultationActivity.this.phoneNumber));
                MallMedicationConsultationActivity.this.startActivity(intent);
            }
        }.show();
    }

    /**
     * createPresenter returns this value; being protected, it can be overridden to supply another
     * presenter.
     */
    protected MallMedicationConsultationPresenter newPresenter()
    {
        return new MallMedicationConsultationPresenter(this);
    }
}
