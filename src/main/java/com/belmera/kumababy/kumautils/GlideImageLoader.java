/*
 * Adapts Glide to the image picker's loader interface, sizing each load to the width and height
 * the picker asks for.
 */
package com.belmera.kumababy.kumautils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * ImagePicker 的图片加载器: 用 Glide 把本地路径或网络地址按给定尺寸加载到 ImageView
 */

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override makes Glide decode at the requested size rather than the ImageView's own size,
        // which keeps thumbnails small in memory.
        Glide.with(activity).load(path).apply(new RequestOptions().override(width, height)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide 自行管理内存缓存
    }
}
