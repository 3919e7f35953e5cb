/*
 * TextView whose only added behaviour is the Type switch; setType changes just the typeface style,
 * leaving text, size and colour to the caller.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 图标文字控件：ICON 显示图标字符，TEXT 显示普通文字
 */
public class IconTextView extends AppCompatTextView {

    /**
     * The type is not stored; it only picks a style when passed to setType.
     */
    public enum Type {
        ICON, TEXT
    }

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An icon is drawn bold so it stands apart from plain text.
     */
    public void setType(Type type) {
        setTypeface(Typeface.DEFAULT, type == Type.ICON ? Typeface.BOLD : Typeface.NORMAL);
    }
}
