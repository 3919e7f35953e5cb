/*
 * Drop-down popup listing four fixed sort orders for a doctor search. initViews marks the option
 * whose value equals the sort held in SearchDoctorParams and shows the list in a RecyclerView.
 * Choosing an item writes its value into those params and reports it through closeWindow(true,
 * item); closing in any other way reports closeWindow(false, null).
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.net.model.SortParam;
import com.ralvonia.medicalinterrogation.ui.adapter.SearchSortAdapter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchSortPop extends BasePopupWindow {
    @BindView(R2.id.sortRV)
    RecyclerView sortRV;

    private SearchDoctorParams searchParams;
    private SearchSortAdapter sortAdapter;
    private List<SortParam> sortParams;

    public SearchSortPop(Context context, SearchDoctorParams searchParams) {
        super(context);
        this.searchParams = searchParams;
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_search_news_sort;
    }

    @Override
    protected void initViews() {
        sortParams = new ArrayList<>();
        // The option values 1 to 4 are what get compared with, and stored into, the sort in
        // params.
        sortParams.add(new SortParam("综合排序", 1));
        sortParams.add(new SortParam("咨询人次", 2));
        sortParams.add(new SortParam("好评", 3));
        sortParams.add(new SortParam("接诊速度", 4));

        for (SortParam sortParam : sortParams) {
            // With no sort in params, no option is marked. The stored value is unboxed only after
            // the null check.
            if (searchParams.getSort() != null && sortParam.getValue() == searchParams.getSort().intValue()) {
                sortParam.setSelected(true);
            } else {
                sortParam.setSelected(false);
            }
        }

        sortAdapter = new SearchSortAdapter(context, sortParams);
        sortRV.setLayoutManager(new LinearLayoutManager(context));
        sortRV.addItemDecoration(CustomerDecoration.getDefaultDecoration(context));
        sortRV.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener((view, parent, holder, position, item) -> {
            // super.dismiss bypasses the override, so a selection never also reports
            // closeWindow(false, null).
            super.dismiss();
            SortParam sortParam = sortParams.get(position);
            // Writes into the params object passed in, so the caller sees the new sort without
            // copying.
            searchParams.setSort(sortParam.getValue());
            closeWindow(true, sortParam);
        });
    }

    @OnClick(R2.id.outerLL)
    public void onClick() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The popup closes first and then the subclass is told that no option was chosen.
        super.dismiss();
        closeWindow(false, null);
    }

    @Override
    public void show(View view) {
        // Anchors the popup directly below the given view.
        showAsDropDown(view);
    }

    public abstract void closeWindow(boolean isClick, SortParam sortParam);
}
