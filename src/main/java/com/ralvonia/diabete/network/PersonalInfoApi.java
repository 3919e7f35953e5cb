/*
 * Retrofit endpoints for account changes: setting a new password, changing the nickname, checking
 * a validation code for an access token, and uploading an avatar body, all wrapped in
 * BaseErrorResponse.
 */
package com.ralvonia.diabete.network;

import com.ralvonia.diabete.model.AccessToken;
import com.ralvonia.diabete.model.BaseErrorResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PersonalInfoApi {

    /**
     * A leading slash makes Retrofit resolve each path from the host root, ignoring any path
     * segment in the base URL.
     */
    @GET("/app/User/NewPassword")
    Observable<BaseErrorResponse<String>> newPassword(@Query("accesstoken") String accesstoken, @Query("newpass") String newpass);

    @GET("/app/user/ModifyUser")
    Observable<BaseErrorResponse<Void>> updateNick(@Query("accesstoken") String accesstoken, @Query("nickname") String nickname);

    @GET("/app/User/CheckValidateCode")
    Observable<BaseErrorResponse<AccessToken>> checkValidateCode(@Query("accesstoken") String accesstoken, @Query("code") String code);

    @POST("/app/user/alteravatar")
    Observable<BaseErrorResponse<String>> uploadAvatar(@Body RequestBody body);
}
