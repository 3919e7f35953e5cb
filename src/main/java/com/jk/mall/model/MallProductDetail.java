/*
 * Bundles what a product detail page needs: the image list and the MallProductInfo with the
 * product's fields. Both are set and read directly with no defaults.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 商城商品详情实体类
 */
public class MallProductDetail {

	/**
	 * Null until set; callers iterating it must check first.
	 */
	private List<MallProductDetailImage> imgList;
	private MallProductInfo productInfo;
	public MallProductDetail() {
	}

	public List<MallProductDetailImage> getImgList() {
		return imgList;
	}

	public void setImgList(List<MallProductDetailImage> imgList) {
		this.imgList = imgList;
	}

	public MallProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(MallProductInfo productInfo) {
		this.productInfo = productInfo;
	}

}
