/*
 * Callbacks for praise and comment clicks by position, and for showing clicked images in a viewer.
 */
package com.belmera.kumababy.interfaces;

import android.widget.ImageView;

import java.util.List;

/**
 * 点赞/评论点击事件
 */
public interface OnPraiseOrCommentClickListener {
     void onPraiseClick(int position);
     void onCommentClick(int position);
     void onImageWatcherShowListener(ImageView imageView,List<ImageView> mImages,List<String> mImagesHolder);
}
