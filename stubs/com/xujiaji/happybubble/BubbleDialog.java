// Stand-in for HappyBubble (com.xujiaji.happybubble, not served by any registry): a dialog whose
// content sits in a white rounded box just below the view that was tapped (setClickedView), over a
// dimmed screen (clear after setTransParentBackground()). A tap outside the box closes it.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {

    public enum Position {
        BOTTOM
    }

    private FrameLayout mBubble;
    private View mClickedView;

    public BubbleDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                placeBubble(this);
            }
        };
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        mBubble = new FrameLayout(context);
        mBubble.setBackground(background);
        int padding = (int) (6 * density);
        mBubble.setPadding(padding, padding, padding, padding);
        mBubble.setClickable(true);
        root.addView(mBubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setContentView(root);
    }

    /** The box is placed from screen positions, so the status bar needs no extra care. */
    public BubbleDialog calBar(boolean calBar) {
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        ((View) mBubble.getParent()).setBackgroundColor(Color.TRANSPARENT);
        return this;
    }

    /** Only BOTTOM exists: the box goes below the clicked view. */
    public BubbleDialog setPosition(Position position) {
        return this;
    }

    public BubbleDialog addContentView(View view) {
        mBubble.addView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    // Centred under the clicked view, kept inside the screen.
    private void placeBubble(View root) {
        int[] anchor = new int[2];
        int[] origin = new int[2];
        mClickedView.getLocationOnScreen(anchor);
        root.getLocationOnScreen(origin);
        int x = anchor[0] - origin[0] + mClickedView.getWidth() / 2 - mBubble.getWidth() / 2;
        x = Math.max(0, Math.min(x, root.getWidth() - mBubble.getWidth()));
        mBubble.setTranslationX(x);
        mBubble.setTranslationY(anchor[1] - origin[1] + mClickedView.getHeight());
    }
}
