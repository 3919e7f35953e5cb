/*
 * Shows a paged list of the user's orders, and the payment-type argument picks the endpoint: 0
 * all, 1 waiting for payment, 2 waiting for receipt. getInstance stores the type, onCreate maps it
 * to a request path, and each load asks the presenter for page pageIndex of size 10 through
 * BaseFragment's loadData. viewGetOrderListSuccess merges the result, advances pageIndex and
 * toggles load-more against the total page count. Pull-to-refresh and onResume restart at page
 * one. A pay tap starts pay-now through the presenter, whose success opens the pay confirm screen;
 * other taps open order details.
 */
package com.jk.mall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.model.MallAllOrder;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.model.MallOrderList;
import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.jk.mall.ui.activity.MallPayConfirmActivity;
import com.jk.mall.ui.adapter.MallMyOrderListAdapter;
import com.jk.mall.ui.base.BaseFragment;
import com.jk.mall.ui.contract.MallMyOrderListContract;
import com.jk.mall.ui.presenter.MallMyOrderListPresenter;
import com.jk.mall.utils.MallLoginUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MallMyOrderListFragment extends BaseFragment implements MallMyOrderListContract.IView, OnItemClickListener {

    private static final int FIRST_PAGE = 1;

    public static final String EXTRA_PAYMENT_TYPE = "payment_type";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * pageIndex is the 1-based number of the next page to request, and it advances only after a
     * success that leaves the list non-empty.
     */
    private int pageIndex = FIRST_PAGE, pageSize = 10;

    //请求类型（全部，待支付，待收货）
    private String requestUrl;
    private int paymentType;
    private MallMyOrderListAdapter adapter;
    private List<MallOrderList> orderLists;

    public static MallMyOrderListFragment getInstance(int paymentType) {
        MallMyOrderListFragment fragment = new MallMyOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PAYMENT_TYPE, paymentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paymentType = getArguments().getInt(EXTRA_PAYMENT_TYPE);
            // A type outside 0 to 2, or missing arguments, leaves requestUrl null, and that null
            // is what every later load passes to the presenter.
            switch (paymentType) {
                case 0:
                    requestUrl = "/PersonalCenter/getAllOrders";
                    break;
                case 1:
                    requestUrl = "/PersonalCenter/getAllOrderWaitForPay";
                    break;
                case 2:
                    requestUrl = "/PersonalCenter/getAllOrderWaitForReceiver";
                    break;
            }
        }
    }

    @Override
    protected int getLayout() {
        topMarginDp = 0;
        return R.layout.mall_fragment_my_order_list;
    }

    @Override
    protected void initViews() {
        orderLists = new ArrayList<>();
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadmore(true);
        // No increment here: pageIndex already points one past the last page loaded.
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> loadOrders(false, false));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to the first page makes the success handler clear the list instead of
            // appending.
            pageIndex = FIRST_PAGE;
            loadOrders(false, false);
        });

        adapter = new MallMyOrderListAdapter(orderLists, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The presenter call runs inside the fullViewLoading callback, so requestUrl and pageIndex are
     * read when loadData invokes it. Page and size are sent as strings, for example "1" and "10".
     */
    private void loadOrders(boolean showChangeImge, boolean isAllowDefaultHeaders) {
        loadData(showChangeImge, isAllowDefaultHeaders, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                ((MallMyOrderListPresenter) presenter).getOrderList(requestUrl, MallLoginUtils.loginName,  pageIndex + "", pageSize + "");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page one with the first flag true, replacing whatever was listed.
        pageIndex = FIRST_PAGE;
        loadOrders(true, false);
    }

    @Override
    public void viewGetOrderListSuccess(MallAllOrder allOrder) {
        progressBar.loadSuccess();
        finishRefreshAndLoadmore();
        ArrayList<MallOrderList> reqOrders = allOrder.getOrderLists();
        // Only a first-page response clears the list; later pages are appended to it.
        if (pageIndex == FIRST_PAGE) {
            orderLists.clear();
        }
        if (reqOrders != null) {
            orderLists.addAll(reqOrders);
        }
        // The empty message appears only when no page has yielded orders; in that case pageIndex
        // and the load-more setting are left unchanged.
        if (orderLists.isEmpty()){
            progressBar.loadEmpty("未找到相关产品");
        }else {
            adapter.setDatas(orderLists);
            pageIndex++;
            // With getTotalpager() 3, loading page 1 leaves pageIndex 2 and load-more on, and
            // loading page 3 leaves pageIndex 4 > 3, so load-more turns off.
            if (pageIndex > allOrder.getTotalpager()) {
                smartRefreshLayout.setEnableLoadmore(false);
            } else {
                smartRefreshLayout.setEnableLoadmore(true);
            }
        }
    }

    /**
     * Called on both success and failure so neither the refresh header nor the load-more footer
     * keeps spinning.
     */
    private void finishRefreshAndLoadmore() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void viewGetOrderListFailure(String error) {
        // pageIndex is untouched on failure, so a retry asks for the same page again.
        progressBar.loadFail(error);
        finishRefreshAndLoadmore();
    }

    @Override
    public void viewOrderWaitForPayPayRightNowSuccess(MallOrderCommit orderCommit) {
        MallPayConfirmActivity.startPayConfirmActivity(activity, orderCommit);
    }

    @Override
    public void viewOrderWaitForPayPayRightNowFailure(String error) {
        ShowMessage.showToast(activity, error);
    }

    @Override
    public void repeatLoadData() {
        loadOrders(true, false);
    }

    @Override
    protected MallMyOrderListPresenter createPresenter() {
        return new MallMyOrderListPresenter(this);
    }

    @Override
    public void onItemClick(View parentView, View itemView, RecyclerView.ViewHolder vh, int position, Object o) {
        int id = itemView.getId();
        // The item object is cast without a check, and ids other than the two below are ignored.
        MallOrderList orderList = (MallOrderList) o;
        if (id == R.id.mallPayNotBT) {
            // orders of origin type 81 and 95 are opened in the detail page instead of paying directly
            if (orderList.getOriginType() != 81 && orderList.getOriginType() != 95) {
                ((MallMyOrderListPresenter) presenter).orderWaitForPayPayRightNow(MallLoginUtils.loginName, orderList.getOrderId());
            } else {
                // Origin types 81 and 95 open the detail screen with the order's id, state and
                // type instead of requesting payment.
                MallOrderDetailsActivity.startOrderDetailActivity(activity, orderList.getOrderId(), orderList.getOrderState(),orderList.getOrderType());
            }
        } else if (id == R.id.mallDetailsRL) {
            MallOrderDetailsActivity.startOrderDetailActivity(activity, orderList.getOrderId(), orderList.getOrderState(),orderList.getOrderType());
        }
    }
}
