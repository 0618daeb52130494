/*
 * Shows chosen photos in square cells sized for two columns, plus one "add" cell at the end while
 * fewer than maxImgCount photos are chosen. setImages copies the list and appends a placeholder
 * ImageItem; getImages strips it again, so callers get only real photos. Each holder reports the
 * photo index on click, or -1 for the add cell.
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
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义食谱的已选照片: 两列方格, 少于 maxImgCount 张时末尾有一个"添加"格(点击位置为 -1)
 */
public class ImageCustomerPickerAdapter extends RecyclerView.Adapter<ImageCustomerPickerAdapter.SelectedPicViewHolder> {

    private ArrayList<ImageItem> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private int maxImgCount;
    /**
     * True exactly when the last element of mData is the placeholder.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;
    private int imageWidth;

    public ImageCustomerPickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_custom_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // getItemCount here is the size of the copy before the placeholder is added. With a max of
        // 9: 3 photos give isAdded true and 4 cells; 9 photos give false and 9 cells.
        isAdded = getItemCount() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        // Half of the display width minus 30dp. For example, a width of 1080 with 30dp converting
        // to 90 px gives (1080 - 90) / 2 = 495 px per side.
        imageWidth = (KuMaUtils.getDisplayWidth(mContext) - KuMaUtils.dp2px(mContext, 30)) / 2;
        notifyDataSetChanged();
    }

    /** 已选照片(不含"添加"格) */
    public List<ImageItem> getImages() {
        // When the grid is full, the internal list itself is returned, not a copy, so edits to the
        // result change the adapter's data.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }

        /**
         * Size and listener are set on every bind because holders are recycled between positions.
         */
        public void bind(int position) {
            itemView.setOnClickListener(this);
            ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            iv_img.setLayoutParams(layoutParams);
            // Only the last cell can be the add cell, and only while isAdded.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.mipmap.add_photo2);
                clickPosition = -1;
            } else {
                // The cast needs the adapter to be built with an Activity; any other Context
                // throws ClassCastException.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, mData.get(position).path, iv_img, 0, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
