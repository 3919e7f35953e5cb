/*
 * Callback through which an IABCPen reports its writable area, per setPenRegionListener.
 */
package com.norletia.sdk.pen.listener;

/**
 * 笔在画板上可书写的区域（左、上、右、下）
 */
public interface IPenRegionListener extends IPenBaseListener {
    void setPenRegion(float left, float top, float right, float bottom);
}
