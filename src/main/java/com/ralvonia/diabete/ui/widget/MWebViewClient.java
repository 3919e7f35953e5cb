/*
 * WebViewClient that captures navigations to one fixed host instead of loading them, and starts a
 * login flow when such a URL requests it and the user is logged out. It keeps a 15-second Timer
 * for each started page URL in the timers map. A finished page cancels and removes its timer, and
 * the activity's loading indicator is dismissed once the map is empty. Timeouts, main-frame
 * errors, about:blank and lack of network all go through stopAllLoading, which halts the WebView,
 * cancels every timer and dismisses loading.
 */
package com.ralvonia.diabete.ui.widget;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.WeakHandler;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MWebViewClient extends WebViewClient {
    public final  String ABOUT_BLANK        = "about:blank";
    private final static String interactiveHost = "app.interactive.example";

    private WebViewActivity activity;
    private WebView         webView;
    /**
     * Maps a page URL to its timeout Timer. Starting the same URL again replaces the stored entry.
     */
    private HashMap<String, Timer> timers = new HashMap<>();
    private WeakHandler handler = new WeakHandler();
    /**
     * Set by destroy and checked by the runnable posted in onPageStarted, so that no timer is
     * scheduled after teardown.
     */
    private boolean destroyed;

    public MWebViewClient(WebView webView, WebViewActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An intercepted URI returns true and is not loaded; any other URI falls through to the
        // default decision.
        return shouldInterceptUri(Uri.parse(url)) || super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldInterceptUri(request.getUrl()) || super.shouldOverrideUrlLoading(view, request);
    }

    private boolean shouldInterceptUri(Uri uri) {
        // A URI with no host gives null, which never equals the host constant, so it is not
        // intercepted.
        if (!TextUtils.equals(uri.getHost(), interactiveHost)) {
            return false;
        }

        String loginValue = uri.getQueryParameter("requestLogin");
        boolean isNeedLogin = false;
        if (!TextUtils.isEmpty(uri.getQueryParameter("requestLogin"))) {
            // Boolean.valueOf returns true only for a case-insensitive "true", so requestLogin=1
            // or requestLogin=yes counts as no login request.
            isNeedLogin = Boolean.valueOf(loginValue);
        }

        if (isNeedLogin && !AccountService.getInstance().isLogin()) {
            // The login callback is posted through the handler, so stopping and reloading run from
            // the handler's queue rather than directly inside the callback.
            KernelLoginUtils.startLoginForResult(userInfo -> handler.post(() -> {
                stopAllLoading();
                activity.reLoad();
            }));
        }
        // Every matching URI is consumed, even when no login is needed or the user is already
        // logged in.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Without network, the page is halted before any timer exists and super is skipped.
        if (!NetUtils.isNetAvailable(activity)) {
            stopAllLoading();
            return;
        }
        super.onPageStarted(view, url, favicon);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;

                //添加15s超时
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This check runs 15000 ms after the start, posted back from the
                                // Timer thread. A page stuck at, say, 80 percent progress is
                                // stopped, while one at 100 percent is left alone.
                                if (webView.getProgress() < 100) {
                                    stopAllLoading();
                                }
                            }
                        });
                    }
                };
                // Each page start creates its own Timer, and with it its own background thread,
                // which ends only when cancel is called.
                Timer timer = new Timer();
                timer.schedule(timerTask, 15000);
                timers.put(url, timer);
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.d("Url is finished, url:" + url);
        // about:blank clears every timer, so the lookup below finds none and takes the catch path.
        if (TextUtils.equals(ABOUT_BLANK, url)) {
            stopAllLoading();
        }
        try {
            // When no timer is stored for the URL, get returns null and cancel throws. The catch
            // then dismisses loading, and finally removes the key before the return.
            timers.get(url).cancel();
        } catch (Exception e) {
            LogUtils.w("close Timer failed! url:" + url);
            activity.dismissLoading();
            return;
        } finally {
            timers.remove(url);
        }
        // Loading stays visible while other started URLs still hold timers, for example after two
        // starts and one finish.
        if (timers.isEmpty()) {
            activity.dismissLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtils.e("Receive error when load \"" + request.getUrl() + "\",error code:" + error.getErrorCode() + "," + error.getDescription());
        }
        // Errors on subresources are logged but leave the page loading.
        if (request.isForMainFrame()) {
            stopAllLoading();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            LogUtils.e("Receive http error when load \"" + request.getUrl() + "\",error code:" + errorResponse.getStatusCode());
        if (request.isForMainFrame()) {
            stopAllLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.e("Receive http error when load \"" + failingUrl + "\",error code:" + errorCode + "," + description);
        // This callback carries no frame information, so every error stops all loading.
        stopAllLoading();
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        LogUtils.d("load resource:" + url);
    }

    /**
     * Halts the WebView, then cancels each Timer so its pending timeout is discarded and its
     * thread ends. Only after that does it empty the map and dismiss the indicator.
     */
    private void stopAllLoading() {
        webView.stopLoading();
        for (Timer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
        activity.dismissLoading();
    }

    public void destroy() {
        // The destroyed flag stops any onPageStarted runnable that is already posted from creating
        // a timer. The timers are cancelled but stay in the map.
        destroyed = true;
        if (timers == null) {
            return;
        }
        Set<Map.Entry<String, Timer>> entries = timers.entrySet();
        for (Map.Entry<String, Timer> entry : entries) {
            entry.getValue().cancel();
        }
    }
}
