/*
 * A title bar that inflates its own layout and applies XML attributes to a left icon, a centered
 * title and an optional right item. The right item sits in a ViewStub that is inflated lazily by
 * any method that touches it, guarded so it is inflated at most once. The right color and size are
 * kept in fields so they can be applied whenever that inflation happens, whether during
 * construction or later.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvonia.ui.R;

public class TitleBar extends FrameLayout {

    private int defaultTitleColor;
    private int defaultLeftColor;
    private IconTextView rightIcon;
    private TextView rightText;
    private View rightButton;
    private int rightColor;
    private int rightSize;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // Fallback colors are used when the matching attribute is missing; the right item also
        // falls back to the left color.
        defaultLeftColor = context.getResources().getColor(R.color.api_colorPrimary);
        defaultTitleColor = context.getResources().getColor(R.color.api_textColorPrimary);
        LayoutInflater.from(getContext()).inflate(R.layout.api_title_bar, this);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.jk_title_bar);
        IconTextView leftIcon = findViewById(R.id.ic_left);
        TextView title = findViewById(R.id.tv_title);
        leftIcon.setTextColor(attributes.getColor(R.styleable.jk_title_bar_left_color, defaultLeftColor));
        // A size of 0 means the attribute is missing, so the layout's text size is kept; sizes are
        // applied in pixels.
        int leftIconSize = attributes.getDimensionPixelSize(R.styleable.jk_title_bar_left_size, 0);
        if (leftIconSize != 0) {
            leftIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftIconSize);
        }
        String leftIconText = attributes.getString(R.styleable.jk_title_bar_left_content);
        if (!TextUtils.isEmpty(leftIconText)) {
            leftIcon.setText(leftIconText);
        }
        title.setTextColor(attributes.getColor(R.styleable.jk_title_bar_title_color, defaultTitleColor));
        int titleSize = attributes.getDimensionPixelSize(R.styleable.jk_title_bar_title_size, 0);
        if (titleSize != 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        title.setText(attributes.getString(R.styleable.jk_title_bar_title_content));

        // rightColor and rightSize must be read before setRightContent below, because that call
        // may inflate the right item, which applies these values.
        rightColor = attributes.getColor(R.styleable.jk_title_bar_right_color, defaultLeftColor);
        rightSize = attributes.getDimensionPixelSize(R.styleable.jk_title_bar_right_size, 0);
        String rightIconText = attributes.getString(R.styleable.jk_title_bar_right_content);
        if (!TextUtils.isEmpty(rightIconText)) {
            setRightContent(rightIconText);
        }
        attributes.recycle();
    }

    private void inflateRightButton() {
        // A non-null rightIcon marks the stub as already inflated; after inflation the stub is
        // gone from the layout, so a second inflate would fail.
        if (rightIcon != null) {
            return;
        }
        ViewStub viewStub = findViewById(R.id.stub_right_btn);
        rightButton = viewStub.inflate();
        rightIcon = rightButton.findViewById(R.id.ic_right);
        rightText = rightButton.findViewById(R.id.tv_right);
        rightIcon.setTextColor(rightColor);
        rightText.setTextColor(rightColor);
        if (rightSize != 0) {
            rightIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
        }
    }

    public void setOnReturnClickListener(View.OnClickListener clickListener) {
        findViewById(R.id.ic_left).setOnClickListener(clickListener);
    }

    public void setOnRightClickListener(View.OnClickListener clickListener) {
        inflateRightButton();
        rightButton.setOnClickListener(clickListener);
    }

    public void setLeftIcon(@StringRes int iconRes) {
        ((IconTextView) findViewById(R.id.ic_left)).setText(iconRes);
    }

    /**
     * Puts the string into the right icon view and switches it to icon mode; the String overload
     * writes to the separate text view instead.
     */
    public void setRightContent(@StringRes int text) {
        inflateRightButton();
        rightIcon.setText(text);
        rightIcon.setType(IconTextView.Type.ICON);
    }

    /**
     * Expects four values in the order left, top, right, bottom, applied to the right icon's
     * existing layout params.
     */
    public void setRightMargin(int[] margin) {
        inflateRightButton();
        RelativeLayout.LayoutParams iLayoutParam = (RelativeLayout.LayoutParams) rightIcon.getLayoutParams();
        iLayoutParam.leftMargin = margin[0];
        iLayoutParam.topMargin = margin[1];
        iLayoutParam.rightMargin = margin[2];
        iLayoutParam.bottomMargin = margin[3];
    }

    /**
     * Changes only the icon view; the right text view keeps the color set at inflation.
     */
    public void setRightColor(int color) {
        inflateRightButton();
        rightIcon.setTextColor(color);
    }

    public void setRightContent(@StringRes int text, IconTextView.Type type) {
        inflateRightButton();
        // TEXT writes to the text view; any other type writes to the icon view.
        if (type == IconTextView.Type.TEXT) {
            rightText.setText(text);
        } else {
            rightIcon.setText(text);
        }
    }

    public void setRightContent(@NonNull String text) {
        inflateRightButton();
        rightText.setText(text);
    }

    public void setTitle(@StringRes int textRes) {
        // Ids of 0 or below are ignored, so the current title is kept.
        if (textRes <= 0) {
            return;
        }
        TextView title = findViewById(R.id.tv_title);
        title.setText(textRes);
    }

    public void setTitle(String str) {
        TextView title = findViewById(R.id.tv_title);
        title.setText(str);
    }

    public void showRight(boolean isShow) {
        inflateRightButton();
        // Only the icon view is shown or hidden; the right text view and the click area are not
        // affected.
        rightIcon.setVisibility(isShow ? VISIBLE : GONE);
    }
}
