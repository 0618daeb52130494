/*
 * Connects a ParentIndexMainFragment to its inflated layout. The constructor stores the header
 * image, the class and name labels, and the refresh layout into the fragment's fields. It also
 * attaches a debounced click listener to eleven views, each of which calls the fragment's single
 * onClick with the tapped view. unbind may run once: it nulls the fields and removes the
 * listeners, and a second call throws.
 */
package com.belmera.kumababy.parents.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Generic in T so a subclass of the fragment can reuse this binding with the same listeners.
 */
public class ParentIndexMainFragment_ViewBinding<T extends ParentIndexMainFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * This and the View fields below are kept only so unbind can detach their listeners; the
   * fragment has no field for these views.
   */
  private View indexMain13View;

  private View indexMain01View;

  private View indexMain12View;

  private View indexMain11View;

  private View indexMain02View;

  private View lookCameraIvView;

  private View deserveBuyCardView;

  private View interestingCardView;

  private View childredEduCardView;

  private View childredKnowledgeCardView;

  private View indexMainWeeklyView;

  /**
   * Must run on the UI thread once the fragment's view exists; source is the root under which
   * every id is searched.
   */
  @UiThread
  public ParentIndexMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the id is absent under source or the view has a
    // different type.
    target.babyHeader = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'babyHeader'", ImageView.class);
    target.babyClass = Utils.findRequiredViewAsType(source, R.id.babyclass, "field 'babyClass'", TextView.class);
    target.babyName = Utils.findRequiredViewAsType(source, R.id.babyname, "field 'babyName'", TextView.class);
    target.main_smart_refresh = Utils.findRequiredViewAsType(source, R.id.main_smart_refresh, "field 'main_smart_refresh'", SmartRefreshLayout.class);
    // The description text only appears in the error message for a missing id.
    view = Utils.findRequiredView(source, R.id.index_main_13, "method 'onClick'");
    indexMain13View = view;
    // Drops a second click that arrives before the listener re-enables itself on the main thread,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view in this constructor routes to the same onClick, which must tell them apart by
        // p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_main_01, "method 'onClick'");
    indexMain01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_main_12, "method 'onClick'");
    indexMain12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_main_11, "method 'onClick'");
    indexMain11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_main_02, "method 'onClick'");
    indexMain02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_camera_iv, "method 'onClick'");
    lookCameraIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each block is independent. A missing id throws at that point, leaving the views above
    // already wired and the ones below unbound.
    view = Utils.findRequiredView(source, R.id.deserve_buy_card, "method 'onClick'");
    deserveBuyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interesting_card, "method 'onClick'");
    interestingCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.childred_edu_card, "method 'onClick'");
    childredEduCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.childred_knowledge_card, "method 'onClick'");
    childredKnowledgeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_main_weekly, "method 'onClick'");
    indexMainWeeklyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; an exception is the only signal that the bindings are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's view references lets the old view tree be collected while the
    // fragment object lives on.
    target.babyHeader = null;
    target.babyClass = null;
    target.babyName = null;
    target.main_smart_refresh = null;

    // Each listener holds target, so it is removed before the reference is dropped; otherwise the
    // view would keep the fragment reachable.
    indexMain13View.setOnClickListener(null);
    indexMain13View = null;
    indexMain01View.setOnClickListener(null);
    indexMain01View = null;
    indexMain12View.setOnClickListener(null);
    indexMain12View = null;
    indexMain11View.setOnClickListener(null);
    indexMain11View = null;
    indexMain02View.setOnClickListener(null);
    indexMain02View = null;
    lookCameraIvView.setOnClickListener(null);
    lookCameraIvView = null;
    deserveBuyCardView.setOnClickListener(null);
    deserveBuyCardView = null;
    interestingCardView.setOnClickListener(null);
    interestingCardView = null;
    childredEduCardView.setOnClickListener(null);
    childredEduCardView = null;
    childredKnowledgeCardView.setOnClickListener(null);
    childredKnowledgeCardView = null;
    indexMainWeeklyView.setOnClickListener(null);
    indexMainWeeklyView = null;

    // Set last; from here on any unbind call throws.
    this.target = null;
  }
}
