/*
 * Dialog offering save image, send image, send video and cancel actions, each forwarded to one
 * optional onItemClickListener. The layout and click wiring happen in onCreate, so the rows exist
 * only once the dialog has been created. A click with no listener set does nothing, and no action
 * here dismisses the dialog.
 */
package com.fenlelio.sdk.wbui.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.norletia.livemeeting.sdk.wbui.R;

public class ABCWhiteBoardMoreDialog extends Dialog {
    public interface onItemClickListener {
        void onSaveImage();

        void onSendImage();

        void onSendVideo();

        void onCancel();
    }

    /**
     * Read at click time, so a listener set after the dialog is shown still receives clicks.
     */
    onItemClickListener itemClickListener;


    public ABCWhiteBoardMoreDialog(Context context) {
        super(context);
    }

    public ABCWhiteBoardMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ABCWhiteBoardMoreDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * findViewById finds this row only after onCreate has set the content view, so call this after
     * the dialog has been created.
     */
    public void HintSendVideo() {
        //GONE
        findViewById(R.id.ll_send_video).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of the four row ids used below must exist in this layout; otherwise findViewById
        // returns null and setting the listener throws.
        setContentView(R.layout.abc_view_wb_more_photo);
        findViewById(R.id.ll_save_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSaveImage();
                }
            }
        });

        findViewById(R.id.ll_send_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSendImage();
                }
            }
        });


        findViewById(R.id.ll_send_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSendVideo();
                }
            }
        });


        findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCancel();
                }
            }
        });
    }
}
