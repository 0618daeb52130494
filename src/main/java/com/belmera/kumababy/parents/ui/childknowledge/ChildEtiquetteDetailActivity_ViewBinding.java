/*
 * Finds the image view, JzvdStd player and WebView under the given source view and stores them in
 * ChildEtiquetteDetailActivity's fields, which loadData later uses. Each lookup is required and
 * typed, so a missing or mismatched id fails in the constructor. unbind nulls all three fields and
 * its own target, so a second unbind throws IllegalStateException.
 */
package com.belmera.kumababy.parents.ui.childknowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.belmera.kumababy.R;

public class ChildEtiquetteDetailActivity_ViewBinding<T extends ChildEtiquetteDetailActivity>implements Unbinder {
    protected T target;
    @UiThread
    public ChildEtiquetteDetailActivity_ViewBinding(T target, View source){

        this.target=target;

        target.detailImage = Utils.findRequiredViewAsType(source, R.id.detail_imageview, "field 'detailImage'", ImageView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_videoplaye, "field 'videoPlayer'", JzvdStd.class);
        target.contentVebView = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'contentVebView'", WebView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.detailImage = null;
            target.videoPlayer = null;
            target.contentVebView = null;
            this.target=null;
        }
    }
}
