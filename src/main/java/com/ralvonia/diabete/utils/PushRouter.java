/*
 * Opens the screen that matches a received push message. onMessage turns the message's type name
 * into a MessageType and switches on it. Friend messages open friend screens, health-advice and
 * interactive messages go through openBizMessage, and system notices start the app's own launcher
 * activity through launchPackageMainActivity. Each activity is started from the context held by
 * ContextManager with the new-task flag.
 */
package com.ralvonia.diabete.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.model.PushMessageBean;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.main.activity.MainActivity;
import com.ralvonia.diabete.ui.mine.activity.ConnectedFriendsActivity;
import com.ralvonia.diabete.ui.mine.activity.MyFriendApplyListActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 功能说明：推送路由
 */
public class PushRouter {

    public static void onMessage(PushMessageBean bean) {
        Context context = ContextManager.getContext();
        // An unknown or null type name is ignored; types not handled below do nothing.
        PushMessageBean.MessageType messageType;
        try {
            messageType = PushMessageBean.MessageType.valueOf(bean.getMessageType());
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        switch (messageType) {
            case FRIEND_BINDING:
                Intent intent_friend_binding = new Intent(context, ConnectedFriendsActivity.class);
                // The new-task flag lets the start succeed even when ContextManager's context is
                // not an Activity.
                intent_friend_binding.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_friend_binding);
                break;
            case FRIEND_CONFIRM:
                Intent intent_friend_confirm = new Intent(context, MyFriendApplyListActivity.class);
                intent_friend_confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_friend_confirm);
                break;
            // Both business message types take the same route through openBizMessage.
            case HEALTH_ADVICE:
                openBizMessage(bean);
                break;
            case INTERACTIVE:
                openBizMessage(bean);
                break;
            case SYSTEM_NOTICE:
                launchPackageMainActivity("com.ralvonia.diabete");
                break;
        }
    }

    private static void openBizMessage(PushMessageBean bean) {
        // MainActivity is started first and on its own, so it opens even when the message has no
        // business content or that content fails to parse.
        Intent intent = new Intent(ContextManager.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextManager.getContext().startActivity(intent);
        String bizContent = bean.getBizContent();
        if (!TextUtils.isEmpty(bizContent)) {
            try {
                JSONObject jsonObject = new JSONObject(bizContent);
                // optInt gives 0 when "bizId" is absent or not numeric, so {"bizId": 42} builds
                // the knowledge URL for 42 while {} builds it for 0.
                int bizId = jsonObject.optInt("bizId");
                String url = WebUrls.buildKnowledgeUrl(bizId);
                // The push message's title becomes the web page's title.
                WebViewInfo webViewInfo = WebViewInfo.WebViewInfoBuilder.builder()
                        .setUrl(url)
                        .setTitle(bean.getTitle())
                        .createWebViewInfo();
                WebViewActivity.start(ContextManager.getContext(), webViewInfo);
            } catch (JSONException e) {
                // Malformed JSON is logged and skipped, which leaves only MainActivity opened.
                e.printStackTrace();
            }
        }
    }

    private static void launchPackageMainActivity(String packageName) {
        PackageInfo packageInfo;
        try {
            // Flags of 0 ask for the basic package info only; a package that is not installed ends
            // the method here with nothing launched.
            packageInfo = ContextManager.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);
        PackageManager packageManager = ContextManager.getContext().getPackageManager();
        // Lists the package's launcher activities; the first one returned is started through an
        // explicit ComponentName built from its package and class name.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0);
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            String pkgName = resolveInfo.activityInfo.packageName;
            String cls = resolveInfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName(pkgName, cls);
            intent.setComponent(comp);
            ContextManager.getContext().startActivity(intent);
        }
    }

}
