/*
 * Shows one full-screen image per page for an activity-hosted viewer and lets the user tap to
 * retry when loading fails. BaseImageViewerAdapter calls bindImage whenever it attaches a pooled
 * page layout. bindImage resets the page to a loading state and starts a Glide request. The
 * request listener then switches the page to the image or to the error views. On failure,
 * ReloadBitmapListener is attached to the image view, so a tap calls bindImage again on the same
 * layout.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvonia.sdk.imagepicker.R;

import java.util.ArrayList;

/**
 * ActivityImageViewer图片浏览器的adapter
 */
public class ActivityImageViewerAdapter extends BaseImageViewerAdapter {

    public ActivityImageViewerAdapter(Context context, ArrayList<String> imagePaths) {
        super(context, imagePaths);
    }

    /**
     * The layout must contain all four ids, and loadingImageView's background must be an
     * AnimationDrawable, or the cast below throws. The error views are hidden first because a
     * reused pooled layout may still show the previous page's failure.
     */
    @Override
    protected void bindImage(RelativeLayout layout, final String imagePath) {
        final ImageView detailView = layout.findViewById(R.id.iv_detail_show);
        final ImageView loadingImageView = layout.findViewById(R.id.loadingImageView);
        final View errorImage = layout.findViewById(R.id.iv_load_error);
        final View errorText = layout.findViewById(R.id.tv_load_error);
        final AnimationDrawable animation = (AnimationDrawable) loadingImageView.getBackground();

        errorImage.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        animation.start();
        loadingImageView.setVisibility(View.VISIBLE);

        Glide.with(context).load(imagePath).dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingImageView.setVisibility(View.GONE);
                        animation.stop();
                        // Tapping the blank image view now retries the same path. The model
                        // argument carries the path that was requested.
                        detailView.setOnClickListener(new ReloadBitmapListener(model));
                        errorImage.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still apply its own failure handling to the
                        // target. The listener only changes the overlay views.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingImageView.setVisibility(View.GONE);
                        animation.stop();
                        // The retry listener is removed so that a page which failed earlier and
                        // now loaded does not reload on every tap.
                        detailView.setOnClickListener(null);
                        errorImage.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                        return false;
                    }
                }).into(detailView);
    }

    /**
     * Holds the path of a failed load so that a tap can run bindImage again.
     */
    private class ReloadBitmapListener implements View.OnClickListener {

        private String imagePath;

        ReloadBitmapListener(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onClick(View v) {
            // This assumes the image view's direct parent is the page's RelativeLayout.
            bindImage((RelativeLayout) v.getParent(), imagePath);
        }
    }
}
