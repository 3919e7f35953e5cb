/*
 * One medication record that, through BaseListBean, can also serve as the page holding a total and
 * a list of such records. The dosage is text, so its unit stays part of the value.
 */
package com.ralvonia.diabete.ui.mine.bean;

/**
 * desc   : 【用药列表】
 */
public class UseDrugListBean extends BaseListBean<UseDrugListBean> {

    private int id;
    private String drugName; // 药品名称
    private String dosage; // 用量
    /**
     * An int code whose values are not defined in this class.
     */
    private int useDrugWay; // 用药方式
    /**
     * A long that stays zero when never set.
     */
    private long useDrugTime; // 用药时间
    private String remark; // 备注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public int getUseDrugWay() {
        return useDrugWay;
    }

    public void setUseDrugWay(int useDrugWay) {
        this.useDrugWay = useDrugWay;
    }

    public long getUseDrugTime() {
        return useDrugTime;
    }

    public void setUseDrugTime(long useDrugTime) {
        this.useDrugTime = useDrugTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
