/*
 * A ScrollView that reports the vertical direction of each scroll to one optional listener, along
 * with the positions.
 */
package com.jk.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;
    /**
     * Two distinct flag values. Each callback passes exactly one of them.
     */
    public static final int SCROLL_UP=0x1;
    public static final int SCROLL_DOWN=0x10;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held, and setting a new one replaces the old.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // A smaller y than before is reported as SCROLL_DOWN and a larger y as SCROLL_UP. For
            // example, oldy 300 and y 120 give SCROLL_DOWN. When y is unchanged, as in a purely
            // horizontal change, no call is made.
            if(oldy>y){
                scrollViewListener.onScrollChanged(this, x, y, oldx, oldy,SCROLL_DOWN);
            }else if(oldy<y){
                scrollViewListener.onScrollChanged(this, x, y, oldx, oldy,SCROLL_UP);
            }

        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy,int action);
    }
}
