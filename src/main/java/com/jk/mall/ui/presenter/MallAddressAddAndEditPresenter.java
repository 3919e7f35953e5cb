/*
 * Adds, edits and deletes shipping addresses for a MallAddressAddAndEditContract view. Each method
 * copies its arguments into a sorted map and signs that map with the secret key through
 * SignUtils.createSign. It then sends the same values plus the signature through
 * MallAddressService and subscribes, so success and failure reach the matching view callback.
 * Subscriptions build up in a list that onUnSubscribe cancels. deleteRecieverAddress creates its
 * own timestamp, updateAddresss takes one from the caller, and addRecieverAddress sends none.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.model.MallAddressAdd;
import com.jk.mall.model.MallBaseModel;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.core.ModelTransferInfoEmpty;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallAddressAddAndEditContract;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MallAddressAddAndEditPresenter implements MallAddressAddAndEditContract.Presenter {
    private MallAddressAddAndEditContract.IView view;
    /**
     * Collects the Subscription of every request so onUnSubscribe can cancel them together; it is
     * created empty in the constructor and never set to null afterwards.
     */
    private List<Subscription> subscriptions;
    public MallAddressAddAndEditPresenter(MallAddressAddAndEditContract.IView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    /**
     * 添加收件人地址
     * @param loginName  登录名
     * @param isDefaultAddress 是否设为默认地址
     * @param recieverName  收件人姓名
     * @param province  省
     * @param city  市
     * @param area  区
     * @param detailAddress 详细地址
     * @param contacePhone  联系电话
     * @param versionCode   版本号
     * @param secretKey 秘钥
     */
    @Override
    public void addRecieverAddress(String loginName, String isDefaultAddress, String recieverName, String province, String city, String area, String detailAddress, String contacePhone,String versionCode, String secretKey) {
        // The signed fields are exactly the nine request arguments apart from the signature
        // itself; the sorted map makes the signing order independent of the put order below.
        SortedMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("isDefaultAddress", isDefaultAddress);
        treeMap.put("recieverName", recieverName);
        treeMap.put("province", province);
        treeMap.put("city", city);
        treeMap.put("area", area);
        treeMap.put("detailAddress", detailAddress);
        treeMap.put("contacePhone", contacePhone);
        treeMap.put("versionCode", versionCode);
        String sign = SignUtils.createSign(treeMap, secretKey);
        Observable<MallBaseModel<MallAddressAdd>> observable = MallAddressService.getMallApi().addRecieverAddress(loginName, isDefaultAddress, recieverName, province, city, area, detailAddress, contacePhone,versionCode, sign);
        subscriptions.add(
                observable.map(new ModelTransfer<>()).subscribe(new Action1<MallAddressAdd>() {
                    @Override
                    public void call(MallAddressAdd mallRecieverAddress) {
                        if (mallRecieverAddress != null) {
                            view.addRecieverAddressSuccessView(mallRecieverAddress);
                        } else {
                            view.addRecieverAddressFailureView("地址添加失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or mapping errors reach the same failure callback as a null
                        // payload, but carry the throwable's message instead of the fixed text.
                        view.addRecieverAddressFailureView(throwable.getMessage());
                    }
                }));
    }

    /**
     * 修改收货地址
     *
     * @param loginName       登录名
     * @param isDefaultAddress 是否设为默认地址
     * @param addressId       地址Id
     * @param recieverName    收件人姓名或公司名称
     * @param province        省
     * @param city            市
     * @param area            区
     * @param detailAddress   详细地址
     * @param contacePhone    联系电话
     * @param wholeAddress    收件人所在地
     * @param timeStamp       时间戳
     * @param deviceType      设备类型
     * @param versionCode     版本号
     * @param secretKey       秘钥
     */
    @Override
    public void updateAddresss(String loginName, String isDefaultAddress, String addressId, String recieverName, String province, String city, String area, String detailAddress, String contacePhone, String wholeAddress, String timeStamp, String deviceType, String versionCode, String secretKey) {
        // All thirteen arguments except secretKey are signed here, wholeAddress, timestamp and
        // deviceType among them, and each one is sent again unchanged in the request so both sides
        // see the same values.
        SortedMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("isDefaultAddress", isDefaultAddress);
        treeMap.put("addressId", addressId);
        treeMap.put("recieverName", recieverName);
        treeMap.put("province", province);
        treeMap.put("city", city);
        treeMap.put("area", area);
        treeMap.put("detailAddress", detailAddress);
        treeMap.put("contacePhone", contacePhone);
        treeMap.put("wholeAddress", wholeAddress);
        treeMap.put("timestamp", timeStamp);
        treeMap.put("deviceType", deviceType);
        treeMap.put("versionCode", versionCode);
        // The signature must be computed after every put above, because a field added later would
        // be sent without being covered by it.
        String sign = SignUtils.createSign(treeMap, secretKey);
        Observable<MallBaseModel<String>> observable = MallAddressService.getMallApi().updateAddresss(loginName, isDefaultAddress, addressId, recieverName, province, city, area, detailAddress, contacePhone, wholeAddress, timeStamp, deviceType, versionCode, sign);
        subscriptions.add(
                observable.map(new ModelTransferInfoEmpty<>()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        view.updateAddresssSuccessView(str);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.updateAddresssFailureView(throwable.getMessage());
                    }
                }));
    }

    /**
     * 删除收件人地址
     * @param loginName 登录名
     * @param addressId 地址id
     * @param versionCode 版本号
     * @param secretKey 秘钥
     */
    @Override
    public void deleteRecieverAddress(String loginName, String addressId,String versionCode, String secretKey) {
        // The timestamp is read once and reused for both the signature and the request, so the two
        // carry the same value even if the clock moves between the calls.
        String timeStamp = MallDateUtils.getTimeStamp();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("addressId", addressId);
        treeMap.put("versionCode", versionCode);
        treeMap.put("timestamp", timeStamp);
        String sign = SignUtils.createSign(treeMap, secretKey);
        // The API takes versionCode before timeStamp, which differs from the put order above; this
        // does not matter, because the map sorts its keys before signing.
        Observable<MallBaseModel<String>> observable = MallAddressService.getMallApi().deleteRecieverAddress(loginName, addressId,versionCode,timeStamp, sign);
        subscriptions.add(
                observable.map(new ModelTransferInfoEmpty<>()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        view.deleteRecieverAddressSuccessView(str);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.deleteRecieverAddressFailureView(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // subscriptions is always non-null after construction, and an empty list would skip the
        // loop anyway, so this guard only skips work.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
