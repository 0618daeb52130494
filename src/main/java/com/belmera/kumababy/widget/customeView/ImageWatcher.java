/*
 * A black full-screen overlay that stays hidden until show() gives it a new adapter over the URL
 * list and jumps to the clicked thumbnail's index. Each page first shows the matching thumbnail's
 * drawable, then asks the Loader for its URL. The load callback puts the placeholder, the final
 * bitmap or the error resource on that same ImageView. Without a Loader, only thumbnails appear.
 * Closing hides the view and removes the adapter, and handleBackPressed returns whether it used
 * the back press.
 */
package com.belmera.kumababy.widget.customeView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * 全屏看图: show() 把点中的图片全屏显示, 可左右滑到同组的其他图片; 图片由 Loader 加载,
 * 加载完成前先显示缩略图, 失败显示 setErrorImageRes 的图。点图片或 handleBackPressed() 关闭。
 */

public class ImageWatcher extends FrameLayout {

    private final ViewPager viewPager;
    private Loader loader;
    /**
     * 0 means no error image is set; a failed load then leaves the thumbnail or placeholder
     * showing.
     */
    private int errorImageRes;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 透明状态栏时留出状态栏高度
     */
    public void setTranslucentStatus(int statusBarHeight) {
        // The top padding pushes the pager below a translucent status bar.
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /**
     * @param clicked    点中的缩略图
     * @param imageGroup 同组缩略图, 与 urlList 一一对应
     * @param urlList    同组图片地址
     */
    public void show(ImageView clicked, final List<ImageView> imageGroup, final List<String> urlList) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // urlList sets the page count; a page with a missing or null thumbnail stays blank
                // until its load delivers.
                if (position < imageGroup.size() && imageGroup.get(position) != null) {
                    // The thumbnail appears at once, so the page is not empty while the full image
                    // loads.
                    imageView.setImageDrawable(imageGroup.get(position).getDrawable());
                }
                // Tapping any page closes the watcher, just like back.
                imageView.setOnClickListener(v -> handleBackPressed());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (loader != null) {
                    // Each page starts its own load, and the callback updates the ImageView
                    // captured for this page.
                    loader.load(getContext(), urlList.get(position), new LoadCallback() {
                        @Override
                        public void onResourceReady(Bitmap resource) {
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // A null placeholder leaves the thumbnail in place instead of blanking
                            // it.
                            if (placeholder != null) imageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (errorImageRes != 0) imageView.setImageResource(errorImageRes);
                        }
                    });
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // If clicked is not in imageGroup, indexOf returns -1, which is clamped to the first page.
        // Passing false jumps there without a scroll animation.
        viewPager.setCurrentItem(Math.max(0, imageGroup.indexOf(clicked)), false);
        setVisibility(VISIBLE);
    }

    /**
     * 正在显示时关闭并返回 true
     */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) return false;
        setVisibility(GONE);
        // Removing the adapter makes the pager destroy its page views, so no pages stay attached
        // while the watcher is hidden.
        viewPager.setAdapter(null);
        return true;
    }

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }
}
