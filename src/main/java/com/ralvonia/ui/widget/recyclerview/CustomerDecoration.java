/*
 * Draws a solid divider after every row but the last, reserving its space through item offsets and
 * painting it in that gap. Orientation 0 puts the gap below each row; any other value puts it to
 * the right. The same last-item test drives both the offsets and the drawing, so the two stay
 * aligned.
 */
package com.ralvonia.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.ui.R;

/**
 * 列表分割线：orientation 为0时画在每个条目下方，为1时画在每个条目右侧；最后一个条目不画
 */
public class CustomerDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int size;
    private Paint paint;

    /**
     * @param size  分割线宽度/高度（px）
     * @param color 分割线颜色
     */
    public CustomerDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    /**
     * 1 dp light grey line under each row.
     */
    public static CustomerDecoration getDefaultDecoration(Context context) {
        return new CustomerDecoration(context, 0, DensityUtil.dip2px(context, 1),
                ContextCompat.getColor(context, R.color.ui_divider));
    }

    /**
     * Compares the adapter position with the item count from State, so the final row of the data
     * set is skipped, not merely the last visible child.
     */
    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn just for rows on screen,
        // beneath the item views.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 0) {
                // The bar starts below the bottom margin, inside the offset reserved by
                // getItemOffsets. For example, a bottom of 100, a margin of 4 and a size of 3 give
                // a rect from 104 to 107.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
            }
        }
    }
}
