package com.ralvonia.diabete.model;

/**
 * Plain holder with no checks: the three percentages are not forced to add up, and the low target
 * is not forced below the high one.
 */
public class BloodAnalysis {
    // 平均值
    private float averageValue;
    // 高血糖值
    private float highValue;
    // 低血糖值
    private float lowValue;
    // 高血糖时间
    private int highTimes;
    // 低血糖时间
    private int lowTimes;
    // 正常血糖时间
    private int normalTimes;
    // 高血糖占比
    private int highPercentage;
    // 低血糖占比
    private int lowPercentage;
    // 正常血糖占比
    private int normalPercentage;
    //血糖最高目标值
    private int sugarHighTarget;
    //血糖最低目标值
    private int sugarLowTarget;

    public float getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(float averageValue) {
        this.averageValue = averageValue;
    }

    public float getHighValue() {
        return highValue;
    }

    public void setHighValue(float highValue) {
        this.highValue = highValue;
    }

    public float getLowValue() {
        return lowValue;
    }

    public void setLowValue(float lowValue) {
        this.lowValue = lowValue;
    }

    public int getHighTimes() {
        return highTimes;
    }

    public void setHighTimes(int highTimes) {
        this.highTimes = highTimes;
    }

    public int getLowTimes() {
        return lowTimes;
    }

    public void setLowTimes(int lowTimes) {
        this.lowTimes = lowTimes;
    }

    public int getNormalTimes() {
        return normalTimes;
    }

    public void setNormalTimes(int normalTimes) {
        this.normalTimes = normalTimes;
    }

    public int getHighPercentage() {
        return highPercentage;
    }

    public void setHighPercentage(int highPercentage) {
        this.highPercentage = highPercentage;
    }

    public int getLowPercentage() {
        return lowPercentage;
    }

    public void setLowPercentage(int lowPercentage) {
        this.lowPercentage = lowPercentage;
    }

    public int getNormalPercentage() {
        return normalPercentage;
    }

    public void setNormalPercentage(int normalPercentage) {
        this.normalPercentage = normalPercentage;
    }

    public int getSugarHighTarget() {
        return sugarHighTarget;
    }

    public void setSugarHighTarget(int sugarHighTarget) {
        this.sugarHighTarget = sugarHighTarget;
    }

    public int getSugarLowTarget() {
        return sugarLowTarget;
    }

    public void setSugarLowTarget(int sugarLowTarget) {
        this.sugarLowTarget = sugarLowTarget;
    }
}
