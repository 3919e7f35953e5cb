package com.norletia.sdk.pen.listener;

import com.norletia.sdk.pen.PenEventType;

/**
 * 笔迹数据：坐标已换算到画板上的笔区域内
 */
public interface IPenDataListener extends IPenBaseListener {
    /**
     * @param pressure 压力，0 ~ 1 左右
     * @param pageId   纸张页号，没有页号时为 -1
     */
    void onDataSet(PenEventType type, float x, float y, float pressure, int pageId);

    /**
     * 笔移出纸面时调用，(-1, -1) 表示隐藏笔的位置
     */
    void onResetTouchUp(int x, int y);
}
