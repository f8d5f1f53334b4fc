// Stand-in for LicensePlateView (com.winterpei, not served by any registry): a row of plate boxes
// (7, or 8 with the last box shown) filled in order from an on-screen keyboard that is put in the
// given container: province names for the first box, letters and digits after it, and a delete key.
package com.winterpei;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LicensePlateView extends RelativeLayout {

    public interface InputListener {
        void inputComplete(String content);

        void deleteContent();
    }

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS_DIGITS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";
    private static final int KEYS_PER_ROW = 10;

    private TextView[] mBoxes = new TextView[8];
    private StringBuilder mContent = new StringBuilder();
    private int mCount = 8;
    private InputListener mListener;
    private LinearLayout mProvinceKeys;
    private LinearLayout mLetterKeys;

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        int margin = dp(3);
        for (int i = 0; i < mBoxes.length; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(48), 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(box, params);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void setInputListener(InputListener listener) {
        mListener = listener;
    }

    /** Puts the keyboard at the bottom of the given container. */
    public void setKeyboardContainerLayout(RelativeLayout container) {
        LinearLayout keyboard = new LinearLayout(getContext());
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(0xFFD2D5DB);
        keyboard.setPadding(dp(2), dp(4), dp(2), dp(4));
        mProvinceKeys = keys(PROVINCES);
        mLetterKeys = keys(LETTERS_DIGITS);
        keyboard.addView(mProvinceKeys);
        keyboard.addView(mLetterKeys);
        LinearLayout lastRow = new LinearLayout(getContext());
        lastRow.setGravity(Gravity.END);
        TextView delete = key("删除");
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContent.length() > 0) {
                    mContent.deleteCharAt(mContent.length() - 1);
                    refresh();
                    if (mListener != null) {
                        mListener.deleteContent();
                    }
                }
            }
        });
        lastRow.addView(delete, keyParams(3));
        keyboard.addView(lastRow);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        container.addView(keyboard, params);
        refresh();
    }

    /** Seven boxes: drops an eighth character if there is one. */
    public void hideLastView() {
        mCount = 7;
        if (mContent.length() > 7) {
            mContent.setLength(7);
        }
        refresh();
    }

    public boolean showLastView() {
        mCount = 8;
        refresh();
        return true;
    }

    /** Fills the boxes with the given plate (as far as the boxes go); null leaves them as they are. */
    public void setName(String name) {
        if (name == null) {
            return;
        }
        mContent.setLength(0);
        mContent.append(name.length() > mCount ? name.substring(0, mCount) : name);
        refresh();
        if (mContent.length() == mCount && mListener != null) {
            mListener.inputComplete(mContent.toString());
        }
    }

    /** The characters entered so far ("" when none). */
    public String getEditContent() {
        return mContent.toString();
    }

    private void input(String key) {
        if (mContent.length() >= mCount) {
            return;
        }
        mContent.append(key);
        refresh();
        if (mContent.length() == mCount && mListener != null) {
            mListener.inputComplete(mContent.toString());
        }
    }

    // Shows the content in the boxes, marks the next box and picks the keys for it.
    private void refresh() {
        for (int i = 0; i < mBoxes.length; i++) {
            mBoxes[i].setVisibility(i < mCount ? VISIBLE : GONE);
            mBoxes[i].setText(i < mContent.length() ? String.valueOf(mContent.charAt(i)) : "");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(dp(4));
            border.setStroke(dp(1), i == mContent.length() ? 0xFF1E88E5 : 0xFFBDBDBD);
            mBoxes[i].setBackground(border);
        }
        if (mProvinceKeys != null) {
            mProvinceKeys.setVisibility(mContent.length() == 0 ? VISIBLE : GONE);
            mLetterKeys.setVisibility(mContent.length() == 0 ? GONE : VISIBLE);
        }
    }

    private LinearLayout keys(String chars) {
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < chars.length(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                rows.addView(row);
            }
            final String text = String.valueOf(chars.charAt(i));
            TextView key = key(text);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    input(text);
                }
            });
            row.addView(key, keyParams(1));
        }
        // Empty weight on the last row keeps its keys the same size as the others.
        int rest = KEYS_PER_ROW - chars.length() % KEYS_PER_ROW;
        if (rest < KEYS_PER_ROW) {
            row.addView(new View(getContext()), keyParams(rest));
        }
        return rows;
    }

    private TextView key(String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(16);
        key.setTextColor(Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        key.setBackground(background);
        return key;
    }

    private LinearLayout.LayoutParams keyParams(float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(42), weight);
        params.setMargins(dp(2), dp(3), dp(2), dp(3));
        return params;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
