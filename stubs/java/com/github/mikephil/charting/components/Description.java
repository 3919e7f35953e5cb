// Stand-in for MPAndroidChart (com.github.mikephil.charting): the description text drawn in a corner of a chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Fixed in this stub, unlike MPAndroidChart, where setText changes it.
     */
    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
