package com.ralvonia.diabete.model;

/**
 * 收藏的商品（商品收藏列表由商城的 FavouriteProduct 解析，此处只作接口返回类型）。
 */
public class GoodsCollection {
}
