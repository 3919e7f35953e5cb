/*
 * Two-tap calibration screen: it registers its Handler as the pen data receiver, takes the first
 * pen-down point as one corner and the second as the opposite one, stores the normalized
 * rectangle's four corners and broadcasts its size. On destroy it unregisters the Handler only if
 * no other receiver has replaced it.
 */
package com.norletia.sdk.pen.equil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.norletia.sdk.utils.PrefAppStore;
import com.pnf.bt.lib.PenDataClass;

/**
 * 笔区域校准：请用户用笔点纸面的左上角和右下角，记下这两点的笔坐标，
 * 保存四个角并广播区域大小（EquilSDK.CHANGE_PEN_LIMIT），然后关闭
 */
public class CalibrationPointActivity extends Activity {

    private TextView hintView;
    private PointF topLeft;

    @SuppressLint("HandlerLeak")
    private final Handler penHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PenDataClass pdc = (PenDataClass) msg.obj;
            // 只取落笔点
            if (pdc == null || pdc.PenStatus != 1) {
                return;
            }
            onPoint(new PointF(pdc.ptRaw.x, pdc.ptRaw.y));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintView = new TextView(this);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextSize(18);
        hintView.setText("请用笔点击纸张的左上角");
        setContentView(hintView);
        MainDefine.SetRetObj(penHandler);
    }

    /**
     * Corners may be tapped in either order, since min and abs normalize them; e.g. first (500,
     * 800) and second (3000, 200) give width 2500, height 600 and corners (500,200), (3000,200),
     * (3000,800), (500,800).
     */
    private void onPoint(PointF point) {
        if (topLeft == null) {
            topLeft = point;
            hintView.setText("请用笔点击纸张的右下角");
            return;
        }
        float width = Math.abs(point.x - topLeft.x);
        float height = Math.abs(point.y - topLeft.y);
        // A pair with zero width or height is dropped while the first point is kept, so the user
        // just taps the second corner again.
        if (width == 0 || height == 0) {
            return;
        }
        float left = Math.min(point.x, topLeft.x);
        float top = Math.min(point.y, topLeft.y);
        PointF[] corners = new PointF[]{
                new PointF(left, top),
                new PointF(left + width, top),
                new PointF(left + width, top + height),
                new PointF(left, top + height)
        };
        PrefAppStore.setLastRestultPoint(this, corners);

        Intent intent = new Intent(EquilSDK.CHANGE_PEN_LIMIT);
        intent.setPackage(getPackageName());
        intent.putExtra("touchWidth", width);
        intent.putExtra("touchHeight", height);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MainDefine.penHandler == penHandler) {
            MainDefine.SetRetObj(null);
        }
    }
}
