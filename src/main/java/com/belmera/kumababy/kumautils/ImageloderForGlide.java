/*
 * Static helpers that load images into an ImageView with Glide: plain, circle-cropped with a
 * default head fallback, or with rounded corners. Each call builds its own RequestOptions and
 * starts an independent load tied to the given context.
 */
package com.belmera.kumababy.kumautils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belmera.kumababy.R;

/**
 * glide 加载图片工具类
 */
public class ImageloderForGlide {

    //加载网络图片
    public static void with(Context con, String imgUrl, ImageView view) {

        Glide.with(con).load(imgUrl).into(view);
    }

    /**
     * Despite its name, this applies no default head image and loads exactly as with does.
     */
    public static void loadWithDefaultHead(Context context, String imgUrl, ImageView view){
        Glide.with(context).load(imgUrl).into(view);
    }


    //加载网络头像
    public static void withCircle(Context con, String imgUrl, ImageView view) {
        // Circle crop with disk and memory caching both turned off, so every call decodes and
        // transforms again. default_head is shown while loading and when the load fails.
        RequestOptions mRequestOptions = new RequestOptions()
                .circleCrop()//圆形
                .diskCacheStrategy(DiskCacheStrategy.NONE)//解决头像覆盖问题.本地磁盘不缓存转换后的，BitmapShader对象,能保证下次还是进行转换后载入
                .placeholder(R.mipmap.default_head)//默认图片
                .error(R.mipmap.default_head)//图片加载出错时显示的图片,这里也就是显示默认的头像
                .skipMemoryCache(true);////不缓存到内存缓存
        Glide.with(con).load(imgUrl).apply(mRequestOptions).into(view);
    }

    //圆角处理
    public static void withRadius(Context con,int imageRes, int radius, ImageView imageView){
        // The image is requested at 300x300 pixels and its corners are rounded by radius pixels.
        // The source is a local resource id, not a URL.
        RoundedCorners roundedCorners = new RoundedCorners(radius);

//通过RequestOptions扩展功能
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
        Glide.with(con).load(imageRes).apply(options).into(imageView);
    }



    //加载本地头像
    public static void withCircle(Context con, int id, ImageView view) {//一般是本地的资源文件
        // Resource-id variant of the URL withCircle, using the same options.
        RequestOptions mRequestOptions = new RequestOptions()
                .circleCrop()//圆形
                .diskCacheStrategy(DiskCacheStrategy.NONE)//解决头像覆盖问题.本地磁盘不缓存转换后的，BitmapShader对象,能保证下次还是进行转换后载入
                .placeholder(R.mipmap.default_head)//默认图片
                .error(R.mipmap.default_head)//图片加载出错时显示的图片,这里也就是显示默认的头像
                .skipMemoryCache(true);////不缓存到内存缓存
        Glide.with(con).load(id).apply(mRequestOptions).into(view);
    }

    //加载有关联信息的头像，点开放大图。这个大图不用固定默认图片
    public static void withCircleDefaultImage(Context con, String imgUrl, ImageView view) {
        // Same as withCircle except that ic_launcher, not default_head, is shown while loading and
        // on error.
        RequestOptions mRequestOptions = new RequestOptions()
                .circleCrop()//圆形
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_launcher)//默认图片
                .error(R.mipmap.ic_launcher)//图片加载出错时显示的图片,这里也就是显示默认的头像
                .skipMemoryCache(true);
        Glide.with(con).load(imgUrl).apply(mRequestOptions).into(view);
    }



}
