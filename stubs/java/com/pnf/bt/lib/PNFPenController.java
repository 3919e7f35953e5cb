// Stand-in for the PNF pen library (com.pnf.bt.lib), a device driver that is not served.
package com.pnf.bt.lib;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

/**
 * Pen controller with no device transport on this host: startPen finds no pen and reports a failed
 * connection (message 3) to the handler given by SetRetObjForMsg, so no samples ever arrive and
 * ReadQ stays empty. The calibration mapping from pen coordinates to display coordinates is real:
 * an affine map fixed by three corners (top-left, top-right, bottom-left) of each quad.
 */
public class PNFPenController {

    /** connection state messages */
    private static final int MSG_DISCONNECTED = 2;
    private static final int MSG_CONNECT_FAILED = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler msgHandler;
    private boolean connectDelay;
    private boolean connected;

    /** affine map: display = [a b c; d e f] * (raw, 1) */
    private float[] affine;

    public PNFPenController(Context context) {
    }

    public void setConnectDelay(boolean delay) {
        this.connectDelay = delay;
    }

    public void setCalibration(Context context) {
    }

    public void SetRetObjForMsg(Handler handler) {
        this.msgHandler = handler;
    }

    /**
     * Looks for a pen; the answer is posted, so a handler set right after this call still gets it.
     */
    public void startPen() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connected = false;
                send(MSG_CONNECT_FAILED);
            }
        }, connectDelay ? 1000 : 0);
    }

    public void disconnectPen() {
        if (connected) {
            connected = false;
            send(MSG_DISCONNECTED);
        }
    }

    private void send(int what) {
        Handler handler = msgHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /** Starts taking samples from the connection; there is none here. */
    public void StartReadQ() {
    }

    public void EndReadQ() {
    }

    /**
     * Next queued sample, or null; with no pen connected nothing is ever queued.
     */
    public PenDataClass ReadQ() {
        return null;
    }

    /** 0: no pen connected */
    public int getModelCode() {
        return 0;
    }

    /** 0: no receiver station known */
    public int getStationPostion() {
        return 0;
    }

    /**
     * @param display corners in display coordinates (top-left, top-right, bottom-right, bottom-left)
     * @param mode    calibration mode (unused)
     * @param raw     the same corners in pen coordinates
     */
    public void setCalibrationData(PointF[] display, int mode, PointF[] raw) {
        affine = null;
        if (display == null || raw == null || display.length < 4 || raw.length < 4) {
            return;
        }
        // raw edges from the top-left corner
        float ux = raw[1].x - raw[0].x, uy = raw[1].y - raw[0].y;
        float vx = raw[3].x - raw[0].x, vy = raw[3].y - raw[0].y;
        float det = ux * vy - uy * vx;
        if (det == 0) {
            return;
        }
        float dux = display[1].x - display[0].x, duy = display[1].y - display[0].y;
        float dvx = display[3].x - display[0].x, dvy = display[3].y - display[0].y;
        // M maps (ux,uy)->(dux,duy) and (vx,vy)->(dvx,dvy): M = D * R^-1
        float i00 = vy / det, i01 = -vx / det, i10 = -uy / det, i11 = ux / det;
        float a = dux * i00 + dvx * i10;
        float b = dux * i01 + dvx * i11;
        float d = duy * i00 + dvy * i10;
        float e = duy * i01 + dvy * i11;
        float c = display[0].x - (a * raw[0].x + b * raw[0].y);
        float f = display[0].y - (d * raw[0].x + e * raw[0].y);
        affine = new float[]{a, b, c, d, e, f};
    }

    /**
     * Pen coordinates to display coordinates; null until a usable calibration is set. The
     * calibration already carries the receiver's side, so bRight is not needed here.
     */
    public PointF getCoordinatePostionXY(float x, float y, boolean bRight) {
        float[] m = affine;
        if (m == null) {
            return null;
        }
        return new PointF(m[0] * x + m[1] * y + m[2], m[3] * x + m[4] * y + m[5]);
    }
}
