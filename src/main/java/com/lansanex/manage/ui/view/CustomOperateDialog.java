/*
 * Shows a bubble-style popup holding two buttons from its layout, with its position set to BOTTOM.
 * Each button click hands that button's current text to the listener set through setClickListener,
 * so callers tell the buttons apart by label, not by id. A click never dismisses the popup.
 */
package com.lansanex.manage.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xujiaji.happybubble.BubbleDialog;
import com.lansanex.manage.R;

public class CustomOperateDialog extends BubbleDialog implements View.OnClickListener {

    private OnClickCustomButtonListener mListener;

    public interface OnClickCustomButtonListener {
        void onClick(String tag);
    }

    private static class ViewHolder {
        Button btn13;
        Button btn14;

        public ViewHolder(View view) {
            btn13 = view.findViewById(R.id.button13);
            btn14 = view.findViewById(R.id.button14);
        }
    }

    private ViewHolder mViewHolder;

    public CustomOperateDialog(Context context) {
        super(context);
        calBar(true);
        setTransParentBackground();

        setPosition(Position.BOTTOM);

        View viewGroup  = LayoutInflater.from(context).inflate(R.layout.dialog_view4, null);
        mViewHolder = new ViewHolder(viewGroup);
        addContentView(viewGroup);

        mViewHolder.btn13.setOnClickListener(this);
        mViewHolder.btn14.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The cast holds because only the two Buttons register this listener; with no listener
            // set, the click is dropped.
            mListener.onClick(((Button) v).getText().toString());
        }
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setClickListener(OnClickCustomButtonListener listener){
        // Can be set after construction; clicks before then are ignored.
        mListener = listener;
    }
}
