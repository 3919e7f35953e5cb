/*
 * Pen-colour pop-up that inflates five colour buttons into an ABCWhiteBoardPopWindow. It keeps one
 * button selected and reports taps as small integer codes to an optional OnColorSelectListener.
 * Black starts selected, but no callback is sent for that default.
 */
package com.fenlelio.sdk.wbui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norletia.livemeeting.sdk.wbui.R;

public class NorleTiaColorMenuView extends ABCBaseMenuItemView implements View.OnClickListener {

    public interface OnColorSelectListener {
        void onColorPicked(int color);
    }

    /**
     * Set in the constructor and never null afterwards, which onClick relies on when clearing the
     * previous choice.
     */
    private View selectedView;
    private OnColorSelectListener colorListener;

    public void setOnPenColorListener(OnColorSelectListener colorListener) {
        this.colorListener = colorListener;
    }

    private View contentView;

    @Override
    public void onClick(View v) {

        // Tapping the current colour again keeps it selected and still fires the callback.
        if (selectedView != v) {

            selectedView.setSelected(false);

        }

        v.setSelected(true);

        v.requestLayout();

        selectedView = v;


        // The selection moves even with no listener, so the highlight always follows the latest
        // tap.
        if (colorListener == null) {
            return;
        }

        // A view id outside the five colours updates the selection but reports nothing.
        int viewId = v.getId();

        // 0 black, 1 red, 2 blue, 3 green, 4 yellow
        if (viewId == R.id.rb_black) {
            colorListener.onColorPicked(0);
        } else if (viewId == R.id.rb_red) {
            colorListener.onColorPicked(1);
        } else if (viewId == R.id.rb_blue) {
            colorListener.onColorPicked(2);
        } else if (viewId == R.id.rb_green) {
            colorListener.onColorPicked(3);
        } else if (viewId == R.id.rb_yellow) {
            colorListener.onColorPicked(4);
        }
    }


    public NorleTiaColorMenuView(Context context, View anchorView, int viewWidth, int viewHeight) {
        super(context, anchorView);
        this.context = context;
        this.anchorView = anchorView;

        contentView =
                LayoutInflater.from(context)
                        .inflate(R.layout.abc_wb_pen_color_view, null);
        popWindow =
                new ABCWhiteBoardPopWindow(this.context, viewWidth, viewHeight);

        popWindow.setContentView(contentView);


        // Black is selected first; every button, black included, is routed through onClick.
        selectedView = contentView.findViewById(R.id.rb_black);
        selectedView.setSelected(true);
        selectedView.setOnClickListener(this);

        contentView.findViewById(R.id.rb_blue).setOnClickListener(this);
        contentView.findViewById(R.id.rb_green).setOnClickListener(this);
        contentView.findViewById(R.id.rb_red).setOnClickListener(this);
        contentView.findViewById(R.id.rb_yellow).setOnClickListener(this);

    }
}
