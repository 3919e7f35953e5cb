/*
 * Base stroke that holds a colour, black by default, and a bounding box that stays null until the
 * first point is added.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

import android.graphics.Color;
import android.graphics.RectF;

import com.norletia.livemeeting.sdk.WbProto3Jksdk;

public class Stroke20 {

  protected RectF _boundingBox = null;
  protected int _color = Color.BLACK;


  public Stroke20() {

  }

  public Stroke20(int color) {
    this._color = color;
  }

  public RectF getBoundingBox() {
    return _boundingBox;
  }

  public int getColor() {
    return _color;
  }

  /**
   * The first point makes a zero-size box, and each later point widens it through RectF.union.
   */
  protected void addPointToBoundingBox(WbProto3Jksdk.WLTouchPoint tp) {
    if (_boundingBox == null) {
      _boundingBox = new RectF(tp.getX(), tp.getY(), tp.getX(), tp.getY());
      return;
    }

    _boundingBox.union(tp.getX(), tp.getY());
  }

}
