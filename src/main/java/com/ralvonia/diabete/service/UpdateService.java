/*
 * Downloads an update package in an IntentService and shows progress in an ongoing notification.
 * It then checks the md5 when one was given and starts the system installer. onHandleIntent drives
 * the sequence: download streams the body to a file, fileMd5 hashes it, and installOrRequestAuth
 * installs at once or waits for a permission broadcast. The static isRunning flag and the static
 * pendingInstall receiver are shared across service instances. One notification builder is reused
 * throughout under NOTIFY_ID.
 */
package com.ralvonia.diabete.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.core.LocalServerInterceptor;
import com.ralvonia.diabete.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包：通知栏显示进度，下载完成后校验 md5，再通过 UpdateFileProvider 打开安装。
 * Android 8.0 起没有安装未知应用的权限时，发广播让 MainActivity 打开授权页，授权成功后再安装。
 * <p/>
 * Intent 参数："url" 安装包地址，"icon" 通知图标，"md5" 安装包的 md5（为空时不校验）。
 */
public class UpdateService extends IntentService {

    /**
     * 正在下载时为 true，MainPresenter 据此不重复启动下载
     */
    public static volatile boolean isRunning = false;

    /**
     * Local broadcast actions. The first asks the UI for install permission; the second must come
     * back once permission is granted to release the waiting install.
     */
    public static final String ACTION_AUTH_INSTALL_APK         = "BROADCAST_UPDATE_VERSION_AUTH_INSTALL_APK";
    public static final String ACTION_AUTH_INSTALL_APK_SUCCESS = "BROADCAST_UPDATE_VERSION_AUTH_INSTALL_APK_SUCCESS";

    private static final int NOTIFY_ID = 102001;

    /**
     * IntentService handles intents one at a time on a single worker thread, so queued download
     * requests run one after another.
     */
    public UpdateService() {
        super("UpdateService");
    }

    /**
     * 安装包的 FileProvider authority，与清单中 UpdateFileProvider 的声明一致
     */
    public static String getAuthority(Context context) {
        // Builds the authority from the package name, e.g. package a.b gives
        // "a.b.updatefileprovider". FileProvider.getUriForFile throws IllegalArgumentException if
        // no provider with this authority is declared.
        return context.getPackageName() + ".updatefileprovider";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returning before isRunning is set leaves the flag unchanged for a null intent.
        if (intent == null) {
            return;
        }
        isRunning = true;
        String url = intent.getStringExtra("url");
        // Falls back to the app logo when no icon extra was supplied.
        int icon = intent.getIntExtra("icon", R.mipmap.logo);
        String md5 = intent.getStringExtra("md5");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder is kept and changed for progress and failure updates. Each update is posted
        // under NOTIFY_ID, so it replaces the same notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon)
                .setContentTitle(getString(R.string.app_update_downloading))
                .setOngoing(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFY_ID, builder.build());
        try {
            File apkFile = download(url, notificationManager, builder);
            // Skipped when md5 is null or empty. Otherwise case is ignored, so an uppercase
            // expected hash matches the lowercase hex from fileMd5.
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(fileMd5(apkFile))) {
                // 文件不完整或被篡改，不安装
                apkFile.delete();
                notifyFailed(notificationManager, builder);
                return;
            }
            // The ongoing progress notification is removed before handing off to the installer.
            notificationManager.cancel(NOTIFY_ID);
            installOrRequestAuth(apkFile);
        } catch (IOException e) {
            LogUtils.e(e);
            notifyFailed(notificationManager, builder);
        } finally {
            // Reset in finally, so the flag clears on success, on checksum mismatch and on error.
            isRunning = false;
        }
    }

    private File download(String url, NotificationManager notificationManager, NotificationCompat.Builder builder) throws IOException {
        // A new client for each download, carrying only LocalServerInterceptor; the Session
        // headers from HeaderInterceptor are not added here.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LocalServerInterceptor())
                .build();
        // execute is synchronous, which is acceptable because onHandleIntent already runs off the
        // main thread.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        // A non-2xx status or a missing body becomes an IOException with the status code, e.g. a
        // 404 gives "download failed: 404".
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("download failed: " + response.code());
        }
        // The same URL always maps to the same file name, so a later download overwrites the
        // earlier file.
        File apkFile = new File(getDownloadDir(), getApkName(url));
        // contentLength is -1 when the server sends no length. The total is then not positive, and
        // the progress bar stays at 0 for the whole download.
        long total = body.contentLength();
        long current = 0;
        int lastProgress = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(apkFile);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                if (total > 0) {
                    // Percentage from the bytes read: 3,000,000 of 12,000,000 gives 25.
                    // Multiplying before dividing keeps integer precision, and the long type
                    // avoids overflow for large files.
                    int progress = (int) (current * 100 / total);
                    // 每变化 5% 更新一次通知
                    if (progress - lastProgress >= 5) {
                        // Only the reported value is stored, so a jump from 0 to 12 posts once,
                        // and the next update waits until 17.
                        lastProgress = progress;
                        builder.setProgress(100, progress, false);
                        notificationManager.notify(NOTIFY_ID, builder.build());
                    }
                }
            }
        } finally {
            // Closes the file and the response even when reading fails; a failed download can
            // therefore leave a partial file behind.
            out.close();
            response.close();
        }
        return apkFile;
    }

    private File getDownloadDir() {
        // App-specific external downloads directory. It is null when external storage is
        // unavailable, hence the fallback to the internal cache.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getCacheDir(), "download");
        }
        if (!dir.exists()) {
            // The result of mkdirs is ignored. If creation fails, the FileOutputStream in download
            // throws and the error path runs.
            dir.mkdirs();
        }
        return dir;
    }

    private String getApkName(String url) {
        // Keeps the last path segment only if it ends in ".apk" (case-sensitive):
        // "/files/app-2.apk" gives "app-2.apk", while "/download" or "x.APK" gives "update.apk".
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        return name;
    }

    private void notifyFailed(NotificationManager notificationManager, NotificationCompat.Builder builder) {
        // Reuses the progress builder: it swaps the title and makes the notification dismissible,
        // and a max and progress of 0 remove the bar.
        builder.setContentTitle(getString(R.string.app_update_failed))
                .setOngoing(false)
                .setAutoCancel(true)
                .setProgress(0, 0, false);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 等授权成功后安装的接收者；每次下载替换上一次的，一次授权只安装一次
     */
    private static BroadcastReceiver pendingInstall;

    /**
     * 有安装权限时直接安装；否则等授权成功的广播再安装
     */
    private void installOrRequestAuth(final File apkFile) {
        // Uses the application context, so the receiver and startActivity do not rely on this
        // service, which stops after onHandleIntent returns.
        final Context context = getApplicationContext();
        // The install-permission check only applies from Android 8.0. On older versions, or when
        // permission is already granted, install runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            // Drops any receiver still waiting from an earlier download, so only the newest file
            // is installed once permission arrives.
            if (pendingInstall != null) {
                broadcastManager.unregisterReceiver(pendingInstall);
            }
            pendingInstall = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    // Unregisters itself first, so a second success broadcast cannot start the
                    // installer again.
                    broadcastManager.unregisterReceiver(this);
                    pendingInstall = null;
                    // LocalBroadcastManager delivers this on the main thread. It relies only on
                    // the captured application context and file, not on the service.
                    install(context, apkFile);
                }
            };
            // Registering before sending the request ensures that a success broadcast sent in
            // reply cannot be missed.
            broadcastManager.registerReceiver(pendingInstall, new IntentFilter(ACTION_AUTH_INSTALL_APK_SUCCESS));
            broadcastManager.sendBroadcast(new Intent(ACTION_AUTH_INSTALL_APK));
        } else {
            install(context, apkFile);
        }
    }

    private static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the context is not an Activity; starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getAuthority(context), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // The package-archive MIME type routes the view intent to the system installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static String fileMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so that callers handle a single exception type; every Java platform must
            // support MD5, so this branch is not expected to run.
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff and "%02x" gives two lowercase hex digits per byte, e.g. -1
            // becomes "ff" and 10 becomes "0a". The 16-byte digest therefore always yields 32
            // characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
