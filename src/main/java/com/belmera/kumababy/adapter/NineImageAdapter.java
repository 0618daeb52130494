/*
 * Supplies one ImageView per URL to a grid view. Each view is center-cropped and loaded by Glide
 * with the request and transition options given to the constructor. getCount treats a null list as
 * empty.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * NineGridView 的图片: 每个地址一张, 用给定的 Glide 选项加载
 */
public class NineImageAdapter {
    private final Context context;
    private final RequestOptions requestOptions;
    private final DrawableTransitionOptions drawableTransitionOptions;
    private final List<String> imageUrls;

    public NineImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions drawableTransitionOptions, List<String> imageUrls) {
        this.context = context;
        this.requestOptions = requestOptions;
        this.drawableTransitionOptions = drawableTransitionOptions;
        this.imageUrls = imageUrls;
    }

    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public ImageView getView(int position) {
        // A new ImageView is created on every call; no views are reused.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position must be in 0..getCount()-1, or list.get throws.
        Glide.with(context).load(imageUrls.get(position)).apply(requestOptions).transition(drawableTransitionOptions).into(imageView);
        return imageView;
    }
}
