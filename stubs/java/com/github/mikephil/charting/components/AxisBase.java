// Stand-in for MPAndroidChart (com.github.mikephil.charting): the base of a chart axis.
package com.github.mikephil.charting.components;

/**
 * Holds the values at which the axis draws its labels.
 */
public class AxisBase {

    /** The label positions of the axis, in axis order. */
    public float[] mEntries = new float[]{};
}
