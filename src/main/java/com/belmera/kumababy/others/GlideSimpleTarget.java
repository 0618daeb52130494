/*
 * Relays a Glide bitmap load to ImageWatcher's callback, passing on the loaded bitmap, the
 * placeholder at start and the error drawable on failure.
 */
package com.belmera.kumababy.others;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.belmera.kumababy.widget.customeView.ImageWatcher;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 加载结果转交给 ImageWatcher.LoadCallback
 */

public class GlideSimpleTarget extends SimpleTarget<Bitmap> {

    /**
     * Used for every event without a null check, so it must not be null.
     */
    private final ImageWatcher.LoadCallback loadCallback;

    /**
     * The no-argument SimpleTarget constructor requests the image at its original size.
     */
    public GlideSimpleTarget(ImageWatcher.LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The transition is dropped; the callback receives only the bitmap, so no Glide animation
        // is applied.
        loadCallback.onResourceReady(resource);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        loadCallback.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        loadCallback.onLoadFailed(errorDrawable);
    }
}
