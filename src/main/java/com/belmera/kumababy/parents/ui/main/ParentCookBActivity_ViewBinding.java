/*
 * Binds ParentCookBActivity's grid, empty-state layout and date header from the given source view,
 * in Butter Knife's Unbinder form, and sets them back to null on unbind.
 */
package com.belmera.kumababy.parents.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.DataHeadView;

public class ParentCookBActivity_ViewBinding<T extends ParentCookBActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ParentCookBActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view has another type, naming the
    // field in the message.
    target.sendRecyclerView = Utils.findRequiredViewAsType(source, R.id.send_pic_recyclerView, "field 'sendRecyclerView'", RecyclerView.class);
    target.recipeEmptyLl = Utils.findRequiredViewAsType(source, R.id.recipe_empty_ll, "field 'recipeEmptyLl'", LinearLayout.class);
    target.dataHeadView = Utils.findRequiredViewAsType(source, R.id.cookbook_head, "field 'dataHeadView'", DataHeadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendRecyclerView = null;
    target.recipeEmptyLl = null;
    target.dataHeadView = null;

    // Clearing target last makes any later unbind hit the already-cleared check above.
    this.target = null;
  }
}
