/*
 * Form row widget that inflates a layout with title, content, unit and arrow views into itself and
 * draws a divider along its top edge. The title, hint and unit come from ItemSelector XML
 * attributes, read once at construction. After that, callers set and read the content text, and
 * disabling the row hides the arrow.
 */
package com.ralvonia.diabete.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.diabete.R;

public class ItemView extends FrameLayout {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.ic_arrow)
    View     arrow;
    private Paint dividerPaint = new Paint();

    /**
     * Every constructor ends in applyAttributes, so each instance inflates and binds its children
     * exactly once.
     */
    public ItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
                    @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    public ItemView(@NonNull Context context) {
        this(context, null);
    }

    public ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyAttributes(Context context,  AttributeSet attrs) {
        // FrameLayout skips onDraw by default. Clearing this flag lets the divider drawn in onDraw
        // appear.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.widget_selecter_item, this);
        ButterKnife.bind(this, this);
        // Without attributes, the bound row keeps empty texts and no styled divider.
        if (attrs == null) {
            return;
        }

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ItemSelector);
        // Attributes are read by position in the ItemSelector array: index 2 gives the title, 0
        // the hint and 1 the unit. getString returns null for any attribute that is not set.
        String titleString = styledAttributes.getString(2);
        String hintString = styledAttributes.getString(0);
        String unitString = styledAttributes.getString(1);
        styledAttributes.recycle();
        title.setText(titleString);
        tvUnit.setText(unitString);
        // A missing hint leaves the layout's own hint untouched, while the title and unit are
        // overwritten even with null.
        if (!TextUtils.isEmpty(hintString)) {
            tvContent.setHint(hintString);
        }
        // Only the top padding is replaced, using DensityUtil's conversion of 1, which leaves a
        // strip above the children where the divider is drawn at y 0.
        setPadding(getPaddingLeft(), DensityUtil.dip2px(getContext(), 1), getPaddingRight(), getPaddingBottom());
        dividerPaint.setColor(context.getResources().getColor(R.color.divider));
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line ends at the screen width reported by DensityUtil minus the right padding, not
        // at this view's own width.
        int[] device = DensityUtil.getScreenPixel(getContext());
        float width = device[0];
        canvas.drawLine(getPaddingLeft(), 0, width - getPaddingRight(), 0, dividerPaint);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setContent(@StringRes int res) {
        tvContent.setText(res);
    }

    public CharSequence getContent() {
        return tvContent.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled row hides the arrow with GONE, so the arrow takes no layout space.
        arrow.setVisibility(enabled ? VISIBLE : GONE);
        super.setEnabled(enabled);
    }
}
