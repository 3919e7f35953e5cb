/*
 * Shows a recommended product list and lets the user pick items, keep a running total and start an
 * order. Launch extras supply an activity code and a parcelable product list. initViews hands both
 * to the presenter, which loads the data and calls back viewUpdateUi. The adapter reports
 * selection or quantity changes through onPriceChange, which recomputes the total. The confirm
 * button sends the adapter's selected items to the presenter's initOrder, and viewInitOrderSuccess
 * then opens the order submit page with the returned bean.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DrugDetailDeliver;
import com.ralvonia.medicalinterrogation.net.model.HealthProductListBean;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.ui.adapter.HealthProductsListAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.HealthProductsContract;
import com.ralvonia.medicalinterrogation.ui.dialog.ServicesDialog;
import com.ralvonia.medicalinterrogation.ui.presenter.HealthProductsPresenter;
import com.ralvonia.medicalinterrogation.utils.StringUtils;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.jk.imlib.extmsg.model.SimpleDrugListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 健康好物activity
 */

public class HealthProductsActivity extends MiBaseActivity
        implements HealthProductsListAdapter.OnDataChangeListener, HealthProductsContract.IView, OnItemClickListener {

    /**
     * Intent extra keys read in initData; callers starting this activity must use these exact
     * names.
     */
    public static final String ACTIVITYCODE = "activityCode";
    public static final String PRODUCTSLIST = "productsList";

    @BindView(R.id.tv_health_products_tips)
    TextView tvHealthProductsTips;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;

    /**
     * Created in initViews, so it is only usable after that point; the price, pay-button and
     * item-click callbacks all read from it.
     */
    private HealthProductsListAdapter adapter;
    private String activityCode;
    private ArrayList<SimpleDrugListBean> productsList;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_products;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both values may be null if the launching intent omitted them; they are passed to the
        // presenter unchanged.
        activityCode = getIntent().getStringExtra(ACTIVITYCODE);
        productsList = getIntent().getParcelableArrayListExtra(PRODUCTSLIST);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The adapter starts with no data; rows arrive later through viewUpdateUi once the
        // presenter has loaded them.
        adapter = new HealthProductsListAdapter(activity, null);
        // Nested scrolling is turned off, so the list scrolls together with its parent instead of
        // on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setAdapter(adapter);
        adapter.setOnDataChangeListener(this);
        adapter.setOnItemClickListener(this);
        // Reads the cached user's nickname and puts it into the tips string's format placeholder.
        String nickname = AccountService.getInstance().getUserInfoImmediately().getNickname();
        tvHealthProductsTips.setText(String.format(getString(R.string.mi_health_products_tips),nickname));

        ((HealthProductsPresenter) presenter).getHealthProductsData(activityCode,productsList);

        // Shows a zero total until the adapter reports a selection through onPriceChange.
        showTotalPrice("0");
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_recommend_title;
    }

    protected HealthProductsPresenter newPresenter() {
        return new HealthProductsPresenter(this);
    }

    @OnClick(R.id.rl_security)
    public void onRlSecurityClicked(View v) {
        new ServicesDialog(this).show();
    }

    @OnClick(R.id.btn_confirm_pay)
    public void onBtnConfirmPayClicked() {
        List<HealthProductListBean> selectedList = adapter.getSelectedList();
        // A null or empty selection stops here with a toast, so initOrder is never called without
        // items.
        if (selectedList == null || selectedList.isEmpty()){
            ToastUtil.showShort(activity,"请先选择商品");
            return;
        }
        ((HealthProductsPresenter) presenter).initOrder(activityCode,selectedList);
    }

    @Override
    public void viewUpdateUi(List<HealthProductListBean> list) {
        adapter.setData(list);
    }

    @Override
    public void viewInitOrderSuccess(InitOrderBean initOrderBean) {
        Intent intent = new Intent(activity, HealthProductsOrderSubmitActivity.class);
        intent.putExtra(HealthProductsOrderSubmitActivity.ORDERBEAN,initOrderBean);
        startActivity(intent);
    }

    @Override
    public void toast(String text) {
        ToastUtil.showShort(activity, text);
    }

    /**
     * Sums the price times the quantity of each reported item into an int. For example, one item
     * priced 30 with quantity 2 and another priced 15 with quantity 1 give 30*2 + 15*1 = 75. A
     * null or empty list shows 0.
     */
    @Override
    public void onPriceChange(List<HealthProductListBean> productList) {
        //计算订单所需总价
        int orderTaotalCount = 0;
        if (productList == null || productList.isEmpty()){
            showTotalPrice(String.valueOf(orderTaotalCount));
            return;
        }
        for (HealthProductListBean updataBean : productList) {
            orderTaotalCount += updataBean.getOurPrice() * updataBean.getNumber();
        }
        showTotalPrice(String.valueOf(orderTaotalCount));
    }

    /**
     * Formats the total with a fixed "0" second amount and both flags true, the same argument
     * order the order submit page uses for its total, freight, free-freight flag and final flag.
     */
    private void showTotalPrice(String totalPrice){
        tvRmb.setText(StringUtils.buildPrice(this, totalPrice, "0", true, true));
    }

    @Override
    public void onItemClick(View parentView, View v, RecyclerView.ViewHolder holder, int position, Object o) {
        // Null items and title rows are skipped, so only real product rows open the detail page
        // with their image and product code.
        HealthProductListBean bean = (HealthProductListBean)o;
        if (bean == null || bean.isTitleItem())
            return;
        DrugDetailDeliver drugDetailDeliver = new DrugDetailDeliver(bean.getImg320(), bean.getProductCode());
        DrugDetailActivity.startDrugDetailActivity(activity, drugDetailDeliver);
    }

    /**
     * The loading text is ignored; only the progress indicator is toggled.
     */
    @Override
    public void showLoading(String text) {
        showProgress(true);
    }

    @Override
    public void dismissLoading() {
        showProgress(false);
    }


}
