/*
 * Holds one page of user reviews with the total count, as parsed from JSON by fastjson. Each
 * AppraisesInfo pairs the server fields with two view-state flags that fastjson skips in both
 * directions, so they start false on every parse and are set only on the client: needShowAll marks
 * text long enough to fold, and showAll whether it is currently expanded.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralvonia.core.account.entity.Sex;

import java.util.ArrayList;

/**
 * 问诊小记(用户评价)列表
 */
public class AppraisesInfoList {
    /**
     * total counts all reviews and can exceed the size of list when more pages exist.
     */
    private int total;
    private ArrayList<AppraisesInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<AppraisesInfo> getList() {
        return list;
    }

    public void setList(ArrayList<AppraisesInfo> list) {
        this.list = list;
    }

    public static class AppraisesInfo {
        private String customerName;
        private long createTime;
        private String content;
        private Sex sex;
        private int starNum;
        /**
         * Excluded from JSON, so a server field of the same name can't set it and it is never sent
         * back.
         */
        @JSONField(serialize = false, deserialize = false)
        private boolean needShowAll;//内容超过3行，需要显示全文按钮
        @JSONField(serialize = false, deserialize = false)
        private boolean showAll;//是否正在显示全文

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Sex getSex() {
            return sex;
        }

        public void setSex(Sex sex) {
            this.sex = sex;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public boolean isNeedShowAll() {
            return needShowAll;
        }

        public void setNeedShowAll(boolean needShowAll) {
            this.needShowAll = needShowAll;
        }

        /**
         * showAll has no setter; it changes only through switchShowAll.
         */
        public boolean isShowAll() {
            return showAll;
        }

        /**
         * 在全文和收起之间切换
         */
        public void switchShowAll() {
            // Does not check needShowAll, so it also flips for short text; calling it twice
            // returns to the collapsed state.
            showAll = !showAll;
        }
    }
}
