/*
 * Wraps a three-level province, city and district picker. The constructor sets a fixed style on a
 * builder, presets each level only when a name is given, and builds the picker once. Callers
 * attach a listener through setOnCityItemClickListener, which returns this for chaining, and then
 * call show. A selection is passed on as three separate strings, and a cancel is forwarded as is.
 */
package com.jk.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.lljjcoder.citypickerview.widget.CityPicker;

public class AddressSelectPicker {

    private CityPicker picker;

    public AddressSelectPicker(Context context, String province, String city, String district) {
        CityPicker.Builder builder = new CityPicker.Builder(context);
        // Provinces wrap around while cities and districts stop at their ends. Seven rows are
        // visible, and all three levels are shown because onlyShowProvinceAndCity is false.
        builder.textSize(20)
                .title("")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false);

        // TextUtils.isEmpty counts null as empty, so a null or empty name leaves that level at the
        // builder's own default.
        if (!TextUtils.isEmpty(province)) {
            builder.province(province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.city(city);
        }
        if (!TextUtils.isEmpty(district)) {
            builder.district(district);
        }

        picker = builder.build();
    }

    public void show() {
        if (picker != null) {
            picker.show();
        }
    }

    /**
     * A null listener is accepted, and both callbacks then do nothing. The method returns this so
     * the call can be chained before show().
     */
    public AddressSelectPicker setOnCityItemClickListener(final SelectePickerValueListener listener) {
        if (picker != null) {
            picker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    if (listener != null) {
                        // Reads the first three values as province, city and district, so the
                        // picker must deliver at least three values.
                        listener.onSelectedValues(citySelected[0], citySelected[1], citySelected[2]);
                    }
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        return this;
    }

    public interface SelectePickerValueListener {

        /**
         * Called with the three chosen names, in the same order as the builder levels.
         */
        void onSelectedValues(String province, String city, String district);

        void onCancel();
    }
}
