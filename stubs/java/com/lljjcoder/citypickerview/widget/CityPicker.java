// Stand-in for citypickerview (com.lljjcoder.citypickerview): a province / city / district picker dialog.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bottom dialog with a title bar (cancel, title, confirm) above three wheels: province, city and
 * district. Changing a wheel refills the wheels to its right. Confirm reports the three names shown,
 * cancel reports a cancel; both close the dialog.
 */
public class CityPicker {

    /** Province -> city -> districts, a small built-in region table. */
    private static final Map<String, Map<String, String[]>> REGIONS = new LinkedHashMap<>();

    static {
        // Only these five provinces exist here; citypickerview ships the full national region
        // list.
        Map<String, String[]> beijing = new LinkedHashMap<>();
        beijing.put("北京市", new String[]{"东城区", "西城区", "朝阳区", "海淀区", "丰台区"});
        REGIONS.put("北京市", beijing);

        Map<String, String[]> shanghai = new LinkedHashMap<>();
        shanghai.put("上海市", new String[]{"黄浦区", "徐汇区", "静安区", "浦东新区"});
        REGIONS.put("上海市", shanghai);

        Map<String, String[]> guangdong = new LinkedHashMap<>();
        guangdong.put("广州市", new String[]{"天河区", "越秀区", "海珠区", "白云区"});
        guangdong.put("深圳市", new String[]{"福田区", "南山区", "罗湖区", "宝安区"});
        guangdong.put("东莞市", new String[]{"莞城区", "南城区", "东城区", "万江区"});
        REGIONS.put("广东省", guangdong);

        Map<String, String[]> zhejiang = new LinkedHashMap<>();
        zhejiang.put("杭州市", new String[]{"上城区", "西湖区", "拱墅区", "滨江区"});
        zhejiang.put("宁波市", new String[]{"海曙区", "江北区", "鄞州区"});
        REGIONS.put("浙江省", zhejiang);

        Map<String, String[]> sichuan = new LinkedHashMap<>();
        sichuan.put("成都市", new String[]{"锦江区", "青羊区", "武侯区", "成华区"});
        sichuan.put("绵阳市", new String[]{"涪城区", "游仙区"});
        REGIONS.put("四川省", sichuan);
    }

    public interface OnCityItemClickListener {
        /** province, city, district (the names shown when confirm was pressed) */
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker districtWheel;
    private final TextView confirmView;
    private final TextView cancelView;
    private OnCityItemClickListener listener;

    private String[] provinces;
    private String[] cities;
    private String[] districts;

    private CityPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.titleBackgroundColor);
        cancelView = button(context, "取消", builder.cancelTextColor);
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(builder.titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText(builder.title);
        confirmView = button(context, "确定", builder.confirmTextColor);
        titleBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirmView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        provinceWheel = wheel(context, wheels);
        cityWheel = wheel(context, wheels);
        districtWheel = wheel(context, wheels);
        if (builder.onlyShowProvinceAndCity) {
            districtWheel.setVisibility(View.GONE);
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(builder.backgroundPop));
        }

        provinces = REGIONS.keySet().toArray(new String[0]);
        fill(provinceWheel, provinces, indexOf(provinces, builder.province), builder.provinceCyclic);
        refillCities(builder.city, builder.district);

        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> refillCities(null, null));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> refillDistricts(null));

        confirmView.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                String province = provinces[provinceWheel.getValue()];
                String city = cities[cityWheel.getValue()];
                String district = builder.onlyShowProvinceAndCity ? "" : districts[districtWheel.getValue()];
                // Three names only; citypickerview also passes the district's zip code as a fourth
                // value, so citySelected[3] is out of range here.
                listener.onSelected(province, city, district);
            }
        });
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    private void refillCities(String city, String district) {
        Map<String, String[]> cityMap = REGIONS.get(provinces[provinceWheel.getValue()]);
        cities = cityMap.keySet().toArray(new String[0]);
        fill(cityWheel, cities, indexOf(cities, city), builder.cityCyclic);
        refillDistricts(district);
    }

    private void refillDistricts(String district) {
        districts = REGIONS.get(provinces[provinceWheel.getValue()]).get(cities[cityWheel.getValue()]);
        fill(districtWheel, districts, indexOf(districts, district), builder.districtCyclic);
    }

    private static int indexOf(String[] values, String value) {
        if (value != null) {
            for (int i = 0; i < values.length; i++) {
                // "广东" matches "广东省", so callers may pass names with or without the suffix
                if (values[i].equals(value) || values[i].startsWith(value) || value.startsWith(values[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static void fill(NumberPicker wheel, String[] values, int selected, boolean cyclic) {
        // displayed values must be replaced while the range still fits the old array
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(cyclic);
    }

    private NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.itemPadding,
                context.getResources().getDisplayMetrics());
        wheel.setPadding(padding, 0, padding, 0);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(builder.textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize > 0 ? Math.min(builder.textSize, 18) : 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private int backgroundPop = 0xa0000000;
        private int titleBackgroundColor = 0xfff5f5f5;
        private int titleTextColor = Color.BLACK;
        private int confirmTextColor = 0xff057dff;
        private int cancelTextColor = 0xff057dff;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity = false;
        private String province;
        private String city;
        private String district;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = Color.parseColor(color);
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = Color.parseColor(color);
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = Color.parseColor(color);
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = Color.parseColor(color);
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** The wheels here always show three rows; the count is accepted and not used. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
