/*
 * Carries a reminder listing as a count plus two lists, one of blood-sugar reminder entries and
 * one of drug reminder entries, each entry a flat set of getters and setters. The outer class and
 * both nested entry types implement Serializable, so the whole tree can go through Java object
 * serialization together. Nothing here computes or checks values: fields keep whatever the setters
 * or a deserializer put in, and the two entry types share one field set without sharing code.
 */
package com.ralvonia.diabete.model;

import java.io.Serializable;
import java.util.List;

public class RemindListBean implements Serializable
{
    /**
     * Stored separately from the lists and never recomputed, so it can differ from the sizes of
     * bloodSugarList and useDrugList; it reads 0 until set.
     */
    private int total;
    /**
     * Null until set; the setter keeps the given list reference, so later changes the caller makes
     * to that list show through the getter.
     */
    private List<BloodSugarListBean> bloodSugarList;
    /**
     * Same handling as bloodSugarList: no copy is made, and it is null until set.
     */
    private List<UseDrugListBean> useDrugList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BloodSugarListBean> getBloodSugarList() {
        return bloodSugarList;
    }

    public void setBloodSugarList(List<BloodSugarListBean> bloodSugarList) {
        this.bloodSugarList = bloodSugarList;
    }

    public List<UseDrugListBean> getUseDrugList() {
        return useDrugList;
    }

    public void setUseDrugList(List<UseDrugListBean> useDrugList) {
        this.useDrugList = useDrugList;
    }

    /**
     * Drug reminder entry; static so it can be built and serialized without an outer instance, and
     * Serializable because its instances are written as elements of useDrugList.
     */
    public static class UseDrugListBean implements Serializable
    {
        private int id;
        /**
         * A plain int code with no range check; this class gives no meaning to its values.
         */
        private int remindType;
        /**
         * Held as a long here, while NewMessageTip keeps its reminder time as a String; no
         * conversion between the two forms exists in these classes.
         */
        private long remindTime;
        private int bloodSugarPeriod;
        private String drugName;
        /**
         * One int per weekday, Monday through Sunday, each with its own getter and setter; to read
         * a given day a caller has to pick the matching accessor, since no day-indexed lookup
         * exists.
         */
        private int mondayPeriod;
        private int tuesdayPeriod;
        private int wednesdayPeriod;
        private int thursdayPeriod;
        private int fridayPeriod;
        private int saturdayPeriod;
        private int sundayPeriod;
        /**
         * An int flag rather than a boolean, so any integer is accepted; it reads 0 until set.
         */
        private int isRemind;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRemindType() {
            return remindType;
        }

        public void setRemindType(int remindType) {
            this.remindType = remindType;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(long remindTime) {
            this.remindTime = remindTime;
        }

        public int getBloodSugarPeriod() {
            return bloodSugarPeriod;
        }

        public void setBloodSugarPeriod(int bloodSugarPeriod) {
            this.bloodSugarPeriod = bloodSugarPeriod;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public int getMondayPeriod() {
            return mondayPeriod;
        }

        public void setMondayPeriod(int mondayPeriod) {
            this.mondayPeriod = mondayPeriod;
        }

        public int getTuesdayPeriod() {
            return tuesdayPeriod;
        }

        public void setTuesdayPeriod(int tuesdayPeriod) {
            this.tuesdayPeriod = tuesdayPeriod;
        }

        public int getWednesdayPeriod() {
            return wednesdayPeriod;
        }

        public void setWednesdayPeriod(int wednesdayPeriod) {
            this.wednesdayPeriod = wednesdayPeriod;
        }

        public int getThursdayPeriod() {
            return thursdayPeriod;
        }

        public void setThursdayPeriod(int thursdayPeriod) {
            this.thursdayPeriod = thursdayPeriod;
        }

        public int getFridayPeriod() {
            return fridayPeriod;
        }

        public void setFridayPeriod(int fridayPeriod) {
            this.fridayPeriod = fridayPeriod;
        }

        public int getSaturdayPeriod() {
            return saturdayPeriod;
        }

        public void setSaturdayPeriod(int saturdayPeriod) {
            this.saturdayPeriod = saturdayPeriod;
        }

        public int getSundayPeriod() {
            return sundayPeriod;
        }

        public void setSundayPeriod(int sundayPeriod) {
            this.sundayPeriod = sundayPeriod;
        }

        public int getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(int isRemind) {
            this.isRemind = isRemind;
        }
    }

    /**
     * Blood-sugar reminder entry with the same thirteen fields as UseDrugListBean, drugName
     * included; the two are separate classes, so a field change in one has to be repeated in the
     * other to keep them alike.
     */
    public static class BloodSugarListBean implements Serializable
    {
        private int id;
        private int remindType;
        /**
         * Same long form as in UseDrugListBean; 0 until set.
         */
        private long remindTime;
        private int bloodSugarPeriod;
        private String drugName;
        /**
         * The weekday fields mirror those of UseDrugListBean one for one.
         */
        private int mondayPeriod;
        private int tuesdayPeriod;
        private int wednesdayPeriod;
        private int thursdayPeriod;
        private int fridayPeriod;
        private int saturdayPeriod;
        private int sundayPeriod;
        private int isRemind;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRemindType() {
            return remindType;
        }

        public void setRemindType(int remindType) {
            this.remindType = remindType;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(long remindTime) {
            this.remindTime = remindTime;
        }

        public int getBloodSugarPeriod() {
            return bloodSugarPeriod;
        }

        public void setBloodSugarPeriod(int bloodSugarPeriod) {
            this.bloodSugarPeriod = bloodSugarPeriod;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public int getMondayPeriod() {
            return mondayPeriod;
        }

        public void setMondayPeriod(int mondayPeriod) {
            this.mondayPeriod = mondayPeriod;
        }

        public int getTuesdayPeriod() {
            return tuesdayPeriod;
        }

        public void setTuesdayPeriod(int tuesdayPeriod) {
            this.tuesdayPeriod = tuesdayPeriod;
        }

        public int getWednesdayPeriod() {
            return wednesdayPeriod;
        }

        public void setWednesdayPeriod(int wednesdayPeriod) {
            this.wednesdayPeriod = wednesdayPeriod;
        }

        public int getThursdayPeriod() {
            return thursdayPeriod;
        }

        public void setThursdayPeriod(int thursdayPeriod) {
            this.thursdayPeriod = thursdayPeriod;
        }

        public int getFridayPeriod() {
            return fridayPeriod;
        }

        public void setFridayPeriod(int fridayPeriod) {
            this.fridayPeriod = fridayPeriod;
        }

        public int getSaturdayPeriod() {
            return saturdayPeriod;
        }

        public void setSaturdayPeriod(int saturdayPeriod) {
            this.saturdayPeriod = saturdayPeriod;
        }

        public int getSundayPeriod() {
            return sundayPeriod;
        }

        public void setSundayPeriod(int sundayPeriod) {
            this.sundayPeriod = sundayPeriod;
        }

        public int getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(int isRemind) {
            this.isRemind = isRemind;
        }
    }
}
