/*
 * Fills ChildEtiquetteListActivity's refresh layout and RecyclerView fields with views found under
 * the given source view. Each id is required and typed, so a missing view fails during
 * construction. unbind clears both fields and the target reference, and a second call throws
 * IllegalStateException because target is already null.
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

public class ChildEtiquetteListActivity_ViewBinding<T extends ChildEtiquetteListActivity>implements Unbinder {
    protected T target;
    @UiThread
    public ChildEtiquetteListActivity_ViewBinding(T target, View source){
        this.target=target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.etiquette_list_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.etiquette_listRv = Utils.findRequiredViewAsType(source, R.id.etiquette_list_rv, "field 'etiquette_listRv'", RecyclerView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.smartRefreshLayout = null;
            target.etiquette_listRv = null;
            this.target=null;
        }
    }
}
