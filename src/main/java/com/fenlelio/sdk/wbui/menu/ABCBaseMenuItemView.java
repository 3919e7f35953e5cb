/*
 * Shared show, dismiss and isShowing behaviour for pop-up menus anchored to a view. Subclasses
 * create popWindow and fill its content, and while popWindow is null these methods do nothing or
 * return false.
 */
package com.fenlelio.sdk.wbui.menu;

import android.content.Context;
import android.view.View;

public class ABCBaseMenuItemView {

    protected ABCWhiteBoardPopWindow popWindow;
    protected View anchorView;
    protected Context context;

    public ABCBaseMenuItemView(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }


    public boolean isShowing() {
        if (popWindow != null) {
            return popWindow.isShowing();
        }
        return false;
    }

    public void show() {
        if (popWindow == null) {
            return;
        }
        if (popWindow.isShowing()) {
            return;
        }

        // Measuring with UNSPECIFIED specs gives the anchor's natural height even before layout.
        // That height plus the anchor's laid-out height is passed as the fourth argument.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        anchorView.measure(w, h);
        int height = anchorView.getMeasuredHeight();

        popWindow.showAsDropDown(anchorView, 0, 0,
                anchorView.getHeight() + height);
        popWindow.update();

    }

    public void dismiss() {
        if (popWindow == null) {
            return;
        }
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }
}
