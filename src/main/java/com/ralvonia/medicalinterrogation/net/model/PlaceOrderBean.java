/*
 * Holds one order record as a plain mutable bean that fastjson maps to and from JSON, with each
 * line item held as an OrderProductsBean inside the orderProducts list. Every property is a
 * private field with a getter and setter that neither validate nor convert, so the bean keeps
 * whatever the parser or a caller puts in. Fields typed Object take whatever JSON value sits under
 * their key, so readers must check the runtime type before casting. Primitive fields read back as
 * zero when their key is absent, while reference fields stay null.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Java supplies the public no-argument one, which lets fastjson
 * create an empty instance and then fill it through the setters. Serializable lets a whole order,
 * product list included, go through Java object serialization.
 */
public class PlaceOrderBean implements Serializable {

    /**
     * creationDate and lastModified are long, so a missing key leaves them at 0 rather than null;
     * a 0 here cannot be told apart from a value that was really sent as 0.
     */
    private long creationDate;
    private long lastModified;
    private String prescriptionId;
    private String prescriptionCode;
    private String accountId;
    /**
     * Object-typed fields such as accountName hold whatever fastjson parsed for the key: a String,
     * a number, a JSONObject, a JSONArray, or null when the key is missing or null. Cast only
     * after an instanceof check.
     */
    private Object accountName;
    private String consignee;
    private String deliveryAddress;
    private Object deliveryZipCode;
    /**
     * Only the first phone slot is typed String; slots 2 and 3 are Object and may hold a number or
     * other non-string value, so read them with a type check or String.valueOf rather than a
     * direct cast.
     */
    private String consigneePhone1;
    private Object consigneePhone2;
    private Object consigneePhone3;
    private String invoice;
    private String orderNotes;
    /**
     * sum and productCost are int: a missing key reads back as 0, the same as an explicit zero, so
     * zero cannot mean "not sent". Nothing in this class ties sum to productCost, transportCosts
     * or the product lines.
     */
    private int sum;
    private int productCost;
    private Object reducing;
    private Object discountPrice;
    /**
     * paymentType and deliveryType hold raw int codes; the bean checks them against no set of
     * allowed values and defines no constants for them.
     */
    private int paymentType;
    private int deliveryType;
    /**
     * orderTime is a long that defaults to 0, while shippingTime, receivingTime and paymentTime
     * are Object and stay null until set, so the two groups need different "not yet set" checks.
     */
    private long orderTime;
    private Object shippingTime;
    private Object receivingTime;
    private Object shippingNo;
    private String ordersCode;
    private String orderStatus;
    private int transportCosts;
    private String regionCode;
    private int originType;
    private String productLine;
    private String subProductLine;
    /**
     * The spelling of this field and its accessors decides the JSON key fastjson binds it to, so
     * renaming either one changes which key fills it.
     */
    private Object diseaseclasscodde;
    private Object age;
    private Object sex;
    private String customerService;
    private Object ordersIntegral;
    private Object couponCode;
    private Object couponValue;
    private Object otherStates;
    /**
     * syncStatus is a String here but an Object in OrderProductsBean, so code that handles both
     * levels cannot treat the two values the same way.
     */
    private String syncStatus;
    /**
     * errorCount is a plain int with no increment helper; any counting is done by callers through
     * setErrorCount.
     */
    private int errorCount;
    private Object sourcePlatForms;
    private Object deviceType;
    private Object originConsigneePhone;
    private Object originDeliveryAddress;
    private Object doctorId;
    private Object advanceSum;
    private Object businessId;
    /**
     * The a-prefixed phone and address fields are separate properties from consigneePhone1 to 3
     * and deliveryAddress; setting one never changes the other.
     */
    private String aconsigneePhone1;
    private String aconsigneePhone2;
    private Object aconsigneePhone3;
    private String adeliveryAddress;
    private Object cashCouponValue;
    private Object cashCouponCode;
    private Object paymentTime;
    private Object ordersType;
    private Object otherOrderInfo;
    private Object ordersLogs;
    private Object refundVo;
    private Object delete;
    /**
     * return is a Java keyword and cannot be a field name, so the field is returnX and the
     * annotation makes fastjson read and write it under the JSON key return.
     */
    @JSONField(name = "return")
    private Object returnX;
    private Object rxDrug;
    private Object encrypt;
    private Object reward;
    /**
     * Line items of the order; null when the JSON has no orderProducts key, and an empty list when
     * it holds an empty array.
     */
    private List<OrderProductsBean> orderProducts;

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public String getOrdersCode() {
        return ordersCode;
    }

    public void setOrdersCode(String ordersCode) {
        this.ordersCode = ordersCode;
    }

    /**
     * Returns the raw long as stored, 0 if never set.
     */
    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * The result is not guaranteed to be a String; check its type before use.
     */
    public Object getAccountName() {
        return accountName;
    }

    public void setAccountName(Object accountName) {
        this.accountName = accountName;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * May hold a String or a number depending on how the JSON spelled the value.
     */
    public Object getDeliveryZipCode() {
        return deliveryZipCode;
    }

    public void setDeliveryZipCode(Object deliveryZipCode) {
        this.deliveryZipCode = deliveryZipCode;
    }

    public String getConsigneePhone1() {
        return consigneePhone1;
    }

    public void setConsigneePhone1(String consigneePhone1) {
        this.consigneePhone1 = consigneePhone1;
    }

    public Object getConsigneePhone2() {
        return consigneePhone2;
    }

    public void setConsigneePhone2(Object consigneePhone2) {
        this.consigneePhone2 = consigneePhone2;
    }

    public Object getConsigneePhone3() {
        return consigneePhone3;
    }

    public void setConsigneePhone3(Object consigneePhone3) {
        this.consigneePhone3 = consigneePhone3;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public void setOrderNotes(String orderNotes) {
        this.orderNotes = orderNotes;
    }

    public int getSum() {
        return sum;
    }

    /**
     * Stores the value unchecked; nothing here recomputes sum from the product lines, so keep them
     * consistent yourself when changing either.
     */
    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getProductCost() {
        return productCost;
    }

    public void setProductCost(int productCost) {
        this.productCost = productCost;
    }

    public Object getReducing() {
        return reducing;
    }

    public void setReducing(Object reducing) {
        this.reducing = reducing;
    }

    public Object getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Object discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returns 0 when the JSON carried no orderTime key.
     */
    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public Object getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(Object shippingTime) {
        this.shippingTime = shippingTime;
    }

    public Object getReceivingTime() {
        return receivingTime;
    }

    public void setReceivingTime(Object receivingTime) {
        this.receivingTime = receivingTime;
    }

    public Object getShippingNo() {
        return shippingNo;
    }

    public void setShippingNo(Object shippingNo) {
        this.shippingNo = shippingNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getTransportCosts() {
        return transportCosts;
    }

    public void setTransportCosts(int transportCosts) {
        this.transportCosts = transportCosts;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public String getSubProductLine() {
        return subProductLine;
    }

    public void setSubProductLine(String subProductLine) {
        this.subProductLine = subProductLine;
    }

    public Object getDiseaseclasscodde() {
        return diseaseclasscodde;
    }

    public void setDiseaseclasscodde(Object diseaseclasscodde) {
        this.diseaseclasscodde = diseaseclasscodde;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    public Object getOrdersIntegral() {
        return ordersIntegral;
    }

    public void setOrdersIntegral(Object ordersIntegral) {
        this.ordersIntegral = ordersIntegral;
    }

    public Object getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(Object couponCode) {
        this.couponCode = couponCode;
    }

    public Object getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(Object couponValue) {
        this.couponValue = couponValue;
    }

    public Object getOtherStates() {
        return otherStates;
    }

    public void setOtherStates(Object otherStates) {
        this.otherStates = otherStates;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Returns 0 both for a fresh bean and for one that was sent 0.
     */
    public int getErrorCount() {
        return errorCount;
    }

    /**
     * Overwrites the count outright rather than adding to it.
     */
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public Object getSourcePlatForms() {
        return sourcePlatForms;
    }

    public void setSourcePlatForms(Object sourcePlatForms) {
        this.sourcePlatForms = sourcePlatForms;
    }

    public Object getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Object deviceType) {
        this.deviceType = deviceType;
    }

    public Object getOriginConsigneePhone() {
        return originConsigneePhone;
    }

    public void setOriginConsigneePhone(Object originConsigneePhone) {
        this.originConsigneePhone = originConsigneePhone;
    }

    public Object getOriginDeliveryAddress() {
        return originDeliveryAddress;
    }

    public void setOriginDeliveryAddress(Object originDeliveryAddress) {
        this.originDeliveryAddress = originDeliveryAddress;
    }

    public Object getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Object doctorId) {
        this.doctorId = doctorId;
    }

    public Object getAdvanceSum() {
        return advanceSum;
    }

    public void setAdvanceSum(Object advanceSum) {
        this.advanceSum = advanceSum;
    }

    public Object getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Object businessId) {
        this.businessId = businessId;
    }

    /**
     * Independent of getConsigneePhone1; the two may differ or one may be null.
     */
    public String getAconsigneePhone1() {
        return aconsigneePhone1;
    }

    public void setAconsigneePhone1(String aconsigneePhone1) {
        this.aconsigneePhone1 = aconsigneePhone1;
    }

    public String getAconsigneePhone2() {
        return aconsigneePhone2;
    }

    public void setAconsigneePhone2(String aconsigneePhone2) {
        this.aconsigneePhone2 = aconsigneePhone2;
    }

    public Object getAconsigneePhone3() {
        return aconsigneePhone3;
    }

    public void setAconsigneePhone3(Object aconsigneePhone3) {
        this.aconsigneePhone3 = aconsigneePhone3;
    }

    public String getAdeliveryAddress() {
        return adeliveryAddress;
    }

    public void setAdeliveryAddress(String adeliveryAddress) {
        this.adeliveryAddress = adeliveryAddress;
    }

    public Object getCashCouponValue() {
        return cashCouponValue;
    }

    public void setCashCouponValue(Object cashCouponValue) {
        this.cashCouponValue = cashCouponValue;
    }

    public Object getCashCouponCode() {
        return cashCouponCode;
    }

    public void setCashCouponCode(Object cashCouponCode) {
        this.cashCouponCode = cashCouponCode;
    }

    public Object getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(Object paymentTime) {
        this.paymentTime = paymentTime;
    }

    public Object getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(Object ordersType) {
        this.ordersType = ordersType;
    }

    public Object getOtherOrderInfo() {
        return otherOrderInfo;
    }

    public void setOtherOrderInfo(Object otherOrderInfo) {
        this.otherOrderInfo = otherOrderInfo;
    }

    public Object getOrdersLogs() {
        return ordersLogs;
    }

    public void setOrdersLogs(Object ordersLogs) {
        this.ordersLogs = ordersLogs;
    }

    public Object getRefundVo() {
        return refundVo;
    }

    public void setRefundVo(Object refundVo) {
        this.refundVo = refundVo;
    }

    public Object getDelete() {
        return delete;
    }

    public void setDelete(Object delete) {
        this.delete = delete;
    }

    /**
     * Java calls this property returnX, but because of the field annotation it appears in JSON as
     * return; JSON built by hand must use that key.
     */
    public Object getReturnX() {
        return returnX;
    }

    public void setReturnX(Object returnX) {
        this.returnX = returnX;
    }

    public Object getRxDrug() {
        return rxDrug;
    }

    public void setRxDrug(Object rxDrug) {
        this.rxDrug = rxDrug;
    }

    /**
     * Plain Object holder; nothing in this class reads it or changes how the other fields are
     * stored.
     */
    public Object getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(Object encrypt) {
        this.encrypt = encrypt;
    }

    public Object getReward() {
        return reward;
    }

    public void setReward(Object reward) {
        this.reward = reward;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this bean's
     * products; check for null first.
     */
    public List<OrderProductsBean> getOrderProducts() {
        return orderProducts;
    }

    /**
     * Keeps the caller's list reference without copying it or checking for null elements, so later
     * changes to that list also show up here.
     */
    public void setOrderProducts(List<OrderProductsBean> orderProducts) {
        this.orderProducts = orderProducts;
    }

    /**
     * Static nested class, so fastjson can create it without an enclosing PlaceOrderBean. It must
     * implement Serializable too, because the outer bean holds a list of these and Java
     * serialization of an order with items would fail with NotSerializableException otherwise.
     */
    public static class OrderProductsBean implements Serializable {

        private long creationDate;
        private long lastModified;
        private String id;
        /**
         * Nothing here checks that this equals the enclosing order's ordersCode; the two are set
         * independently.
         */
        private String ordersCode;
        private String productCode;
        private String productName;
        private String packing;
        private Object manufacturer;
        /**
         * amount, ourPrice and actualPrice are int and no line total is computed. A caller works
         * it out, e.g. amount 3 with actualPrice 1250 gives 3750; widen to long before
         * multiplying, since an int product wraps past 2147483647.
         */
        private int amount;
        private int ourPrice;
        private int actualPrice;
        private Object unit;
        private Object integralAmount;
        private Object mark;
        /**
         * As with diseaseclasscodde, this exact spelling is the JSON key the field binds to;
         * renaming it changes which key fills it.
         */
        private Object associateProudctCode;
        private Object commentType;
        /**
         * Object here, unlike the String syncStatus of PlaceOrderBean.
         */
        private Object syncStatus;
        private Object productTariff;
        private Object tariffPrice;
        private Object consumptionTariff;
        private Object incrementTariff;

        /**
         * Line-item id as a String; null if the JSON omitted it.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Same 0 default as the outer bean's creationDate when the key is absent.
         */
        public long getCreationDate() {
            return creationDate;
        }

        public void setCreationDate(long creationDate) {
            this.creationDate = creationDate;
        }

        public long getLastModified() {
            return lastModified;
        }

        public void setLastModified(long lastModified) {
            this.lastModified = lastModified;
        }

        public String getOrdersCode() {
            return ordersCode;
        }

        public void setOrdersCode(String ordersCode) {
            this.ordersCode = ordersCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public Object getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(Object manufacturer) {
            this.manufacturer = manufacturer;
        }

        /**
         * Returns 0 when the key is absent, which a caller cannot tell apart from an explicit
         * quantity of zero.
         */
        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getOurPrice() {
            return ourPrice;
        }

        public void setOurPrice(int ourPrice) {
            this.ourPrice = ourPrice;
        }

        /**
         * Stored separately from ourPrice; nothing here makes one follow from the other.
         */
        public int getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(int actualPrice) {
            this.actualPrice = actualPrice;
        }

        public Object getUnit() {
            return unit;
        }

        public void setUnit(Object unit) {
            this.unit = unit;
        }

        public Object getIntegralAmount() {
            return integralAmount;
        }

        public void setIntegralAmount(Object integralAmount) {
            this.integralAmount = integralAmount;
        }

        public Object getMark() {
            return mark;
        }

        public void setMark(Object mark) {
            this.mark = mark;
        }

        public Object getAssociateProudctCode() {
            return associateProudctCode;
        }

        public void setAssociateProudctCode(Object associateProudctCode) {
            this.associateProudctCode = associateProudctCode;
        }

        public Object getCommentType() {
            return commentType;
        }

        public void setCommentType(Object commentType) {
            this.commentType = commentType;
        }

        /**
         * May hold any JSON value type, so compare with a type check rather than a cast.
         */
        public Object getSyncStatus() {
            return syncStatus;
        }

        public void setSyncStatus(Object syncStatus) {
            this.syncStatus = syncStatus;
        }

        public Object getProductTariff() {
            return productTariff;
        }

        public void setProductTariff(Object productTariff) {
            this.productTariff = productTariff;
        }

        public Object getTariffPrice() {
            return tariffPrice;
        }

        public void setTariffPrice(Object tariffPrice) {
            this.tariffPrice = tariffPrice;
        }

        public Object getConsumptionTariff() {
            return consumptionTariff;
        }

        public void setConsumptionTariff(Object consumptionTariff) {
            this.consumptionTariff = consumptionTariff;
        }

        public Object getIncrementTariff() {
            return incrementTariff;
        }

        /**
         * Stores the value as given, with no check on its type.
         */
        public void setIncrementTariff(Object incrementTariff) {
            this.incrementTariff = incrementTariff;
        }
    }
}
