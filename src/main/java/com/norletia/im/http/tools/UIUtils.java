/*
 * Static Android helpers that resolve drawables, colors and color state lists through the
 * application context from HttpFacade.getContext(), picking the theme-aware Resources overload on
 * newer API levels. The compound-drawable setters size each drawable with fitBounds before
 * attaching it to a TextView, and the single-side setters carry the other three sides over
 * unchanged. The span helpers each wrap the given text in a new SpannableString carrying exactly
 * one span over a start/end range.
 */
package com.norletia.im.http.tools;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.norletia.im.http.HttpFacade;

public class UIUtils {

    /**
     * 根据资源id获取drawable
     */
    public static Drawable getDrawable(int drawableId) {
        // A null theme means no theme is applied when the theme-aware overload is used.
        return getDrawable(drawableId, null);
    }

    /**
     * 根据资源id获取drawable
     * 在不同主题下产生相同的id，对应着不同的资源，产生不同的图案
     */
    public static Drawable getDrawable(int drawableId, Resources.Theme theme) {
        // HttpFacade.getContext() must already hold a context, or this dereference fails.
        Resources res = HttpFacade.getContext().getResources();
        // The theme overload exists from API 21; older devices take the plain call and the theme
        // argument is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return res.getDrawable(drawableId, theme);
        }
        return res.getDrawable(drawableId);
    }

    public static void setLeftDrawable(TextView textView, Drawable drawable) {
        fitBounds(drawable);
        // getCompoundDrawables returns {left, top, right, bottom}, so indices 1 to 3 re-pass the
        // current top, right and bottom and only the left changes.
        textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1],
                textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
    }

    public static void setLeftDrawable(TextView textView, int drawableId) {
        setLeftDrawable(textView, getDrawable(drawableId));
    }

    public static void setTopDrawable(TextView textView, Drawable drawable) {
        fitBounds(drawable);
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0], drawable,
                textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
    }

    public static void setTopDrawable(TextView textView, int drawableId) {
        setTopDrawable(textView, getDrawable(drawableId));
    }

    public static void setRightDrawable(TextView textView, Drawable drawable) {
        fitBounds(drawable);
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0],
                textView.getCompoundDrawables()[1], drawable, textView.getCompoundDrawables()[3]);
    }

    public static void setRightDrawable(TextView textView, int drawableId) {
        setRightDrawable(textView, getDrawable(drawableId));
    }

    public static void setBottomDrawable(TextView textView, Drawable drawable) {
        fitBounds(drawable);
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0],
                textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], drawable);
    }

    public static void setBottomDrawable(TextView textView, int drawableId) {
        setBottomDrawable(textView, getDrawable(drawableId));
    }

    public static void setCompoundDrawables(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        fitBounds(left);
        fitBounds(top);
        fitBounds(right);
        fitBounds(bottom);
        // A null side clears that position; fitBounds skips nulls, so mixing null and non-null
        // sides is allowed.
        textView.setCompoundDrawables(left, top, right, bottom);
    }

    public static void setCompoundDrawables(TextView textView, int leftId, int topId, int rightId, int bottomId) {
        setCompoundDrawables(textView, getDrawable(leftId), getDrawable(topId), getDrawable(rightId), getDrawable(bottomId));
    }

    /**
     * setCompoundDrawables and ImageSpan draw using the drawable's bounds, and a drawable whose
     * bounds were never set has an empty rectangle, so callers size it here first.
     */
    public static void fitBounds(Drawable drawable) {
        if (drawable != null) {
            // Bounds come from the minimum size; a drawable reporting 48 by 32 gets the rectangle
            // (0, 0, 48, 32).
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
    }

    public static int getColor(int colorId) {
        return getColor(colorId, null);
    }

    public static int getColor(int colorId, Resources.Theme theme) {
        Resources res = HttpFacade.getContext().getResources();
        // The theme-aware getColor exists from API 23 (M); below that the theme argument is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return res.getColor(colorId, theme);
        }
        return res.getColor(colorId);
    }

    public static ColorStateList getColorStateList(int id) {
        return getColorStateList(id, null);
    }

    public static ColorStateList getColorStateList(int id, Resources.Theme theme) {
        Resources res = HttpFacade.getContext().getResources();
        // Same API 23 split as getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return res.getColorStateList(id, theme);
        }
        return res.getColorStateList(id);
    }

    public static void setBackground(View view, int drawableId) {
        setBackground(view, getDrawable(drawableId));
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable background) {
        // View.setBackground exists from API 16; older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * start and end are character offsets with end exclusive: spanAbsoluteSize("Price 99", 6, 8,
     * 40) sets only "99" to 40 px. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * outside the span.
     */
    public static SpannableString spanAbsoluteSize(CharSequence src, int start, int end, int pxSize) {
        SpannableString ss = new SpannableString(src);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(pxSize);
        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString spanForegroundColor(CharSequence src, int start, int end, int color) {
        SpannableString ss = new SpannableString(src);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString strikethrough(CharSequence src) {
        // Covers the whole text, from 0 to src.length().
        return strikethrough(src, 0, src.length());
    }

    public static SpannableString strikethrough(CharSequence src, int start, int end) {
        SpannableString ss = new SpannableString(src);
        StrikethroughSpan span = new StrikethroughSpan();
        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString spanImage(CharSequence src, Drawable drawable, int start, int end) {
        SpannableString ss = new SpannableString(src);
        fitBounds(drawable);
        // The image is drawn in place of the characters from start to end, aligned to the text
        // baseline, at the size fitBounds just set.
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
