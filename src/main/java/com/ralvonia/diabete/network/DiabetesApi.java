/*
 * Declares the backend endpoints that ApiClient.getDiabetesApi turns into a proxy, with paths
 * resolved against DIABETES_HOST. Each method maps one HTTP call: @Query values go into the URL,
 * @FormUrlEncoded methods send @Field pairs as a form body, @Multipart methods send a list of
 * prepared parts, and @Body objects go through the FastJson converter. Almost every method returns
 * an Observable of a BaseResponse envelope, whose payload callers take with ApiClient.pretreat or,
 * when the payload type is Void, validate with ApiClient.check. Errors reach CallBack.onError.
 */
package com.ralvonia.diabete.network;

import com.ralvonia.diabete.model.AllAdvert;
import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.model.BloodAnalysisResult;
import com.ralvonia.diabete.model.BloodDetail;
import com.ralvonia.diabete.model.BloodSugar;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.model.ControlSugarKnowledgeCollection;
import com.ralvonia.diabete.model.GoodsCollection;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.model.HomeArticle;
import com.ralvonia.diabete.model.ListNumber;
import com.ralvonia.diabete.model.MessageList;
import com.ralvonia.diabete.model.MessageType;
import com.ralvonia.diabete.model.RemindListBean;
import com.ralvonia.diabete.model.RequestMessageBoxBody;
import com.ralvonia.diabete.model.ResponseMessageBoxBody;
import com.ralvonia.diabete.model.UserEntity;
import com.ralvonia.diabete.model.UserNoticeBean;
import com.ralvonia.diabete.ui.home.bean.CheckListDetailBean;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;
import com.ralvonia.diabete.ui.mine.bean.BloodPressListBean;
import com.ralvonia.diabete.ui.mine.bean.BmiListBean;
import com.ralvonia.diabete.ui.mine.bean.CheckListBean;
import com.ralvonia.diabete.ui.mine.bean.PrescriptionListBean;
import com.ralvonia.diabete.ui.mine.bean.SaccharifyListBean;
import com.ralvonia.diabete.ui.mine.bean.SportInfoListBean;
import com.ralvonia.diabete.ui.mine.bean.UseDrugListBean;
import com.ralvonia.medicalinterrogation.entity.AskCouponData;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The list endpoints take limit as the page size and page as the page number. Because
 * deleteGoodsCollection takes int varargs, Retrofit repeats the field once per element, so ids 3
 * and 7 are sent as productCollectIds=3&productCollectIds=7. updateConrtolGoal's path starts with
 * a slash, so Retrofit resolves it from the host root instead of appending it to any path in the
 * base URL. It reaches the same endpoint as updateControlGoal only when the base URL has no path.
 * Each RxJava Observable issues its request when subscribed.
 */
public interface DiabetesApi {

    /**
     * 获取消息列表
     */
    @GET("msg/list")
    Observable<BaseResponse<MessageList>> getMessageList(@Query("msgType") MessageType msgType);

    /**
     * 获取消息列表
     *
     * @param limit 条数
     */
    @GET("msg/list")
    Observable<BaseResponse<MessageList>> getMessageList(@Query("msgType") MessageType msgType,
                                                         @Query("limit") int limit);

    /**
     * 获取消息盒子的消息
     */
    @POST("msg/boxRemind")
    Observable<BaseResponse<List<ResponseMessageBoxBody>>> getMessageBox(@Body List<RequestMessageBoxBody> body);

    /**
     * Synchronous twin of getMessageBox for the same endpoint: it returns a Retrofit Call, which
     * can be executed only once. The intended chain is ApiClient.execute, then check(Response) for
     * the HTTP status, then pretreat for the envelope. Because execute blocks, it must run off the
     * Android main thread.
     */
    @POST("msg/boxRemind")
    Call<BaseResponse<List<ResponseMessageBoxBody>>> getMessageBoxSync(@Body List<RequestMessageBoxBody> body);


    /**
     * 获取控糖计划
     */
    @GET("sugarTarget/detail")
    Observable<BaseResponse<ControlSugarGoal>> getControlGoal();

    /**
     * 获取收藏的控糖知识
     *
     * @param limit 分页,每页条数
     * @param page  页码
     */
    @GET("knowledgeCollect/list")
    Observable<BaseResponse<ControlSugarKnowledgeCollection>> getControlSugarKnowledgeCollection(@Query("limit") int limit, @Query("page") int page);

    /**
     * 获取收藏的商品
     *
     * @param limit 分页,每页条数
     * @param page  页码
     */
    @GET("productCollect/list")
    Observable<BaseResponse<GoodsCollection>> getGoodsCollection(@Query("limit") int limit, @Query("page") int page);

    /**
     * 删除收藏的控糖知识
     */
    @POST("knowledgeCollect/delete")
    Observable<BaseResponse<Void>> deleteControlSugarKnowledgeCollection(@Body ListNumber body);

    /**
     * 删除收藏的商品
     */
    @FormUrlEncoded
    @POST("productCollect/delete")
    Observable<BaseResponse<Void>> deleteGoodsCollection(@Field("productCollectIds") int... ids);


    /**
     * 获取首页文章
     */
    @GET("information/homeArticle")
    Observable<BaseResponse<List<HomeArticle>>> homeArticle();

    /**
     * 获取血糖首页
     */
    @GET("bloodSugar/homeDetail")
    Observable<BaseResponse<BloodSugar>> homeDetail();

    /**
     * 分析详情接口
     *
     * @param time 日期
     */
    @GET("bloodSugar/analysisDetail")
    public Observable<BaseResponse<List<BloodDetail>>> analysisDetail(@Query("startDate") String time, @Query("endDate") String endTime);

    /**
     * 修改或创建控糖计划
     */
    @POST("sugarTarget/add")
    Observable<BaseResponse<Void>> updateControlGoal(@Body ControlSugarGoal controlSugarGoal);


    /**
     * 修改或创建个人信息
     */
    @POST("user/update")
    Observable<BaseResponse<Void>> updatePatientInfo(@Body UserEntity body);


    /**
     * 获取个人信息
     */
    @GET("user/getUserBycustomerId")
    Observable<BaseResponse<UserEntity>> getPatientInfo();


    /**
     * 分析结果接口
     *
     * @param time 日期
     */
    @GET("bloodSugar/analysisResult")
    public Observable<BaseResponse<BloodAnalysisResult>> analysisResult(@Query("startDate") String time, @Query("endDate") String endTime);


    /**
     * 修改或创建控糖计划
     */
    @POST("/sugarTarget/add")
    Observable<BaseResponse<Void>> updateConrtolGoal(@Body ControlSugarGoal controlSugarGoal);

    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("myFriend/deleteMyFriend")
    Observable<BaseResponse<String>> deleteMyFriend(@Field("id") String id);

    /**
     * 修改好友接口
     */
    @FormUrlEncoded
    @POST("myFriend/edit")
    Observable<BaseResponse<String>> myFriendEdit(@Field("id") String id, @Field("state") String state);


    /**
     * 添加用药
     */
    @FormUrlEncoded
    @POST("useDrug/add")
    Observable<BaseResponse<String>> useDrugAdd(@Field("dosage") String dosage, @Field("drugName") String drugName,
                                                @Field("useDrugTime") String useDrugTime, @Field("useDrugWay") String useDrugWay,
                                                @Field("remark") String remark);

    /**
     * 查询单条用药
     */
    @FormUrlEncoded
    @POST("useDrug/detail")
    Observable<BaseResponse<Void>> useDrugDetail(@Field("useDrugId") String useDrugId);

    /**
     * 编辑用药
     */
    @FormUrlEncoded
    @POST("useDrug/edit")
    Observable<BaseResponse<String>> useDrugEdit(@Field("useDrugId") String useDrugId, @Field("dosage") String dosage,
                                                 @Field("drugName") String drugName, @Field("useDrugTime") String useDrugTime,
                                                 @Field("useDrugWay") String useDrugWay, @Field("remark") String remark);

    /**
     * 查询用药列表
     */
    @GET("useDrug/list")
    Observable<BaseResponse<UseDrugListBean>> useDrugList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 删除用药
     */
    @FormUrlEncoded
    @POST("useDrug/delete")
    Observable<BaseResponse<Void>> useDrugDelete(@Field("useDrugId") String useDrugId);


    /**
     * 血压接口添加
     */
    @FormUrlEncoded
    @POST("bloodPressure/add")
    Observable<BaseResponse<String>> bloodPressureAdd(@Field("highPressure") String highPressure,
                                                      @Field("lowPressure") String lowPressure,
                                                      @Field("pulse") String pulse,
                                                      @Field("measureTime") String time,
                                                      @Field("remark") String remark);

    /**
     * 删除单条血压
     */
    @FormUrlEncoded
    @POST("bloodPressure/delete")
    Observable<BaseResponse<Void>> bloodPressureDelete(@Field("bloodPressureId") String bloodPressureId);

    /**
     * 查询单条血压
     */
    @FormUrlEncoded
    @POST("bloodPressure/detail")
    Observable<BaseResponse<Void>> bloodPressureDetail(@Field("bloodPressureId") String bloodPressureId);

    /**
     * 查询单条体重和身高
     */
    @FormUrlEncoded
    @POST("heightWeight/detail")
    Observable<BaseResponse<Void>> heightWeightDetail(@Field("heightWeightId") String heightWeightId);

    /**
     * 编辑单条血压
     */
    @FormUrlEncoded
    @POST("bloodPressure/edit")
    Observable<BaseResponse<String>> bloodPressureEdit(@Field("bloodPressureId") String bloodPressureId,
                                                       @Field("highPressure") String highPressure,
                                                       @Field("lowPressure") String lowPressure,
                                                       @Field("pulse") String pulse,
                                                       @Field("measureTime") String measureTime,
                                                       @Field("remark") String remark);

    /**
     * 查询所有血压列表
     */
    @GET("bloodPressure/list")
    Observable<BaseResponse<BloodPressListBean>> bloodPressureList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 删除单条体重身高
     */
    @FormUrlEncoded
    @POST("heightWeight/delete")
    Observable<BaseResponse<Void>> heightWeightDelete(@Field("heightWeightId") String heightWeightId);

    /**
     * 编辑单条体重身高
     */
    @FormUrlEncoded
    @POST("heightWeight/edit")
    Observable<BaseResponse<String>> heightWeightEdit(@Field("heightWeightId") String heightWeightId,
                                                      @Field("height") String height,
                                                      @Field("weight") String weight,
                                                      @Field("recordTime") String recordTime,
                                                      @Field("remark") String remark);

    /**
     * 查询所有体重身高列表
     */
    @GET("heightWeight/list")
    Observable<BaseResponse<BmiListBean>> heightWeightList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 血糖接口添加
     */
    @FormUrlEncoded
    @POST("bloodSugar/add")
    Observable<BaseResponse<String>> bloodSugarAdd(@Field("measurePeriod") int measurePeriod, @Field("measureTime") String time, @Field("measureValue") String measureValue, @Field("remark") String remark);

    /**
     * 查询单条血糖
     */
    @FormUrlEncoded
    @POST("bloodSugar/detail")
    Observable<BaseResponse<Void>> bloodSugarDetail(@Field("id") String id);

    /**
     * 编辑单条血糖
     */
    @FormUrlEncoded
    @POST("bloodSugar/edit")
    Observable<BaseResponse<String>> bloodSugarEdid(@Field("bloodSugarId") String bloodSugarId, @Field("measurePeriod") int measurePeriod, @Field("measureTime") String measureTime, @Field("measureValue") String measureValue, @Field("remark") String remark);

    /**
     * 查询所有血糖列表
     */
    @GET("bloodSugar/list")
    Observable<BaseResponse<Void>> bloodSugarList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 删除单条血糖
     */
    @FormUrlEncoded
    @POST("bloodSugar/delete")
    Observable<BaseResponse<Void>> bloodSugarDelete(@Field("bloodSugarId") String bloodSugarId);

    /**
     * 体重和身高接口添加
     */
    @FormUrlEncoded
    @POST("heightWeight/add")
    Observable<BaseResponse<String>> heightWeightAdd(@Field("height") String height,
                                                     @Field("weight") String weight,
                                                     @Field("recordTime") String recordTime,
                                                     @Field("remark") String remark);


    /**
     * 糖化接口添加
     */
    @FormUrlEncoded
    @POST("saccharify/add")
    Observable<BaseResponse<String>> saccharifyAdd(@Field("saccharifyValue") String value, @Field("measureTime") String measureTime, @Field("remark") String remark);

    /**
     * 删除单条糖化
     */
    @FormUrlEncoded
    @POST("saccharify/delete")
    Observable<BaseResponse<Void>> saccharifyDelete(@Field("saccharifyId") String saccharifyId);

    /**
     * 查询单条糖化
     */
    @FormUrlEncoded
    @POST("saccharify/detail")
    Observable<BaseResponse<Void>> saccharifyDetail(@Field("saccharifyId") String saccharifyId);

    /**
     * 编辑单条糖化
     */
    @FormUrlEncoded
    @POST("saccharify/edit")
    Observable<BaseResponse<String>> saccharifyEdit(@Field("saccharifyId") String saccharifyId,
                                                    @Field("saccharifyValue") String saccharifyValue,
                                                    @Field("measureTime") String measureTime,
                                                    @Field("remark") String remark);

    /**
     * 查询所有糖化列表
     */
    @GET("saccharify/list")
    Observable<BaseResponse<SaccharifyListBean>> saccharifyList(@Query("limit") int limit, @Query("page") int ipage);

    /**
     * 删除运动信息
     */
    @FormUrlEncoded
    @POST("sportInfo/delete")
    Observable<BaseResponse<Void>> sportInfoDelete(@Field("sportInfoId") String saccharifyId);

    /**
     * 查询单条运动信息
     */
    @FormUrlEncoded
    @POST("sportInfo/detail")
    Observable<BaseResponse<Void>> sportInfoDetail(@Field("sportInfoId") String saccharifyId);

    /**
     * 编辑运动信息
     */
    @FormUrlEncoded
    @POST("sportInfo/edit")
    Observable<BaseResponse<String>> sportInfoEdit(@Field("sportInfoId") String sportInfoId,
                                                   @Field("sportType") String sportType,
                                                   @Field("sportDuration") String sportDuration,
                                                   @Field("sportTime") String sportTime,
                                                   @Field("remark") String remark);

    /**
     * 查询所有运动信息
     */
    @GET("sportInfo/list")
    Observable<BaseResponse<SportInfoListBean>> sportInfoList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 添加运动信息
     */
    @FormUrlEncoded
    @POST("sportInfo/add")
    Observable<BaseResponse<String>> sportInfoAdd(@Field("sportType") String sportType, @Field("sportDuration") String sportDuration, @Field("sportTime") String sportTime, @Field("remark") String remark);

    /**
     * 添加处方记录信息
     */
    @Multipart
    @POST("prescriptionRecord/add")
    Observable<BaseResponse<String>> prescriptionRecorAdd(@Part List<MultipartBody.Part> requestBodies);

    /**
     * 编辑处方记录信息
     */
    @Multipart
    @POST("prescriptionRecord/edit")
    Observable<BaseResponse<String>> prescriptionRecorEdit(@Part List<MultipartBody.Part> requestBodies);

    /**
     * 删除处方记录信息
     */
    @FormUrlEncoded
    @POST("prescriptionRecord/delete")
    Observable<BaseResponse<Void>> prescirptionRecordelete(@Field("prescriptionRecordId") String saccharifyId);

    /**
     * 查询单条处方记录信息
     */
    @GET("prescriptionRecord/detail")
    Observable<BaseResponse<CheckListDetailBean>> prescriptionRecordDetail(@Query("prescriptionRecordId") String saccharifyId);

    /**
     * 查询所有处方记录信息
     */
    @GET("prescriptionRecord/list")
    Observable<BaseResponse<PrescriptionListBean>> prescriptionRecordList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 添加检测信息
     */
    @Multipart
    @POST("checkList/add")
    Observable<BaseResponse<String>> checkListAdd(@Part List<MultipartBody.Part> requestBodies);

    /**
     * 编辑检测信息
     */
    @Multipart
    @POST("checkList/edit")
    Observable<BaseResponse<String>> checkListEdit(@Part List<MultipartBody.Part> requestBodies);

    /**
     * 删除检测信息
     */
    @FormUrlEncoded
    @POST("checkList/delete")
    Observable<BaseResponse<Void>> checkListDelete(@Field("checkListId") String saccharifyId);

    /**
     * 查询单条检测信息
     */
    @GET("checkList/detail")
    Observable<BaseResponse<CheckListDetailBean>> checkListDetail(@Query("checkListId") String saccharifyId);

    /**
     * 查询所有检测信息
     */
    @GET("checkList/list")
    Observable<BaseResponse<CheckListBean>> checkListList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 添加意见反馈
     */
    @Multipart
    @POST("systemSet/feedback")
    Observable<BaseResponse<String>> feedback(@Part List<MultipartBody.Part> requestBodies);

    /**
     * 修改接收消息
     */
    @FormUrlEncoded
    @POST("userNotice/update")
    Observable<BaseResponse<String>> userNoticeUpdate(@Field("isOpen") String isOpen, @Field("msgType") String msgType);

    /**
     * 获取接收消息列表
     */
    @GET("userNotice/list")
    Observable<BaseResponse<List<UserNoticeBean>>> userNoticeList();


    /**
     * 获取好友列表
     */
    @GET("myFriend/list")
    Observable<BaseResponse<List<FriendListBean>>> myFriendList(@Query("queryType") String queryType);

    /**
     * 获取微信二维码
     */
    @GET("myFriend/getWxQrCodeImage")
    Observable<BaseResponse<String>> getWxQrCodeImage();

    /**
     * 更新好友提醒
     */
    @FormUrlEncoded
    @POST("myFriend/updateIsRemind")
    Observable<BaseResponse<String>> updateIsRemind(@Field("id") String id, @Field("isRemind") int isRemind);

    /**
     * 添加我的提醒
     */
    @FormUrlEncoded
    @POST("myRemind/add")
    Observable<BaseResponse<String>> myRemindAdd(@Field("drugName") String drugName, @Field("remindType") int remindType,
                                                 @Field("remindTime") String remindTime, @Field("bloodSugarPeriod") String bloodSugarPeriod,
                                                 @Field("mondayPeriod") int mondayPeriod, @Field("tuesdayPeriod") int tuesdayPeriod,
                                                 @Field("wednesdayPeriod") int wednesdayPeriod, @Field("thursdayPeriod") int thursdayPeriod,
                                                 @Field("fridayPeriod") int fridayPeriod, @Field("saturdayPeriod") int saturdayPeriod,
                                                 @Field("sundayPeriod") int sundayPeriod);


    /**
     * 获取提醒列表
     */
    @GET("myRemind/list")
    Observable<BaseResponse<RemindListBean>> myRemindList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 删除提醒
     */
    @FormUrlEncoded
    @POST("myRemind/delete")
    Observable<BaseResponse<String>> myRemindDelete(@Field("remindId") String remindId);

    /**
     * 查询单个提醒
     */
    @FormUrlEncoded
    @POST("myRemind/detail")
    Observable<BaseResponse<String>> myRemindDetail(@Field("myRemindId") int myRemindId);

    /**
     * 更新提醒
     */
    @FormUrlEncoded
    @POST("myRemind/updateRemind")
    Observable<BaseResponse<String>> myRemindUpdate(@Field("remindId") String remindId, @Field("isRemind") int isRemind);


    /**
     * 编辑我的提醒
     */
    @FormUrlEncoded
    @POST("myRemind/edit")
    Observable<BaseResponse<String>> myRemindEdit(@Field("remindId") String remindId,
                                                  @Field("drugName") String drugName, @Field("remindType") int remindType,
                                                  @Field("remindTime") String remindTime, @Field("bloodSugarPeriod") String bloodSugarPeriod,
                                                  @Field("mondayPeriod") int mondayPeriod,
                                                  @Field("tuesdayPeriod") int tuesdayPeriod,
                                                  @Field("wednesdayPeriod") int wednesdayPeriod,
                                                  @Field("thursdayPeriod") int thursdayPeriod,
                                                  @Field("fridayPeriod") int fridayPeriod,
                                                  @Field("saturdayPeriod") int saturdayPeriod,
                                                  @Field("sundayPeriod") int sundayPeriod,
                                                  @Field("isRemind") int isRemind);

    /**
     * 添加收藏的商品
     */
    @FormUrlEncoded
    @POST("productCollect/add")
    Observable<BaseResponse<Void>> addGoodsCollection(@Field("description") String description,
                                                      @Field("img") String img,
                                                      @Field("price") int price,
                                                      @Field("productId") String productId,
                                                      @Field("title") String title);

    /**
     * 添加收藏的控糖知识
     */
    @FormUrlEncoded
    @POST("knowledgeCollect/add")
    Observable<BaseResponse<Void>> addControlSugarKnowledgeCollection(@Field("hits") int hits,
                                                                      @Field("img") String img,
                                                                      @Field("knowledgeId") int knowledgeId,
                                                                      @Field("title") String title);

    /**
     * 获取banner列表
     */
    @GET("banner/listBanner")
    Observable<BaseResponse<List<BannerBean>>> bannerListBanner(@Query("platform") int platform,
                                                                @Query("position") int position);

    /**
     * 获取所有的广告
     */
    @GET("advertising/getAllAdvert")
    Observable<BaseResponse<AllAdvert>> getAllAdvert();

    /**
     * 获取当天监测列表
     */
    @GET("user/allRecordlist")
    Observable<BaseResponse<List<HealthRecord>>> getTodayRecord(@Query("queryDate") long date);

    /**
     * 获取我的问诊券（未使用的）
     */
    @GET("askCoupon/list")
    Observable<BaseResponse<List<AskCouponData>>> getAskCouponList();
}
