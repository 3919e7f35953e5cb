/*
 * Maps payment methods and product kinds to the string codes used for payment, and resolves a
 * product code by asking the server for its current codes. PayType pairs each payment method with
 * one code, and payType2OrderPayType gives a second, order-side code for the same method.
 * ProductCode holds a built-in code for each product kind. getProductCode returns that built-in
 * code whenever the server's answer is null or leaves that kind's code empty.
 */
package com.ralvonia.medicalinterrogation.pay;

import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.utils.Pretreat;

import rx.Observable;

public class PayUtils
{
    /**
     * Returns the order-side code, which differs from PayType's own code: PAY_ALI gives "3" and
     * PAY_WECHAT gives "1". PAY_ARRIVED matches no case and yields the empty string, and a null
     * argument throws NullPointerException at the switch.
     */
    public static String payType2OrderPayType(PayType payType)
    {
        String payTypeStr = "";
        switch (payType)
        {
            case PAY_ALI:
                payTypeStr = "3";
                break;
            case PAY_WECHAT:
                payTypeStr = "1";
                break;
        }
        return payTypeStr;
    }

    public enum PayType
    {
        /**
         * getType and valueFor must agree, so each code listed here needs a matching case in
         * valueFor for a code to map back to its constant.
         */
        PAY_ALI("4"), PAY_WECHAT("27"), PAY_ARRIVED("1"); //支付宝，微信，见面支付

        private String type;

        PayType(String type)
        {
            this.type = type;
        }

        public String getType()
        {
            return type;
        }

        /**
         * Enum constants are single shared instances, so changing the code here changes it for
         * every later caller of getType. valueFor still matches only the three fixed strings.
         */
        public void setType(String type)
        {
            this.type = type;
        }

        /**
         * Inverse of getType for the three built-in codes. Any other string returns null, and a
         * null string throws NullPointerException because a switch on a String calls hashCode.
         */
        public static PayType valueFor(String val)
        {
            switch (val)
            {
                case "4":
                    return PAY_ALI;
                case "27":
                    return PAY_WECHAT;
                case "1":
                    return PAY_ARRIVED;
                default:
                    return null;
            }
        }
    }

    //支付类型列表
    public enum ProductCode
    {
        /**
         * Each constant's code is the fallback getProductCode emits when the server supplies no
         * code for that kind.
         */
        ORDER("101"),//挂号支付
        INTERROGATION("102"),//提问追问支付
        MIND("103"),//心理测试
        DIABETE_ORDER("201"),//糖尿病光速问医生挂号类型
        HEAPTH_PRODUCTS("301"),
        DIABETE_HEAPTH_PRODUCTS("401");

        private String type;

        ProductCode(String type)
        {
            this.type = type;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }
    }

    /**
     * 获取产品code
     *
     * @param productCode 产品类型
     */
    public static Observable<String> getProductCode(ProductCode productCode)
    {
        // The request result goes through Pretreat::pretreat, and then the selected kind's server
        // code is taken if it is non-empty, otherwise the enum default. For example, INTERROGATION
        // with getAsk() returning "" emits "102", and with "205" emits "205".
        return ApiClient.getPayProductCodeApi().getProductCode()
                .map(Pretreat::pretreat)
                .flatMap(productCodes -> {
                    // A null productCode throws NullPointerException here, inside the flatMap
                    // function, so it reaches the subscriber's error path rather than being thrown
                    // when getProductCode is called.
                    switch (productCode)
                    {
                        case ORDER:
                            String order = ProductCode.ORDER.getType();
                            order = (productCodes == null || TextUtils.isEmpty(productCodes.getOrder()))
                                    ? order
                                    : productCodes.getOrder();//挂号
                            return Observable.just(order);
                        case INTERROGATION:
                            String interrogation = ProductCode.INTERROGATION.getType();
                            interrogation = (productCodes == null || TextUtils.isEmpty(productCodes.getAsk()))
                                    ? interrogation
                                    : productCodes.getAsk();//追问
                            return Observable.just(interrogation);
                        case MIND:
                            String mind = ProductCode.MIND.getType();
                            mind = (productCodes == null || TextUtils.isEmpty(productCodes.getMind()))
                                    ? mind
                                    : productCodes.getMind();//心理测试
                            return Observable.just(mind);
                        case DIABETE_ORDER:
                            String diabetesOrder = ProductCode.DIABETE_ORDER.getType();
                            diabetesOrder = (productCodes == null || TextUtils.isEmpty(productCodes.getOrderDiabetes()))
                                    ? diabetesOrder
                                    : productCodes.getOrderDiabetes();//糖尿病挂号
                            return Observable.just(diabetesOrder);
                        case HEAPTH_PRODUCTS:
                            String heapthProducts = ProductCode.HEAPTH_PRODUCTS.getType();
                            heapthProducts = (productCodes == null || TextUtils.isEmpty(productCodes.getSuggest()))
                                    ? heapthProducts
                                    : productCodes.getSuggest();//健康商品
                            return Observable.just(heapthProducts);
                        case DIABETE_HEAPTH_PRODUCTS:
                            String diabeteHeapthProducts = ProductCode.DIABETE_HEAPTH_PRODUCTS.getType();
                            diabeteHeapthProducts = (productCodes == null || TextUtils.isEmpty(productCodes.getSuggestDiabetes()))
                                    ? diabeteHeapthProducts
                                    : productCodes.getSuggestDiabetes();//糖尿病健康商品
                            return Observable.just(diabeteHeapthProducts);
                    }
                    return Observable.just("");
                });
    }
}
