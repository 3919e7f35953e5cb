/*
 * Intercepts navigations whose scheme equals SCHEME and turns them into listener callbacks chosen
 * by the URI host. It also guards page loads with a 15-second timeout per URL. onPageStarted
 * schedules a Timer keyed by the URL and onPageFinished cancels and removes it. stopAllLoading,
 * reached from timeouts, main-frame errors, about:blank or a missing network, stops the WebView,
 * drops every timer and asks the listener to dismiss its loading indicator. Timer callbacks go
 * back through the WeakHandler before touching the WebView, and destroy stops new timers from
 * being scheduled.
 */
package ralvonia.com.login.utils;

import android.annotation.TargetApi;
import android.content.Context;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 跳转拦截类
 */

public class LoginWebViewClient extends WebViewClient {

    private WebView webView;
    private Context context;
    private OnWebChangeListener listener;

    /**
     * Only URIs with this scheme are intercepted; the host is then compared with the URL_
     * constants below to pick the callback.
     */
    public static final String SCHEME = "shoujitangbao";
    public static final String URL_REGISTER = "registerSuccess";
    public static final String URL_LOGIN = "loginSuccess";
    public static final String URL_CLAUSE = "clause";
    public static final String URL_THIRDLOGIN = "thirdLogin";
    public final String ABOUT_BLANK = "about:blank";

    public LoginWebViewClient(Context context, WebView webView, OnWebChangeListener listener) {
        super();
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // True means the WebView does not load the URL itself; otherwise the default decision
        // applies.
        return handleUri(uri) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        return handleUri(uri) || super.shouldOverrideUrlLoading(view, request);
    }

    private boolean handleUri(Uri uri) {
        LogUtils.d("shouldOverrideUrlLoading===" + uri.toString());
        if (uri == null || !isSuccess(uri)) {
            return false;
        }
        HashMap<String, Object> args = getArgs(uri);
        if (isLogin(uri)) {
            if (listener != null) {
                listener.onLogin(args);
            }
        } else if (isRegister(uri)) {
            if (listener != null) {
                listener.onRegister(args);
            }
        } else if (isThirdLogin(uri)) {
            if (listener != null) {
                // The type is null when the URI carries no type query parameter.
                String type = (String) args.get("type");
                listener.onThirdLogin(type);
            }
        } else if (isClause(uri)) {
            if (listener != null) {
                listener.onClause();
            }
        }
        return true;
    }

    public static boolean isSuccess(Uri uri) {
        return TextUtils.equals(uri.getScheme(), SCHEME);
    }

    public static boolean isLogin(Uri uri) {
        return TextUtils.equals(uri.getHost(), URL_LOGIN);
    }

    public static boolean isRegister(Uri uri) {
        return TextUtils.equals(uri.getHost(), URL_REGISTER);
    }

    public static boolean isThirdLogin(Uri uri) {
        return TextUtils.equals(uri.getHost(), URL_THIRDLOGIN);
    }

    public static boolean isClause(Uri uri) {
        return TextUtils.equals(uri.getHost(), URL_CLAUSE);
    }

    public HashMap<String, Object> getArgs(Uri uri) {
        HashMap<String, Object> args = new HashMap<>();
        if (uri == null) {
            return args;
        }
        // For a repeated key, getQueryParameter returns only its first value, so later duplicates
        // are lost.
        for (String str : uri.getQueryParameterNames()) {
            args.put(str, uri.getQueryParameter(str));
        }
        return args;
    }

    private boolean destroyed;

    /**
     * One pending timeout per page URL; starting the same URL again replaces its map entry.
     */
    private HashMap<String, Timer> timers = new HashMap<>();
    private WeakHandler handler = new WeakHandler();

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        // With no network, the load is stopped at once, and neither the default handling nor a
        // timeout is set up.
        if (!NetUtils.isNetAvailable(context)) {
            stopAllLoading();
            return;
        }
        super.onPageStarted(webView, url, favicon);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The timer is created in a posted task, so this check keeps a task queued before
                // destroy from scheduling anything.
                if (destroyed)
                    return;
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so it posts back through
                        // handler rather than touching webView from there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // After 15000 ms, a page below full progress (for example at 80)
                                // is treated as stuck and all loading is stopped.
                                if (webView.getProgress() < 100) {
                                    stopAllLoading();
                                }
                            }
                        });
                    }
                };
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
        // about:blank clears every timer, so the lookup below then finds none and takes the catch
        // path.
        if (TextUtils.equals(ABOUT_BLANK, url))
            stopAllLoading();
        try {
            // A URL with no timer makes get return null, and the NullPointerException path
            // dismisses loading and returns early; the finally block still removes the entry.
            timers.get(url).cancel();
        } catch (Exception e) {
            LogUtils.w("close Timer failed! url:" + url);
            if (listener != null)
                listener.dismissLoading();
            return;
        } finally {
            timers.remove(url);
        }
        // The indicator is dismissed only once no other URL still has a pending timeout.
        if (timers.isEmpty() && listener != null)
            listener.dismissLoading();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            LogUtils.e("Receive error when load \"" + request.getUrl() + "\",error code:" + error.getErrorCode() + "," + error.getDescription());
        // Only an error of the page itself stops loading; a failed subresource does not.
        if (request.isForMainFrame()) {
            stopAllLoading();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            LogUtils.e("Receive http error when load \"" + request.getUrl() + "\",error code:" + errorResponse.getStatusCode());
        // Only an HTTP error status of the page itself stops loading.
        if (request.isForMainFrame()) {
            stopAllLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.e("Receive http error when load \"" + failingUrl + "\",error code:" + errorCode + "," + description);
        // This older overload stops all loading for any reported error, without checking the
        // frame.
        stopAllLoading();
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // These overrides up to onUnhandledKeyEvent only defer to WebViewClient; for
        // onReceivedSslError, the default cancels the load.
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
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

    private void stopAllLoading() {
        // The WebView is stopped first, then every timer is cancelled and the map is cleared, so
        // no timeout fires afterwards.
        webView.stopLoading();
        for (Timer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
        if (listener != null)
            listener.dismissLoading();
    }

    public void destroy() {
        // Setting the flag blocks timers whose creation was already posted from onPageStarted, and
        // the loop cancels those already scheduled.
        destroyed = true;
        if (timers == null) {
            return;
        }
        for (Map.Entry<String, Timer> item : timers.entrySet()) {
            item.getValue().cancel();
        }
    }

    /**
     * Callbacks for the intercepted hosts, plus loading-indicator control driven by the page-load
     * timeouts.
     */
    public interface OnWebChangeListener {
        void onRegister(HashMap<String, Object> args);

        void onLogin(HashMap<String, Object> args);

        void onThirdLogin(String type);

        void onClause();

        void showLoading(String url);

        void dismissLoading();
    }

}
