/*
 * Wraps the product block of a drug-detail response; every descriptive field is a string taken as
 * the server sends it, and isRX alone is a boolean.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 药品详情
 */
public class DrugDetail {
    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public static class ProductBean {
        private String productCode;
        private String productName;
        private String packing;
        private String introduction;
        /**
         * Under JavaBeans naming, the accessors isIsRX and setIsRX expose a property called isRX,
         * matching this field; renaming them to isRX() and setRX() would change the property name
         * to RX and stop the JSON field from mapping.
         */
        private boolean isRX;//是否处方药

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public boolean isIsRX() {
            return isRX;
        }

        public void setIsRX(boolean isRX) {
            this.isRX = isRX;
        }
    }
}
