/*
 * Builds and caches one client proxy per service interface, each bound to its own base URL, and
 * unwraps service responses. Each getter creates its proxy through createApi on the first call and
 * returns the same instance afterwards. createApi pairs a FastJson converter and an RxJava call
 * adapter with a fresh OkHttpClient from createHttpClient. Callers pass BaseResponse or
 * AddressBaseResponse results to pretreat or check, which turn a failed status into
 * ResponseException so that it reaches CallBack.onError.
 */
package com.ralvonia.medicalinterrogation.net;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.LocalServerInterceptor;
import com.ralvonia.bj.network.retrofit2.convert.FastJsonConverterFactory;
import com.ralvonia.medicalinterrogation.net.api.DongGuanApi;
import com.ralvonia.medicalinterrogation.net.api.DrugApi;
import com.ralvonia.medicalinterrogation.net.api.MedicalInterrogationApi;
import com.ralvonia.medicalinterrogation.net.api.PayApi;
import com.ralvonia.medicalinterrogation.net.api.PayProductCodeApi;
import com.ralvonia.medicalinterrogation.net.api.PrescriptionApi;
import com.ralvonia.medicalinterrogation.net.api.RecordApi;
import com.ralvonia.medicalinterrogation.net.api.TokenApi;
import com.ralvonia.medicalinterrogation.net.model.AddressBaseResponse;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {
    /**
     * Each proxy stays null until its getter first runs, and is then reused for the life of the
     * process.
     */
    private static MedicalInterrogationApi medicalInterrogationApi;
    private static DongGuanApi dongGuanApi;
    private static PrescriptionApi prescriptionApi;
    private static RecordApi recordApi;
    private static TokenApi tokenApi;
    private static DrugApi drugApi;
    private static PayApi payApi;
    private static PayProductCodeApi payProductCodeApi;

    /**
     * The outer null test skips the lock once the proxy exists. The inner test stops two threads
     * that both saw null from building the proxy twice. Every getter locks ApiClient.class, so
     * first-time creation of different APIs happens one at a time.
     */
    public static MedicalInterrogationApi getMedicalInterrogationApi() {
        if (medicalInterrogationApi == null) {
            synchronized (ApiClient.class) {
                if (medicalInterrogationApi == null) {
                    medicalInterrogationApi = createApi("https://bj-api.example/", MedicalInterrogationApi.class);
                }
            }
        }
        return medicalInterrogationApi;
    }

    public static PrescriptionApi getPrescriptionApi() {
        if (prescriptionApi == null) {
            synchronized (ApiClient.class) {
                if (prescriptionApi == null) {
                    prescriptionApi = createApi("https://bj-api.example/live/", PrescriptionApi.class);
                }
            }
        }
        return prescriptionApi;
    }

    public static RecordApi getRecordApi() {
        if (recordApi == null) {
            synchronized (ApiClient.class) {
                if (recordApi == null) {
                    recordApi = createApi("https://mbp.example/mbm/doctor/api/", RecordApi.class);
                }
            }
        }
        return recordApi;
    }

    public static TokenApi getTokenApi() {
        if (tokenApi == null) {
            synchronized (ApiClient.class) {
                if (tokenApi == null) {
                    // Uses the same base URL as RecordApi, but gets a separate proxy and its own
                    // OkHttpClient.
                    tokenApi = createApi("https://mbp.example/mbm/doctor/api/", TokenApi.class);
                }
            }
        }
        return tokenApi;
    }

    public static DongGuanApi getDongGuanApi() {
        if (dongGuanApi == null) {
            synchronized (ApiClient.class) {
                if (dongGuanApi == null) {
                    // 东莞旧接口
                    dongGuanApi = createApi("https://api.example", DongGuanApi.class);
                }
            }
        }
        return dongGuanApi;
    }

    public static DrugApi getDrugApi() {
        if (drugApi == null) {
            synchronized (ApiClient.class) {
                if (drugApi == null) {
                    // 药品详情
                    drugApi = createApi("http://app-gateway.dev.example/", DrugApi.class);
                }
            }
        }
        return drugApi;
    }

    public static PayApi getPayApi() {
        if (payApi == null) {
            synchronized (ApiClient.class) {
                if (payApi == null) {
                    // 问诊费/意向金支付
                    payApi = createApi("https://bj-api.example/pay/", PayApi.class);
                }
            }
        }
        return payApi;
    }

    public static PayProductCodeApi getPayProductCodeApi() {
        if (payProductCodeApi == null) {
            synchronized (ApiClient.class) {
                if (payProductCodeApi == null) {
                    // 获取支付码
                    payProductCodeApi = createApi("https://bj-api.example/", PayProductCodeApi.class);
                }
            }
        }
        return payProductCodeApi;
    }


    /**
     * Every call builds a new OkHttpClient, so each API has its own connection pool and
     * interceptor chain. The RxJava adapter lets interface methods return Observable.
     */
    private static <T> T createApi(String baseUrl, Class<T> tClass) {
        return new DataEmitter.Builder().baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createHttpClient()).build().obtain(tClass);
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.d("http==" + message);
            }
        });
        // Application interceptors run in the order they are added: MIHeaderInterceptor first,
        // then LocalServerInterceptor. The logging interceptor is a network interceptor, so it
        // sees the request after both have run, added headers included. It logs nothing for a call
        // answered without reaching the network.
        client.addInterceptor(new MIHeaderInterceptor());
        // BODY level logs the headers and the full request and response bodies of every call
        // through LogUtils.d.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client.addNetworkInterceptor(interceptor);
        client.addInterceptor(new LocalServerInterceptor());
        return client.build();
    }

    /**
     * Returns the data when the status reports success, and otherwise throws ResponseException
     * carrying that status. A null body or a null status throws NullPointerException instead.
     */
    public static <R> R pretreat(BaseResponse<R> body) {
        if (!body.getMsg().isSuccess()) {
            throw new ResponseException(body.getMsg());
        }
        return body.getData();
    }

    public static <R> R pretreat(AddressBaseResponse<R> response) {
        // Success here means a result of exactly 0. A result such as 1 or -1 throws
        // ResponseException built from msg, while 0 returns info.
        if (response.getResult() != 0) {
            throw new ResponseException(response.getMsg());
        }
        return response.getInfo();
    }

    /**
     * Runs the same status test as pretreat but discards the data, for responses such as
     * BaseResponse<Void> whose payload is unused.
     */
    public static <R> void check(BaseResponse<R> body) {
        if (!body.getMsg().isSuccess()) {
            throw new ResponseException(body.getMsg());
        }
    }
}
