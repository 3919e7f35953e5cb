/*
 * Keeps at most one progress dialog for the whole process in a static field: every show first
 * dismisses the previous dialog, then builds a new Dialog on the given context. A main-looper
 * Handler can post AUTO_OFF to close it after a delay. Because showProgressOff always removes that
 * pending runnable first, any later show or close cancels an earlier timer. release closes the
 * dialog and clears the field.
 */
package com.ralvonia.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.ui.R;

/**
 * 全局唯一的加载对话框：同一时间只显示一个，新的替换旧的
 */
public class ShowProgressDialog {

    /**
     * Keeps the last dialog built even after it is dismissed, until release sets it to null.
     */
    private static Dialog progressDialog;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable AUTO_OFF = new Runnable() {
        @Override
        public void run() {
            showProgressOff();
        }
    };

    private ShowProgressDialog() {
    }

    /**
     * Cancelable with back, not by touching outside.
     */
    public static void showProgressOn(Context context, String title, String message) {
        showProgressOn(context, title, message, true);
    }

    public static void showProgressOn(Context context, String title, String message, boolean cancelable) {
        showProgressOn(context, title, message, cancelable, false);
    }

    /**
     * Shows title, or message when title is empty; with both empty only the spinner shows.
     */
    public static void showProgressOn(Context context, String title, String message, boolean cancelable,
                                      boolean canceledOnTouchOutside) {
        // The old dialog and its timer go first; for example, a plain show issued 1 s after
        // showProgressOn3s is not closed 2 s later.
        showProgressOff();
        Dialog dialog = new Dialog(context, R.style.ui_ProgressDialog);
        dialog.setContentView(R.layout.ui_progress_dialog);
        TextView messageTV = dialog.findViewById(R.id.ui_progress_msg);
        // Example: a null title with message "Saving" shows "Saving", and title "Wait" shows
        // "Wait" whatever the message is.
        String text = TextUtils.isEmpty(title) ? message : title;
        if (TextUtils.isEmpty(text)) {
            messageTV.setVisibility(View.GONE);
        } else {
            messageTV.setText(text);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog = dialog;
        dialog.show();
    }

    /**
     * Like showProgressOn, but the dialog closes itself after 3 seconds at the latest.
     */
    public static void showProgressOn3s(Context context, String title, String message) {
        showProgressOn(context, title, message);
        // The delay is in milliseconds. Calling this again 2 s later restarts the full 3 s,
        // because showProgressOn has already removed the earlier post.
        HANDLER.postDelayed(AUTO_OFF, 3000);
    }

    public static void showProgressOff() {
        HANDLER.removeCallbacks(AUTO_OFF);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static boolean isDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Closes the dialog and drops it, so it keeps no screen alive.
     */
    public static void release() {
        showProgressOff();
        progressDialog = null;
    }
}
