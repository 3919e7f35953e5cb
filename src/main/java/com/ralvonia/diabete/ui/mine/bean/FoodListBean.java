/*
 * Holds one page of food results: total counts all matches and list holds the current page. Unlike
 * the record beans it does not extend BaseListBean, and its items are a separate nested ListBean.
 * ListBean implements Parcelable so that one food can be put into an Intent or Bundle.
 */
package com.ralvonia.diabete.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 食物列表
 */
public class FoodListBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {

        private int id; // 食物id
        private String name; // 名称
        private String calorie; // 每100克热量

        /**
         * Declaring the Parcel constructor removes Java's default constructor, so this empty one
         * keeps the bean constructible and fillable through setters.
         */
        public ListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: the int id, then name, then calorie.
         * Changing one side without the other shifts every later value.
         */
        protected ListBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            calorie = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(calorie);
        }

        @Override
        public int describeContents() {
            // Zero, because the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild single ListBean objects and arrays
         * from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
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

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }
    }
}
