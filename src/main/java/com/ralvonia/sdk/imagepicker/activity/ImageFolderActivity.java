/*
 * Lists image folders to pick from and relays the chosen images back to the caller. initData reads
 * the injected picker settings, onCreate asks the presenter to load folders, and the presenter
 * reports back through showProgressBar and displayImageFolder. Tapping a folder opens
 * ImagePickerActivity with the same settings and that folder's paths; a successful result is
 * passed on under IMAGE_PATH and this screen finishes, while the back button ends with
 * RESULT_CANCELED.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;
import com.ralvonia.sdk.imagepicker.adapter.ImageFolderAdapter;
import com.ralvonia.sdk.imagepicker.contract.ImageFolderContract;
import com.ralvonia.sdk.imagepicker.modle.ImageFolder;
import com.ralvonia.sdk.imagepicker.presenter.ImageFolderPresenter;
import com.ralvonia.ui.activity.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderActivity extends TitleBarActivity implements AdapterView.OnItemClickListener,
        ImageFolderContract.View {

    /**
     * Extra key under which ImagePickerActivity reads the folder's image path list.
     */
    public static final String FOLDER_PATH = "FOLDER_PATH";

    @BindView(R2.id.lv_image_group)
    ListView lvImageGroup;
    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Filled by ARouter.inject in initData; the name must match the extra key used by callers and
     * by onItemClick.
     */
    @Autowired(name = "IMAGE_PICKER_INFO")
    ImagePickerInfo pickerInfo;

    private ImageFolderAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createFolderPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Folder loading is requested after base setup, through the inherited presenter cast to
        // ImageFolderContract.Presenter.
        super.onCreate(savedInstanceState);

        ((ImageFolderContract.Presenter) presenter).getImageFolders(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ip_activity_image_group;
    }

    @Override
    protected void initData() {

        ARouter.getInstance().inject(this);
        // A missing selection list becomes an empty one, so the size check works and a non-null
        // list is passed on.
        if (pickerInfo.getPath() == null) {
            pickerInfo.setPath(new ArrayList<String>());
        }

        // If the maximum is already picked, e.g. 9 of 9, the screen cancels at once; return is
        // needed because finish does not end the method.
        if (pickerInfo.getPath().size() >= pickerInfo.getMaxCount()) {
            cancel();
            return;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        adapter = new ImageFolderAdapter(this);
        lvImageGroup.setAdapter(adapter);
        lvImageGroup.setOnItemClickListener(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ip_pick_image;
    }

    /**
     * 创建界面被使用的presenter
     */
    protected ImageFolderContract.Presenter createFolderPresenter() {
        // Protected so a subclass can supply another presenter.
        return new ImageFolderPresenter(this);
    }

    @Override
    public void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void showProgressBar(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayImageFolder(List<ImageFolder> imageFolders) {
        adapter.setImageFolders(imageFolders);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("IMAGE_PICKER_INFO", pickerInfo);
        // The receiving screen reads this extra as a string ArrayList.
        intent.putExtra(FOLDER_PATH, ((ImageFolderContract.Presenter) presenter).obtainImagePath(adapter.getItem(position)));
        // The gallery channel code doubles as the request code checked in onActivityResult.
        startActivityForResult(intent, ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY.getChannelCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY.getChannelCode()) {
            // Other result codes leave this screen open so another folder can be chosen.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("IMAGE_PATH", data.getStringArrayListExtra("IMAGE_PATH"));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
