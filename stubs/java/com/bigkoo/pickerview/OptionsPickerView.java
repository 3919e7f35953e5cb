// Stand-in for PickerView (com.bigkoo.pickerview): a picker dialog of one or two linked option wheels.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheels of the options given to setPicker; the second wheel shows the sub-list of the option
 * chosen on the first. Submit hands the chosen indexes to the listener.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final Builder builder;
    private final PickerDialog pickerDialog;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        pickerDialog = new PickerDialog(builder.context, builder.style);
        pickerDialog.submitView.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(wheel1 != null ? wheel1.getValue() : 0,
                        wheel2 != null ? wheel2.getValue() : 0, 0, v);
            }
            pickerDialog.dismiss();
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        pickerDialog.wheels.removeAllViews();
        wheel1 = pickerDialog.addWheel(labels(options1Items), builder.cyclic[0]);
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = pickerDialog.addWheel(labels(subItems(0)), builder.cyclic[1]);
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
                PickerDialog.setLabels(wheel2, labels(subItems(newVal)));
                wheel2.setValue(0);
            });
        }
    }

    private List<T> subItems(int option1) {
        if (options2Items == null || option1 >= options2Items.size()) {
            return null;
        }
        return options2Items.get(option1);
    }

    private String[] labels(List<T> items) {
        if (items == null) {
            return new String[0];
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    /** The indexes selected when the picker opens, first wheel first. */
    public void setSelectOptions(int... options) {
        if (wheel1 == null || options.length == 0) {
            return;
        }
        wheel1.setValue(Math.max(0, Math.min(options[0], wheel1.getMaxValue())));
        if (wheel2 != null) {
            PickerDialog.setLabels(wheel2, labels(subItems(wheel1.getValue())));
            int option2 = options.length > 1 ? options[1] : 0;
            wheel2.setValue(Math.max(0, Math.min(option2, wheel2.getMaxValue())));
        }
    }

    public void show() {
        pickerDialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerDialog.Style style = new PickerDialog.Style();
        private boolean[] cyclic = {false, false, false};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            // The third flag has no wheel to act on here.
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        public Builder setSubCalSize(int size) {
            style.subCalSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            style.contentSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
