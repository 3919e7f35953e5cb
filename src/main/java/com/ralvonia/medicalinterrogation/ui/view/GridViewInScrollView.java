/*
 * Grid view whose height measure spec is a large AT_MOST, so it sizes itself to every row when
 * placed inside a scrolling parent.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 设置Gridview在scrollview里面显示完全
 */
public class GridViewInScrollView extends GridView {

  public GridViewInScrollView(Context context) {
    super(context);
  }

  public GridViewInScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A MeasureSpec keeps its mode in the top two bits, so the size is shifted to fit the
    // remaining 30.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }

}
