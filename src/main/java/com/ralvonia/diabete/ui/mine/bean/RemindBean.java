/*
 * Describes one reminder, for medication or for blood glucose testing, or a group header row in a
 * reminder list when titleItem is true. It implements Serializable so that it can be written as
 * bytes, for example into an Intent. Java serialization succeeds only if every non-transient field
 * value, including MeasurePeriod, is serializable too.
 */
package com.ralvonia.diabete.ui.mine.bean;

import com.ralvonia.diabete.model.MeasurePeriod;

import java.io.Serializable;
import java.util.Date;

/**
 * 提醒：用药提醒或血糖监测提醒。titleItem 为 true 时是列表中的分组标题。
 */
public class RemindBean implements Serializable {

    /**
     * The id is a String here, unlike the int ids of the record beans.
     */
    private String id;
    private String name; // 药品名称或血糖时段
    private String des; // 描述
    private Date time; // 提醒时间
    private RemindType type;
    /**
     * rule and selectedDatas both describe the repeat days, but each setter changes only its own
     * field, so callers must keep the two in step.
     */
    private String rule; // 重复规则，如 MOTUWE
    private boolean[] selectedDatas; // 周一到周日是否重复
    private MeasurePeriod measurePeriod; // 血糖测量时段
    private boolean alert; // 是否开启
    private boolean titleItem; // 是否分组标题
    private String title; // 分组标题

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public RemindType getType() {
        return type;
    }

    public void setType(RemindType type) {
        this.type = type;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public boolean[] getSelectedDatas() {
        return selectedDatas;
    }

    /**
     * The array is stored as given, not copied, so later changes to the caller's array show
     * through here.
     */
    public void setSelectedDatas(boolean[] selectedDatas) {
        this.selectedDatas = selectedDatas;
    }

    public MeasurePeriod getMeasurePeriod() {
        return measurePeriod;
    }

    public void setMeasurePeriod(MeasurePeriod measurePeriod) {
        this.measurePeriod = measurePeriod;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public boolean isTitleItem() {
        return titleItem;
    }

    public void setTitleItem(boolean titleItem) {
        this.titleItem = titleItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Java serializes enum constants by name, so renaming a constant breaks reading beans that
     * were serialized earlier.
     */
    public enum RemindType {
        //全部
        ALL,
        //用药提醒
        DRUG,
        //血糖监测
        BLOOD_GLUCOSE
    }
}
