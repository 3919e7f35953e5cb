/*
 * Asks MallQuickBuyMedicinePresenter for the medicine categories inside the base activity's
 * full-view loading flow. The presenter answers through one of three view callbacks, which move
 * progressBar into its success, empty or fail state. repeatLoadData reruns the same load. A tapped
 * category opens the medicine search results for its item name.
 */
package com.jk.mall.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.model.MallQuickBuyMedicineBean;
import com.jk.mall.model.MallSymptomNameBean;
import com.jk.mall.ui.adapter.MallQuickBuyMedicineAdapter;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallQuickBuyMedicineContract;
import com.jk.mall.ui.presenter.MallQuickBuyMedicinePresenter;

/**
 * 药品专区（快速购药）：按药品分类展示，点击分类搜索该类药品
 */
public class MallQuickBuyMedicineActivity extends BaseActivity implements OnItemClickListener, MallQuickBuyMedicineContract.IView {

    private TextView mallTitleTV;
    private RecyclerView mallQuickBuyMedicineRV;
    private MallQuickBuyMedicineAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return new MallQuickBuyMedicinePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        showProgress = true;
        return R.layout.mall_activity_quick_buy_medicine;
    }

    @Override
    protected void initViews() {
        mallTitleTV = findViewById(R.id.mallTitleTV);
        mallQuickBuyMedicineRV = findViewById(R.id.mallQuickBuyMedicineRV);
        findViewById(R.id.mallBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mallTitleTV.setText("药品专区");

        adapter = new MallQuickBuyMedicineAdapter(this);
        // Shows three categories per row.
        mallQuickBuyMedicineRV.setLayoutManager(new GridLayoutManager(activity, 3));
        mallQuickBuyMedicineRV.setAdapter(adapter);
        // The first load starts as soon as the views are set up.
        loadMedicines();
    }

    private void loadMedicines() {
        // The request runs inside the FullViewLoadingListener callback, so loadData decides when
        // it is issued.
        loadData(true, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                ((MallQuickBuyMedicinePresenter) presenter).medicineInfo("");
            }
        });
    }

    @Override
    public void setMallQuickBuyMedicineDataView(MallQuickBuyMedicineBean mallQuickBuyMedicineBean) {
        // Marks loading as done before filling the grid; the adapter receives the picture folder
        // and the category list separately.
        progressBar.loadSuccess();
        adapter.setDatas(mallQuickBuyMedicineBean.getPicFolder(), mallQuickBuyMedicineBean.getSymptomNames());
    }

    @Override
    public void setMallQuickBuyMedicineEmptyDataView() {
        // An empty result shows the empty state with a fixed message instead of a blank grid.
        progressBar.loadEmpty("暂无药品");
    }

    @Override
    public void setMallQuickBuyMedicineFailureView(String message) {
        progressBar.loadFail(message);
    }

    @Override
    public void repeatLoadData() {
        // A retry repeats exactly the same request as the first load.
        loadMedicines();
    }

    @Override
    public void onItemClick(View parentView, View view, RecyclerView.ViewHolder holder, int position, Object item) {
        // 按分类名搜索该类药品
        MallSymptomNameBean medicine = (MallSymptomNameBean) item;
        // item is cast without a check, so the adapter must hand over MallSymptomNameBean items.
        MedicineSearchResultActivity.startMedicineSearchResultActivity(activity, medicine.getItemName());
    }
}
