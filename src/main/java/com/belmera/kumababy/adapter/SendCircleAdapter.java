/*
 * Keeps a private copy of the chosen images and, while there are fewer than maxImgCount, appends a
 * placeholder that renders as an add cell. Taps and long presses on each cell report its image
 * index, or -1 for the placeholder, through one optional listener. getImages returns the images
 * without the placeholder.
 */
package com.belmera.kumababy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmera.kumababy.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 发圈选中的图片, 不足 maxImgCount 张时末尾多一个"添加"格(点击位置为 -1)
 */
public class SendCircleAdapter extends RecyclerView.Adapter<SendCircleAdapter.ViewHolder> {
    private final Context mContext;
    private final int maxImgCount;
    private List<ImageItem> mData;
    /**
     * True exactly when mData ends with the placeholder.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public SendCircleAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClicklistener(int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 复制一份列表, 需要时在末尾加上"添加"格
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // With a max of 9, nine images give no add cell, and zero images give a single add cell
        // that reports -1.
        isAdded = mData.size() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // When full, the internal list itself is returned rather than a copy.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_send_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Computed once per bind and captured by both lambdas, so a click reports the value from
        // the last bind of this holder.
        final int clickPosition = isAdded && position == mData.size() - 1 ? -1 : position;
        if (clickPosition == -1) {
            holder.ivImg.setImageResource(R.mipmap.circle_add_photo);
        } else {
            // The adapter must be built with an Activity for this cast to succeed.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, mData.get(position).path, holder.ivImg, 0, 0);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, clickPosition);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClicklistener(clickPosition);
            // Returning true consumes the long press, so no ordinary click fires after it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.send_circle_iv);
        }
    }
}
