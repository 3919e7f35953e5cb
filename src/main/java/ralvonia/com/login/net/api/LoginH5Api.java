/*
 * Retrofit interface for the account lookup, sending the caller's Authorization header value;
 * LoginH5Service binds it to HOST_LOGIN_H5_USER_INFO.
 */
package ralvonia.com.login.net.api;

import ralvonia.com.login.model.OldLoginInfoBean;

import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public interface LoginH5Api {


    /**
     * 获取用户基本信息
     */
    @GET("/account")
    Observable<OldLoginInfoBean> account(@Header("Authorization") String auth);

}
