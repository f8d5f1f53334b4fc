// Stand-in for MPAndroidChart (not served by any registry): the text naming a chart. It is kept
// but not drawn (every chart here turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
