// Stand-in for MPAndroidChart (not served by any registry): the settings shared by the parts of
// a chart (description, legend, axes).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {

    protected boolean enabled = true;
    protected float textSize = 10;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // Size in sp.
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
