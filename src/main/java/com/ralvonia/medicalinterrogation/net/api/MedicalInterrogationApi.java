/*
 * Declares the main service endpoints for departments, doctor search and detail, consultation
 * orders, appraisals, tips, coupons and drug orders, reached through
 * ApiClient.getMedicalInterrogationApi. Paths are appended to the base URL, so
 * /pay/create/orderPay resolves to the same host and path that PayApi.orderPay reaches through its
 * pay/ base. initOrder and initOrderDirectly post to one path and differ only in return type:
 * initOrder returns a Call that the caller executes itself. The two doctorListData overloads are
 * told apart by their arguments: a SearchDoctorParams body goes to listAll, while form fields go
 * to list. Observable results are normally unwrapped with ApiClient.pretreat or check inside a
 * CallBack subscription.
 */
package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.HealthProductListBean;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * bj接口
 */
public interface MedicalInterrogationApi {

    /**
     * 获取用户token
     */
    @POST("im/imMessage/getUserTokenWithSign") Observable<BaseResponse<String>> getUserToken(
            @Body Map params);

    /**
     * 科室列表
     */
    @POST("im/api/departmentConfig/list") Observable<BaseResponse<List<DepartmentInfo>>> departmentHome();

    /**
     * 问诊单生成
     */
    @FormUrlEncoded @POST("im/api/ask/saveAsk") Observable<BaseResponse<InterrogationInfo>> createInterrogationOrder(
            @Field("askType") int askType, @Field("doctorId") String doctorId, @Field("patientId") String patientId,
            @Field("patientName") String patientName);

    /**
     * 更新问诊单
     */
    @FormUrlEncoded @POST("im/api/ask/updateAsk") Observable<BaseResponse<InterrogationInfo>> submitQuestion(
            @Field("id") String id, @Field("patientName") String patientName, @Field("archiveId") String archiveId,
            @Field("sex") String sex, @Field("age") String age, @Field("askCtx") String askCtx);

    /**
     * 获取2日内是否有号源
     */
    @POST("core/api/receptionManage/getRecent2DayReceptionTime") Observable<BaseResponse<DoctorReceptionInfo>> getRecent2DayReceptionTime(
            @Body Map params);

    /**
     * 搜索医生列表
     */
    @POST("search/api/doctor/listAll") Observable<BaseResponse<DoctorList>> doctorListData(
            @Body SearchDoctorParams params);

    /**
     * 医生列表
     */
    @FormUrlEncoded @POST("search/api/doctor/list") Observable<BaseResponse<DoctorList>> doctorListData(
            @Field("parentDepartmentId") String parentDepartmentId, @Field("freeAskFlag") boolean freeAskFlag,
            @Field("page") int page, @Field("limit") int limit);

    /**
     * 医生资料接口
     */
    @FormUrlEncoded @POST("search/api/doctor/doctorDetail") Observable<BaseResponse<DoctorInfo>> doctorDetailsData(
            @Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * 问诊小记接口
     */
    @FormUrlEncoded @POST("im/api/appraise/getAppraisesInfo") Observable<BaseResponse<AppraisesInfoList>> appraisesInfo(
            @Field("userId") String userId, @Field("appraiseType") int appraiseType, @Field("page") int page,
            @Field("limit") int limit);

    /**
     * 热门科室接口
     */
    @GET("search/api/doctor/hotDepartment") Observable<BaseResponse<List<String>>> doctorHotDepartment();

    /**
     * Posts the raw Map as the request body. Because there is no FormUrlEncoded annotation, the
     * configured converter serializes whatever keys the caller put in it, and nothing here checks
     * them. The reply is a BaseResponse holding a list of HealthProductListBean, unwrapped with
     * ApiClient.pretreat. pretreat throws ResponseException when the status is not a success, and
     * passes an empty list through unchanged.
     */
    @POST("product/base/list") Observable<BaseResponse<List<HealthProductListBean>>> productList(@Body Map params);

    /**
     * 添加医生到我的医生
     */
    @FormUrlEncoded @POST("im/api/myDoctor/saveDoctor") Observable<BaseResponse<Void>> addDoctor(
            @Field("doctorId") String doctorId, @Field("patientId") String patientId,
            @Field("businessSource") String businessSource);

    /**
     * 从我的医生删除
     */
    @FormUrlEncoded @POST("im/api/myDoctor/removeDoctor") Observable<BaseResponse<Void>> removeDoctor(
            @Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * 查询是否是我的医生
     *
     * @param patientId 患者id
     */
    @FormUrlEncoded @POST("im/api/myDoctor/listDoctor") Observable<BaseResponse<List<MyDoctorInfo>>> updateDoctorInfo(
            @Field("patientId") String patientId);

    /**
     * 提交评价
     */
    @FormUrlEncoded @POST("im/api/appraise/saveAppraise") Observable<BaseResponse> appraise(
            @Field("askId") String askId, @Field("doctorId") String doctorId, @Field("customerId") String customerId,
            @Field("starNum") String starNum, @Field("content") String content,
            @Field("customerName") String customerName, @Field("sex") String sex);

    /**
     * 查询问诊小记
     *
     * @param askId 或者 orderCode
     */
    @GET("im/api/appraise/detail") Observable<BaseResponse<AppraisesInfoList.AppraisesInfo>> appraiseDetail(
            @Query("askId") String askId);

    /**
     * 打赏
     */
    @FormUrlEncoded @POST("im/api/mind/fill") Observable<BaseResponse<GivingTip>> givingTips(
            @Field("askId") String askId, @Field("userId") String userId, @Field("userName") String userName,
            @Field("doctorId") String doctorId, @Field("doctorName") String doctorName, @Field("money") int money,
            @Field("userRemarks") String remarks);

    /**
     * 订单支付
     */
    @FormUrlEncoded @POST("/pay/create/orderPay") Observable<BaseResponse<String>> orderPay(
            @Field("accountId") String accountId, @Field("bizSn") String bizSn, @Field("content") String content,
            @Field("openId") String openId, @Field("patientId") String patientId, @Field("payType") String payType,
            @Field("productCode") String productCode);

    /**
     * 推荐医生
     */
    @FormUrlEncoded @POST("search/api/doctor/listRecommendDoctor")
    Observable<BaseResponse<DoctorList>> listRecommendDoctor(@Field("doctorId") String doctorId,
            @Field("ignoreDoctorId") String ignoreDoctorId);

    /**
     * 初始化问诊优惠劵信息(没使用默认选中，什么也不选)
     *
     * @param askId 问诊单id(11位合单的订单orderCode)
     */
    @GET("pay/coupon/initCouponInfo") Observable<BaseResponse<CouponSelectUse>> initCouponInfo(
            @Query("askId") String askId, @Query("doctorId") String doctorId,
            @Query("parentDepartmentId") String parentDepartmentId);

    /**
     * 初始化问诊优惠劵使用状态
     *
     * @param askId      问诊单id（游客存id）
     * @param couponSn   优惠券码 可空
     */
    @GET("pay/coupon/initSelect") Observable<BaseResponse<CouponSelectUse>> initSelect(@Query("askId") String askId,
            @Query("couponSn") String couponSn);

    /**
     * 选择优惠券
     *
     * @param askId      问诊单id（游客存id）
     * @param couponSn   优惠券码 可空
     */
    @GET("pay/coupon/selectUse") Observable<BaseResponse<CouponSelectUse>> selectUse(@Query("askId") String askId,
            @Query("couponSn") String couponSn);

    /**
     * 获取接待时间
     */
    @Deprecated @FormUrlEncoded @POST("core/api/receptionManage/getReceptionStatus")
    Observable<BaseResponse<String>> getReceptionStatus(@Field("doctorId") String doctorId);

    /**
     * 一步下单
     * withToken 后台会获取
     */
    @FormUrlEncoded @POST("/order/api/order/initOrder") Call<BaseResponse<InitOrderBean>> initOrder(
            @Field("cityCode") String cityCode, @Field("prescriptionId") String prescriptionId);

    /**
     * 一步下单
     */
    @FormUrlEncoded @POST("/order/api/order/initOrder")
    Observable<BaseResponse<InitOrderBean>> initOrderDirectly(@Field("cityCode") String cityCode,
            @Field("prescriptionId") String prescriptionId);

    /**
     * 微信推送初始化订单
     */
    @POST("order/api/order/initOrderForWxPush")
    Observable<BaseResponse<InitOrderBean>> initOrderForWxPush(@Body Map params);

    /**
     * 微信推送处方下单
     */
    @POST("order/api/order/placeOrderForWxPush")
    Observable<BaseResponse<PlaceOrderBean>> placeOrderForWxPush(@Body Map params);

    /**
     * 一步下单
     * @param addressId 送货地址id, 若传入，则以此id为准
     * @param receiver 接收对象
     * @param deliveryNote 处方备注
     * @param courseCode 购物车id
     * @param payType 1:微信,2:支付宝
     * @param prescriptionId 处方id
     */
    @FormUrlEncoded @POST("/order/api/order/placeOrder")
    Observable<BaseResponse<PlaceOrderBean>> placeOrder(@Field("deliveryAddressId") String addressId,
            @Field("invoice") String receiver, @Field("orderNotes") String deliveryNote,
            @Field("prescriptionCode") String courseCode, @Field("paymentType") String payType,
            @Field("prescriptionId") String prescriptionId);
}
