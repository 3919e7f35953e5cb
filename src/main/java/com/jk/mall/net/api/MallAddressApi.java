/*
 * Declares the Retrofit endpoints for the mall's address book, shopping cart, pricing, orders,
 * favourites and Alipay calls. Each returns an RxJava 1 Observable of a MallBaseModel envelope,
 * and the request is only sent once that Observable is subscribed. Most calls carry the same
 * identity and signing values (loginName, timestamp, versionCode, deviceType, sign), which the
 * caller must prepare; the sign is passed through exactly as given. Cart calls also carry
 * uniquedid. newSubmitOrder2 sends whatever keys the caller puts in its map as form fields, and
 * Retrofit rejects a null key or value there.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallAddress;
import com.jk.mall.model.MallAddressAdd;
import com.jk.mall.model.MallAliPayBean;
import com.jk.mall.model.MallAllOrder;
import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.MallJiesuanModel;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.model.MallOrderDetail;
import com.jk.mall.model.MallOrderLogistics;
import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallProductPrice;
import com.jk.mall.model.MallShopCarModel;
import com.jk.mall.model.MallShoppingCarCount;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MallAddressApi {


    //获取收货人地址
    @GET("/PersonalCenter/getRecieverAddress")
    Observable<MallBaseModel<List<MallAddress>>> getRecieverAddress(@Query("loginName") String loginName, @Query("timestamp") String timestamp, @Query("versionCode") String versionCode, @Query("sign") String sign);

    //新增收货人地址
    @GET("/PersonalCenter/addRecieverAddress")
    Observable<MallBaseModel<MallAddressAdd>> addRecieverAddress(@Query("loginName") String loginName, @Query("isDefaultAddress") String isDefaultAddress, @Query("recieverName") String recieverName, @Query("province") String province,
                                                                 @Query("city") String city, @Query("area") String area, @Query("detailAddress") String detailAddress, @Query("contacePhone") String contacePhone, @Query("versionCode") String versionCode, @Query("sign") String sign);

    //修改收货人地址
    @GET("/PersonalCenter/updateRecieverAddress")
    Observable<MallBaseModel<String>> updateAddresss(@Query("loginName") String loginName, @Query("isDefaultAddress") String isDefaultAddress,
                                                     @Query("addressId") String addressId, @Query("recieverName") String recieverName,
                                                     @Query("province") String province, @Query("city") String city,
                                                     @Query("area") String area, @Query("detailAddress") String detailAddress,
                                                     @Query("contacePhone") String contacePhone, @Query("wholeAddress") String wholeAddress,
                                                     @Query("timestamp") String timestamp, @Query("deviceType") String deviceType,
                                                     @Query("versionCode") String versionCode, @Query("sign") String sign);

    //改变收货人默认地址
    @GET("/PersonalCenter/ChangeDefaultAddress")
    Observable<MallBaseModel<String>> changeDefaultAddress(@Query("addressId") String addressId, @Query("loginName") String loginName, @Query("timestamp") String timestamp, @Query("versionCode") String versionCode, @Query("sign") String sign);


    //删除地址
    @GET("/PersonalCenter/deleteRecieverAddress")
    Observable<MallBaseModel<String>> deleteRecieverAddress(@Query("loginName") String loginName, @Query("addressId") String addressId,
                                                            @Query("versionCode") String versionCode, @Query("timestamp") String timestamp,
                                                            @Query("sign") String sign);

    //添加购物车
    @GET("/ShoppingCar/addShoppingCar")
    Observable<MallBaseModel<String>> addShoppingCar(@Query("loginName") String loginName, @Query("productId") String productId,
                                                     @Query("uniquedid") String uniquedid, @Query("number") String number, @Query("eMark") String eMark,
                                                     @Query("iShopCart") String iShopCart, @Query("versionCode") String versionCode,
                                                     @Query("timestamp") String timestamp, @Query("deviceType") String deviceType, @Query("sign") String sign);


    //获取购物车商品数量
    @GET("/ShoppingCar/getShoppingCarCount")
    Observable<MallBaseModel<MallShoppingCarCount>> getShoppingCarCount(@Query("loginName") String loginName, @Query("timestamp") String timestamp,
                                                                        @Query("versionCode") String versionCode, @Query("deviceType") String deviceType,
                                                                        @Query("uniquedid") String uniquedid, @Query("sign") String sign);

    //获取购物车所有商品
    @GET("/ShoppingCar/newGetAllGoods")
    Observable<MallBaseModel<MallShopCarModel>> getAllGoods(@Query("uniquedid") String uniquedid, @Query("currentpage") int currentpage,
                                                            @Query("pagerows") int pagerows, @Query("versionCode") String versionCode,
                                                            @Query("timestamp") String timestamp, @Query("loginName") String loginName,
                                                            @Query("deviceType") String deviceType, @Query("sign") String sign);


    //改变购物车商品数量
    @GET("/ShoppingCar/changeGoodsProductNum")
    Observable<MallBaseModel<MallProductPrice>> changeGoodsProductNum(@Query("loginName") String loginName, @Query("timestamp") String timestamp,
                                                                      @Query("versionCode") String versionCode, @Query("deviceType") String deviceType,
                                                                      @Query("uniquedid") String uniquedid, @Query("ProductID") String ProductID, @Query("eMark") String eMark,
                                                                      @Query("iShopCart") String iShopCart, @Query("productNum") String productNum, @Query("sign") String sign);

    //删除购物车选中商品
    @GET("/ShoppingCar/deleteSelectedGoods")
    Observable<MallBaseModel<String>> deleteSelectedGoods(@Query("loginName") String loginName, @Query("timestamp") String timestamp,
                                                          @Query("versionCode") String versionCode, @Query("deviceType") String deviceType,
                                                          @Query("uniquedid") String uniquedid, @Query("selectedProducts") String selectedProducts, @Query("sign") String sign);


    //计算订单价格
    @FormUrlEncoded
    @POST("/ShoppingCar/newJieSuan2")
    Observable<MallBaseModel<MallJiesuanModel>> newJieSuan2(@Field("sign") String sign, @Field("body") String body, @Field("timestamp") String timestamp, @Field("uniquedid") String uniquedid, @Field("deviceType") String deviceType, @Field("loginName") String loginName, @Field("versionCode") String versionCode);

    //提交订单
    @FormUrlEncoded
    @POST("/ShoppingCar/newSubmitOrder2")
    Observable<MallBaseModel<MallOrderCommit>> newSubmitOrder2(@FieldMap Map<String, String> map);


    //获取所有订单
    @GET("{url_prefix}")
    Observable<MallBaseModel<MallAllOrder>> getOrderList(@Path("url_prefix") String url, @Query("loginName") String loginName,
                                                         @Query("deviceType") String deviceType, @Query("timestamp") String timestamp,
                                                         @Query("versionCode") String versionCode, @Query("currentpage") String currentpage,
                                                         @Query("pagerows") String pagerows, @Query("sign") String sign);

    //订单详情
    @GET("/PersonalCenter/orderDetials")
    Observable<MallBaseModel<MallOrderDetail>> getOrderDetials(@Query("loginName") String loginName, @Query("deviceType") String deviceType, @Query("timestamp") String timestamp,
                                                               @Query("versionCode") String versionCode, @Query("orderId") String orderId, @Query("sign") String sign);


    //订单物流反馈
    @GET("/PersonalCenter/getOrderStateAndLogistics")
    Observable<MallBaseModel<MallOrderLogistics>> getOrderStateAndLogistics(@Query("loginName") String loginName, @Query("deviceType") String deviceType, @Query("timestamp") String timestamp,
                                                                            @Query("versionCode") String versionCode, @Query("orderId") String orderId, @Query("trackingNum") String trackingNum, @Query("sign") String sign);

    //提醒卖家发货
    @GET("/PersonalCenter/remindToSendGoods")
    Observable<MallBaseModel<String>> remindSendGoods(@Query("loginName") String loginName, @Query("deviceType") String deviceType, @Query("timestamp") String timestamp,
                                                      @Query("versionCode") String versionCode, @Query("orderId") String orderId, @Query("clientId") String clientId,
                                                      @Query("sign") String sign);

    //确认收货
    @GET("/PersonalCenter/orderReceiver")
    Observable<MallBaseModel<String>> sureReceiverOrder(@Query("loginName") String loginName, @Query("deviceType") String deviceType, @Query("timestamp") String timestamp,
                                                        @Query("versionCode") String versionCode, @Query("orderId") String orderId, @Query("sign") String sign);

    //再次购买订单
    @GET("/PersonalCenter/rebuy")
    Observable<MallBaseModel<String>> buyAgain(@Query("loginName") String loginName, @Query("deviceType") String deviceType,
                                               @Query("timestamp") String timestamp, @Query("versionCode") String versionCode,
                                               @Query("orderId") String orderId, @Query("sign") String sign);

    //取消订单
    @GET("/PersonalCenter/cancleOrderById")
    Observable<MallBaseModel<String>> cancleOrderById(@Query("loginName") String loginName, @Query("deviceType") String deviceType,
                                                      @Query("timestamp") String timestamp, @Query("versionCode") String versionCode,
                                                      @Query("orderId") String orderId, @Query("sign") String sign);


    // 获取商品详情
    @GET("/HomePage/getProductDetials")
    Observable<MallBaseModel<MallProductDetail>> getProductDetials(
            @Query("priductCode") String priductCode);
    //添加我的收藏

    @GET("/PersonalCenter/addMyCollection")
    Observable<MallBaseModel<String>> addMyCollection(
            @Query("loginName") String loginName,
            @Query("timestamp") String timestamp,
            @Query("versionCode") String versionCode,
            @Query("deviceType") String deviceType,
            @Query("productId") String productId,
            @Query("sign") String sign

    );


    /**
     * Takes the ids of existing orders as the single string orderIds and returns the same
     * MallOrderCommit model as newSubmitOrder2. How several ids are joined inside that string is
     * not set here; the caller must build it in the form the server expects.
     */
    @GET("/PersonalCenter/orderWaitForPayPayRightNow")
    Observable<MallBaseModel<MallOrderCommit>> orderWaitForPayPayRightNow(
            @Query("loginName") String loginName,
            @Query("deviceType") String deviceType,
            @Query("timestamp") String timestamp,
            @Query("versionCode") String versionCode,
            @Query("orderIds") String orderIds,
            @Query("sign") String sign
    );


    //获取支付宝的信息
    @GET("Alipay/requestParams")
    Observable<MallBaseModel<MallAliPayBean>> getAlipayInfo(
            @Query("uniquedid") String uniquedid,
            @Query("loginName") String loginName,
            @Query("versionCode") String versionCode,
            @Query("deviceType") String deviceType,
            @Query("orderIds") String orderIds,
            @Query("sign") String sign);
}
