/*
 * Popup filter panel for a doctor search with three tag groups built from a DoctorAggregation:
 * price scope as a single choice, and doctor level and parent department as multiple choices.
 * Selection is held in the selected flag of each FilterNameValue. initViews presets those flags
 * from the current SearchDoctorParams, tag clicks change them and redraw the group, and only the
 * OK button copies them back into params. closeWindow is an empty hook that a subclass overrides
 * to learn whether the popup closed through OK (true) or in any other way (false).
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.DoctorAggregation;
import com.ralvonia.medicalinterrogation.net.model.FilterNameValue;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterPop extends BasePopupWindow {
    @BindView(R2.id.priceLL)
    View priceLL;
    @BindView(R2.id.priceTFL)
    TagFlowLayout priceTFL;
    @BindView(R2.id.doctorLevelLL)
    View doctorLevelLL;
    @BindView(R2.id.doctorLevelTFL)
    TagFlowLayout doctorLevelTFL;
    @BindView(R2.id.departmentLL)
    View departmentLL;
    @BindView(R2.id.departmentTFL)
    TagFlowLayout departmentTFL;

    private DoctorAggregation doctorAggregation;
    /**
     * These stay null when the aggregation is null. selectValue and getSelectedValues skip a null
     * list, and initViews hides that group.
     */
    private List<FilterNameValue> priceList, doctorLevelList, departmentList;
    /**
     * Hides the department group and stops OK from overwriting the department ids in params. The
     * preset selection is still applied.
     */
    private boolean hideDepartment;
    private SearchDoctorParams params;

    public SearchFilterPop(Context context, DoctorAggregation doctorAggregation, SearchDoctorParams params, boolean hideDepartment) {
        super(context);
        this.doctorAggregation = doctorAggregation;
        if (doctorAggregation != null) {
            priceList = doctorAggregation.getPriceScope();
            doctorLevelList = doctorAggregation.getDoctorLevel();
            departmentList = doctorAggregation.getParentDepartmentId();
        }
        this.hideDepartment = hideDepartment;
        this.params = params;
        // Runs last so that the lists, the hide flag and params are already set when it reads
        // them.
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_search_news_filter;
    }

    @Override
    protected void initViews() {
        // params is read only when a group has items, so it must be non-null whenever the
        // aggregation supplies any.
        if (priceList != null && priceList.size() > 0) {
            priceLL.setVisibility(View.VISIBLE);
            selectValue(priceList, params.getPriceScope());
        } else {
            priceLL.setVisibility(View.GONE);
        }

        if (doctorLevelList != null && doctorLevelList.size() > 0) {
            doctorLevelLL.setVisibility(View.VISIBLE);
            // When params holds no levels, selectValues leaves the flags as the aggregation
            // supplied them.
            selectValues(doctorLevelList, params.getDoctorLevels());
        } else {
            doctorLevelLL.setVisibility(View.GONE);
        }

        if (departmentList != null && departmentList.size() > 0) {
            // A hidden department group is still preselected from params, so its flags match them.
            if (hideDepartment) departmentLL.setVisibility(View.GONE);
            else
                departmentLL.setVisibility(View.VISIBLE);
            selectValues(departmentList, params.getParentDepartmentIds());
        } else {
            departmentLL.setVisibility(View.GONE);
        }

        bindTagAdapter(priceTFL, priceList);
        bindTagAdapter(doctorLevelTFL, doctorLevelList);
        bindTagAdapter(departmentTFL, departmentList);

        // Each handler returns true to mark the tag click as handled. Price works as single-select
        // and the other two groups as multi-select.
        priceTFL.setOnTagClickListener((view, position, parent) -> {
            onTagSelected(priceList, position, priceTFL, false);
            return true;
        });
        doctorLevelTFL.setOnTagClickListener((view, position, parent) -> {
            onTagSelected(doctorLevelList, position, doctorLevelTFL, true);
            return true;
        });
        departmentTFL.setOnTagClickListener((view, position, parent) -> {
            onTagSelected(departmentList, position, departmentTFL, true);
            return true;
        });
    }

    /**
     * Multi mode flips the clicked tag's flag. Single mode clears the group when the clicked tag
     * was already selected, and otherwise selects only the tags whose value text matches it, e.g.
     * clicking value 2 while 1 is selected leaves just 2. The group is then rebound so the tags
     * redraw.
     */
    private void onTagSelected(List<FilterNameValue> list, int position, TagFlowLayout tagFlowLayout, boolean isMulti) {
        FilterNameValue filterNameValue = list.get(position);
        if (isMulti) {
            if (filterNameValue.isSelected()) {
                filterNameValue.setSelected(false);
            } else {
                filterNameValue.setSelected(true);
            }
        } else {
            if (filterNameValue.isSelected()) {
                selectValue(list, (String) null);
            } else {
                selectValue(list, filterNameValue.getValue() + "");
            }
        }

        bindTagAdapter(tagFlowLayout, list);
    }

    @OnClick({R2.id.resetBT, R2.id.okBT, R2.id.outerLL})
    public void onClick(View view) {
        int viewId = view.getId();
        // Reset clears the three groups on screen only; params changes only when OK is pressed.
        if (viewId == R.id.resetBT) {
            selectValue(priceList, (String) null);
            selectValue(doctorLevelList, (String) null);
            selectValue(departmentList, (String) null);

            bindTagAdapter(priceTFL, priceList);
            bindTagAdapter(doctorLevelTFL, doctorLevelList);
            bindTagAdapter(departmentTFL, departmentList);
        } else if (viewId == R.id.okBT) {
            // Price takes the first selected value, or null when none is selected.
            String[] priceScope = getSelectedValues(priceList);
            if (priceScope != null && priceScope.length > 0) {
                params.setPriceScope(priceScope[0]);
            } else {
                params.setPriceScope(null);
            }

            // getSelectedValues gives null, not an empty array, when nothing is selected.
            params.setDoctorLevels(getSelectedValues(doctorLevelList));
            if (!hideDepartment) params.setParentDepartmentIds(getSelectedValues(departmentList));

            // super.dismiss bypasses the override, so closeWindow(false) is not fired ahead of
            // closeWindow(true).
            super.dismiss();
            closeWindow(true, params);
        } else if (viewId == R.id.outerLL) {
            // A tap on the outer area closes through the override, which reports
            // closeWindow(false).
            dismiss();
        }
    }

    /**
     * Sets a new adapter on each call so that flag changes redraw. Selected tags get the blue
     * shape and white text, and the others get the gray shape and dark text.
     */
    private void bindTagAdapter(TagFlowLayout tagFlowLayout, List<FilterNameValue> list) {
        tagFlowLayout.setAdapter(new TagAdapter<FilterNameValue>(list) {
            @Override
            public View getView(FlowLayout parent, int position, FilterNameValue filterNameValue) {
                View view = LayoutInflater.from(SearchFilterPop.this.context).inflate(R.layout.item_popup_filter, null);
                TextView tagTV = view.findViewById(R.id.tagTV);
                tagTV.setText(filterNameValue.getName());
                if (filterNameValue.isSelected()) {
                    tagTV.setBackgroundResource(R.drawable.mi_shape_blue_2dp);
                    tagTV.setTextColor(ContextCompat.getColor(SearchFilterPop.this.context, R.color.white));
                } else {
                    tagTV.setBackgroundResource(R.drawable.mi_shape_gray_2dp);
                    tagTV.setTextColor(ContextCompat.getColor(SearchFilterPop.this.context, R.color.color_4d));
                }

                return view;
            }
        });
    }

    /**
     * Selects items whose value text equals value and clears all others. A null value matches no
     * item, so passing null clears the list. A null list is ignored.
     */
    private void selectValue(List<FilterNameValue> list, String value) {
        if (list != null) {
            for (FilterNameValue filterNameValue : list) {
                if (String.valueOf(filterNameValue.getValue()).equals(value)) {
                    filterNameValue.setSelected(true);
                } else {
                    filterNameValue.setSelected(false);
                }
            }
        }
    }

    /**
     * Marks each item selected when its value text appears in values and clears it otherwise, e.g.
     * {"1","3"} over items 1, 2 and 3 selects 1 and 3. A null or empty array leaves every flag
     * unchanged rather than clearing it.
     */
    private void selectValues(List<FilterNameValue> list, String[] values) {
        if (list != null && values != null && values.length > 0) {
            for (FilterNameValue filterNameValue : list) {
                boolean isSelected = false;
                for (String value : values) {
                    if (String.valueOf(filterNameValue.getValue()).equals(value)) {
                        isSelected = true;
                        break;
                    }
                }
                filterNameValue.setSelected(isSelected);
            }
        }
    }

    /**
     * Collects the value text of the selected items in list order.
     */
    private String[] getSelectedValues(List<FilterNameValue> list) {
        List<String> selectedList = new ArrayList<>();
        if (list != null) {
            for (FilterNameValue filterNameValue : list) {
                if (filterNameValue.isSelected()) selectedList.add(filterNameValue.getValue() + "");
            }
        }
        if (selectedList.size() > 0) return selectedList.toArray(new String[selectedList.size()]);
        return null;
    }

    @OnTouch(R2.id.newsFilterLL)
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void dismiss() {
        // Reports closeWindow(false) with the unchanged params before the popup closes.
        closeWindow(false, params);
        super.dismiss();
    }

    /**
     * Empty here. isClick is true only from OK, after params has been updated.
     */
    public void closeWindow(boolean isClick, SearchDoctorParams params) {
    }
}
