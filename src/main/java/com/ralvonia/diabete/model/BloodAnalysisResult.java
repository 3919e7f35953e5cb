package com.ralvonia.diabete.model;

/**
 * Splits the analysis into fasting, after-meal and all readings; each part stays null until set.
 */
public class BloodAnalysisResult {
    //空腹血糖
    private BloodAnalysis fastingAnalysis;
    //餐后血糖
    private BloodAnalysis postprandialAnalysis;
    //总血糖
    private BloodAnalysis totalAnalysis;

    public BloodAnalysis getPostprandialAnalysis() {
        return postprandialAnalysis;
    }

    public void setPostprandialAnalysis(BloodAnalysis postprandialAnalysis) {
        this.postprandialAnalysis = postprandialAnalysis;
    }

    public BloodAnalysis getTotalAnalysis() {
        return totalAnalysis;
    }

    public void setTotalAnalysis(BloodAnalysis totalAnalysis) {
        this.totalAnalysis = totalAnalysis;
    }

    public BloodAnalysis getFastingAnalysis() {
        return fastingAnalysis;
    }

    public void setFastingAnalysis(BloodAnalysis fastingAnalysis) {
        this.fastingAnalysis = fastingAnalysis;
    }
}
