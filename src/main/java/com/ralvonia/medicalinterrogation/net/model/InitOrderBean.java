/*
 * Carries an order preview (freight, amount receivable, a cache key and the product lines) and
 * flattens it into an Android Parcel. The outer class writes its scalar fields first and then the
 * product list, and each list element is a nested ProductListBean that parcels its own ten fields.
 * Rebuilding goes through the CREATOR objects, which call the protected Parcel constructors. Those
 * constructors must read values in exactly the order writeToParcel wrote them.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InitOrderBean implements Parcelable {
    /**
     * freight : 运费
     * totalOrderMoney : 应收
     * productList : 商品列表
     * cacheKey : 缓存Key
     */

    private int freight;
    private int totalOrderMoney;
    /**
     * Holds null until setProductList runs or the object is rebuilt from a Parcel. The getter
     * hands back this same list reference.
     */
    private List<ProductListBean> productList;
    private String cacheKey;

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public int getTotalOrderMoney() {
        return totalOrderMoney;
    }

    public void setTotalOrderMoney(int totalOrderMoney) {
        this.totalOrderMoney = totalOrderMoney;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.freight);
        dest.writeInt(this.totalOrderMoney);
        dest.writeString(this.cacheKey);
        // writeList stores the element count and then each element with its class name, so each
        // ProductListBean is written through its own writeToParcel.
        dest.writeList(this.productList);
    }

    /**
     * Leaves productList null and both amounts at 0 until the setters run.
     */
    public InitOrderBean() {
    }

    protected InitOrderBean(Parcel in) {
        this.freight = in.readInt();
        this.totalOrderMoney = in.readInt();
        this.cacheKey = in.readString();
        // A new list is created first because readList appends into the list it is given. A list
        // that was null when written comes back as this empty list, not as null.
        this.productList = new ArrayList<ProductListBean>();
        // Passing ProductListBean's class loader lets the Parcel find that class's CREATOR when it
        // rebuilds each element.
        in.readList(this.productList, ProductListBean.class.getClassLoader());
    }

    /**
     * The framework looks this field up by the name CREATOR, so it must stay public, static and
     * named exactly this.
     */
    public static final Creator<InitOrderBean> CREATOR = new Creator<InitOrderBean>() {
        @Override
        public InitOrderBean createFromParcel(Parcel source) {
            return new InitOrderBean(source);
        }

        @Override
        public InitOrderBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls for the framework to
            // populate.
            return new InitOrderBean[size];
        }
    };

    /**
     * Describes one product line of the order; it is parceled on its own so the outer list can
     * store it element by element.
     */
    public static class ProductListBean implements Parcelable {
        /**
         * img100 : 100x100 图片地址
         * img180 : 180x180 图片地址
         * img320 : 320x320 图片地址
         * prescriptionType : 药品类型
         * amount : 药品数量
         * ourPrice : 本站价格
         * packing : 药品包装
         * prescriptionId : 处方id
         * productId : 药品id
         * productName : 药品名称
         */

        private String img100;
        private String img180;
        private String img320;
        private int prescriptionType;
        private int amount;
        /**
         * Unlike the integer money fields of the outer class, the price here is kept as text and
         * is parceled with writeString.
         */
        private String ourPrice;
        private String packing;
        private int prescriptionId;
        private int productId;
        private String productName;

        public String getImg100() {
            return img100;
        }

        public void setImg100(String img100) {
            this.img100 = img100;
        }

        public String getImg180() {
            return img180;
        }

        public void setImg180(String img180) {
            this.img180 = img180;
        }

        public String getImg320() {
            return img320;
        }

        public void setImg320(String img320) {
            this.img320 = img320;
        }

        public int getPrescriptionType() {
            return prescriptionType;
        }

        public void setPrescriptionType(int prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getOurPrice() {
            return ourPrice;
        }

        public void setOurPrice(String ourPrice) {
            this.ourPrice = ourPrice;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public int getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(int prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All ten fields are written in declaration order. A new field must be added at the
            // same position both here and in the Parcel constructor below.
            dest.writeString(this.img100);
            dest.writeString(this.img180);
            dest.writeString(this.img320);
            dest.writeInt(this.prescriptionType);
            dest.writeInt(this.amount);
            dest.writeString(this.ourPrice);
            dest.writeString(this.packing);
            dest.writeInt(this.prescriptionId);
            dest.writeInt(this.productId);
            dest.writeString(this.productName);
        }

        public ProductListBean() {
        }

        /**
         * Reads in the exact sequence writeToParcel used: three image strings, two ints, two
         * strings, two ints, then the name.
         */
        protected ProductListBean(Parcel in) {
            this.img100 = in.readString();
            this.img180 = in.readString();
            this.img320 = in.readString();
            this.prescriptionType = in.readInt();
            this.amount = in.readInt();
            this.ourPrice = in.readString();
            this.packing = in.readString();
            this.prescriptionId = in.readInt();
            this.productId = in.readInt();
            this.productName = in.readString();
        }

        public static final Creator<ProductListBean> CREATOR = new Creator<ProductListBean>() {
            @Override
            public ProductListBean createFromParcel(Parcel source) {
                return new ProductListBean(source);
            }

            @Override
            public ProductListBean[] newArray(int size) {
                return new ProductListBean[size];
            }
        };
    }
}
