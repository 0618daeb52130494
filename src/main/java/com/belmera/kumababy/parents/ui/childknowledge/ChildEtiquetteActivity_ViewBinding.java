/*
 * Fills ChildEtiquetteActivity's refresh layout and RecyclerView fields with views found under the
 * given source view, and clears them on unbind. Each lookup is required and typed, so a missing or
 * mismatched id fails in the constructor. unbind works once; a second call finds target null and
 * throws IllegalStateException.
 */
package com.belmera.kumababy.parents.ui.childknowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChildEtiquetteActivity_ViewBinding<T extends ChildEtiquetteActivity>implements Unbinder {
    protected T target;
    @UiThread
    public ChildEtiquetteActivity_ViewBinding(T target, View source){
        this.target=target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tiquette_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tiquetteRv = Utils.findRequiredViewAsType(source, R.id.tiquette_rv, "field 'tiquetteRv'", RecyclerView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.smartRefreshLayout = null;
            target.tiquetteRv = null;
             this.target=null;
        }
    }
}
