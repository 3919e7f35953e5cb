/*
 * Declares one GET that fetches a user's Token wrapped in a DongGuanResponse, returned as a plain
 * Call that the caller runs itself.
 */
package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.net.model.DongGuanResponse;
import com.ralvonia.medicalinterrogation.net.model.Token;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TokenApi {

    /**
     * 获取用户token
     */
    @GET("user/getToken")
    Call<DongGuanResponse<Token>> getToken(@Query("userId") String userId);
}
