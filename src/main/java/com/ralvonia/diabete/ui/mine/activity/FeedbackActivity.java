/*
 * Lets the user write feedback text, attach images and an optional phone number, and submit them
 * through a FeedbackPresenter, or call customer service. Image slots in a three-column grid open
 * either a preview of the chosen images or a picker, each started for a result. The paths that
 * come back replace the adapter's list, and that list is what gets submitted. The outcome arrives
 * through the contract's viewFeedbackSuccess, which closes the screen, or viewFeedbackFailure,
 * which keeps it open with the input intact.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.adapter.FeedbackAdapter;
import com.ralvonia.diabete.ui.mine.contract.FeedbackContract;
import com.ralvonia.diabete.ui.mine.presenter.FeedbackPresenter;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.IView {

    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.feedbackET)
    EditText feedbackET;
    @BindView(R.id.feedbackRV)
    RecyclerView feedbackRV;
    @BindView(R.id.phoneET)
    EditText phoneET;
    @BindView(R.id.customerServiceLL)
    View customerServiceLL;

    /**
     * These request codes tell onActivityResult which image screen returned, so the two values
     * must stay different.
     */
    public static final int CHOOSE_IMAGE_REQUEST_CODE = 100;
    public static final int PREVIEW_IMAGE_REQUEST_CODE = 101;

    private FeedbackAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createFeedbackPresenter();
    }

    @Override
    protected void initViews() {
        titleTV.setText("反馈建议");
        // The callback receives the tapped slot's data. A non-null item opens the preview at that
        // position over the whole current list, while a null item opens the picker seeded with the
        // current list and a count of 9.
        adapter = new FeedbackAdapter(activity, (view, data, position) -> {
            if (data != null) {
                ARouter.getInstance().build("/ImagePicker/Preview")
                        .withParcelable("IMAGE_PREVIEW_INFO",
                                new ImagePreviewInfo(adapter.getDatas(), position, null))
                        .navigation(activity, PREVIEW_IMAGE_REQUEST_CODE);
            } else {
                ARouter.getInstance().build("/ImagePicker/Picker")
                        .withParcelable("IMAGE_PICKER_INFO",
                                new ImagePickerInfo(9, adapter.getDatas(), ImagePickerInfo.Channel.SHOW_WINDOW))
                        .navigation(activity, CHOOSE_IMAGE_REQUEST_CODE);
            }
        });
        feedbackRV.setLayoutManager(new GridLayoutManager(activity, 3));
        feedbackRV.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results from the two image requests are handled; any other result leaves the
        // adapter unchanged, and super is still called for every result.
        if ((requestCode == CHOOSE_IMAGE_REQUEST_CODE || requestCode == PREVIEW_IMAGE_REQUEST_CODE) && resultCode == RESULT_OK) {
            ArrayList<String> paths = null;
            switch (requestCode) {
                case CHOOSE_IMAGE_REQUEST_CODE:
                    ImagePickerInfo info = data.getParcelableExtra("IMAGE_PICKER_INFO");
                    paths = info.getPath();
                    break;
                case PREVIEW_IMAGE_REQUEST_CODE:
                    ImagePreviewInfo previewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
                    paths = previewInfo.getImagePaths();
                    break;
            }
            // The returned list replaces the adapter's data outright, so the picker or preview
            // result becomes the full new selection rather than an addition.
            adapter.setDatas(paths);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.backRL, R.id.submitBT, R.id.customerServiceLL})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.customerServiceLL:
                showDialDialog(getResources().getString(R.string.customer_service_phone));
                break;
            case R.id.submitBT:
                String content = feedbackET.getText().toString().trim();
                String phone = phoneET.getText().toString().trim();
                // Content is trimmed first, so input of only spaces counts as empty and nothing is
                // sent; the phone number may be empty.
                if (TextUtils.isEmpty(content)) {
                    ShowMessage.showToast(activity, "请输入反馈内容");
                    return;
                }
                boolean b = NetUtils.isWifi(activity);
                // The network type is sent as text: Wi-Fi gives "1", any other state gives "2".
                int network = b ? 1 : 2;
                ((FeedbackPresenter) presenter).feedback(content, network + "", phone, adapter.getDatas());
                break;
        }
    }

    private void showDialDialog(String phone) {
        new ConfirmDialog(activity, "是否要拨打：" + phone + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog dialog) {
                // ACTION_DIAL opens the dialer with the number filled in, and the user still has
                // to place the call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                //启动
                FeedbackActivity.this.activity.startActivity(phoneIntent);
            }
        }.show();
    }

    protected FeedbackPresenter createFeedbackPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void viewFeedbackSuccess(String msg) {
        ShowMessage.showToast(activity, msg);
        // Finishing after success discards the entered text and images.
        finish();
    }

    @Override
    public void viewFeedbackFailure(String msg) {
        ShowMessage.showToast(activity, msg);
    }
}
