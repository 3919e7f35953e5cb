/*
 * Compound settings-row view. Each constructor reads styled attributes, inflates the row layout
 * into itself, looks up the child views and applies the values, in that order. The lookups need
 * the inflated children, and applying the values needs the lookups. The row holds a top divider
 * that can be hidden, a title with a left icon, tip text, a right arrow image and a bottom divider
 * that can be hidden. After construction only the tip changes, through setTip.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.ui.R;

public class CommonItemView extends LinearLayout {

    private View contentLayout;
    private View dividerV1, dividerV2;
    private float contentHeight;
    private int dividerColor;
    private float dividerHeight;
    private Drawable leftIcon;
    private TextView titleView;
    private String text;
    private int textColor;
    private TextView tipView;
    private String tip;
    private int tipColor;
    private ImageView arrowView;
    private Drawable rightArrowIcon;
    /**
     * 是否显示分割线V1
     */
    private boolean showDividerV1;
    /**
     * 是否显示分割线V2
     */
    private boolean showDividerV2;

    private boolean placeholderFlag;

    public CommonItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public CommonItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Passing defStyleAttr lets a theme attribute supply defaults for values not set in XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView, defStyleAttr, 0);
        // The default of -1 marks the height as unset; applyViews overrides the content height
        // only for a positive value.
        contentHeight = typedArray.getDimension(R.styleable.CommonItemView_commonContentHeight, -1);
        dividerColor = typedArray.getColor(R.styleable.CommonItemView_dividerColor, Color.parseColor("#dddddd"));
        // The default divider height of 1 is in pixels, since getDimension returns pixels.
        dividerHeight = typedArray.getDimension(R.styleable.CommonItemView_dividerHeight, 1);
        leftIcon = typedArray.getDrawable(R.styleable.CommonItemView_leftIcon);
        text = typedArray.getString(R.styleable.CommonItemView_text);
        textColor = typedArray.getColor(R.styleable.CommonItemView_textColor, Color.parseColor("#161616"));
        tip = typedArray.getString(R.styleable.CommonItemView_tip);
        tipColor = typedArray.getColor(R.styleable.CommonItemView_tipColor, Color.parseColor("#8D8D8D"));
        rightArrowIcon = typedArray.getDrawable(R.styleable.CommonItemView_rightArrowIcon);
        showDividerV1 = typedArray.getBoolean(R.styleable.CommonItemView_isShowCommonDividerV1, false);
        // By default the top divider is hidden and the bottom divider is shown.
        showDividerV2 = typedArray.getBoolean(R.styleable.CommonItemView_isShowCommonDividerV2, true);
        typedArray.recycle();
        // With attachToRoot true, the layout's children are added straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.common_item, this, true);
        bindViews();
        applyViews();
    }

    private void bindViews() {
        contentLayout = findViewById(R.id.commonContentLL);
        dividerV1 = findViewById(R.id.commonDividerV1);
        titleView = findViewById(R.id.commonViewTV);
        tipView = findViewById(R.id.commonViewTipTV);
        arrowView = findViewById(R.id.commonArrowIV);
        dividerV2 = findViewById(R.id.commonDividerV2);
    }

    private void applyViews() {
        // A divider is styled only when shown, and a hidden one is set to GONE so it takes no
        // space.
        if (showDividerV1) {
            styleDivider(dividerV1, dividerHeight, dividerColor);
        }
        dividerV1.setVisibility(showDividerV1 ? VISIBLE : GONE);
        if (contentHeight > 0) {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            params.height = (int) contentHeight;
            contentLayout.setLayoutParams(params);
            // A fixed content height also sets 10 dp of left and right padding and zero top and
            // bottom padding, replacing any padding from the layout.
            int padding = DensityUtil.dip2px(getContext(), 10);
            contentLayout.setPadding(padding, 0, padding, 0);
        }
        // A null leftIcon leaves the title without a left drawable.
        titleView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        titleView.setText(text);
        titleView.setTextColor(textColor);
        tipView.setText(tip);
        tipView.setTextColor(tipColor);
        arrowView.setImageDrawable(rightArrowIcon);
        if (showDividerV2) {
            styleDivider(dividerV2, dividerHeight, dividerColor);
        }
        dividerV2.setVisibility(showDividerV2 ? VISIBLE : GONE);
    }

    private void styleDivider(View dividerView, final float height, int color) {
        dividerView.setBackgroundColor(color);
        ViewGroup.LayoutParams params = dividerView.getLayoutParams();
        // The height is truncated to an int, so 1.5 px becomes 1.
        params.height = (int) height;
        dividerView.setLayoutParams(params);
    }

    public void setTip(String tip) {
        // Only the view is updated; the tip field keeps the attribute value.
        tipView.setText(tip);
    }

}
