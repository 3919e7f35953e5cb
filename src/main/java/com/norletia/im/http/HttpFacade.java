/*
 * Central entry point for the HTTP layer: it holds the global HttpConfig, builds typed request
 * objects and download tasks, and hands out lazily created shared clients. initialize or setConfig
 * has to run before getContext or getConfig, which throw otherwise. The request factories and
 * execute do not check this themselves. execute runs a request through RequestDispatcher and
 * returns its Response2 directly. The RestClient and DownloadClient instances, by contrast, are
 * started as soon as they are created and take requests later. Most overloads only fill in
 * defaults and forward to the fullest constructor.
 */
package com.norletia.im.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norletia.im.http.cache.CacheConfig;
import com.norletia.im.http.cookie.CookieStore;
import com.norletia.im.http.download.DownloadClient;
import com.norletia.im.http.download.DownloadRequest;
import com.norletia.im.http.rest.BitmapRequest;
import com.norletia.im.http.rest.ByteArrayRequest;
import com.norletia.im.http.rest.JsonArrayRequest;
import com.norletia.im.http.rest.JsonObjectRequest;
import com.norletia.im.http.rest.Request2;
import com.norletia.im.http.rest.RequestDispatcher;
import com.norletia.im.http.rest.Response2;
import com.norletia.im.http.rest.RestClient;
import com.norletia.im.http.rest.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpFacade {

    /**
     * Created on the first getRestClient call. It is separate from the clients made by
     * newRestClient, which are not cached.
     */
    private static RestClient restClient;
    private static DownloadClient downloadClient;
    /**
     * Null until initialize or setConfig runs; checkInitialized tests only this field.
     */
    private static HttpConfig config;

    private HttpFacade() {
    }

    /**
     * Default setup uses 30 000 ms connect and read timeouts, cache and cookie stores that are
     * created but disabled, and a retry count of 3. Calling it again replaces the whole config.
     */
    public static void initialize(Context context) {
        setConfig(HttpConfig.newBuilder(context)
                .connectionTimeout(30 * 1000)
                .readTimeout(30 * 1000)
                .cacheStore(new CacheConfig(context).setEnable(false))
                .cookieStore(new CookieStore(context).setEnable(false))
                .retry(3)
                .build());
    }

    /**
     * Replaces the config outright with no merge; passing null makes later getContext and
     * getConfig calls throw again.
     */
    public static void setConfig(HttpConfig newConfig) {
        config = newConfig;
    }



    /**
     * Throws an Error subclass, not an Exception, so ordinary catch (Exception) blocks will not
     * catch it.
     */
    private static void checkInitialized() {
        if (config == null) {
            throw new ExceptionInInitializerError(
                    "Please invoke ABCHttp.initialize(Application) on Application#onCreate()");
        }
    }

    public static Context getContext() {
        checkInitialized();
        return config.getContext();
    }

    public static HttpConfig getConfig() {
        checkInitialized();
        return config;
    }

    /**
     * Default backOff of 3, the same value newDefaultDownloadClient uses.
     */
    public static RestClient newDefaultRestClient() {
        return newRestClient(3);
    }

    /**
     * Each call makes a new client and starts it before returning, so callers can add requests
     * right away.
     */
    public static RestClient newRestClient(int backOff) {
        RestClient restClient = new RestClient(backOff);
        restClient.start();
        return restClient;
    }

    public static Request2<String> newStringRequest(String url) {
        return new StringRequest(url);
    }

    public static Request2<String> newStringRequest(String url, HttpMethod httpMethod) {
        return new StringRequest(url, httpMethod);
    }

    public static Request2<JSONObject> newJsonObjectRequest(String url) {
        return new JsonObjectRequest(url);
    }

    public static Request2<JSONObject> newJsonObjectRequest(String url, HttpMethod httpMethod) {
        return new JsonObjectRequest(url, httpMethod);
    }

    public static Request2<JSONArray> newJsonArrayRequest(String url) {
        return new JsonArrayRequest(url);
    }

    public static Request2<JSONArray> newJsonArrayRequest(String url, HttpMethod httpMethod) {
        return new JsonArrayRequest(url, httpMethod);
    }

    public static Request2<Bitmap> newBitmapRequest(String url) {
        return newBitmapRequest(url, HttpMethod.GET);
    }

    /**
     * Defaults to a 1000 by 1000 maximum size, ARGB_8888 decoding and CENTER_INSIDE scaling.
     */
    public static Request2<Bitmap> newBitmapRequest(String url, HttpMethod httpMethod) {
        return newBitmapRequest(url, httpMethod, 1000, 1000, Bitmap.Config.ARGB_8888, ImageView.ScaleType.CENTER_INSIDE);
    }

    public static Request2<Bitmap> newBitmapRequest(String url, HttpMethod httpMethod, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        return new BitmapRequest(url, httpMethod, maxWidth, maxHeight, decodeConfig, scaleType);
    }

    public static Request2<byte[]> newByteArrayRequest(String url) {
        return new ByteArrayRequest(url);
    }

    public static Request2<byte[]> newByteArrayRequest(String url, HttpMethod httpMethod) {
        return new ByteArrayRequest(url, httpMethod);
    }

    /**
     * Returns the response to the caller instead of going through a listener, so the call waits
     * for the request on the current thread.
     */
    public static <T> Response2<T> execute(Request2<T> request) {
        return RequestDispatcher.INSTANCE.execute(request);
    }

    public static DownloadClient newDefaultDownloadClient() {
        return newDownloadClient(3);
    }

    public static DownloadClient newDownloadClient(int backOff) {
        DownloadClient downloadClient = new DownloadClient(backOff);
        downloadClient.start();
        return downloadClient;
    }

    public static DownloadRequest newDownloadTask(String destFileUrl, String destFilePath, boolean isResume) {
        return newDownloadTask(destFileUrl, HttpMethod.GET, destFilePath, isResume);
    }

    /**
     * Passes true in the position the five-argument overload fills from its isRange parameter.
     */
    public static DownloadRequest newDownloadTask(String destFileUrl, HttpMethod httpMethod, String destFilePath, boolean isResume) {
        return new DownloadRequest(destFileUrl, httpMethod, destFilePath, true, isResume);
    }

    public static DownloadRequest newDownloadTask(String destFileUrl, HttpMethod httpMethod, String destFilePath, boolean isRange, boolean isResume) {
        return new DownloadRequest(destFileUrl, httpMethod, destFilePath, isRange, isResume);
    }

    /**
     * Variant with an explicit temporary file path and a deleteOld flag, defaulting to GET.
     */
    public static DownloadRequest newDownloadTask(String destFileUrl, String destFilePath, String destFileTmpPath, boolean deleteOld, boolean isResume) {
        return newDownloadTask(destFileUrl, HttpMethod.GET, destFilePath, destFileTmpPath, deleteOld, isResume);
    }

    public static DownloadRequest newDownloadTask(String destFileUrl, HttpMethod httpMethod, String destFilePath, String destFileTmpPath, boolean deleteOld, boolean isResume) {
        return new DownloadRequest(destFileUrl, httpMethod, destFilePath, destFileTmpPath, deleteOld, isResume);
    }

    /**
     * Double-checked locking on the class object creates one started default client; later calls
     * return that same instance.
     */
    public static RestClient getRestClient() {
        if (restClient == null) {
            synchronized(HttpFacade.class) {
                if (restClient == null)
                    restClient = newDefaultRestClient();
            }
        }
        return restClient;
    }

    /**
     * Same lazy pattern as getRestClient, producing one started default download client.
     */
    public static DownloadClient getDownloadClient() {
        if (downloadClient == null) {
            synchronized(HttpFacade.class) {
                if (downloadClient == null)
                    downloadClient = newDefaultDownloadClient();
            }
        }
        return downloadClient;
    }
}
