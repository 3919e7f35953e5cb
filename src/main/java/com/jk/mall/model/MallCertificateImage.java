package com.jk.mall.model;

/**
 * 商品资质证书图片
 */
public class MallCertificateImage {

}
