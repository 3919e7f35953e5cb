/*
 * Bridges a Bluetooth pen controller to the SDK's pen listeners, turning raw pen samples into
 * coordinates inside a centred drawing region. The constructor creates or reuses the shared
 * controller and registers two handlers: messageHandler for connection codes and mDataHandler for
 * pen samples. Connection codes update the state listener and start or stop a polling thread that
 * drains the controller's queue into MainDefine. Each sample is calibrated, scaled by
 * limitedPenRegion and sent to the data listener. Region size comes from stored preferences or a
 * CHANGE_PEN_LIMIT broadcast, and the region listener is told the resulting rectangle.
 */
package com.norletia.sdk.pen.equil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.device.BluetoothLeDevice;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.utils.PaperType;
import com.norletia.sdk.utils.PrefAppStore;
import com.pnf.bt.lib.PNFPenController;
import com.pnf.bt.lib.PenDataClass;

public class EquilSDK implements IABCPen {

    /**
     * Broadcast action that carries a new region size in the float extras "touchWidth" and
     * "touchHeight". Only limtReceiver handles it.
     */
    public static final String CHANGE_PEN_LIMIT = "CHANGE_PEN_LIMIT";

    private static EquilSDK instance;

    private Context mContext;

    private IPenDataListener mIPenDataListener;

    private IPenRegionListener mIPenRegionListener;

    private IPenStateChange mIPenStateChangeListener;


    /**
     * Lazily creates the one instance under a class lock. The first call must run on a thread with
     * a Looper, because the field handlers and mDataHandler use the no-argument Handler
     * constructor.
     */
    public static EquilSDK getInstance() {
        if (instance == null) {
            synchronized (EquilSDK.class) {
                if (instance == null) {
                    instance = new EquilSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before this body, so messageHandler and both receivers already exist
     * when they are registered here. The context must come from PenSDK first, because every later
     * step uses it.
     */
    private EquilSDK() {
        mContext = PenSDK.getInstance().getContext();

        IntentFilter filter = new IntentFilter();
        filter.addAction(CHANGE_PEN_LIMIT);
        // From API 33 a receiver registered at runtime must declare whether it is exported, so the
        // NOT_EXPORTED flag is passed there.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(limtReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(limtReceiver, filter);
        }

        // The controller lives in a static field and is set up only if none exists yet. A second
        // instance reuses it without restarting it or reattaching messageHandler.
        if (MainDefine.penController == null) {
            MainDefine.penController = new PNFPenController(mContext);
            MainDefine.penController.setConnectDelay(false);
            MainDefine.penController.setCalibration(mContext);
            MainDefine.penController.startPen();
            MainDefine.penController.SetRetObjForMsg(messageHandler);
        }
        // Receives PenDataClass samples as msg.obj on the constructing thread's Looper and passes
        // each non-null one to PenHandlerWithDictionary.
        mDataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PenDataClass pdc = (PenDataClass) msg.obj;
                if (pdc != null) {
                    PenHandlerWithDictionary(pdc);
                }
            }
        };
        MainDefine.SetRetObj(mDataHandler);
        // Must follow controller creation, because initPenRegion passes calibration data to
        // MainDefine.penController.
        initPenRegion();
    }

    @Override
    public void addOnPenListener(IPenBaseListener onPenListener) {
        Log.d("EquilSDK", "addOnPenListener");
        if (onPenListener instanceof IPenStateChange) {
            mIPenStateChangeListener = (IPenStateChange) onPenListener;
        } else if (onPenListener instanceof IPenDataListener) {
            mIPenDataListener = (IPenDataListener) onPenListener;
        } else if (onPenListener instanceof IPenRegionListener) {
            mIPenRegionListener = (IPenRegionListener) onPenListener;
            // A region listener gets the current rectangle at once if a positive size is known.
            // For example, left 10, top 20, width 300 and height 400 give (10, 20, 310, 420).
            if (WIDTH > 0 && HEIGHT > 0) {
                limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);

                if (mIPenRegionListener != null) {
                    mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2],
                            limitedPenRegion[1] + limitedPenRegion[3]);
                }
            }
        }
    }

    @Override
    public void stopScan() {

    }

    @Override
    public void startScan(int timeoutMs, boolean filterByName) {

    }

    @Override
    public void disconnectDevice() {
        MainDefine.penController.disconnectPen();
    }

    @Override
    public boolean connectDevice(BluetoothLeDevice result) {

        return false;
    }

    @Override
    public void setPenRegionListener(IPenRegionListener listener) {

    }

    @Override
    public void setLimitedPenRegion(float width, float height, IPenRegionListener listener) {

    }

    /**
     * Converts one sample into region coordinates and a pen event. Samples are dropped when no
     * data listener is set or the controller returns no calibrated point.
     */
    void PenHandlerWithDictionary(PenDataClass pdc) {
        PointF drawPoint;
        float fPressure;

        if (mIPenDataListener == null) {
            return;
        }
        drawPoint = MainDefine.penController.getCoordinatePostionXY(pdc.ptRaw.x, pdc.ptRaw.y, pdc.bRight);


        if (limitedPenRegion == null || drawPoint == null) return;

        // Raw pressure is divided by 400, so a raw 200 becomes 0.5.
        fPressure = pdc.pressure / 400.0F;

        // Slot 4 of limitedPenRegion is the scale factor, and slots 0 and 1 are the region's left
        // and top offsets.
        float ratio = limitedPenRegion[4];

        float x = 0, y = 0;
        Log.d("zc", "PenDataClass  x:" + drawPoint.x + " y:" + drawPoint.y);
        // In vertical mode, points outside 0..WIDTH and 0..HEIGHT end the stroke with
        // onResetTouchUp(-1, -1). Points inside are scaled and shifted: with ratio 2 and left 10,
        // x 5 becomes 20.
        if (PaperType.getIsVertical()) {
            if (drawPoint.x < 0
                    || drawPoint.x > WIDTH
                    || drawPoint.y < 0
                    || drawPoint.y > HEIGHT) {
                //出界
                this.mIPenDataListener.onResetTouchUp(-1, -1);
                return;
            }
            x = drawPoint.x * ratio + limitedPenRegion[0];
            y = drawPoint.y * ratio + limitedPenRegion[1];
        } else {
            x = drawPoint.y * ratio + limitedPenRegion[0];
            y = (MainDefine.iDisGetWidth - drawPoint.x) * ratio + limitedPenRegion[1];
        }
        // PenStatus 1 to 4 map to down, move, up and hover. Any other status produces no event.
        switch (pdc.PenStatus) {
            case 1:
                this.mIPenDataListener.onDataSet(PenEventType.PEN_DOWN, x, y, fPressure, -1);
                break;
            case 2:
                this.mIPenDataListener.onDataSet(PenEventType.PEN_MOVE, x, y, fPressure, -1);
                break;
            case 3:
                this.mIPenDataListener.onDataSet(PenEventType.PEN_UP, x, y, fPressure, -1);
                break;
            case 4:
                this.mIPenDataListener.onDataSet(PenEventType.PEN_HOVER, x, y, fPressure, -1);
                break;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void initPenRegion() {

        WIDTH = PrefAppStore.getEquilPenRegionWidth(mContext);
        HEIGHT = PrefAppStore.getEquilPenRegionHeight(mContext);

        PointF[] rawData = new PointF[4];
        rawData[0] = new PointF(0, 0);
        rawData[1] = new PointF(WIDTH, 0);
        rawData[2] = new PointF(WIDTH, HEIGHT);
        rawData[3] = new PointF(0, HEIGHT);

        PointF[] temps = PrefAppStore.getLastRestultPoint(mContext);
        for (int i = 0; i < temps.length; i ++) {
            Log.d("zc", "get Point" + temps[i]);
        }
        // The display size in MainDefine is truncated to int. The landscape mapping and
        // lazyCheckCalibration read it.
        MainDefine.iDisGetWidth = (int) WIDTH;
        MainDefine.iDisGetHeight = (int) HEIGHT;
        limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
        MainDefine.penController.setCalibrationData(rawData, 0, temps);
        Log.d("zc", "WIDTH" + WIDTH + "  HEIGHT" + HEIGHT);
    }


    private static float WIDTH;
    private static float HEIGHT;
    /**
     * Holds left, top, width, height and scale from PaperType.calCenterParams. It starts as five
     * zeros until a size is computed.
     */
    private float[] limitedPenRegion = new float[5];

    /**
     * Applies a new region size from the broadcast. The sizes are stored before initPenRegion
     * runs, because that method reads them back from preferences.
     */
    BroadcastReceiver limtReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals(CHANGE_PEN_LIMIT)) {
                WIDTH = intent.getFloatExtra("touchWidth", 0);
                HEIGHT = intent.getFloatExtra("touchHeight", 0);
                limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
                PrefAppStore.setEquilPenRegionWidth(mContext, WIDTH);
                PrefAppStore.setEquilPenRegionHeight(mContext, HEIGHT);
                initPenRegion();
                MainDefine.SetRetObj(mDataHandler);

                // The region listener is notified through PenSDK's UI handler, and only for a
                // positive size, so a zero-size broadcast updates the stored values but nobody is
                // told.
                if (WIDTH > 0 && HEIGHT > 0) {
                    PenSDK.getInstance().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIPenRegionListener != null)
                                mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2],
                                        limitedPenRegion[1] + limitedPenRegion[3]);
                        }
                    });
                }
            }
        }
    };

    @Override
    public void unregisterActivity(Activity activity) {
        Log.d("EquilSDK", "unregisterActivity");
        MainDefine.SetRetObj(null);
        MainDefine.SetRetObjForMsg(null);
        mIPenRegionListener = null;
        mIPenDataListener = null;
        mIPenStateChangeListener = null;
        if (activity == null) return;

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch swallows any exception here.
        try {
            activity.unregisterReceiver(keyGuardReceiver);
        } catch (Exception e) {

        }
    }


    final String SYSTEM_DIALOG_REASON_KEY = "reason";
    final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void registerActivity(Activity activity) {

        if (activity == null) return;


        IntentFilter HomeKeyFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        activity.registerReceiver(keyGuardReceiver, screenFilter);


        MainDefine.SetRetObj(mDataHandler);
    }


    /**
     * When the screen turns on, the controller is reconfigured and restarted and samples are
     * routed back to mDataHandler. When it turns off, the pen is disconnected.
     */
    BroadcastReceiver keyGuardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                MainDefine.penController.setConnectDelay(false);
                MainDefine.penController.setCalibration(mContext);
                MainDefine.penController.startPen();
                MainDefine.SetRetObj(mDataHandler);

            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                MainDefine.penController.disconnectPen();
            }
        }
    };

    /**
     * Creates at most one polling thread, then tells the controller to start its read queue.
     */
    void ReadThreadStart() {

        if (this.penReadThread == null) {
            this.penReadThread = new runReadThread();
            this.penReadThread.start();
        }
        if (MainDefine.penController != null) {
            MainDefine.penController.StartReadQ();
        }
    }

    /**
     * Clearing penReadThread lets the next ReadThreadStart create a fresh thread, because a
     * cancelled one is never restarted.
     */
    void ReadThreadOff() {

        if (this.penReadThread != null) {
            this.penReadThread.cancel();
            this.penReadThread = null;
        }
        if (MainDefine.penController != null) {
            MainDefine.penController.EndReadQ();
        }
    }

    /**
     * A Runnable that owns its own Thread. Calling start launches it, and cancel sets stopFlag,
     * which the loop checks at the top of each pass.
     */
    class runReadThread implements Runnable {
        final int RUNNING = 0;
        final int STOPPED = 1;
        /**
         * Volatile so that a cancel from another thread is seen by the loop without extra locking.
         */
        volatile int stopFlag = RUNNING;

        /**
         * Records which stage of the current pass the loop has reached.
         */
        int step = 0;
        Thread t;

        public runReadThread() {
            t = new Thread(this);
            stopFlag = RUNNING;
        }

        @Override
        public void run() {
            while (true) {
                if (stopFlag == STOPPED) break;
                try {

                    step = 0;
                    if (MainDefine.penHandler != null) {
                        // Holds MainDefine.penHandler as a lock while reading one queued sample,
                        // forwarding it with sendActivityPen, and sleeping 10 ms. This caps
                        // polling at about 100 passes per second.
                        synchronized (MainDefine.penHandler) {
                            PenDataClass pdc;
                            step = 1;
                            pdc = MainDefine.penController.ReadQ();

                            step = 2;
                            if (pdc != null) {
                                step = 3;
                                MainDefine.sendActivityPen(pdc);
                                step = 4;
                            }
                            step = 5;
                            Thread.sleep(10);

                            step = 6;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        public void cancel() {

            stopFlag = STOPPED;
        }

        public void start() {

            t.start();

        }
    }

    final int REQUEST_MAIN = 1;


    runReadThread penReadThread = null;

    /**
     * Connection messages from the controller arrive here, and only msg.what is used.
     */
    Handler messageHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            FreeLogMsg(msg.what);
        }
    };

    /**
     * 1 after message code 5, 0 after codes 2 or 3, and initially 0.
     */
    private int stateConnection = 0;

    /**
     * Code 2 reports state 0 and stops the polling thread. Code 7 schedules calibration and
     * polling after a delay. Code 5 reports state 1. Code 3 reports state 0. Other codes are
     * ignored.
     */
    void FreeLogMsg(int what) {
        if (what == 2) {
            stateConnection = 0;
            if (mIPenStateChangeListener != null) {
                mIPenStateChangeListener.onStateChange(stateConnection);
            }
            ReadThreadOff();

        } else if (what == 7) {
            // This Handler binds to the Looper of the thread running FreeLogMsg, normally
            // messageHandler's. The runnable runs 1500 ms later and calibrates only if the region
            // size is still zero.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    if (WIDTH == 0 || HEIGHT == 0) {
                        lazyCheckCalibration();
                    }
                    ReadThreadStart();

                }
            };
            handler.postDelayed(r, 1500);

        } else if (what == 5) {
            stateConnection = 1;
            if (mIPenStateChangeListener != null) {
                mIPenStateChangeListener.onStateChange(stateConnection);
            }

        } else if (what == 3) {
            stateConnection = 0;
            if (mIPenStateChangeListener != null) {
                mIPenStateChangeListener.onStateChange(stateConnection);
            }

        }
    }

    @Override
    public int getStateConnection() {

        return this.stateConnection;
    }

    @SuppressLint("HandlerLeak")
    Handler mDataHandler;

    /**
     * Chooses a calibration mode from the controller's model code and, for codes 4 and above, its
     * station position. It returns true only when the mode actually changes. For example, model 5
     * and station 4 set mode 6, and a second call then returns false.
     */
    boolean changeCalibrationMode() {
        int modelCode, stationCode;

        if (MainDefine.penController == null)
            return false;//-----------no calibration,return

        modelCode = MainDefine.penController.getModelCode();

        if (modelCode < 3) {
            if (MainDefine.calibrationMode == 1)
                return false;
            MainDefine.calibrationMode = 1;
        } else if (modelCode < 4) {
            if (MainDefine.calibrationMode == 2)
                return false;
            MainDefine.calibrationMode = 2;
        } else {
            stationCode = MainDefine.penController.getStationPostion();

            if (stationCode == 1) {
                if (MainDefine.calibrationMode == 3)
                    return false;
                MainDefine.calibrationMode = 3;
            } else if (stationCode == 4) {
                if (MainDefine.calibrationMode == 6)
                    return false;
                MainDefine.calibrationMode = 6;
            } else {
                if (MainDefine.calibrationMode == 4)
                    return false;
                MainDefine.calibrationMode = 4;
            }
        }
        return true;
    }

    /**
     * Runs only when changeCalibrationMode reports a change. Its branches repeat that method's
     * tests, so the chosen target rectangle matches the new mode.
     */
    void lazyCheckCalibration() {

        int modelCode, stationCode;
        PointF[] rawData = new PointF[4];
        PointF[] realData = new PointF[4];

        if (MainDefine.penController == null) return;//-----------no calibration,return
        if (!changeCalibrationMode()) return;

        modelCode = MainDefine.penController.getModelCode();


        // The four target corners are taken clockwise from top-left of the chosen MainDefine
        // rectangle, in the same order as rawData.
        if (modelCode < 4) {
            realData[0] = new PointF(MainDefine.caliSP_A4.left, MainDefine.caliSP_A4.top);
            realData[1] = new PointF(MainDefine.caliSP_A4.right, MainDefine.caliSP_A4.top);
            realData[2] = new PointF(MainDefine.caliSP_A4.right, MainDefine.caliSP_A4.bottom);
            realData[3] = new PointF(MainDefine.caliSP_A4.left, MainDefine.caliSP_A4.bottom);
        } else {
            stationCode = MainDefine.penController.getStationPostion();
            if (stationCode == 1) {
                realData[0] = new PointF(MainDefine.caliSM_TOP_4X6.left, MainDefine.caliSM_TOP_4X6.top);
                realData[1] = new PointF(MainDefine.caliSM_TOP_4X6.right, MainDefine.caliSM_TOP_4X6.top);
                realData[2] = new PointF(MainDefine.caliSM_TOP_4X6.right, MainDefine.caliSM_TOP_4X6.bottom);
                realData[3] = new PointF(MainDefine.caliSM_TOP_4X6.left, MainDefine.caliSM_TOP_4X6.bottom);
            } else if (stationCode == 4) {
                realData[0] = new PointF(MainDefine.caliSM_BOTTOM_4X6.left, MainDefine.caliSM_BOTTOM_4X6.top);
                realData[1] = new PointF(MainDefine.caliSM_BOTTOM_4X6.right, MainDefine.caliSM_BOTTOM_4X6.top);
                realData[2] = new PointF(MainDefine.caliSM_BOTTOM_4X6.right, MainDefine.caliSM_BOTTOM_4X6.bottom);
                realData[3] = new PointF(MainDefine.caliSM_BOTTOM_4X6.left, MainDefine.caliSM_BOTTOM_4X6.bottom);
            } else {
                realData[0] = new PointF(MainDefine.caliSM_LEFT_8X5.left, MainDefine.caliSM_LEFT_8X5.top);
                realData[1] = new PointF(MainDefine.caliSM_LEFT_8X5.right, MainDefine.caliSM_LEFT_8X5.top);
                realData[2] = new PointF(MainDefine.caliSM_LEFT_8X5.right, MainDefine.caliSM_LEFT_8X5.bottom);
                realData[3] = new PointF(MainDefine.caliSM_LEFT_8X5.left, MainDefine.caliSM_LEFT_8X5.bottom);
            }

        }

        rawData[0] = new PointF(0, 0);
        rawData[1] = new PointF(MainDefine.iDisGetWidth, 0);
        rawData[2] = new PointF(MainDefine.iDisGetWidth, MainDefine.iDisGetHeight);
        rawData[3] = new PointF(0, MainDefine.iDisGetHeight);

        WIDTH = MainDefine.iDisGetWidth;
        HEIGHT = MainDefine.iDisGetHeight;
        // With no known display size, the calibration screen is opened. FLAG_ACTIVITY_NEW_TASK is
        // required because mContext is not an Activity. The region and calibration are still
        // computed with the zero sizes.
        if (WIDTH == 0 || HEIGHT == 0) {
            Intent intent = new Intent(mContext, CalibrationPointActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
        if (mIPenRegionListener != null) {
            mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2],
                    limitedPenRegion[1] + limitedPenRegion[3]);
        }

        MainDefine.penController.setCalibrationData(rawData, 0, realData);

    }

    @Override
    public void removeListener(IPenBaseListener onPenListener) {
        Log.d("EquilSDK", "removeListener");
        if (onPenListener instanceof IPenStateChange) {
            mIPenStateChangeListener = null;
        } else if (onPenListener instanceof IPenDataListener) {
            mIPenDataListener = null;
        } else if (onPenListener instanceof IPenRegionListener) {
            mIPenRegionListener = null;
        }
    }

}
