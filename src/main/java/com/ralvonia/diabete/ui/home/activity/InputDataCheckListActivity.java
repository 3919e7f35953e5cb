/*
 * Lets the user add or edit a check-list or prescription record made of photos, a record time and
 * a remark. mPageType decides the title, which presenter save call runs and which record type is
 * shown afterwards. The images live in the CheckListAdapter's list. That list is replaced by
 * picker or preview results in onActivityResult, or by showCheckList when a stored record is
 * loaded in edit mode. Save checks the time and that at least one image exists, then hands
 * everything to the presenter, and onSaveResult moves on to the analysis screen on success.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.home.adapter.CheckListAdapter;
import com.ralvonia.diabete.ui.home.bean.CheckListDetailBean;
import com.ralvonia.diabete.ui.home.presenter.InputDataPresenter;
import com.ralvonia.diabete.ui.main.activity.RecordsActivity;
import com.ralvonia.diabete.ui.mine.activity.DataAnalysisActivity;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 手动添加检查单/处方详情
 */

public class InputDataCheckListActivity extends BaseInputDataActivity {
    /**
     * Request codes given to navigation so onActivityResult can tell a picker result from a
     * preview result.
     */
    public final static int CHECKIMAGE = 100;
    public final static int PREVIEWIMAGE = 101;
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_rangetime)
    TextView mTvRangetime;

    private CheckListAdapter adapter;

    /**
     * Passed to the picker as the preselected set and reassigned from the adapter's list each time
     * the picker opens. The capacity of 9 matches the picker's limit of 9 images.
     */
    private ArrayList<String> selectedImages = new ArrayList<>(9);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_data_checklist;
    }

    @Override
    protected void initViews() {
        // New records default to now; in edit mode showCheckList later overwrites this with the
        // stored time.
        setRecordTime(new Date(System.currentTimeMillis()));
        mTitleTV.setText(mPageType == InputPageType.CHECKLIST ? "添加检查单" : "添加处方");
        initRecyclerView();
        loadDetailData2();
    }

    private void initRecyclerView() {
        // Three image cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        List<String> imageList = new ArrayList<>();

        adapter = new CheckListAdapter(imageList, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CheckListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position, Object item) {
                Utils.hideKeyBoard(activity);
                // A null item is the add cell: it opens the picker for up to 9 images with the
                // current list preselected, and the new selection comes back under CHECKIMAGE.
                if (item == null) {
                    selectedImages = (ArrayList<String>) adapter.getDatas();
                    ARouter.getInstance()
                            .build("/ImagePicker/Picker")
                            .withParcelable("IMAGE_PICKER_INFO",
                                    new ImagePickerInfo(9, selectedImages, ImagePickerInfo.Channel.SHOW_WINDOW))
                            .navigation(activity, CHECKIMAGE);
                } else {
                    // A real image opens the preview at its position over the whole list, and the
                    // list returned under PREVIEWIMAGE replaces the adapter's data.
                    ARouter.getInstance()
                            .build("/ImagePicker/Preview")
                            .withParcelable("IMAGE_PREVIEW_INFO",
                                    new ImagePreviewInfo((ArrayList<String>) adapter.getDatas(), position, null))
                            .navigation(activity, PREVIEWIMAGE);
                }
            }

            @Override
            public void OnItemDelClick(int position, final Object item) {
                new ConfirmDialog(activity, activity.getString(R.string.del_confirm)) {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        // Removal runs only after the user confirms, and the image is removed by
                        // its path string.
                        adapter.removeData(item.toString());
                    }
                }.show();

            }

        });
    }

    @OnClick({R.id.rl_time, R.id.backRL, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                // The date picker starts at the time currently shown and writes the chosen date
                // back through setRecordTime.
                showSelectData(mTvRangetime.getText().toString(), (date, v) -> setRecordTime(date));
                break;
            case R.id.backRL:
                finish();
                break;
            case R.id.btn_save:
                String timestamp = String.valueOf(mTimestamp);
                String remark = mEtRemark.getText().toString();
                List<String> imageList = adapter.getDatas();
                String errorInfo = checkInput(timestamp);
                // A future time is rejected before any other message is shown, even when no photo
                // has been added yet.
                if (mTimestamp > System.currentTimeMillis()) {
                    ToastUtil.showLong(activity, "不能超过当前时间!");
                    return;
                }
                // An empty image list replaces any message from checkInput, so the photo message
                // is the one shown.
                if (imageList.size() < 1) errorInfo = "请上传照片";  // 至少上传一张照片

                if (!TextUtils.isEmpty(errorInfo)) {
                    ToastUtil.showLong(activity, errorInfo);
                    return;
                }

                // unitIndex is the image count, e.g. three photos send 3.
                int unitIndex = adapter.getDatas().size();
                // Only CHECKLIST and PRESCRIPTION pages call a save; any other page type makes
                // this click do nothing.
                if (mPageType == InputPageType.CHECKLIST) {
                    mInputDataPresenter.saveCheckListData(isEdit, id, timestamp, remark, imageList, unitIndex);
                } else if (mPageType == InputPageType.PRESCRIPTION) {
                    mInputDataPresenter.savePrescriptionData(isEdit, id, timestamp, remark, imageList, unitIndex);
                }

                break;
        }
    }

    /**
     * 用户输入检查
     */
    private String checkInput(String... inputValues) {
        // Each message pairs with the argument at the same index. The first empty argument returns
        // its message, and null means every argument was filled.
        String warnTexts[] = {"请选择正确的用药时间"};
        for (int i = 0; i < inputValues.length; i++) {
            String value = inputValues[i];
            if (TextUtils.isEmpty(value)) {
                return warnTexts[i];
            }
        }
        return null;
    }

    @Override
    public void onSaveResult(boolean success) {
        // A failed save leaves the form open. A successful one opens the analysis screen for the
        // same record type, removes RecordsActivity from the activity stack and closes this
        // screen.
        if (success) {
            ToastUtil.showLong(activity, "保存成功");
            Intent intent = new Intent(activity, DataAnalysisActivity.class);
            intent.putExtra("RecordType", mPageType == InputPageType.CHECKLIST ? HealthRecord.RecordType.CHECK_LIST : HealthRecord.RecordType.PRESCRIPTION);
            startActivity(intent);
            ActivityManagerUtils.getInstance().popSpecialActivity(RecordsActivity.class);
            finish();
        }
    }

    @Override
    public void showCheckList(CheckListDetailBean bean) {
        if (bean != null) {
            // Image URLs are copied in their stored order and replace the adapter's list. The id
            // is kept as a string so a later save passes it along with isEdit.
            List<String> imagesData = new ArrayList<>();
            for (CheckListDetailBean.ImagesBean image : bean.getImages()) {
                imagesData.add(image.getImageUrl());
            }
            adapter.setData(imagesData);
            setRecordTime(new Date(bean.getRecordTime()));
            mEtRemark.setText(bean.getRemark());
            id = bean.getId()+"";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its full selection, which replaces the current list rather than
        // adding to it.
        if (requestCode == CHECKIMAGE && resultCode == RESULT_OK) {
            ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
            ArrayList<String> list = imagePickerInfo.getPath();
            adapter.setData(list);
        } else if (requestCode == PREVIEWIMAGE && resultCode == RESULT_OK) {
            ImagePreviewInfo imagePreviewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
            // A missing preview result leaves the current images unchanged.
            if (imagePreviewInfo == null || imagePreviewInfo.getImagePaths() == null) {
                return;
            }
            adapter.setData(imagePreviewInfo.getImagePaths());
        }
    }

    private void setRecordTime(Date date) {
        // Save reads mTimestamp, not the label, so both are set here together.
        mTimestamp = date.getTime();
        mTvRangetime.setText(DateUtils.formatDate(date, DateUtils.MM_DD_HH_mm));
    }

    private void loadDetailData2() {
        // Only edit mode asks the presenter for the stored record of this page type and id; new
        // records keep the defaults from initViews.
        if (!isEdit) return;
        ((InputDataPresenter) presenter).loadDetailData(mPageType, id);

    }
}
