// Stand-in for MPAndroidChart (not served by any registry): the key naming the data sets of a
// chart. It is kept but not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
