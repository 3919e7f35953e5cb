/*
 * Shows a set of image paths full screen in a black popup, paging between them with a ViewPager
 * and offering one action button whose role depends on the preview info's function mode. The
 * constructor sizes and styles the window, binds the two views from the inflated layout, wires the
 * button for that mode, then builds the adapter and jumps to the requested start position; show
 * places the window on screen.
 */
package com.ralvonia.sdk.imagepicker.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;
import com.ralvonia.sdk.imagepicker.adapter.WindowImageViewerAdapter;

/**
 * 功能：预览
 */

public class PerViewPopupWindow extends PopupWindow{

    @BindView(R2.id.btn_function)
    TextView btnFunction;

    @BindView(R2.id.pager)
    ViewPager pager;

    private WindowImageViewerAdapter adapter;

    public PerViewPopupWindow(Context context, ImagePreviewInfo previewInfo) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        View contentView = LayoutInflater.from(context).inflate(R.layout.ip_window_image_viewer, null);
        // Binding has to come before the mode checks below, which dereference btnFunction.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        setFocusable(true);
        // With clipping off, the window may extend past the screen edges.
        setClippingEnabled(false);
        setAnimationStyle(R.style.bj_live_portrait_window_anim_style);

        // 1：删除模式，2：保存模式，其他：隐藏功能按钮
        if (previewInfo.getFunctionMode() == 1) {
            btnFunction.setText(R.string.ip_remove);
            btnFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = pager.getCurrentItem();
                    // The adapter returns the position to show next; a negative value means no
                    // image is left, so the window closes instead of paging.
                    int lastAdapterPosition = adapter.removeCurrentImage(currentPosition);
                    if (lastAdapterPosition < 0) {
                        dismiss();
                        return;
                    }
                    pager.setCurrentItem(lastAdapterPosition);
                }
            });
        } else if (previewInfo.getFunctionMode() == 2) {
            btnFunction.setText(R.string.ip_save);
            btnFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = pager.getCurrentItem();
                    adapter.savePic(currentPosition);
                }
            });
        } else {
            btnFunction.setVisibility(View.GONE);
        }

        // The click handlers read adapter only when clicked, which is after the constructor has
        // assigned it here.
        adapter = new WindowImageViewerAdapter(this, previewInfo.getImagePaths());
        pager.setAdapter(adapter);
        pager.setCurrentItem(previewInfo.getPosition());
    }

    public void show(View v) {
        // The anchor view only supplies the window token; NO_GRAVITY with offsets 0,0 puts the
        // full-screen window at the top-left.
        showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }
}
