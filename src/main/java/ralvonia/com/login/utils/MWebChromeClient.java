/*
 * Routes JavaScript console output from the page into LogUtils at a matching level; every other
 * override only defers to WebChromeClient.
 */
package ralvonia.com.login.utils;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralvonia.api.utils.LogUtils;

public class MWebChromeClient extends WebChromeClient {
    private Context context;

    public MWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String log = consoleMessage.message() + ".At line " + consoleMessage.lineNumber() + " in file " + consoleMessage.sourceId();
        // Each of the five console levels has a case: LOG maps to verbose and TIP to info, while
        // the others keep their names.
        switch (consoleMessage.messageLevel()) {
            case DEBUG:
                LogUtils.d(log);
                break;
            case LOG:
                LogUtils.v(log);
                break;
            case TIP:
                LogUtils.i(log);
                break;
            case WARNING:
                LogUtils.w(log);
                break;
            case ERROR:
                LogUtils.e(log);
                break;
        }
        // The base result is returned, so the message is not claimed as handled here.
        return super.onConsoleMessage(consoleMessage);
    }
}
