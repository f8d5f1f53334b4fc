// Stand-in for MPAndroidChart (not served by any registry): a vertical axis. Its minimum and
// maximum set the value range; its labels are not drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
