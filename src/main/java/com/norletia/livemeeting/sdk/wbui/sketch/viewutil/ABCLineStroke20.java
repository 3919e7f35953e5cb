/*
 * A coloured line stroke with a width and screen id, built from cubic Bézier segments. Each added
 * segment grows the inherited bounding box by its start point, both handles and its end. Segments
 * are read back by index, either whole or as their four points.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

import com.norletia.livemeeting.sdk.WbProto3Jksdk.WLBezierSegment;
import com.norletia.livemeeting.sdk.WbProto3Jksdk.WLTouchPoint;

import java.util.ArrayList;

public class ABCLineStroke20 extends Stroke20 {

  private float lineWidth;
  private int screenId;

  private ArrayList<WLBezierSegment> _segments = null;


  public ABCLineStroke20(int color, float width,int screenId) {
    super(color);
    this.lineWidth = width;
    this.screenId = screenId;
    _segments = new ArrayList<>();
  }

  /**
   * Handles are included in the box, so it encloses the segment's whole control polygon.
   */
  public void addSegment(WLBezierSegment seg) {
    _segments.add(seg);
    this.addPointToBoundingBox(seg.getStart());
    this.addPointToBoundingBox(seg.getOutHandle());
    this.addPointToBoundingBox(seg.getInHandle());
    this.addPointToBoundingBox(seg.getEnd());
  }

  public ArrayList<WLBezierSegment> getSegments(){
    return _segments;
  }

  public float getLineWidth(){
    return lineWidth;
  }

  /**
   * Returns start, out handle, in handle and end in that order; an index outside the list throws
   * from ArrayList.get.
   */
  public WLTouchPoint[] getSegementPointsAt(int index){
    WLTouchPoint[] seg_tpxy = new WLTouchPoint[4];
    WLBezierSegment seg = _segments.get(index);

    WLTouchPoint tp1 = seg.getStart();
    WLTouchPoint tp2 = seg.getOutHandle();
    WLTouchPoint tp3 = seg.getInHandle();
    WLTouchPoint tp4 = seg.getEnd();

    seg_tpxy[0] = tp1;
    seg_tpxy[1] = tp2;
    seg_tpxy[2] = tp3;
    seg_tpxy[3] = tp4;

    return seg_tpxy;
  }

  public WLBezierSegment getSegementAt(int index){
    WLBezierSegment seg = _segments.get(index);
    return seg;
  }

  public void clearAllSegments(){
    _segments.clear();
  }

}
