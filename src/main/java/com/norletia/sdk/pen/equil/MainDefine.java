/*
 * Static state shared by the Equil pen classes: the pen controller, the Handler that currently
 * receives pen data, display size, calibration mode and paper rectangles. Whoever calls SetRetObj
 * last becomes the only receiver; sendActivityPen hands each PenDataClass to it as a message.
 */
package com.norletia.sdk.pen.equil;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.pnf.bt.lib.PNFPenController;
import com.pnf.bt.lib.PenDataClass;

/**
 * Equil 笔的共享状态：笔控制器、接收笔迹的 Handler、显示区域尺寸与校准用的纸面矩形
 */
public class MainDefine {

    public static PNFPenController penController;

    /**
     * 接收笔迹的 Handler，msg.obj 为 PenDataClass；为 null 时读笔线程不读数据
     */
    public static Handler penHandler;

    public static int iDisGetWidth;
    public static int iDisGetHeight;

    /**
     * 当前校准方式，0 表示还没有校准过
     */
    public static int calibrationMode = 0;

    /**
     * 各种纸面在笔坐标中的矩形（毫米）：A4 纸，接收器夹在上边或下边的 4x6 英寸纸，夹在左边的 8x5 英寸纸
     */
    public static final RectF caliSP_A4 = new RectF(0f, 0f, 210f, 297f);
    public static final RectF caliSM_TOP_4X6 = new RectF(0f, 0f, 101.6f, 152.4f);
    public static final RectF caliSM_BOTTOM_4X6 = new RectF(0f, 0f, 101.6f, 152.4f);
    public static final RectF caliSM_LEFT_8X5 = new RectF(0f, 0f, 203.2f, 127f);

    public static void SetRetObj(Handler handler) {
        penHandler = handler;
    }

    /**
     * 笔控制器的连接状态消息交给 handler
     */
    public static void SetRetObjForMsg(Handler handler) {
        if (penController != null) {
            penController.SetRetObjForMsg(handler);
        }
    }

    public static void sendActivityPen(PenDataClass pdc) {
        // Read once into a local so a concurrent SetRetObj(null) between the check and the send
        // cannot cause a null dereference.
        Handler handler = penHandler;
        if (handler != null) {
            // The message has what 0 and carries the PenDataClass in obj, which receivers cast
            // back.
            Message.obtain(handler, 0, pdc).sendToTarget();
        }
    }
}
