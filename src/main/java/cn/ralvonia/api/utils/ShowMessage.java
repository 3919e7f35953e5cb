/*
 * Shows the given text as a short Android toast; a single static call that keeps no state.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出短提示
 */
public class ShowMessage {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
