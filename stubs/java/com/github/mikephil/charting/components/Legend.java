// Stand-in for MPAndroidChart (com.github.mikephil.charting): the legend that names each data set beside its colour.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
