/*
 * One page of favourite products, returned by the favourite list endpoint and wrapped in
 * MallBaseErrorModel. Each ListBean carries the fields needed to render a row and to reopen the
 * product by its id.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 收藏的商品（一页）
 */
public class FavouriteProduct {

    /**
     * Null when the payload has no list, so callers should guard before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一个收藏的商品，价格单位为分
     */
    public static class ListBean {
        /**
         * 商品编码
         */
        private String id;
        private String name;
        private String pic;
        /**
         * 规格
         */
        private String spec;
        /**
         * A string amount in fen, so "1990" means 19.90 yuan. It must be parsed before any
         * arithmetic or display.
         */
        private String price;
        /**
         * Same unit and format as price, with no relation between the two enforced here.
         */
        private String marketPrice;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }
    }
}
