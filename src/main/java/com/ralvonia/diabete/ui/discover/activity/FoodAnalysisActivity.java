/*
 * Lets the user build a list of eaten foods and see their combined weight and energy. The add
 * button opens SearchFoodActivity for a result. onActivityResult rescales the returned item's
 * energy by its weight and appends it to foodList. recalculateTotals then rebuilds both totals
 * from the whole list, and updateTotals writes them to the header. Tapping the totals row opens
 * one web page covering every listed food, and tapping a row opens the same page for that food
 * alone; both go through startWebView with a fixed title.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.discover.adapter.FoodAnalysisListAdapter;
import com.ralvonia.diabete.ui.discover.bean.FoodAnalysisBean;
import com.ralvonia.diabete.ui.discover.presenter.FoodAnalysisPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FoodAnalysisActivity extends BaseActivity implements FoodAnalysisListAdapter.OnItemClickListener{
    /**
     * Pairs the search launch in onViewClicked with the check in onActivityResult.
     */
    public static final int REQUESTCODE = 101;
    @BindView(R.id.titleTV)
    TextView mTitleTv;
    @BindView(R.id.tv_top_size)
    TextView mTvTopSize;
    @BindView(R.id.tv_top_energy)
    TextView mTvTopEnergy;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private FoodAnalysisListAdapter adapter;
    /**
     * Holds sums of rounded per-item values; recalculateTotals rebuilds them from zero each time,
     * so they follow foodList.
     */
    private int totalGrams = 0;
    private double totalEnergy = 0;
    /**
     * The adapter is given this same list, so appending here and calling notifyDataSetChanged is
     * enough to show a new row.
     */
    private List<FoodAnalysisBean> foodList = new ArrayList<>();
    
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    
    @Override
    protected void initData() {
        super.initData();
        
    }
    
    @Override
    protected void initViews() {
        // Runs before any item exists, so the header first shows zero grams and zero energy.
        updateTotals();
        mTitleTv.setText("饮食分析");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        adapter = new FoodAnalysisListAdapter(foodList, activity);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_analysis;
    }
    
    protected FoodAnalysisPresenter newPresenter() {
        return null;
    }
    
    
    @OnClick({R.id.backRL, R.id.btn_save,R.id.rl_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.btn_save:
                Intent intent = new Intent(activity, SearchFoodActivity.class);
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.rl_total:
                // With an empty list no URL is built and the tap does nothing.
                if (foodList != null && foodList.size() > 0) {
                    String url = WebUrls.buildFoodAnalysisUrl(foodList);
                   startWebView(url);
                }
                break;
            default:
                break;
        }
    }
    
    private void updateTotals() {
        mTvTopSize.setText("饮食总量：" + totalGrams + "克");
        // Pattern "#" prints no decimals, so an energy of 120.6 shows as 121.
        DecimalFormat format = new DecimalFormat("#");
        mTvTopEnergy.setText(format.format(totalEnergy) + "大卡");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            FoodAnalysisBean bean = data.getParcelableExtra("FoodAnalysisBean");
            // Scales the returned energy by size / 100 to get the energy for the chosen weight;
            // size 150 with energy 80 stores 120. This runs once per item, before it joins the
            // list.
            bean.setEnergy(bean.getSize() * bean.getEnergy() / 100.0);
            foodList.add(bean);
            recalculateTotals();
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Rounds each item's weight and energy to a whole number with DecimalFormat's default
     * half-even rule before adding. For items of 150.4 g / 120.5 kcal and 49.6 g / 60.5 kcal, this
     * gives 150 + 50 = 200 g and 120 + 60 = 180 kcal.
     */
    private void recalculateTotals() {
        totalGrams = 0;
        totalEnergy = 0;
        if (foodList != null) {
            for (FoodAnalysisBean bean : foodList) {
                DecimalFormat format = new DecimalFormat("#");
                // The compound assignment narrows the parsed double back into the int field.
                totalGrams += Double.parseDouble(format.format(bean.getSize()));
                totalEnergy += Double.parseDouble(format.format(bean.getEnergy()));
            }
        } else {
            totalGrams = 0;
            totalEnergy = 0;
        }
        updateTotals();
    }
    
    @Override
    public void OnItemClick(int position, Object data) {
        FoodAnalysisBean bean = (FoodAnalysisBean) data;
        if (bean != null) {
            String url = buildSingleFoodUrl(bean);
            startWebView(url);
        }
    }
    
    private void startWebView(String url) {
        WebViewActivity.start(ContextManager.getContext(),
                WebViewInfo.WebViewInfoBuilder.builder().setUrl(url).setTitle("食物分析").createWebViewInfo());
    }
    
    /**
     * The local list shadows the field, so foodList is untouched and the URL covers only the
     * tapped food.
     */
    private String buildSingleFoodUrl(FoodAnalysisBean bean) {
        List<FoodAnalysisBean> foodList = new ArrayList<>();
        foodList.add(bean);
        return WebUrls.buildFoodAnalysisUrl(foodList);
    }
}
