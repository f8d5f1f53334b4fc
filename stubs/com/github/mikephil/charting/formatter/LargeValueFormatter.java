// Stand-in for MPAndroidChart (not served by any registry): shortens large values with a
// thousands suffix. Example: 950 gives "950", 12000 gives "12k", 1500 gives "1.5k",
// 2300000 gives "2.3m", 999999 gives "1m".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class LargeValueFormatter extends ValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double shown = value;
        int i = 0;
        // Compared after rounding to the one decimal shown, so 999999 gives "1m", not "1000k".
        while (Math.abs(Math.round(shown * 10) / 10.0) >= 1000 && i < SUFFIX.length - 1) {
            shown /= 1000;
            i++;
        }
        return new DecimalFormat("0.#").format(shown) + SUFFIX[i];
    }
}
