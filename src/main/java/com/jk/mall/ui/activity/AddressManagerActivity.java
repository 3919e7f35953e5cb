/*
 * Lists the user's delivery addresses in one of two modes, pick mode or manage mode, chosen by an
 * intent extra. `loadAddresses` asks the presenter for the list, and the presenter answers through
 * the IView callbacks: data, empty or error. Tapping an item returns it to the caller as JSON.
 * Adding or editing opens another screen, and any RESULT_OK coming back reloads the list. Setting
 * a default goes through the presenter, and on success the flag is updated in the local list.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ShowMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallAddress;
import com.jk.mall.ui.adapter.MallAddressManagerAdapter;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.AddressManagerContract;
import com.jk.mall.ui.presenter.AddressManagerPresenter;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.MallLoginUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Route path under which other modules can open this screen by navigation path.
 */
@Route(path = "/mall/AddressManager")
public class AddressManagerActivity extends BaseActivity implements OnItemClickListener
        , MallAddressManagerAdapter.SetDefaultAndEditListener, AddressManagerContract.IView {


    @BindView(R2.id.mallBackIV)
    ImageView mallBackIV;
    @BindView(R2.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.mallAddressRV)
    RecyclerView mallAddressRV;

    /**
     * Both keys are read from the launching intent and written again into the result intent.
     */
    public static String EXTRA_ISSELECT = "isSelect";           //true是选择   fasle是管理收货地址
    public static String EXTRA_ADDRESSID = "addressId";
    private boolean selectMode;          //是否选择模式
    private String selectedAddressId;
    private MallAddressManagerAdapter adapter;
    private List<MallAddress> addressList;

    /**
     * onActivityResult does not distinguish the two request codes; either one triggers the same
     * reload.
     */
    private final int addRequestCode = 100;
    private final int editRequestCode = 105;

    /**
     * The caller receives the chosen address in its own onActivityResult under the given
     * requestCode.
     */
    public static void startActivity(Activity activity, boolean isSelect, String addressId, int requestCode) {
        Intent intent = new Intent(activity, AddressManagerActivity.class);
        intent.putExtra(EXTRA_ISSELECT, isSelect);
        intent.putExtra(EXTRA_ADDRESSID, addressId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        showProgress = true;
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to false, meaning manage mode.
        selectMode = intent.getBooleanExtra(EXTRA_ISSELECT, false);
        selectedAddressId = intent.getStringExtra(EXTRA_ADDRESSID);
    }

    @Override
    protected void initViews() {
        if (selectMode)
            mallTitleTV.setText("地址选择");
        else
            mallTitleTV.setText("地址管理");
        mallAddressRV.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data and is told the mode and the preselected id so it can
        // mark that address.
        adapter = new MallAddressManagerAdapter(selectMode, null, selectedAddressId, this);
        adapter.setDefaultAndEditListener(this);
        mallAddressRV.setAdapter(adapter);

        // Load-more is off because one request returns the whole list; only pull-to-refresh is
        // enabled.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(true);
        // Pull-to-refresh passes false so only the refresh indicator shows, not the full-view
        // loading overlay.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadAddresses(false));

        loadAddresses(true);
    }

    private void loadAddresses(boolean showLoading) {
        // The listener supplies the request to run: login name, current timestamp as text, the
        // fixed value "10" and the access token.
        loadData(showLoading, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                ((AddressManagerPresenter) presenter).getRecieverAddress(MallLoginUtils.loginName, "" + MallDateUtils.getTimeStamp(), "10"
                        , MallLoginUtils.accessToken);
            }
        });

    }

    @OnClick({R2.id.mallBackIV, R2.id.mallAddAddressBT})
    public void onClick(View v) {
        // The annotation must use R2 ids, while the runtime comparison uses R ids for the same
        // views.
        if (v.getId() == R.id.mallBackIV) {
            finish();
        } else if (v.getId() == R.id.mallAddAddressBT) {
            MallAddressAddAndEditActivity.startAddActivity(activity, addRequestCode);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which returns the presenter. Because it is protected, a
        // subclass can supply its own presenter there.
        return newPresenter();
    }


    /**
     * Returns a presenter bound to this activity as its view.
     */
    protected AddressManagerPresenter newPresenter() {
        return new AddressManagerPresenter(this);
    }

    @Override
    public void setRecieverAddressDataView(List<MallAddress> result) {
        progressBar.loadSuccess();
        // Ends the pull-to-refresh animation, which matters when the load came from a refresh
        // gesture.
        smartRefreshLayout.finishRefresh();
        // Kept so `setDefaultAddressDdataView` can update default flags without refetching.
        addressList = result;
        adapter.setDatas(addressList);
    }

    @Override
    public void showEmptyAddressDataView(boolean isHaveLocal) {
        // The adapter data is cleared, so no addresses shown before stay visible.
        progressBar.loadSuccess();
        smartRefreshLayout.finishRefresh();
        // A fresh empty list, so a later default update loops over nothing.
        addressList = new ArrayList<>();
        adapter.setDatas(addressList);
    }

    @Override
    public void getAddressDataErrorView() {
        // On failure the previous list data is left in the adapter; only the loading view shows
        // the error.
        smartRefreshLayout.finishRefresh();
        progressBar.loadFail("获取地址失败");
    }

    @Override
    public void setDefaultAddressDdataView(String msg, String addressId) {
        ShowMessage.showToast(activity, msg);
        // Exactly the address whose id matches becomes default and all others are cleared. For
        // example, with ids A, B and C and addressId "B", only B is default. An empty addressId
        // clears every flag.
        for (MallAddress address : addressList) {
            if (!TextUtils.isEmpty(addressId) && addressId.equals(address.getAddressId())) {
                address.setDefaultAddress(true);
            } else {
                address.setDefaultAddress(false);
            }
        }
        adapter.setDatas(addressList);
    }

    @Override
    public void setDefaultAddressErrorView(String msg) {
        ShowMessage.showToast(activity, msg);
    }

    @Override
    public void onItemClick(View adapterView, View view, RecyclerView.ViewHolder baseViewHolder, int i, Object o) {
        // Only clicks reported for the list view return a result.
        if (adapterView.getId() == R.id.mallAddressRV) {
            MallAddress mallAddress = (MallAddress) o;
            // The launching intent is reused as the result, so its original extras come back too,
            // with the address id overwritten by the chosen one.
            Intent intent = getIntent();
            intent.putExtra("address", JSON.toJSONString(mallAddress));
            intent.putExtra(EXTRA_ADDRESSID, mallAddress.getAddressId());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //默认地址
    @Override
    public void setDefault(MallAddress address) {
        ((AddressManagerPresenter) presenter).changeDefaultAddress(address.getAddressId(), MallLoginUtils.loginName, "" + MallDateUtils.getTimeStamp()
                , "10", MallLoginUtils.accessToken);
    }

    @Override
    public void edit(MallAddress address) {
        MallAddressAddAndEditActivity.startEditActivity(activity, address, editRequestCode);
    }

    //刷新页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled add or edit leaves the list as it is; a RESULT_OK reloads it with the
        // loading view.
        if (resultCode == RESULT_OK) {
            loadAddresses(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
