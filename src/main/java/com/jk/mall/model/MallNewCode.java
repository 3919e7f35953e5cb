package com.jk.mall.model;

/**
 * 收藏校验的返回数据
 */
public class MallNewCode {

}
