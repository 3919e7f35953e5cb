/*
 * Shows a swipeable preview of the image paths carried by an ImagePreviewInfo, reached through the
 * /ImagePicker/Preview route. initData fills imagePreviewInfo from the launching intent through
 * ARouter. initViews then reads it to set the title, pick the right title-bar button, build the
 * pager adapter and open the requested page, so it depends on that injection having run first.
 * finish hands the same ImagePreviewInfo object back to the caller as an OK result.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.adapter.ActivityImageViewerAdapter;
import com.ralvonia.ui.activity.TitleBarActivity;
import com.ralvonia.ui.widget.IconTextView;

@Route(path = "/ImagePicker/Preview")
public class ImageViewerActivity extends TitleBarActivity {

    /**
     * Package-private so the ARouter injector can assign it directly from the extra with this
     * name.
     */
    @Autowired(name = "IMAGE_PREVIEW_INFO")
    ImagePreviewInfo imagePreviewInfo;
    @BindView(R.id.pager) ViewPager pager;

    private ActivityImageViewerAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ip_activity_image_viewer;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must fill imagePreviewInfo before initViews dereferences it; without this the field
        // stays null.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        /** 设置标题 */
        if (!TextUtils.isEmpty(imagePreviewInfo.getTitle())) {
            titleBar.setTitle(imagePreviewInfo.getTitle());
        }
        /** 设置右侧按钮 */
        if (imagePreviewInfo.getFunctionMode() == 1) {
            titleBar.setRightContent(R.string.ip_remove, IconTextView.Type.TEXT);
            // The listener reads adapter, which is only assigned further down; that is fine
            // because a click can only arrive after initViews returns.
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative return closes the viewer through finish, so the result is still
                    // delivered; otherwise the pager jumps to the returned index.
                    int curItem = adapter.removeCurrentImage(pager.getCurrentItem());
                    if (curItem < 0) {
                        finish();
                        return;
                    }
                    pager.setCurrentItem(curItem);
                }
            });
        } else if (imagePreviewInfo.getFunctionMode() == 2) {
            titleBar.setRightContent(R.string.ip_save, IconTextView.Type.TEXT);
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curPictureIndex = pager.getCurrentItem();
                    adapter.savePic(curPictureIndex);
                }
            });
        }
        adapter = new ActivityImageViewerAdapter(this, imagePreviewInfo.getImagePaths());
        pager.setAdapter(adapter);
        // Opens on the page given by the caller's position rather than the first image.
        pager.setCurrentItem(imagePreviewInfo.getPosition());
    }

    @Override
    protected int getTitleResId() {
        return R.string.ip_image_preview;
    }

    @Override
    public void finish() {
        // Every call to finish reports RESULT_OK with imagePreviewInfo under the same extra key
        // used to launch this screen.
        Intent intent = new Intent();
        intent.putExtra("IMAGE_PREVIEW_INFO", imagePreviewInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
