/*
 * Holds the detail of one prescription and its drug lines as plain fields, with getters and
 * setters that store and return values unchanged, and no checks between fields.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

/**
 * 处方详情。price、ourPrice 单位为分；lastSecond 为距处方过期的秒数
 */
public class PrescriptionBean {
    private String prescriptionId;
    private String prescriptionCode;
    private String customerName;
    /**
     * Primitive fields such as age, sex, orderFlag and prescriptionStatus read 0 when never set; 0
     * matches neither noted value of orderFlag or prescriptionStatus.
     */
    private int age;
    private int sex;
    private long sendTime;
    private String diagnosis;
    private String doctorAdvice;
    private String doctorId;
    private String doctorName;
    /**
     * Price is text in fen, so a display in yuan divides by 100: "1250" becomes 12.50.
     */
    private String price;
    private int orderFlag;          //1 可下单
    /**
     * Seconds remaining until the prescription expires, per the class note; callers counting down
     * must take this value as of when the bean was filled.
     */
    private long lastSecond;
    private String title;
    private int prescriptionStatus; //2 已购买 5 已过期
    /**
     * The getter returns this list itself and the setter keeps the given list, so changes through
     * either reference show up in this bean; it is null until set.
     */
    private List<DrugListBean> drugList;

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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public long getLastSecond() {
        return lastSecond;
    }

    public void setLastSecond(long lastSecond) {
        this.lastSecond = lastSecond;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrescriptionStatus() {
        return prescriptionStatus;
    }

    public void setPrescriptionStatus(int prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public List<DrugListBean> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugListBean> drugList) {
        this.drugList = drugList;
    }

    /**
     * One drug line of the prescription; amount is the count of this drug and ourPrice its unit
     * price in fen, so a line of "350" with amount 2 comes to 700 fen.
     */
    public static class DrugListBean {
        private String productCode;
        private String productName;
        private String packing;
        /**
         * Held as text, so any sum over lines must parse it first.
         */
        private String ourPrice;
        private int amount;
        private String desInfo;     //药品功能
        private String remark;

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

        public String getOurPrice() {
            return ourPrice;
        }

        public void setOurPrice(String ourPrice) {
            this.ourPrice = ourPrice;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getDesInfo() {
            return desInfo;
        }

        public void setDesInfo(String desInfo) {
            this.desInfo = desInfo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
