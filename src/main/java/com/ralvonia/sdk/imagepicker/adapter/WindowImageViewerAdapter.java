/*
 * Shows images page by page inside a PopupWindow, using the pooled paging from
 * BaseImageViewerAdapter. bindImage puts each page into a loading state, starts a Glide request
 * and lets the listener switch to the image or to the error views. A tap on the image view always
 * dismisses the popup, whether the load succeeded or failed. No retry path exists here.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * PopupWindow图片浏览器的adapter
 */
public class WindowImageViewerAdapter extends BaseImageViewerAdapter {

    private PopupWindow popupWindow;

    public WindowImageViewerAdapter(PopupWindow popupWindow, ArrayList<String> imagePaths) {
        // The context comes from the popup's content view, so that view must already be set before
        // this adapter is constructed.
        super(popupWindow.getContentView().getContext(), imagePaths);
        this.popupWindow = popupWindow;
    }

    @Override
    protected void bindImage(RelativeLayout layout, final String imagePath) {
        final ImageView detailView = layout.findViewById(com.ralvonia.sdk.imagepicker.R.id.iv_detail_show);
        final ImageView loadingImageView = layout.findViewById(com.ralvonia.sdk.imagepicker.R.id.loadingImageView);
        final View errorImage = layout.findViewById(com.ralvonia.sdk.imagepicker.R.id.iv_load_error);
        final View errorText = layout.findViewById(com.ralvonia.sdk.imagepicker.R.id.tv_load_error);
        final AnimationDrawable animation = (AnimationDrawable) loadingImageView.getBackground();

        errorImage.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        animation.start();
        loadingImageView.setVisibility(View.VISIBLE);
        // The dismiss listener is attached before loading starts. The image can then be tapped
        // away while the request is still running.
        detailView.setOnClickListener(new ReloadBitmapListener());

        Glide.with(context).load(imagePath).dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingImageView.setVisibility(View.GONE);
                        animation.stop();
                        errorImage.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still apply its own failure handling to
                        // detailView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingImageView.setVisibility(View.GONE);
                        animation.stop();
                        errorImage.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                        return false;
                    }
                }).into(detailView);
    }

    private class ReloadBitmapListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes the whole viewer, not just the current page.
            popupWindow.dismiss();
        }
    }

}
