/*
 * Reads the given list of image file paths on each count and bind, so changes the caller makes to
 * that list show after a notify call. Taps on a cell and on its delete mark are passed on as
 * adapter positions. A tap at position == list size means the add cell.
 */
package com.lansanex.manage.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansanex.manage.R;

import java.util.List;

/**
 * Photo grid: one cell per picked image (with a delete mark) and, while fewer than max are picked,
 * an "add" cell at position == list size.
 */
public class TakePhotoAdapter extends RecyclerView.Adapter<TakePhotoAdapter.Holder> {

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public interface onDeleteListener {
        void onDelete(int position);
    }

    private List<String> mList;
    private int mMax;
    private Context mContext;
    private onItemClickListener mItemClickListener;
    private onDeleteListener mDeleteListener;

    public TakePhotoAdapter(List<String> list, int max, Context context) {
        mList = list;
        mMax = max;
        mContext = context;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDeleteListener(onDeleteListener listener) {
        mDeleteListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with mMax 3: two paths give three cells, the last being the add cell; three
        // paths give three photo cells and no add cell.
        return mList.size() < mMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_take_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (position < mList.size()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, a sixteenth of the pixels, which is
            // enough for a thumbnail cell.
            options.inSampleSize = 4;
            holder.iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iv_image.setImageBitmap(BitmapFactory.decodeFile(mList.get(position), options));
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            // Views are recycled, so each branch sets the scale type, the image and the delete
            // visibility itself.
            holder.iv_image.setScaleType(ImageView.ScaleType.CENTER);
            holder.iv_image.setImageResource(android.R.drawable.ic_input_add);
            holder.iv_delete.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read when the cell is tapped, not when it is bound, so it
                    // stays right after items move. It can be RecyclerView.NO_POSITION if the item
                    // is being removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    mDeleteListener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView iv_delete;

        Holder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
