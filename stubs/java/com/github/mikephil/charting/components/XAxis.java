// Stand-in for MPAndroidChart (com.github.mikephil.charting): the horizontal axis of a bar or line chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels of the axis are drawn. */
    public enum XAxisPosition {
        /**
         * MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
         */
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
