/*
 * Loads each image URL into a grid cell. When a cell's image is tapped, the adapter passes that
 * ImageView and the bound position to an optional listener. A null list gives zero cells.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.kumautils.ImageloderForGlide;

import java.util.List;

/**
 * 通知详情的图片网格, 点击图片回调该图片的 ImageView 和位置
 */
public class NoticeGridAdapter extends RecyclerView.Adapter<NoticeGridAdapter.ImageViewHolder> {

    private Context context;
    private List<String> imageList;
    private OnRecyclerViewItemClickListener onItemClickListener;

    public NoticeGridAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        ImageloderForGlide.with(context, imageList.get(position), holder.image);
        // The listener is on the image view, not on itemView, so only taps on the image itself are
        // reported.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // position is the value captured at bind time.
                    onItemClickListener.onItemClick(holder.image, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList == null ? 0 : imageList.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(ImageView view, int position);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
        }
    }
}
