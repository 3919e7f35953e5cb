/*
 * "Add diet" screen that lists common foods and lets the user pick one to record.
 * FoodAnalysisPresenter loads the list in pages and calls back setCommonFood, setLoadMoreEnable
 * and dismissLoading. Tapping a row, or choosing a food in FoodAnalysisSearchActivity, turns the
 * ListBean into a FoodAnalysisBean and opens AddFoodContentActivity for a result. When that screen
 * returns RESULT_OK, its data becomes this screen's result and this screen closes, so the caller
 * receives the chosen food directly.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.discover.adapter.CommonFoodListAdapter;
import com.ralvonia.diabete.ui.discover.bean.FoodAnalysisBean;
import com.ralvonia.diabete.ui.discover.contract.FoodAnalysisContract;
import com.ralvonia.diabete.ui.discover.presenter.FoodAnalysisPresenter;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchFoodActivity extends BaseActivity implements CommonFoodListAdapter.OnItemClickListener, FoodAnalysisContract.IView {
    @BindView(R.id.backRL)
    RelativeLayout mBackRL;
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private CommonFoodListAdapter adapter;

    /**
     * Request codes that let onActivityResult tell the add-content screen apart from the search
     * screen.
     */
    public final static int REQUESTCODE = 101;
    public final static int REQUESTCODESEARCH = 102;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_add;
    }

    protected FoodAnalysisPresenter newPresenter() {
        return new FoodAnalysisPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void initViews() {
        // Fixed title, not taken from the Intent.
        mTitleTV.setText("添加饮食");
        adapter = new CommonFoodListAdapter(new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
        // The first load runs after super.onCreate, once the presenter and views exist.
        repeatLoadData();
    }

    /**
     * Both ids share one handler, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.backRL, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.ll_search:
                // Opened for a result, so the food picked in search comes back to
                // onActivityResult.
                startActivityForResult(new Intent(activity, FoodAnalysisSearchActivity.class), REQUESTCODESEARCH);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemClick(int position, Object object) {
        // The adapter hands back the tapped row as Object, so it is cast to ListBean here.
        addFoodItem((FoodListBean.ListBean) object);
    }

    private void addFoodItem(FoodListBean.ListBean item) {
        // A null item is ignored and no screen is opened.
        if (item != null) {
            FoodAnalysisBean analysisItem = new FoodAnalysisBean();
            analysisItem.setName(item.getName());
            analysisItem.setId(item.getId());
            // The calorie text must be a whole number: "120" gives 120, while text such as "120.5"
            // or null makes parseInt throw.
            analysisItem.setEnergy(Integer.parseInt(item.getCalorie()));
            Intent intent = new Intent(activity, AddFoodContentActivity.class);
            // Stored under the key "FoodAnalysisBean", the same key the search result is read from
            // in onActivityResult.
            intent.putExtra("FoodAnalysisBean", analysisItem);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    @Override
    public void setCommonFood(List<FoodListBean.ListBean> list) {
        // Guards callbacks that arrive before initViews has created the adapter.
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void showFullViewLoading(boolean animate, boolean feed, FullViewLoadingListener listener) {
        // Adds nothing to the base behaviour; it only passes the call through.
        super.showFullViewLoading(animate, feed, listener);
    }

    @Override
    public void dismissLoading(LoadingState state, String msg) {
        // Ends both gestures, since the callback does not say which one started the load.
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
        // Load-more passes false, while repeatLoadData passes true; the flag tells the presenter
        // which of the two requests this is.
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> ((FoodAnalysisPresenter) presenter).loadListData(false));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull-to-refresh goes through repeatLoadData, so the base class's reload step runs
            // as well.
            repeatLoadData();
        });
    }

    private void finishRefreshing() {
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        smartRefreshLayout.setEnableLoadmore(enable);
    }

    @Override
    public void repeatLoadData() {
        // The base class's reload step runs before the presenter fetches the list again with true.
        super.repeatLoadData();
        ((FoodAnalysisPresenter) presenter).loadListData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-content screen's data is passed up unchanged as this screen's result before it
        // closes.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUESTCODESEARCH && resultCode == RESULT_OK) {
            // The search screen returns a ListBean under the same key, and it then takes the same
            // path as a tapped row.
            FoodListBean.ListBean item =  data.getParcelableExtra("FoodAnalysisBean");
            addFoodItem(item);
        }
    }
}
