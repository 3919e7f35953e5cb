/*
 * Retrofit interface for the account calls served under Urls.HOST: login, register, password
 * reset, third-party login, token and verification-code requests, and profile lookup. Every method
 * returns an rx Observable of UserBaseErrorModel, so callers map it through ModelErrorTransfer to
 * get the info payload or a ResponseException. Paths starting with a slash resolve from the host
 * root, while the two relative user/ paths are appended to the base URL's path.
 */
package ralvonia.com.login.net.api;

import ralvonia.com.login.model.UserBaseErrorModel;
import ralvonia.com.login.model.UserInfoModel;
import ralvonia.com.login.model.UserLoginModel;
import ralvonia.com.login.model.UserToken;
import ralvonia.com.login.model.UserVerificationCode;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UserHostApi {

    // 用户模块
    /**
     * 用户登录
     */
    @GET("/app/User/Login")
    Observable<UserBaseErrorModel<UserLoginModel>> userLogin(@Query("username") String username,
                                                             @Query("userpass") String userpass);

    /**
     * 验证码
     */
    @GET("user/GetValidateCodeByToken")
    Observable<UserBaseErrorModel<UserVerificationCode>> getValidateCodeByToken(
            @Query("phone") String phone,
            @Query("token") String token,
            @Query("codetype") String codetype,
            @Query("nonStr") String nonStr,
            @Query("sign") String sign);

    /**
     * 获取 token
     */
    @GET("user/GetToken")
    Observable<UserBaseErrorModel<UserToken>> getToken();

    /**
     * 验证验证码
     */
    @GET("/app/User/CheckValidateCode")
    Observable<UserBaseErrorModel<String>> checkValidateCode(@Query("accesstoken") String accesstoken,
                                                             @Query("code") String code);

    /**
     * 新密码
     */
    @GET("/app/User/NewPassword")
    Observable<UserBaseErrorModel<String>> newPassword(@Query("accesstoken") String accesstoken,
                                                       @Query("newpass") String newpass);

    /**
     * ---------------------第三方登录------------------------
     */

    /**
     * 第三方登录
     */
    @GET("/app/User/OtherUserLogin")
    Observable<UserBaseErrorModel<UserLoginModel>> otherUserLogin(@Query("username") String username,
                                                                  @Query("nickname") String nickname,
                                                                  @Query("gender") String gender);

    /**
     * 注册
     */
    @GET("/app/User/Register")
    Observable<UserBaseErrorModel<UserLoginModel>> register(@Query("username") String username,
                                                            @Query("userpass") String userpass,
                                                            @Query("code") String code);

    /**
     * 获取个人信息
     */
    @GET("/app/User/UserInfo")
    Observable<UserBaseErrorModel<UserInfoModel>> getUserInfo(@Query("accessToken") String token);

}
