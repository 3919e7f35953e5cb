/*
 * Contract for one kind of smart pen: callers register IPenBaseListener subtypes, scan for and
 * connect a BluetoothLeDevice, set the pen region that strokes map into, and pass on the hosting
 * Activity's registration, pause and destroy so the pen follows that screen's lifecycle.
 */
package com.norletia.sdk.pen;

import android.app.Activity;

import com.norletia.sdk.pen.device.BluetoothLeDevice;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;

/**
 * 一种智能笔的接入：扫描与连接、监听、笔区域、随界面注册与注销
 */
public interface IABCPen {

    void addOnPenListener(IPenBaseListener onPenListener);

    void removeListener(IPenBaseListener onPenListener);

    void stopScan();

    void startScan(int timeoutMs, boolean filterByName);

    void disconnectDevice();

    boolean connectDevice(BluetoothLeDevice result);

    void setPenRegionListener(IPenRegionListener listener);

    void setLimitedPenRegion(float width, float height, IPenRegionListener listener);

    void onPause();

    void onDestory();

    void initPenRegion();

    void registerActivity(Activity activity);

    void unregisterActivity(Activity activity);

    /**
     * @return 1 已连接，0 未连接
     */
    int getStateConnection();
}
