/*
 * Maps payment choices to the codes that order and pay requests use, and fetches the product code
 * for an order kind. getProductCode requests the codes from the server, turns a failed status into
 * a ResponseException that reaches the subscriber's onError, and then picks the field for the
 * requested ProductCode. When the server gives no value for that kind, it falls back to the enum's
 * built-in code.
 */
package com.jk.mall.utils;

import android.text.TextUtils;

import com.jk.mall.model.BaseResponse;
import com.jk.mall.model.GetProductCode;
import com.jk.mall.net.service.MallAddressService;

import rx.Observable;
import rx.functions.Func1;

public class PayUtils {

    /**
     * These order pay codes differ from PayType's own codes: PAY_WECHAT gives "1" and PAY_ALI
     * gives "3", while PAY_ARRIVED matches no case and gives the empty string.
     */
    public static String payType2OrderPayType(PayType payType) {
        String orderPayType = "";
        switch (payType) {
            case PAY_WECHAT:
                orderPayType = "1";
                break;
            case PAY_ALI:
                orderPayType = "3";
                break;
        }

        return orderPayType;
    }

    /**
     * 获取productCode
     */
    public static Observable<String> getProductCode(ProductCode code) {
        Observable<BaseResponse<GetProductCode>> getProductCodeObservable = MallAddressService.getMallPayProductCodeApi().getProductCode();
        Observable<String> productCodeObservable = getProductCodeObservable.map(new Func1<BaseResponse<GetProductCode>, GetProductCode>() {
            @Override
            public GetProductCode call(BaseResponse<GetProductCode> getProductCode) {
                // A status that is not successful is thrown inside map, so RxJava delivers it as
                // an error and flatMap never runs.
                if (!getProductCode.getMsg().isSuccess()) {
                    throw new ResponseException(getProductCode.getMsg());
                }
                return getProductCode.getData();
            }
        }).flatMap(new Func1<GetProductCode, Observable<String>>() {
            @Override
            public Observable<String> call(GetProductCode getProductCode) {
                // e.g. ORDER with an empty order field from the server emits "101"; INTERROGATION
                // and MIND have no branch and emit the empty string.
                switch (code) {
                    case ORDER:
                        String product = ProductCode.ORDER.getType();
                        if (getProductCode != null && !TextUtils.isEmpty(getProductCode.getOrder())) {
                            product = getProductCode.getOrder();
                        }
                        return Observable.just(product);
                    case DIABETE_ORDER:
                        product = ProductCode.DIABETE_ORDER.getType();
                        if (getProductCode != null && !TextUtils.isEmpty(getProductCode.getOrderDiabetes())) {
                            product = getProductCode.getOrderDiabetes();
                        }
                        return Observable.just(product);
                    default:
                        return Observable.just("");
                }
            }
        });
        return productCodeObservable;
    }

    public enum ProductCode {
        ORDER("101"),
        INTERROGATION("102"),
        MIND("103"),
        DIABETE_ORDER("201");

        private String type;

        ProductCode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * setType changes the constant's code for the whole process, so later fallbacks and
         * lookups use the new value.
         */
        public void setType(String type) {
            this.type = type;
        }
    }


    /**
     * 支付方式
     */
    public enum PayType {
        PAY_ALI("4"),
        PAY_WECHAT("27"),
        PAY_ARRIVED("1");

        private String type;

        PayType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Any code other than "1", "4" or "27" returns null.
         */
        public static PayType valueFor(String type) {
            switch (type) {
                case "1":
                    return PAY_ARRIVED;
                case "4":
                    return PAY_ALI;
                case "27":
                    return PAY_WECHAT;
            }

            return null;
        }
    }

}
