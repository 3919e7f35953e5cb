// Stand-in for PickerView (com.bigkoo.pickerview): the dialog frame shared by the time and option pickers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A bottom dialog: a title bar (cancel, title, submit) above a row of wheels (NumberPickers).
 */
class PickerDialog {

    /** Looks shared by both builders. */
    static class Style {
        int submitColor = 0xff057dff;
        int cancelColor = 0xff057dff;
        int titleColor = Color.BLACK;
        int titleBgColor = 0xfff5f5f5;
        String titleText;
        int subCalSize = 17;
        int contentSize = 18;
        boolean outSideCancelable = true;
    }

    final Dialog dialog;
    final LinearLayout wheels;
    final TextView submitView;
    private final Style style;

    PickerDialog(Context context, Style style) {
        this.style = style;
        // This is always a Dialog at the bottom of the screen, whereas the library by default
        // draws its picker into the activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(style.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(style.titleBgColor);
        TextView cancelView = button(context, "取消", style.cancelColor);
        cancelView.setOnClickListener(v -> dismiss());
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(style.titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.subCalSize + 1);
        titleView.setText(TextUtils.isEmpty(style.titleText) ? "" : style.titleText);
        submitView = button(context, "确定", style.submitColor);
        titleBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.subCalSize);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Adds one wheel showing the given labels. */
    NumberPicker addWheel(String[] labels, boolean cyclic) {
        NumberPicker picker = new NumberPicker(dialog.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29, so below that the content size is
        // ignored and the wheels keep the platform text size.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.contentSize,
                    dialog.getContext().getResources().getDisplayMetrics()));
        }
        setLabels(picker, labels);
        picker.setWrapSelectorWheel(cyclic);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Replaces a wheel's labels, keeping the selected index inside the new range. */
    static void setLabels(NumberPicker picker, String[] labels) {
        int value = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, labels.length - 1));
        picker.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
        picker.setValue(Math.min(value, Math.max(0, labels.length - 1)));
    }

    void show() {
        dialog.show();
    }

    void dismiss() {
        dialog.dismiss();
    }
}
