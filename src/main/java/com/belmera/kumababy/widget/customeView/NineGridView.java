/*
 * Lays out the views an adapter supplies as fixed 80dp squares in a three-column grid, replacing
 * any earlier content on each setAdapter call. Each image reports its own position and view to the
 * listener. The listener is read at click time, so it may be set before or after the adapter. The
 * grid hides itself when the adapter has no items.
 */
package com.belmera.kumababy.widget.customeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.belmera.kumababy.adapter.NineImageAdapter;
import com.belmera.kumababy.kumautils.KuMaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: 每行三张, 没有图片时隐藏; 点图片回调 OnImageClickListener
 */
public class NineGridView extends GridLayout {
    private List<ImageView> imageViews = new ArrayList<>();
    private OnImageClickListener onImageClickListener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setAdapter(NineImageAdapter adapter) {
        removeAllViews();
        // Assigning a new list rather than calling clear() means a list returned earlier by
        // getImageViews keeps its old contents.
        imageViews = new ArrayList<>();
        int size = KuMaUtils.dp2px(getContext(), 80);
        int gap = KuMaUtils.dp2px(getContext(), 4);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            ImageView imageView = adapter.getView(i);
            imageView.setOnClickListener(v -> {
                // position is captured separately for each image, so it matches the adapter index;
                // the third image reports 2.
                if (onImageClickListener != null) onImageClickListener.onImageClick(position, v);
            });
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            // Only right and bottom margins are set, giving 4dp gaps between images; the last
            // column and the last row also get this trailing space.
            params.setMargins(0, 0, gap, gap);
            addView(imageView, params);
            imageViews.add(imageView);
        }
        setVisibility(imageViews.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * 当前显示的图片, 顺序与图片地址一致
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }
}
