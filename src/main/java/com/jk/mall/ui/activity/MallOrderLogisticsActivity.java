/*
 * Shows tracking for one order: the express number, the logistics company and a list of tracking
 * entries. Callers start it with enterLogisticsActivity, which puts the order id and tracking
 * number into the intent, and initData reads them back. initViews installs an empty adapter and
 * starts a load through the base class's loadData. When loadData calls the listener, the presenter
 * fetches the data using the credentials held in MallLoginUtils, then reports back through the
 * success or failure callback, which updates progressBar and the views.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallOrderLogistics;
import com.jk.mall.ui.adapter.MallOrderLogisticsAdapter;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallOrderLogisticsContract;
import com.jk.mall.ui.presenter.MallOrderLogisticsPresenter;
import com.jk.mall.utils.MallLoginUtils;

/**
 * 订单物流
 */
public class MallOrderLogisticsActivity extends BaseActivity implements MallOrderLogisticsContract.IView
{
    @BindView(R2.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R2.id.mallExpressNumberTV)
    TextView mallExpressNumberTV;
    @BindView(R2.id.mallLogisticsCompanyTV)
    TextView mallLogisticsCompanyTV;
    @BindView(R2.id.mallLogisticsLV)
    ListView mallLogisticsLV;

    /**
     * The same key constants are used for writing in enterLogisticsActivity and for reading in
     * initData, so the two always match.
     */
    private static final String EXTRA_ORDER_ID = "orderId";

    private static final String EXTRA_TRACKING_NUM = "trackingNum";

    private String orderId, trackingNum;
    private MallOrderLogisticsAdapter logisticsAdapter;

    @Override
    protected BasePresenter createPresenter()
    {
        return newPresenter();
    }

    public static void enterLogisticsActivity(Activity activity, String orderId, String trackingNum)
    {
        Intent intent = new Intent(activity, MallOrderLogisticsActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_TRACKING_NUM, trackingNum);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        // showProgress is set on the base class while the layout id is requested, so it is already
        // true once the layout id has been read.
        showProgress = true;
        return R.layout.activity_mall_order_logistics;
    }

    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent, and such a null is passed on to the
        // presenter unchanged.
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        trackingNum = intent.getStringExtra(EXTRA_TRACKING_NUM);
    }

    @Override
    protected void initViews()
    {
        mallTitleTV.setText("订单跟踪");
        // The adapter starts with null data; entries appear only after a successful load calls
        // setData.
        logisticsAdapter = new MallOrderLogisticsAdapter(context, null);
        mallLogisticsLV.setAdapter(logisticsAdapter);
        loadLogistics(true);
    }

    private void loadLogistics(boolean isConvertShow)
    {
        // The request is made inside the listener, so loadData decides when it fires. The cast
        // works because createPresenter returns a MallOrderLogisticsPresenter.
        loadData(isConvertShow, new FullViewLoadingListener()
        {
            @Override
            public void fullViewLoading()
            {
                ((MallOrderLogisticsPresenter) presenter).getOrderStateAndLogistics(MallLoginUtils.loginName, MallLoginUtils.accessToken, orderId, trackingNum);
            }
        });
    }

    @OnClick(R2.id.mallBackIV)
    public void onClick(View view)
    {
        finish();
    }

    @Override
    public void viewGetOrderStateAndLogisticsSuccess(MallOrderLogistics orderLogistics)
    {
        // The progress view is told the load succeeded before the fields are filled in.
        progressBar.loadSuccess();
        mallExpressNumberTV.setText(orderLogistics.getExpressNumber());
        mallLogisticsCompanyTV.setText(orderLogistics.getLogisticsCompany());
        // The list shows whatever getInfos returns, replacing the adapter's data.
        logisticsAdapter.setData(orderLogistics.getInfos());
    }

    @Override
    public void viewGetOrderStateAndLogisticsFailure(String msg)
    {
        // The failure message is handed to the progress view to display.
        progressBar.loadFail(msg);
    }

    protected MallOrderLogisticsPresenter newPresenter()
    {
        return new MallOrderLogisticsPresenter(this);
    }

}
