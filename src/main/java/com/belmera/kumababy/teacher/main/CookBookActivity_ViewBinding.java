/*
 * Binds CookBookActivity's views: the constructor looks up three required views in source, assigns
 * them to the activity's fields, and routes clicks on the add_recipe view to target.onClick
 * through a debouncing listener. unbind reverses all of this, clearing the fields, the listener
 * and the target.
 */
package com.belmera.kumababy.teacher.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.DataHeadView;

public class CookBookActivity_ViewBinding<T extends CookBookActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the add_recipe view.
   */
  private View view2131689759;

  @UiThread
  public CookBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.sendRecyclerView = Utils.findRequiredViewAsType(source, R.id.send_pic_recyclerView, "field 'sendRecyclerView'", RecyclerView.class);
    target.recipeEmptyLl = Utils.findRequiredViewAsType(source, R.id.recipe_empty_ll, "field 'recipeEmptyLl'", LinearLayout.class);
    target.dataHeadView = Utils.findRequiredViewAsType(source, R.id.cookbook_head, "field 'dataHeadView'", DataHeadView.class);
    view2131689759 = Utils.findRequiredView(source, R.id.add_recipe, "method 'onClick'");
    view2131689759.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendRecyclerView = null;
    target.recipeEmptyLl = null;
    target.dataHeadView = null;

    view2131689759.setOnClickListener(null);
    view2131689759 = null;

    this.target = null;
  }
}
