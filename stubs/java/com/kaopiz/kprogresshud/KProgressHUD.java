// Stand-in for KProgressHUD (com.kaopiz.kprogresshud), which is not served.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal loading dialog: a spinner on a dark rounded panel with an optional label, over a
 * dimmed screen.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Dialog dialog;
    private boolean cancellable = true;
    private float dimAmount;
    private String label;
    private int animationSpeed = 1;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Only the spinning indicator exists.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /**
     * Kept for the caller; the platform spinner turns at its own speed.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        this.animationSpeed = scale;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        // A label set after the first show is kept but never shown, as the dialog is built once;
        // KProgressHUD updates its label in place.
        this.label = label;
        return this;
    }

    /**
     * Builds the dialog on the first show; later shows reuse it.
     */
    public KProgressHUD show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            int padding = (int) (20 * density);
            panel.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.argb(204, 0, 0, 0));
            background.setCornerRadius(10 * density);
            panel.setBackground(background);
            panel.addView(new ProgressBar(context));
            if (label != null) {
                TextView labelView = new TextView(context);
                labelView.setTextColor(Color.WHITE);
                labelView.setText(label);
                labelView.setPadding(0, (int) (10 * density), 0, 0);
                panel.addView(labelView);
            }
            dialog.setContentView(panel);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        dialog.setCancelable(cancellable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
