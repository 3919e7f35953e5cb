/*
 * One food in a diet analysis, made Parcelable so it can be passed between screens in an Intent or
 * Bundle. How to read energy depends on whether the food has been added yet.
 */
package com.ralvonia.diabete.ui.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 饮食分析中的一种食物：energy 先为每100克热量，加入后按 size 折算。
 */
public class FoodAnalysisBean implements Parcelable {

    private int id; // 食物id
    private String name; // 名称
    /**
     * Example of the scaling: 52 kcal per 100 g at a size of 150 gives 52 × 150 / 100 = 78 kcal.
     */
    private double energy; // 热量(千卡)
    /**
     * Whole grams only, and a size of 0 scales the energy to 0.
     */
    private int size; // 重量(克)

    public FoodAnalysisBean() {
    }

    /**
     * The read order (int, String, double, int) must match writeToParcel; a mismatch reads bytes
     * as the wrong type instead of failing clearly.
     */
    protected FoodAnalysisBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        energy = in.readDouble();
        size = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(energy);
        dest.writeInt(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FoodAnalysisBean> CREATOR = new Creator<FoodAnalysisBean>() {
        @Override
        public FoodAnalysisBean createFromParcel(Parcel in) {
            return new FoodAnalysisBean(in);
        }

        @Override
        public FoodAnalysisBean[] newArray(int size) {
            return new FoodAnalysisBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getEnergy() {
        return energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
