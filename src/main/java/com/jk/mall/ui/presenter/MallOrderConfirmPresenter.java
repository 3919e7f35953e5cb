/*
 * Builds and sends the two signed requests of order confirmation: a settlement query whose result
 * feeds the confirm screen, and the order submission, which takes that settlement model back in to
 * read each product's invoice and remark entries. Each request signs a sorted TreeMap of its
 * parameters with the current access token through SignUtils, sends the same values through
 * MallAddressService, and unwraps the response with ModelTransfer before calling the view. Every
 * network subscription goes into one CompositeSubscription, which onUnSubscribe clears when the
 * screen goes away.
 */
package com.jk.mall.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.jk.mall.model.MallAllGoods;
import com.jk.mall.model.MallJiesuanModel;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallOrderConfirmContract;
import com.jk.mall.utils.DESUtils;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.SignUtils;
import com.jk.mall.utils.UniquedidUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MallOrderConfirmPresenter implements MallOrderConfirmContract.Presenter {

    private MallOrderConfirmContract.IView view;

    private CompositeSubscription subscriptions;

    public MallOrderConfirmPresenter(MallOrderConfirmContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Asks the server for settlement data. The timestamp and unique id are computed once and used
     * in both the signature and the call, so the two always match. Province and userId travel only
     * in the body built by SignUtils.getPayBody, outside the signature.
     */
    @Override
    public void newJieSuan2(Context mContext, String loginname, String userId, String province) {
        final String timestamp = MallDateUtils.getTimeStamp();
        final String uniquedidStr = UniquedidUtils.getUniqueId(mContext);
        String token = MallLoginUtils.accessToken;
        // TreeMap keeps its keys sorted, so the signature input has the same key order whatever
        // order the puts happen in.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("timestamp", timestamp);
        map.put("uniquedid", uniquedidStr);
        map.put("deviceType", "5");
        map.put("loginName", loginname);
        map.put("versionCode", "10");
        String sign = SignUtils.getSign(map, token);
        try {
            // If building this body or the request throws, the catch reports a fixed
            // settlement-failure text to the view instead of a server message.
            String newJieSuan2Body = SignUtils.getPayBody(province, userId);
            subscriptions.add(MallAddressService.getMallApi().newJieSuan2(sign, newJieSuan2Body, timestamp, uniquedidStr, "5", loginname, "10")
                    .map(new ModelTransfer<MallJiesuanModel>())
                    .subscribe(new Action1<MallJiesuanModel>() {
                        @Override
                        public void call(MallJiesuanModel malljiesuanmodel) {
                            view.viewNewJieSuan2Success(malljiesuanmodel);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.viewNewJieSuan2Failure(throwable.getMessage());
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
            view.viewNewJieSuan2Failure("结算失败");
        }
    }


    /**
     * Submits the order using two parallel maps: map, the sorted set that gets signed, and
     * postdata, the form fields actually posted. Every signed key is also posted, while sign, body
     * and idCardNum are posted without being signed. When provinceToken is empty the method
     * returns early with a toast and no view callback.
     */
    @Override
    public void newSubmitOrder2(Context mContext, MallJiesuanModel mallJieSuanConfirmInfo, String deviceToken, String loginName, String provinceToken, String addressOrderId, String consigneePhone, boolean activityOrder, String carGoodsIds) {
        final TreeMap<String, String> map = new TreeMap<String, String>();
        Map<String, String> postdata = new HashMap<String, String>();
        String timestamp = MallDateUtils.getTimeStamp();
        String uniquedidStr = UniquedidUtils.getUniqueId(mContext);
        String deviceId = DeviceUtil.getInstance(mContext).getUniqueDeviceId();

        // A missing device id becomes an empty string, so the imei value in both maps is never
        // null.
        if (TextUtils.isEmpty(deviceId)) deviceId = "";
        // Despite its name, this holds the channel meta-data value and is sent under the "channel"
        // key; the version actually sent is versionCode2.
        String versionCode = PackageInfoUtils.getAppMetaData(mContext, "UMENG_CHANNEL");
        String accessToken = MallLoginUtils.accessToken;
        String deviceType = "5";
        String versionCode2 = "10";
        if (!TextUtils.isEmpty(deviceToken)) {
            map.put("pid", deviceToken);
        }
        map.put("timestamp", timestamp);
        map.put("uniquedid", uniquedidStr);
        map.put("deviceType", deviceType);
        map.put("loginName", loginName);
        map.put("versionCode", versionCode2);
        map.put("imei", deviceId);
        map.put("channel", versionCode);
        // Becomes "true" as soon as any product carries a non-empty invoice heading.
        String isNeedInvoice = "false";
        List<MallAllGoods> priductLists = mallJieSuanConfirmInfo != null ? mallJieSuanConfirmInfo.getPriductLists() : null;
        if (mallJieSuanConfirmInfo != null && priductLists != null
                && priductLists.size() != 0) {
            // Per-product keys end in the business id. For example, business 12 with a heading and
            // a remark yields invoice_12 and remark_12 in both the signed map and the posted form.
            for (MallAllGoods m : priductLists) {
                String remarkKey = "remark_" + m.getBusinessId();
                String invoiceKey = "invoice_" + m.getBusinessId();
                if (!TextUtils.isEmpty(m.billHead)) {
                    map.put(invoiceKey, m.billHead);
                    postdata.put(invoiceKey, m.billHead);
                    isNeedInvoice = "true";
                }
                if (!TextUtils.isEmpty(m.remarkInfo)) {
                    map.put(remarkKey, m.remarkInfo);
                    postdata.put(remarkKey, m.remarkInfo);
                }
            }
        }
        // The signature is computed only after all per-product keys are in map. A key later added
        // to postdata but not to map stays outside the signature.
        final String signstr = SignUtils.getSign(map, accessToken);
        JSONObject jOSubmitOrder = new JSONObject();
        JSONArray couponType = new JSONArray();
        JSONArray useRedEnvelopes = new JSONArray();
        // This check runs after signing but before the loading dialog, so an empty address shows
        // only a toast and sends nothing.
        if (TextUtils.isEmpty(provinceToken)) {
            ShowMessage.showToast(mContext, "请选择收货地址");
            return;
        }
        try {
            view.showDialog("正在加载");
            // carGoodsIds must be a JSON array string; a malformed value throws and is reported
            // through the catch as a data problem.
            JSONArray carGoodsIdsJs = new JSONArray(carGoodsIds);
            jOSubmitOrder.put("addressOrderId", addressOrderId);
            jOSubmitOrder.put("isOnlinePay", String.valueOf(activityOrder));
            jOSubmitOrder.put("couponType", couponType.toString());
            jOSubmitOrder.put("carGoodsIds", carGoodsIdsJs);
            jOSubmitOrder.put("useRedEnvelopes", useRedEnvelopes);
            jOSubmitOrder.put("idCardNum", "");
            jOSubmitOrder.put("isNeedInvoice", isNeedInvoice);
            jOSubmitOrder.put("DeliveryAddress", provinceToken);
            jOSubmitOrder.put("ConsigneePhone", consigneePhone);

            // The whole order description is serialized to JSON and encrypted with DESUtils; only
            // the result travels, as the body form field.
            String body = DESUtils.encrypt(jOSubmitOrder.toString(), "20150424", "12345678");

            postdata.put("sign", signstr);
            if (!TextUtils.isEmpty(deviceToken)) {
                postdata.put("pid", deviceToken);
            }
            postdata.put("body", body);
            postdata.put("timestamp", timestamp);
            postdata.put("uniquedid", uniquedidStr);
            postdata.put("deviceType", deviceType);
            postdata.put("loginName", loginName);
            postdata.put("versionCode", versionCode2);
            postdata.put("imei", deviceId);
            postdata.put("idCardNum", "");
            postdata.put("channel", versionCode);
            subscriptions.add(MallAddressService.getMallApi().newSubmitOrder2(postdata)
                    .map(new ModelTransfer<MallOrderCommit>())
                    .subscribe(new Action1<MallOrderCommit>() {
                        @Override
                        public void call(MallOrderCommit malljiesuanmodel) {
                            // The loading dialog shown before the request is dismissed on both the
                            // success path and the ErrorAction path.
                            view.dismissDialog();
                            view.viewNewSubmitOrder2Success(malljiesuanmodel);
                        }
                    }, new ErrorAction<Throwable>() {
                        @Override
                        public void errorMsg(String msg) {
                            view.dismissDialog();
                            LogUtils.i(msg);
                            view.viewNewSubmitOrder2Failure(msg);
                        }
                    }));
        } catch (Exception e) {
            view.viewNewSubmitOrder2Failure("数据有问题");
            e.printStackTrace();
        }
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every pending request but keeps the composite usable, so the
        // presenter can start new requests afterwards.
        this.subscriptions.clear();
    }

}
