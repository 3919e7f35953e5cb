/*
 * Retrofit interface posting a caller-built map as the request body to user/saveUser; BjService
 * binds it to BJ_HOST.
 */
package ralvonia.com.login.net.api;

import java.util.Map;

import ralvonia.com.login.model.BjBaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SaveUserApi {

    @POST("user/saveUser")
    Observable<BjBaseResponse<Void>> saveUser(@Body Map<String, Object> param);
}
