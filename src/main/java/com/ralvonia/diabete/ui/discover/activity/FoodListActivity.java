/*
 * Shows a paged list of foods for one category, whose name and id arrive as Intent extras, and
 * opens a web page for whichever food is tapped. onCreate starts the first load through
 * repeatLoadData, which checks the network and then asks FoodListPresenter to refresh with foodId.
 * The presenter answers through the contract callbacks: refreshSuccess replaces the rows,
 * loadMoreSuccess appends rows, setLoadMoreEnable toggles paging, and dismissLoading ends the
 * gestures and sets the progress view. Pull-to-refresh and load-more hand foodId straight to the
 * presenter.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.discover.adapter.FoodListAdapter;
import com.ralvonia.diabete.ui.discover.contract.FoodListContract;
import com.ralvonia.diabete.ui.discover.presenter.FoodListPresenter;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FoodListActivity extends BaseActivity implements FoodListAdapter.OnItemClickListener, FoodListContract.IView {

    /**
     * Intent extra keys the caller must use; initData reads the name and id back under these exact
     * strings.
     */
    public static final String FOOD_NAME = "foodName";
    public static final String FOOD_ID = "foodId";
    @BindView(R.id.backRL)
    RelativeLayout mBackRL;
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private String foodName;
    /**
     * Read from the Intent, or 0 when the extra is absent; it is sent with every list request.
     */
    private int foodId;
    private FoodListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_list;
    }

    protected FoodListPresenter newPresenter() {
        return new FoodListPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        foodName = intent.getStringExtra(FOOD_NAME);
        // A missing id falls back to 0 instead of failing.
        foodId = intent.getIntExtra(FOOD_ID, 0);
    }

    @Override
    protected void initViews() {
        // Shows foodName, so initData has to have run first; a missing name extra leaves the title
        // empty.
        mTitleTV.setText(foodName);
        // Starts with an empty list; rows arrive later through refreshSuccess and loadMoreSuccess.
        adapter = new FoodListAdapter(new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider of 1 dp, converted to pixels for this screen's density, in the base background
        // colour.
        recyclerView.addItemDecoration(new CustomerDecoration(this, 0, DensityUtil.dip2px(this, 1.0F), ContextCompat.getColor(this, R.color.mi_base_bg_color)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        initRefreshLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already in place while the base class
        // initializes.
        isProgressEnabled = true;
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the presenter and bound views exist before the first
        // request.
        repeatLoadData();
    }

    @OnClick(R.id.backRL)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void OnItemClick(int position, Object object) {
        // The adapter hands back the tapped row's bean as Object, so it is cast to ListBean here.
        openFoodDetail((FoodListBean.ListBean) object);
    }


    private void openFoodDetail(FoodListBean.ListBean listBean) {
        if (listBean != null) {
            // Concatenating with "" turns the id into its text form for the URL builder, e.g. an
            // id of 42 becomes "42".
            String url = WebUrls.buildFoodLibraryUrl("" + listBean.getId());
            // Uses the context held by ContextManager, not this activity, to start the web page.
            WebViewActivity.start(ContextManager.getContext(), WebViewInfo.WebViewInfoBuilder.builder().
                    setUrl(url).
                    setTitle(listBean.getName()).createWebViewInfo());
        }
    }

    @Override
    public void showFullViewLoading(boolean animate, boolean feed, FullViewLoadingListener listener) {
        // With no network the no-net view is shown and the listener is never called, so no request
        // is sent.
        if (NetUtils.isNetAvailable(activity)) {
            if (animate) {
                // animate only controls the spinner; the listener below still runs when it is
                // false.
                progressBarView.startLoading();
            }
            if (listener != null) {
                listener.fullViewLoading();
            }
        } else {
            progressBarView.noNet();
        }
    }

    @Override
    public void refreshSuccess(List<FoodListBean.ListBean> dataBeans) {
        // Replaces the adapter's rows after a refresh.
        adapter.setData(dataBeans);
    }

    @Override
    public void loadMoreSuccess(List<FoodListBean.ListBean> dataBeans) {
        // Appends the next page to the rows already shown.
        adapter.addData(dataBeans);
    }

    @Override
    public void dismissLoading(LoadingState state, String msg) {
        // Both gestures are finished because this callback does not say whether a refresh or a
        // load-more produced it.
        finishRefreshing();
        super.dismissLoading();
        switch (state) {
            case NONET:
                progressBarView.noNet();
                break;
            case DISMISS:
                progressBarView.loadSuccess();
                break;
            case FAIL:
                progressBarView.loadFail();
                break;
            case EMPTY:
                progressBarView.loadEmpty();
            default:
                break;
        }
    }

    private void initRefreshLayout() {
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // foodId is read when the gesture fires, so both listeners use the current category.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> ((FoodListPresenter) presenter).refreshListData(foodId));
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> ((FoodListPresenter) presenter).loadMoreListData(foodId));
    }

    private void finishRefreshing() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        smartRefreshLayout.setEnableLoadmore(enable);
    }

    @Override
    public void repeatLoadData() {
        // Both the first load and any retry go through the network check in showFullViewLoading.
        showFullViewLoading(true, false, () -> ((FoodListPresenter) presenter).refreshListData(foodId));
    }
}
