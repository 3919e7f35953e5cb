/*
 * Shows the images of one folder in a grid and returns the user's selection. initData injects the
 * picker settings and reads the folder's paths from the FOLDER_PATH extra; initViews hands the
 * maximum count, the already chosen paths and the folder paths to ImagePickerAdapter, which also
 * handles grid taps. The title bar's right button returns the adapter's chosen paths under
 * IMAGE_PATH with RESULT_OK.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;
import com.ralvonia.sdk.imagepicker.adapter.ImagePickerAdapter;
import com.ralvonia.ui.activity.TitleBarActivity;

import java.util.ArrayList;

public class ImagePickerActivity extends TitleBarActivity {

    @BindView(R2.id.grid_view)
    GridView gridView;
    ArrayList<String> folderPath;

    @Autowired(name = "IMAGE_PICKER_INFO")
    ImagePickerInfo pickerInfo;

    private ImagePickerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen runs without a presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ip_activity_image_picker;
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        // Null when the launcher set no FOLDER_PATH extra.
        folderPath = getIntent().getStringArrayListExtra(ImageFolderActivity.FOLDER_PATH);
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBar.setRightContent("确定");
        // pickerInfo and folderPath must already be set by initData, since both are read here.
        adapter = new ImagePickerAdapter(
                this,
                pickerInfo.getMaxCount(),
                pickerInfo.getPath(),
                folderPath
        );
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChoosedImages();
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.ip_pick_image;
    }

    /**
     * 返回已选择的图片
     */
    private void returnChoosedImages() {
        ArrayList<String> choosedImagePaths = adapter.getChoosedImagePaths();

        Intent intent = new Intent();
        // Same key that ImageFolderActivity reads and forwards to its caller.
        intent.putExtra("IMAGE_PATH", choosedImagePaths);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
