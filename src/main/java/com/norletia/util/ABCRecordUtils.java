/*
 * Builds the whiteboard protocol's stroke messages: touch points from x, y, pressure and time,
 * midpoints between them, and cubic Bezier segments from four points plus style.
 * getProtocalSegment then maps a segment into the portrait frame the protocol uses, rebuilding
 * every point when the board did not start in portrait.
 */
package com.norletia.util;

import com.norletia.livemeeting.sdk.WbProto3Jksdk;
import com.norletia.livemeeting.sdk.wbui.sketch.ABCRecordConstants;

/**
 * 笔画协议数据的构造：触点、中点、贝塞尔段
 */
public class ABCRecordUtils {

    /**
     * Pressure goes into the z field and time into t.
     */
    public static WbProto3Jksdk.WLTouchPoint getPointByXY(float x, float y, float pressure, int time) {
        return WbProto3Jksdk.WLTouchPoint.newBuilder()
                .setX(x)
                .setY(y)
                .setZ(pressure)
                .setT(time)
                .build();
    }

    /**
     * 两点的中点，压力与时间也取中间值
     */
    public static WbProto3Jksdk.WLTouchPoint getMidPoint(WbProto3Jksdk.WLTouchPoint p1, WbProto3Jksdk.WLTouchPoint p2) {
        // Summing t as long avoids int overflow: 2,000,000,000 and 2,000,000,002 give
        // 2,000,000,001 instead of a wrapped negative value.
        return WbProto3Jksdk.WLTouchPoint.newBuilder()
                .setX((p1.getX() + p2.getX()) / 2f)
                .setY((p1.getY() + p2.getY()) / 2f)
                .setZ((p1.getZ() + p2.getZ()) / 2f)
                .setT((int) (((long) p1.getT() + p2.getT()) / 2))
                .build();
    }

    /**
     * points[0] 起点，points[1]、points[2] 控制点，points[3] 终点
     */
    public static WbProto3Jksdk.WLBezierSegment getSegmentFromPoints(WbProto3Jksdk.WLTouchPoint[] points, int color, float width,
                                                                    WbProto3Jksdk.WLBezierSegment.Type position,
                                                                    WbProto3Jksdk.WLBezierSegment.PenType penType) {
        // points must hold at least four entries; points[1] becomes the out handle and points[2]
        // the in handle.
        return WbProto3Jksdk.WLBezierSegment.newBuilder()
                .setStart(points[0])
                .setOutHandle(points[1])
                .setInHandle(points[2])
                .setEnd(points[3])
                .setColor(color)
                .setSize(width)
                .setPosition(position)
                .setPenType(penType)
                .build();
    }

    /**
     * 协议中的笔画一律以竖屏标准纸面（STANDARD_WIDTH x STANDARD_HEIGHT）为坐标系：
     * 竖屏初始化时原样发送；横屏时把横向纸面顺时针转 90 度，x' = STANDARD_WIDTH - y，y' = x
     */
    public static WbProto3Jksdk.WLBezierSegment getProtocalSegment(WbProto3Jksdk.WLBezierSegment segment, boolean initPortrait) {
        // Portrait segments come back as the same object, not a copy.
        if (initPortrait) {
            return segment;
        }
        return WbProto3Jksdk.WLBezierSegment.newBuilder()
                .setStart(toPortrait(segment.getStart()))
                .setOutHandle(toPortrait(segment.getOutHandle()))
                .setInHandle(toPortrait(segment.getInHandle()))
                .setEnd(toPortrait(segment.getEnd()))
                .setColor(segment.getColor())
                .setSize(segment.getSize())
                .setPosition(segment.getPosition())
                .setPenType(segment.getPenType())
                .build();
    }

    private static WbProto3Jksdk.WLTouchPoint toPortrait(WbProto3Jksdk.WLTouchPoint p) {
        // Example: a point at x 100, y 30 becomes x STANDARD_WIDTH - 30, y 100; pressure and time
        // are kept as they are.
        return WbProto3Jksdk.WLTouchPoint.newBuilder()
                .setX(ABCRecordConstants.STANDARD_WIDTH - p.getY())
                .setY(p.getX())
                .setZ(p.getZ())
                .setT(p.getT())
                .build();
    }
}
