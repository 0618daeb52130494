/*
 * Connects CustomCookActivity's views: the constructor looks up the picture grid and the two text
 * fields into the activity's fields, and it sets a debouncing click listener on the submit button
 * that forwards to onClick. unbind undoes this by nulling the fields and removing the listener.
 */
package com.belmera.kumababy.teacher.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class CustomCookActivity_ViewBinding<T extends CustomCookActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit button so unbind can remove its listener.
   */
  private View view2131689763;

  @UiThread
  public CustomCookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.choosePictureRv = Utils.findRequiredViewAsType(source, R.id.choose_picture_rv, "field 'choosePictureRv'", RecyclerView.class);
    target.cookDescription = Utils.findRequiredViewAsType(source, R.id.cook_description, "field 'cookDescription'", EditText.class);
    target.cookName = Utils.findRequiredViewAsType(source, R.id.cook_name, "field 'cookName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_cook, "method 'onClick'");
    view2131689763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is nulled at the end of unbind, so a second call throws IllegalStateException instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.choosePictureRv = null;
    target.cookDescription = null;
    target.cookName = null;

    view2131689763.setOnClickListener(null);
    view2131689763 = null;

    this.target = null;
  }
}
