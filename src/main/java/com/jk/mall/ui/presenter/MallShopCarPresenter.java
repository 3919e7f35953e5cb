/*
 * Drives the shopping-cart screen. It loads cart goods, changes an item's quantity, adds a product
 * to the collection, and deletes selected goods, reporting each outcome to the view. Each request
 * puts its parameters into a TreeMap, signs them with SignUtils and the caller's signKey, then
 * calls MallAddressService with the same values plus the sign. The cart-load and quantity-change
 * observables are public static so other presenters can reuse them. All subscriptions share one
 * CompositeSubscription, which onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import android.content.Context;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.context.ContextManager;
import com.jk.mall.model.MallGood;
import com.jk.mall.model.MallProductPrice;
import com.jk.mall.model.MallShopCarModel;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.core.ModelTransferInfoEmpty;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallShopCarContract;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.SignUtils;
import com.jk.mall.utils.UniquedidUtils;

import java.util.TreeMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MallShopCarPresenter implements MallShopCarContract.Presenter {

    private MallShopCarContract.IView view;
    /**
     * Shared by all four requests. It is cleared, not unsubscribed, so the presenter stays usable
     * afterwards.
     */
    private CompositeSubscription subscriptions;

    /**
     * 当UI层被销毁时调用
     */
    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    public MallShopCarPresenter(MallShopCarContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * 构建了一个 Observable ，它只发射了一个数据，即"初始化的购物车数据"
     */
    public static Observable<MallShopCarModel> getAllGoodsObservable(String loginName, int currentPage, int pageRows, String signKey) {
        // The device id comes from the global application context, not from the Context passed to
        // getAllGoods.
        final String uniquedid = UniquedidUtils.getUniqueId(ContextManager.getContext());
        String timestamp = MallDateUtils.getTimeStamp();
        // deviceType and versionCode are fixed strings. They go into both the sign map and the
        // request, and the two must carry identical values for the sign to cover what is sent.
        String deviceType = "5";
        String versionCode = "10";
        // TreeMap keeps keys in String natural order, so the order of the put calls does not
        // affect the map's contents or iteration order. Any parameter added to the request also
        // has to be put here.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("uniquedid", uniquedid);
        // The ints are turned into strings for the map, while the request receives the raw ints.
        // For example, page 1 becomes "1" in the map.
        treeMap.put("currentpage", currentPage + "");
        treeMap.put("pagerows", pageRows + "");
        treeMap.put("versionCode", versionCode);
        treeMap.put("timestamp", timestamp);
        treeMap.put("loginName", loginName);
        treeMap.put("deviceType", deviceType);
        String sign = SignUtils.createSign(treeMap, signKey);
        // The returned observable is cold, so nothing is sent until someone subscribes.
        // ModelTransfer unwraps the response into MallShopCarModel.
        return MallAddressService.getMallApi()
                .getAllGoods(uniquedid, currentPage, pageRows, versionCode, timestamp, loginName, deviceType, sign)
                .map(new ModelTransfer<MallShopCarModel>());
    }

    /**
     * 查询购物车数据
     */
    @Override
    public void getAllGoods(Context mContext, String loginName, int currentPage, int pageRows, String signKey) {
        //把订阅事件加起来，监听所有的订阅事件
        Subscription subscription = getAllGoodsObservable(loginName, currentPage, pageRows, signKey)
                .subscribe(new Action1<MallShopCarModel>() {
                    // A null model, a null goods list and an empty goods list all lead to the same
                    // empty view with the fixed "购物车为空" text.
                    @Override
                    public void call(MallShopCarModel mallShopCarModel) {
                        //判断购物车中是否有数据
                        if (mallShopCarModel != null && mallShopCarModel.getAllGoodsLists() != null && mallShopCarModel.getAllGoodsLists().size() > 0)
                            view.setAllGoodsDataView(mallShopCarModel);
                        else
                            view.setAllGoodsDataEmptyView("购物车为空");

                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        // The error message is logged before it is passed to the failure view.
                        LogUtils.i(msg);
                        view.setAllGoodsDataFailureView(msg);
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Builds the signed quantity-change request. The map key "ProductID" is capitalised, so in
     * String ordering it sorts before lowercase keys such as "deviceType", because 'P' is 0x50 and
     * 'd' is 0x64.
     */
    public static Observable<MallProductPrice> changeGoodsProductNumObserver(String loginName, String signKey, String productID, String EMark, String iShopCart, String productNum) {
        final String uniquedid = UniquedidUtils.getUniqueId(ContextManager.getContext());
        String timestamp = MallDateUtils.getTimeStamp();
        String deviceType = "5";
        String versionCode = "10";
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("timestamp", timestamp);
        treeMap.put("versionCode", versionCode);
        treeMap.put("deviceType", deviceType);
        treeMap.put("uniquedid", uniquedid);
        //传进来的参数，记得加进来
        treeMap.put("ProductID", productID);
        treeMap.put("eMark", EMark);
        treeMap.put("iShopCart", iShopCart);
        treeMap.put("productNum", productNum);
        // The sign is built after every key is in place. Adding a parameter after this line would
        // leave it unsigned.
        String sign = SignUtils.createSign(treeMap, signKey);
        return MallAddressService.getMallApi()
                .changeGoodsProductNum(loginName, timestamp, versionCode, deviceType, uniquedid, productID, EMark, iShopCart, productNum, sign)
                .map(new ModelTransfer<MallProductPrice>());
    }


    /**
     * 给this.subscriptions订阅事件，，远程调用完成后changeGoodsProductNumDataView, 传递数据findAddressBean
     */
    @Override
    public void changeGoodsProductNum(Context mContext, String loginName, String signKey, MallGood good, String modifiedNum, boolean refresh) {
        // The item's product id, eMark and iShopCart flag come from the MallGood. Only the
        // quantity comes from modifiedNum.
        subscriptions.add(changeGoodsProductNumObserver(loginName, signKey, good.getProductId(), good.geteMark(), good.getiShopCart(), modifiedNum)
                .subscribe(new Action1<MallProductPrice>() {
                    @Override
                    public void call(MallProductPrice findAddressBean) {
                        // The original good, the requested quantity and the refresh flag are
                        // echoed back with the returned MallProductPrice, so the view knows which
                        // row to update. Failures take the raw Throwable message through a plain
                        // Action1.
                        view.changeGoodsProductNumDataView(good, modifiedNum, findAddressBean, refresh);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.changeGoodsProductNumDataFailureView(throwable.getMessage());
                    }
                }));

    }

    /**
     * 添加我的收藏
     */
    @Override
    public void addMyCollection(String uniquedid, String loginName, String signKey) {
        // The dialog is shown before the request starts, and both callbacks dismiss it.
        view.showDialog("正在收藏");
        String timestamp = MallDateUtils.getTimeStamp();
        String versionCode = "10";
        String deviceType = "5";
        // The argument named uniquedid is sent as productId. No device id is added to this
        // request's map.
        String productId = uniquedid;
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("timestamp", timestamp);
        treeMap.put("versionCode", versionCode);
        treeMap.put("deviceType", deviceType);
        treeMap.put("productId", productId);
        // This request is signed with SignUtils.getSign, not createSign as the cart load and
        // quantity change use.
        String sign = SignUtils.getSign(treeMap, signKey);
        Subscription subscription = MallAddressService.getMallApi()
                .addMyCollection(loginName, timestamp, versionCode, deviceType, productId, sign)
                .map(new ModelTransfer<String>())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        // Dismissing first in both callbacks means the dialog closes whether the
                        // call succeeds or fails.
                        view.dismissDialog();
                        view.viewAddMyCollectionSuccess("收藏成功");
                        LogUtils.i(s);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.dismissDialog();
                        view.viewAddMyCollectionFailure(msg);
                        LogUtils.i(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 删除选择的
     */
    @Override
    public void deleteSelectedGoods(boolean isEdit,String selectedProducts, String loginName,  String signKey){
        // This follows the same pattern as addMyCollection: show a dialog, sign a TreeMap, and
        // dismiss the dialog in both callbacks.
        view.showDialog("正在删除");
            String timestamp =  MallDateUtils.getTimeStamp();
            String uniquedid =UniquedidUtils.getUniqueId(ContextManager.getContext());
            String deviceType = "5";
            String versionCode = "10";
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("loginName", loginName);
            treeMap.put("timestamp", timestamp);
            treeMap.put("versionCode", versionCode);
            treeMap.put("deviceType", deviceType);
            treeMap.put("uniquedid",uniquedid);
            // selectedProducts is signed and sent as one string, exactly as the caller formatted
            // it.
            treeMap.put("selectedProducts",selectedProducts);
            String sign = SignUtils.getSign(treeMap, signKey);
            Subscription subscription = MallAddressService.getMallApi()
                    .deleteSelectedGoods(loginName,timestamp,versionCode,deviceType,uniquedid,selectedProducts
                            , sign)
                    .map(new ModelTransferInfoEmpty<String>())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            view.dismissDialog();
                            // The isEdit argument is not sent. It is only passed back so the view
                            // can react according to the mode it was in. The success value comes
                            // from ModelTransferInfoEmpty.
                            view.viewDeleteSelectedGoodsSuccess(isEdit,s);
                            LogUtils.i(s);
                        }
                    }, new ErrorAction<Throwable>() {
                        @Override
                        public void errorMsg(String msg) {
                            view.dismissDialog();
                            view.viewDeleteSelectedGoodsFailure(msg);
                            LogUtils.i(msg);
                        }
                    });
            subscriptions.add(subscription);
        }

}
