/*
 * Pen-width pop-up built like the colour menu: three size buttons in an ABCWhiteBoardPopWindow,
 * with one button selected at a time. Taps are reported as codes 0 to 2 to an optional
 * OnWidthSelectListener. The small size starts selected, and no callback is sent for it.
 */
package com.fenlelio.sdk.wbui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norletia.livemeeting.sdk.wbui.R;

public class NorleTiaSizeMenuView extends ABCBaseMenuItemView implements View.OnClickListener {

    private View contentView;
    /**
     * Set in the constructor and never null afterwards; onClick clears it before marking the
     * tapped view.
     */
    private View selectedView;

    public interface OnWidthSelectListener {
        void onWidthClicked(int width);
    }

    private OnWidthSelectListener widthListener;

    public void setOnPenSelectListener(OnWidthSelectListener widthOnColorSelectListener) {
        this.widthListener = widthOnColorSelectListener;
    }

    @Override
    public void onClick(View v) {

        // Tapping the current size again keeps it selected and still reports it.
        if (selectedView != v) {

            selectedView.setSelected(false);

        }

        v.setSelected(true);

        v.requestLayout();

        selectedView = v;

        // The highlight moves even when no listener is set.
        if (widthListener == null) {
            return;
        }

        int viewId = v.getId();

        // 0 small, 1 middle, 2 big
        if (viewId == R.id.iv_size_small) {
            widthListener.onWidthClicked(0);
        } else if (viewId == R.id.iv_size_middle) {
            widthListener.onWidthClicked(1);
        } else if (viewId == R.id.iv_size_big) {
            widthListener.onWidthClicked(2);
        }
    }

    public NorleTiaSizeMenuView(Context context, View anchorView, int viewWidth, int viewHeight) {
        super(context, anchorView);
        this.context = context;
        this.anchorView = anchorView;

        contentView =
                LayoutInflater.from(context)
                        .inflate(R.layout.abc_wb_pen_size_view, null);
        popWindow =
                new ABCWhiteBoardPopWindow(this.context, viewWidth, viewHeight);
        popWindow.setContentView(contentView);

        selectedView = contentView.findViewById(R.id.iv_size_small);
        selectedView.setOnClickListener(this);
        contentView.findViewById(R.id.iv_size_middle).setOnClickListener(this);
        contentView.findViewById(R.id.iv_size_big).setOnClickListener(this);

        // The initial small-size selection sends no callback, so the listener learns of a width
        // only after the first tap.
        selectedView.setSelected(true);

    }


}
