/*
 * Shows a paged, sortable and filterable list of doctors for a search screen, with a presenter
 * calling back into viewDoctorListAllSuccess or viewDoctorListAllFailure. Every request shares one
 * SearchDoctorParams object: the searchDoctor overloads set keyword and departments, the header
 * controls in onClick change sort, price order and filters, and loadFirstPage or the load-more
 * listener hand it to presenter.doctorListAll. The page is reset to FIRST_PAGE before a fresh
 * query and advanced by updateLoadmoreState after a full page, so the page value decides whether a
 * response replaces or extends the list. initViews relies on the progress view that initRootLayout
 * adds.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.ui.JkApiBaseFragment;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorAggregation;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.net.model.SortParam;
import com.ralvonia.medicalinterrogation.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogation.ui.adapter.SearchDoctorAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.SearchNewsDoctorContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.SearchFilterPop;
import com.ralvonia.medicalinterrogation.ui.dialog.SearchSortPop;
import com.ralvonia.medicalinterrogation.ui.presenter.SearchNewsDoctorPresenter;
import com.ralvonia.medicalinterrogation.ui.view.MiSearchProgressBarView;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面 医生tab
 */
public class SearchDoctorFragment extends JkApiBaseFragment<SearchNewsDoctorContract.IPresenter>
        implements SearchNewsDoctorContract.IView {
    /**
     * Page numbers start at 1.
     */
    private static final int FIRST_PAGE = 1;

    /**
     * Three header controls, each a clickable container with its label and icons: a sort menu, a
     * price-order toggle with separate up and down arrows, and a filter menu;
     * SearchDoctorFragment_ViewBinding assigns all of them.
     */
    @BindView(R.id.mallSortDefaultLL) View mallSortDefaultLL;
    @BindView(R.id.mallSortDefaultTV) TextView mallSortDefaultTV;
    @BindView(R.id.mallSortDefaultIV) ImageView mallSortDefaultIV;
    @BindView(R.id.mallSortSalePriceLL) View mallSortSalePriceLL;
    @BindView(R.id.mallSortSalePriceTV) TextView mallSortSalePriceTV;
    @BindView(R.id.mallSortSalePriceUPIV) ImageView mallSortSalePriceUPIV;
    @BindView(R.id.mallSortSalePriceDownIV) ImageView mallSortSalePriceDownIV;
    @BindView(R.id.mallSaleAmountLL) View mallSaleAmountLL;
    @BindView(R.id.mallSaleAmountTV) TextView mallSaleAmountTV;
    @BindView(R.id.mallSaleAmountIV) ImageView mallSaleAmountIV;

    /**
     * Anchor view under which both the sort and the filter popups open.
     */
    @BindView(R.id.divide_line) View divide_line;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.doctorListRV) RecyclerView doctorListRV;

    /**
     * The adapter is built over doctorList, and every response is merged into that same list
     * before it is handed back to the adapter.
     */
    private SearchDoctorAdapter adapter;
    private List<DoctorInfo> doctorList;
    /**
     * Facet data from the latest successful response, passed to the filter popup; it stays null
     * until a response arrives.
     */
    private DoctorAggregation aggregation;

    /**
     * The single mutable query object; its page field is changed in place after each full page.
     */
    private SearchDoctorParams searchParams;
    /**
     * Passed to the filter popup; in updateFilterView it stops a parent department from counting
     * as an active filter.
     */
    private boolean fromDepartmentSearch;

    /**
     * Used both as the request limit and as the threshold for deciding that more pages exist.
     */
    private int pageSize = 10;

    private MiSearchProgressBarView progressBarView;

    @Override
    protected SearchNewsDoctorContract.IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_doctor;
    }

    /**
     * Covers the root with the progress view, leaving the top 46dp uncovered.
     */
    @Override
    protected void initRootLayout(FrameLayout rootFL) {
        progressBarView = new MiSearchProgressBarView(activity);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = DensityUtil.dip2px(activity, 46);
        rootFL.addView(progressBarView, layoutParams);
    }

    @Override
    public void initViews() {
        refreshLayout.setRefreshHeader(new JkHeader(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new JkFooter(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));

        // The loading state is replaced only by loadSuccess or showEmpty in the success callback;
        // a failure leaves it showing.
        progressBarView.startLoading();

        searchParams = new SearchDoctorParams();
        // The params must exist before updateDefaultSortView at the end of this method reads their
        // sort.
        initParams();

        doctorList = new ArrayList<>();

        adapter = new SearchDoctorAdapter(activity, doctorList);
        // Reads the doctor at the clicked position from the adapter's data and passes its user id,
        // as a string, to DoctorDetailActivity under the "DOCTOR_DELIVERY" key.
        adapter.setOnItemClickListener((view, parent, holder, position, item) -> {
            Context context = ContextManager.getContext();
            Intent intent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);

            Bundle bundle = new Bundle();

            bundle.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder()
                    .setDoctorId(String.valueOf(adapter.getDatas().get(position).getUserId()))
                    .build());

            intent.putExtras(bundle);

            //如果是非Activity环境下启动Activity，需要加上 Intent.FLAG_ACTIVITY_NEW_TASK 这个标识
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        doctorListRV.setLayoutManager(new LinearLayoutManager(activity));
        doctorListRV.addItemDecoration(new CustomerDecoration(activity, 0, DensityUtil.dip2px(activity, 10),
                ContextCompat.getColor(activity, R.color.mi_gray_light)));
        doctorListRV.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });

        // Uses the page as it stands, which updateLoadmoreState has already advanced; after a
        // first page of 10 doctors it requests page 2. Unlike loadFirstPage, it does not reset the
        // page.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (NetUtils.isNetAvailable(activity)) {
                    presenter.doctorListAll(false, searchParams);
                } else {
                    progressBarView.noNet();
                }
            }
        });

        // Retrying from the progress view always starts again at page 1.
        progressBarView.setRepeatLoadDataListener(() -> {
            loadFirstPage();
        });

        updateDefaultSortView();
    }

    @OnClick({R.id.mallSortDefaultLL, R.id.mallSortSalePriceLL, R.id.mallSaleAmountLL})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears the price order while the sort popup is open. If no price order was active,
            // the default label is highlighted; otherwise it is greyed. On cancel the old price
            // order is restored, and on confirm it stays cleared, so the sort and the price order
            // never apply together.
            case R.id.mallSortDefaultLL://智能排序
                String oldPriceSort = searchParams.getPriceSort();
                searchParams.setPriceSort(null);
                if (TextUtils.isEmpty(oldPriceSort)) {
                    updatePriceSortView();
                    mallSortDefaultTV.setTextColor(ContextCompat.getColor(activity, R.color.font_blue02));
                    mallSortDefaultIV.setImageResource(R.mipmap.search_sort_iron_up_lighted);
                } else {
                    mallSortDefaultTV.setTextColor(ContextCompat.getColor(activity, R.color.font_gray2));
                    mallSortDefaultIV.setImageResource(R.mipmap.search_sort_iron_up);
                }

                // Captured before the popup so a confirmed choice reloads only when the sort
                // differs from this value; a null value always reloads.
                Integer oldSort = searchParams.getSort();
                new SearchSortPop(activity, searchParams) {
                    @Override
                    public void closeWindow(boolean hasIn, SortParam sort) {
                        updateDefaultSortView();
                        if (hasIn) {//确认
                            mallSortDefaultTV.setText(sort.getText());
                            int newSort = searchParams.getSort();
                            if (oldSort == null || oldSort != newSort) {
                                loadFirstPage();
                            }
                        } else {
                            searchParams.setPriceSort(oldPriceSort);
                        }
                        updatePriceSortView();
                    }
                }.showAsDropDown(divide_line);
                break;
            // Empty or "false" becomes "true", and anything else becomes "false", so taps
            // alternate up and down and never return to empty here. The sort is cleared because
            // the two orderings are exclusive. Any tap reloads from page 1.
            case R.id.mallSortSalePriceLL://价格排序
                String priceSort = searchParams.getPriceSort();
                if (TextUtils.isEmpty(priceSort) || "false".equals(priceSort)) {
                    searchParams.setPriceSort(Boolean.toString(true));
                } else {
                    searchParams.setPriceSort(Boolean.toString(false));
                }
                searchParams.setSort(null);

                updateDefaultSortView();
                updatePriceSortView();
                loadFirstPage();
                break;
            // The control is highlighted while the popup is open; on close updateFilterView
            // recomputes the highlight from the params, and only a confirm reloads. The
            // aggregation passed in may still be null.
            case R.id.mallSaleAmountLL://筛选
                mallSaleAmountTV.setTextColor(ContextCompat.getColor(activity, R.color.font_blue02));
                mallSaleAmountIV.setImageResource(R.mipmap.icon_filter);

                new SearchFilterPop(activity, aggregation, searchParams, fromDepartmentSearch) {
                    @Override
                    public void closeWindow(boolean hasIn, SearchDoctorParams searchParams) {
                        updateFilterView();
                        if (hasIn) {//确认
                            loadFirstPage();
                        }
                    }
                }.show(divide_line);
                break;
        }
    }

    /**
     * The page and limit are set after init().
     */
    private void initParams() {
        searchParams.init();
        searchParams.setPage(FIRST_PAGE);
        searchParams.setLimit(pageSize);
    }

    /**
     * Resetting the page makes the success callback replace the list instead of appending to it.
     * Without a network the no-network state is shown and no request is sent.
     */
    private void loadFirstPage() {
        searchParams.setPage(FIRST_PAGE);
        if (NetUtils.isNetAvailable(activity)) {
            presenter.doctorListAll(false, searchParams);
        } else {
            progressBarView.noNet();
        }
    }

    /**
     * The sort icon and label are lit whenever a sort value is set.
     */
    private void updateDefaultSortView() {
        if (searchParams.getSort() == null) {
            mallSortDefaultIV.setImageResource(R.mipmap.search_sort_iron);
            mallSortDefaultTV.setTextColor(ContextCompat.getColor(activity, R.color.font_gray2));
        } else {
            mallSortDefaultIV.setImageResource(R.mipmap.search_sort_iron_lighted);
            mallSortDefaultTV.setTextColor(ContextCompat.getColor(activity, R.color.font_blue02));
        }
    }

    /**
     * Three states: an empty value dims both arrows and greys the label, "true" lights the up
     * arrow, and any other value, including "false", lights the down arrow.
     */
    private void updatePriceSortView() {
        if (TextUtils.isEmpty(searchParams.getPriceSort())) {
            mallSortSalePriceTV.setTextColor(ContextCompat.getColor(activity, R.color.font_gray2));
            mallSortSalePriceUPIV.setImageResource(R.mipmap.search_sort_iron_up);
            mallSortSalePriceDownIV.setImageResource(R.mipmap.search_sort_iron);
        } else if (Boolean.parseBoolean(searchParams.getPriceSort())) {
            mallSortSalePriceTV.setTextColor(ContextCompat.getColor(activity, R.color.font_blue02));
            mallSortSalePriceUPIV.setImageResource(R.mipmap.search_sort_iron_up_lighted);
            mallSortSalePriceDownIV.setImageResource(R.mipmap.search_sort_iron);
        } else {
            mallSortSalePriceTV.setTextColor(ContextCompat.getColor(activity, R.color.font_blue02));
            mallSortSalePriceUPIV.setImageResource(R.mipmap.search_sort_iron_up);
            mallSortSalePriceDownIV.setImageResource(R.mipmap.search_sort_iron_lighted);
        }
    }

    /**
     * The filter counts as inactive only when the price scope is empty, no doctor levels are set,
     * and either the search came from a department or no parent departments are set. For example,
     * a department search with a parent id still shows the grey icon.
     */
    private void updateFilterView() {
        if (TextUtils.isEmpty(searchParams.getPriceScope())
                && (searchParams.getDoctorLevels() == null || searchParams.getDoctorLevels().length <= 0)
                && (fromDepartmentSearch || searchParams.getParentDepartmentIds() == null || searchParams.getParentDepartmentIds().length <= 0)) {
            mallSaleAmountTV.setTextColor(ContextCompat.getColor(activity, R.color.font_gray2));
            mallSaleAmountIV.setImageResource(R.mipmap.icon_filter_default);
        } else {
            mallSaleAmountTV.setTextColor(ContextCompat.getColor(activity, R.color.font_blue02));
            mallSaleAmountIV.setImageResource(R.mipmap.icon_filter);
        }
    }

    /**
     * 以第一页方式搜索
     */
    public void searchDoctor(String keyword, boolean fromHomeSearch) {
        // Passes no department and fromDepartmentSearch false, so any parent department is
        // cleared.
        searchDoctor(null, keyword, fromHomeSearch, false);
    }

    /**
     * 按科室来搜索
     */
    public void searchDoctor(String parentDepartmentId, String keyword, boolean fromHomeSearch, boolean fromDepartmentSearch) {
        // Passes a null child department, which clears any earlier one.
        searchDoctor(parentDepartmentId, null, keyword, fromHomeSearch, fromDepartmentSearch);
    }

    /**
     * 搜索
     *
     * @param fromHomeSearch     来自主页面的搜索
     * @param fromDepartmentSearch 是来自于科室搜索
     */
    public void searchDoctor(String parentDepartmentId, String childDepartmentId, String keyword, boolean fromHomeSearch, boolean fromDepartmentSearch) {
        // A search from the home page wipes the sort, price order and filters, resets page and
        // limit, and refreshes all three header controls. Otherwise the earlier sort and filters
        // carry over and only the keyword and departments are replaced.
        if (fromHomeSearch) {//第一页
            searchParams.clear();
            initParams();
            updateDefaultSortView();
            updatePriceSortView();
            updateFilterView();
        }
        this.fromDepartmentSearch = fromDepartmentSearch;
        searchParams.setKeyword(keyword);
        searchParams.setDepartmentId(childDepartmentId);
        // Wraps a single parent id in a one-element array; null clears the array.
        searchParams.setParentDepartmentIds(parentDepartmentId == null ? null : new String[]{parentDepartmentId});
        searchParams.setPage(FIRST_PAGE);
        // Unlike loadFirstPage, this passes true and sends the request without a network check.
        presenter.doctorListAll(true, searchParams);
    }

    @Override
    public void viewDoctorListAllSuccess(DoctorList doctorL) {
        List<DoctorInfo> list = doctorL.getList();
        aggregation = doctorL.getAggregation();
        // The page still equals the requested page here, because updateLoadmoreState advances it
        // only after this check.
        if (searchParams.getPage() == FIRST_PAGE) {
            doctorList.clear();
        }
        if (list != null && list.size() > 0) {
            doctorList.addAll(list);
        }

        adapter.setDatas(doctorList);

        // The empty message depends on the whole list, so a short later page never shows it.
        if (doctorList == null || doctorList.size() == 0) {
            progressBarView.showEmpty("暂无相关医生");
        } else {
            progressBarView.loadSuccess();
        }

        updateLoadmoreState(list);
        finishRefreshAndLoadmore();
    }

    /**
     * The page is not advanced, so the next load-more asks for the same page again. The progress
     * view is left as it was.
     */
    @Override
    public void viewDoctorListAllFailure(String msg) {
        finishRefreshAndLoadmore();
    }

    /**
     * A full page or a null list keeps load-more enabled and moves to the next page. With pageSize
     * 10, 10 doctors on page 1 set the page to 2. Four doctors disable load-more and leave the
     * page at 1.
     */
    private void updateLoadmoreState(List<?> list) {
        if (list == null || list.size() >= pageSize) {
            refreshLayout.setEnableLoadmore(true);
            searchParams.setPage(searchParams.getPage() + 1);
        } else {
            refreshLayout.setEnableLoadmore(false);
        }
    }

    /**
     * Both are ended because the same callbacks serve a pull-to-refresh and a load-more.
     */
    private void finishRefreshAndLoadmore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showLoading(String content) {
        ShowProgressDialog.showProgressOn3s(activity, content, null);
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.showProgressOff();
    }

    /**
     * createPresenter delegates here, so overriding this changes the presenter that is used.
     */
    protected SearchNewsDoctorContract.IPresenter newPresenter() {
        return new SearchNewsDoctorPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a listener set before this callback is notified.
        if (statusListener != null) {
            statusListener.onFragmentCreate();
        }
    }

    private FragmentStatusListener statusListener;

    public void setFragmentStatusListener(FragmentStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Fragment 所在 Activity 创建完成时回调
     */
    public interface FragmentStatusListener {
        void onFragmentCreate();
    }
}
