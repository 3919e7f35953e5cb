/*
 * Shows a full-screen image loaded with Glide from a URL passed in the launching intent, with back
 * and delete actions. Delete returns RESULT_OK with the original intent, and back simply finishes.
 */
package com.ralvonia.diabete.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;

import com.bumptech.glide.Glide;
import com.ralvonia.diabete.R;
import com.ralvonia.ui.ZoomImageView;

public class ImagePreviewActivity<T extends BasePresenter> extends JkApiBaseActivity<T> {

    @BindView(R.id.titleTV)
    TextView    mTitleTV;
    @BindView(R.id.image)
    ZoomImageView imgView;
    @BindView(R.id.nextTV)
    TextView    mNextTV;
    private String imageUrl;//预览的图

    public static final String IMAGEURL = "image";

    @Override
    protected void initData() {
        // The URL arrives as a Serializable extra under IMAGEURL, and it must be set before
        // initViews hands it to Glide.
        imageUrl = (String) getIntent().getSerializableExtra(IMAGEURL);
    }

    @Override
    protected void initViews() {
        mNextTV.setText("删除");
        Glide.with(this).load(imageUrl)
                .into(imgView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected T createPresenter() {
        return null;
    }

    @OnClick({R.id.backRL, R.id.nextRL})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.backRL) {
            finish();
        } else if (i == R.id.nextRL) {
            // The result carries the same intent, with the extras the preview was started with.
            // The back path finishes without setting a result.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
