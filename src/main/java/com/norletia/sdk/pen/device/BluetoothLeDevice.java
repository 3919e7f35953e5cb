package com.norletia.sdk.pen.device;

/**
 * 扫描到的蓝牙笔设备
 */
public class BluetoothLeDevice {
}
