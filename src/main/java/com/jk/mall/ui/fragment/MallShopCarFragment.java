/*
 * Shows the shopping cart: it loads the cart rows through the presenter into a list adapter and
 * switches between a checkout bar (select, see the total, settle) and an edit bar (select, add to
 * collection, delete). User actions become presenter calls that carry the login name and access
 * token. The presenter reports back through the IView callbacks, which refresh the adapter and the
 * progress view. Three fields carry state between a request and its reply: editMode,
 * pendingDeleteGood for a single delete and editCheckedGoods for a batch delete. reloadOnResume is
 * set before checkout so the cart reloads when the user comes back.
 */
package com.jk.mall.ui.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.StringUtils;

import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemLongClickListener;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.model.MallGood;
import com.jk.mall.model.MallProductPrice;
import com.jk.mall.model.MallShopCarModel;
import com.jk.mall.ui.activity.MallMedicineDetailsActivity;
import com.jk.mall.ui.activity.MallOrderConfirmActivity;
import com.jk.mall.ui.adapter.MallShopCarAdapter;
import com.jk.mall.ui.base.BaseFragment;
import com.jk.mall.ui.contract.MallShopCarContract;
import com.jk.mall.ui.presenter.MallShopCarPresenter;
import com.jk.mall.utils.MallLoginUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class MallShopCarFragment extends BaseFragment implements  OnItemClickListener, OnItemLongClickListener,MallShopCarAdapter.AddAndSubGoodsNumberListener,MallShopCarContract.IView {

    /**
     * Only one page is ever requested, because load-more is disabled and nothing here changes
     * pageNum, so a cart with more than pageSize rows shows only its first 100.
     */
    private static final int FIRST_PAGE = 1;
    private int pageNum = FIRST_PAGE;//当前页码
    private int pageSize = 100;//每页展示多少条
    @BindView(R.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R.id.mallNextTV)
    TextView mallNextTV;
    @BindView(R.id.mallSendTipsTV)
    TextView mallSendTipsTV;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.mallSelecteAllCB)
    CheckBox mallSelecteAllCB;
    @BindView(R.id.mallCollectionLL)
    View mallCollectionLL;
    @BindView(R.id.mallSettlementLL)
    View mallSettlementLL;
    @BindView(R.id.mallTotalMoneyTV)
    TextView mallTotalMoneyTV;
    @BindView(R.id.mallSettlemenBT)
    Button mallSettlemenBT;
    private MallShopCarAdapter adapter;
    /**
     * Set only when checkout is launched and cleared on the next onResume, so the cart reloads
     * just once after the user returns from order confirmation.
     */
    private boolean reloadOnResume;
    /**
     * Flipped on each tap of mallNextTV. It decides which bottom bar is visible, which selection
     * the select-all row changes, and which flags setAllGoodsDataView passes to the adapter.
     */
    private boolean editMode=false;//是否是编辑模式


    @Override
    protected BasePresenter createPresenter() {
        return createShopCarPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mall_shop_car;
    }

    @Override
    protected void initViews() {
        mallTitleTV.setText("购物车");
        mallNextTV.setText("编辑");
        mallNextTV.setTextSize(14);
        // Pull-to-refresh reloads without the full-screen loading view, because the list is
        // already on screen. Load-more stays off to match the single-page request.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            loadGoods(false);
        });
        // The adapter starts with no rows; the first loadGoods call fills it through
        // setAllGoodsDataView.
        adapter = new MallShopCarAdapter(null, this,this,false);
        adapter.setAddAndSubGoodsNumberListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        loadGoods(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            loadGoods(true);
        }
        reloadOnResume = false;
    }

    /**
     * loadData comes from BaseFragment and calls back fullViewLoading, which asks the presenter
     * for the cart. The reply arrives in setAllGoodsDataView, setAllGoodsDataEmptyView or
     * setAllGoodsDataFailureView, and each of them ends the refresh animation.
     */
    private void loadGoods(boolean needLoadingView) {
        loadData(needLoadingView, false, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                ((MallShopCarPresenter) presenter).getAllGoods(activity,MallLoginUtils.loginName, pageNum, pageSize,MallLoginUtils.accessToken);
            }
        });
    }


    @OnClick({R.id.mallBackIV, R.id.mallNextTV, R.id.mallCollectionBT, R.id.mallCollectionDeleteBT, R.id.mallSettlemenBT})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mallBackIV) {
            //返回
            activity.onBackPressed();
        } else if (id == R.id.mallNextTV) {
            //编辑
            editMode=!editMode;
            updateEditMode(editMode);
            adapter.setEdit(editMode);
        } else if (id == R.id.mallCollectionBT) {
            //添加到收藏
            List<MallGood> mallGoods = adapter.getEditCheckedMallGoods();
            if(mallGoods==null||mallGoods.isEmpty()){
                ShowMessage.showToast(activity,"请选择要收藏的商品");
                return;
            }

            // Joins the codes with commas and then cuts off the trailing comma: codes A1 and B2
            // build "A1,B2," and send "A1,B2". The empty check above guarantees at least one
            // character to cut.
            StringBuilder builder = new StringBuilder();
            for (MallGood mallGood : mallGoods) {
                builder.append(mallGood.getProductCode() + ",");
            }
            String productCodes = builder.substring(0, builder.toString().length() - 1);
            ((MallShopCarPresenter) presenter).addMyCollection(productCodes,MallLoginUtils.loginName,MallLoginUtils.accessToken);
        } else if (id == R.id.mallCollectionDeleteBT) {
            //删除商品
            editCheckedGoods = adapter.getEditCheckedMallGoods();
            if(editCheckedGoods==null||editCheckedGoods.isEmpty()){
                ShowMessage.showToast(activity,"请选择要删除的商品");
                return;
            }

            // Each row is sent as its eMark, iShopCart and ProductCode. The first argument, false,
            // marks a batch delete and comes back as isDeleteOne. If the JSON cannot be built, no
            // request is sent and the user sees no message.
            try {
                JSONArray array = new JSONArray();
                for (MallGood mallGood : editCheckedGoods) {
                    JSONObject params = new JSONObject();
                    params.put("eMark", mallGood.geteMark());
                    params.put("iShopCart", mallGood.getiShopCart());
                    params.put("ProductCode", mallGood.getProductCode());
                    array.put(params);
                }
                ((MallShopCarPresenter) presenter).deleteSelectedGoods(false,array.toString(),MallLoginUtils.loginName, MallLoginUtils.accessToken);

            } catch (JSONException e) {
            }
        } else if (id == R.id.mallSettlemenBT) {
            List<MallGood> checkedMallGoods = adapter.getCheckedMallGoods();
            if(checkedMallGoods!=null&& checkedMallGoods.size()>0) {
                // Set before the activity starts so that onResume reloads the cart afterwards.
                reloadOnResume = true;
                MallOrderConfirmActivity.startConfirmActivity(activity, checkedMallGoods);
            }else{
                ShowMessage.showToast(activity,"请选择需要购买的商品");
            }
        }
    }

    /**
     * Edit mode replaces the settlement bar with the collect/delete bar and renames the button to
     * "完成"; leaving edit mode reverses both.
     */
    private void updateEditMode(boolean editMode) {
        if(editMode){
            mallNextTV.setText("完成");
            mallCollectionLL.setVisibility(View.VISIBLE);
            mallSettlementLL.setVisibility(View.GONE);
        }else{

            mallNextTV.setText("编辑");
            mallCollectionLL.setVisibility(View.GONE);
            mallSettlementLL.setVisibility(View.VISIBLE);
        }
    }



    /**
     * The whole row is clickable, so the checkbox is toggled by hand and its new state is passed
     * on. Both state arguments get the same value, and editMode tells the adapter which selection
     * to change.
     */
    @OnClick(R.id.mallSelecteAllLL)
    public void onCheckedChanged() {
        mallSelecteAllCB.setChecked(!mallSelecteAllCB.isChecked());
        adapter.setAllChecked(editMode,mallSelecteAllCB.isChecked(),mallSelecteAllCB.isChecked());
    }


    /**
     * createPresenter delegates here, so a subclass can supply a different presenter while the
     * casts elsewhere still expect a MallShopCarPresenter.
     */
    protected MallShopCarPresenter createShopCarPresenter() {
        return new MallShopCarPresenter(this);
    }

    @Override
    public void setAllGoodsDataView(MallShopCarModel response) {
        smartRefreshLayout.finishRefresh();
        progressBar.loadSuccess();
        mallSendTipsTV.setText(response.getSendTips());
        // The adapter gets different flags depending on the mode, so rows loaded during editing do
        // not reset the checkout selection.
        if(editMode){
            adapter.setDatas(response.getAllGoodsLists(),editMode,false,true);
        }else{
            adapter.setDatas(response.getAllGoodsLists(),editMode,true,false);
        }

    }

    @Override
    public void setAllGoodsDataEmptyView(String errorMsg) {
        smartRefreshLayout.finishRefresh();
        progressBar.loadEmpty(errorMsg);
    }

    @Override
    public void setAllGoodsDataFailureView(String errorMsg) {
        smartRefreshLayout.finishRefresh();
        progressBar.loadFail(errorMsg);
    }

    /**
     * The row changes only after the server accepts the new quantity. pIncrease is ignored here,
     * and a failure leaves the row as it was.
     */
    @Override
    public void changeGoodsProductNumDataView(MallGood mallGood, String productNum,MallProductPrice mallProductPrice,boolean pIncrease) {
        adapter.changeMallGoodNumber(mallGood,productNum,mallProductPrice);
    }

    @Override
    public void changeGoodsProductNumDataFailureView(String errorMsg) {
    }

    @Override
    public void viewAddMyCollectionSuccess(String successMsg) {
        ShowMessage.showToast(activity,successMsg);
    }

    @Override
    public void viewAddMyCollectionFailure(String errorMsg) {
        ShowMessage.showToast(activity,errorMsg);
    }


    /**
     * Set by a long press and read by the single-delete success callback. A second long press
     * before the reply overwrites it.
     */
    private MallGood pendingDeleteGood;
    private List<MallGood> editCheckedGoods;
    @Override
    public void viewDeleteSelectedGoodsSuccess(boolean isDeleteOne, String successMsg) {
        // isDeleteOne echoes the first argument passed to deleteSelectedGoods. The single-delete
        // path shows no toast and does not re-check whether the cart is now empty.
        if(isDeleteOne){
            adapter.deleteOneEditCheckedGoods(pendingDeleteGood);
        }else{
            if(editCheckedGoods!=null){
                adapter.deleteAllEditCheckedGoods();
                updateEmptyState();
            }
            ShowMessage.showToast(activity,successMsg);
        }
    }

    /**
     * Hides the edit button when no rows remain and shows the empty view with the message "购物车为空".
     */
    private void updateEmptyState() {
        List<MallGood> datas = adapter.getDatas();
        if(datas==null||datas.size()==0){
            mallNextTV.setVisibility(View.GONE);
            progressBar.loadEmpty("购物车为空");
        }else{
            mallNextTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewDeleteSelectedGoodsFailure(String errorMsg) {
        ShowMessage.showToast(activity,errorMsg);
    }


    @Override
    public void add(MallGood mallGood, int amount) {
        ((MallShopCarPresenter) presenter).changeGoodsProductNum(activity,MallLoginUtils.loginName,MallLoginUtils.accessToken, mallGood,""+amount,true);
    }

    @Override
    public void sub(MallGood mallGood, int amount) {
        ((MallShopCarPresenter) presenter).changeGoodsProductNum(activity,MallLoginUtils.loginName,MallLoginUtils.accessToken,mallGood,""+amount,false);
    }

    /**
     * Recomputed from the rows the adapter reports as checked. Example: price "30" × 2 plus "15" ×
     * 1 gives 75 and a title of "购物车（3）". A price that does not parse as a number adds nothing
     * to the money but still counts toward the item total.
     */
    @Override
    public void updateTotalMoney(boolean isEdit, boolean allChecked, List<MallGood> editCheckedMallGoods) {
        double totalMoney=0;
        int goodsTotalNum = 0;
        // The adapter supplies the list, which must not be null because a null list would throw
        // here.
        for (MallGood mallGood : editCheckedMallGoods) {
            goodsTotalNum = goodsTotalNum + mallGood.getProductNum();
            try {
                totalMoney += (Double.parseDouble(mallGood.getOurPrice()) * mallGood.getProductNum());
            } catch (Exception e) {
            }
        }
        if (goodsTotalNum > 0) {
            mallTitleTV.setText("购物车（" + goodsTotalNum + "）");
        } else {
            mallTitleTV.setText("购物车");
        }
        // Keeps the select-all box in step with the adapter after individual rows are ticked.
        mallSelecteAllCB.setChecked(allChecked);
        // totalMoney is turned into a string first, so 75 reaches formatPrice as "75.0".
        mallTotalMoneyTV.setText(StringUtils.formatPrice(totalMoney + ""));
    }


    @Override
    public void onItemClick(View view, View itemView, RecyclerView.ViewHolder viewHolder, int childPosition, Object item) {
        // Only clicks on the cart list open details; other child views of the row are ignored.
        if(view.getId() == R.id.recycler_view){
            MallGood mallGood= (MallGood) item;
            MallMedicineDetailsActivity.startDetailsActivity(activity, mallGood.getProductId());
        }
    }

    @Override
    public void repeatLoadData() {
        loadGoods(true);
    }

    @Override
    public boolean onItemLongClick(View view, View swipeLayout, RecyclerView.ViewHolder viewHolder, int childPosition, Object item) {
        // The item is kept in a field because the delete reply is matched to it only later, in
        // viewDeleteSelectedGoodsSuccess.
        pendingDeleteGood = (MallGood)item;
        new ConfirmDialog(activity,"您确定要删除该商品？"){
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                try {
                    JSONArray array = new JSONArray();
                    JSONObject params = new JSONObject();
                    params.put("eMark", pendingDeleteGood.geteMark());
                    params.put("iShopCart", pendingDeleteGood.getiShopCart());
                    params.put("ProductCode", pendingDeleteGood.getProductCode());
                    array.put(params);
                    ((MallShopCarPresenter) presenter).deleteSelectedGoods(true,array.toString(),MallLoginUtils.loginName, MallLoginUtils.accessToken);
                } catch (JSONException e) {
                }
            }
        }.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
