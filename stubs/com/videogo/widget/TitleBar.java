// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): a title bar, here one
// line of title text. The stand-in bar has no left-hand buttons.
package com.videogo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(Color.RED);
        addView(titleView);
    }

    public void removeAllLeftView() {
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
