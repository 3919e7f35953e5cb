/*
 * One page's drawable content: a mixed list of elements and a separate list of bitmap strokes,
 * with every method guarded by StrokesLock. Clearing an element first empties it in place,
 * removing a line stroke's segments or nulling a texture's image, and only then empties the list.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

import java.util.ArrayList;

public class ABCRecordPage20 {

  private java.util.ArrayList<Object> elements = new java.util.ArrayList<Object>();
  Object StrokesLock = new Object();

  private ArrayList<ABCBitmapTexture> _bitmapStrokes = new ArrayList<ABCBitmapTexture>();

  /**
   * Hands back the list itself rather than a copy.
   */
  public ArrayList<Object> getElements(){
    synchronized (StrokesLock) {
      return this.elements;
    }
  }


  public void addBitmapStroke(ABCBitmapTexture bitmap) {
    synchronized (StrokesLock) {
      this._bitmapStrokes.add(bitmap);
    }
  }

  public ArrayList<ABCBitmapTexture> getBitmapStrokes(){
    synchronized (StrokesLock) {
      return _bitmapStrokes;
    }
  }

  public void clear(){
    synchronized (StrokesLock) {
      _bitmapStrokes.clear();
      clearElements();
    }
  }

  public void clearBitmaps(){
    synchronized (StrokesLock) {
      _bitmapStrokes.clear();
    }
  }

  public void reset() {
    synchronized (StrokesLock) {
      clearElements();
    }
  }

  /**
   * Called only from clear and reset, which both already hold StrokesLock; other element types are
   * dropped without being touched.
   */
  private void clearElements(){

    for (Object stroke: elements){
                  if(stroke instanceof ABCLineStroke20){
                    ((ABCLineStroke20) stroke) .clearAllSegments();
                  }else if(stroke instanceof  ABCBitmapTexture){
                    ((ABCBitmapTexture)stroke) .setImage(null);
                  }
    }
              elements.clear();
  }

  public void addElement(Object element) {
            synchronized (StrokesLock) {
                this.elements.add(element);
            }
  }

}
