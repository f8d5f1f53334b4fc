// Stand-in for the QuickSideBar library (not served by any registry): a column of letters, one
// row each over the view's height. Touching or dragging over a row reports that letter.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

public class QuickSideBarView extends View {

    /**
     * Starts empty in this stub, so nothing is drawn and touches are ignored until setLetters is
     * called; the library starts with its own default letter list.
     */
    private List<String> letters = new ArrayList<>();
    private OnQuickSideBarTouchListener listener;
    private int chosenPosition = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Gray at 12 sp is fixed here, and the layout's attributes are ignored; the library reads
        // its colour and size from them.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float rowHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            float baseline = rowHeight * i + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosenPosition = -1;
            listener.onLetterTouching(false);
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            listener.onLetterTouching(true);
        }
        float y = event.getY();
        int position = (int) (y / getHeight() * letters.size());
        position = Math.max(0, Math.min(letters.size() - 1, position));
        // Each letter is reported once while the finger stays on its row.
        if (position != chosenPosition) {
            chosenPosition = position;
            listener.onLetterChanged(letters.get(position), position, y);
        }
        return true;
    }
}
