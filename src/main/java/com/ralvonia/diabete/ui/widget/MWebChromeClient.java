/*
 * WebChromeClient that sends page console output to LogUtils at a level matching each console
 * message's level. The JavaScript dialog and title callbacks keep WebChromeClient's default
 * handling.
 */
package com.ralvonia.diabete.ui.widget;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralvonia.api.utils.LogUtils;

public class MWebChromeClient extends WebChromeClient{
    private Context context;
    public MWebChromeClient(Context context){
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
        // Each log entry is the console text followed by "at " and the source line number.
        String msg = consoleMessage.message() + "at " + consoleMessage.lineNumber();
        // LOG maps to verbose and TIP to info, while DEBUG, WARNING and ERROR map to their
        // matching levels. Any other level is not logged.
        switch (consoleMessage.messageLevel()){
            case LOG:
                LogUtils.v(msg);
                break;
            case DEBUG:
                LogUtils.d(msg);
                break;
            case TIP:
                LogUtils.i(msg);
                break;
            case WARNING:
                LogUtils.w(msg);
                break;
            case ERROR:
                LogUtils.e(msg);
                break;
            default:
                break;
        }
        // Logging does not consume the message; WebChromeClient's default return value is passed
        // back to the WebView.
        return super.onConsoleMessage(consoleMessage);
    }
}
