/*
 * Connects a PersonalFragment to its layout. member_info is stored in the memberInfoRv field as a
 * RelativeLayout and also given a click listener. Eight more views get only debounced click
 * listeners, and all of them call the fragment's onClick with the tapped view. unbind clears the
 * field and detaches every listener; calling it again throws.
 */
package com.belmera.kumababy.parents.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

/**
 * T is bounded by PersonalFragment, so the listeners can call target.onClick and set memberInfoRv
 * directly.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the binding as released.
   */
  protected T target;

  /**
   * Holds the same view as target.memberInfoRv, but owned by the binding, so its listener can
   * still be removed after that field is cleared.
   */
  private View memberInfoView;

  /**
   * This and the View fields below exist only so unbind can detach their listeners.
   */
  private View imgHeadView;

  private View gartenIntroduceRlView;

  private View classInfoRlView;

  private View gartenContactRlView;

  private View myCollectedRlView;

  private View myCommentRlView;

  private View leaveRecordRlView;

  private View settingIvRlView;

  /**
   * Must run on the UI thread with the inflated fragment root as source. A missing id throws
   * partway through, leaving earlier views wired.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; the description names both, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.member_info, "field 'memberInfoRv' and method 'onClick'");
    // castView checks the view is a RelativeLayout and throws, naming memberInfoRv, if not.
    target.memberInfoRv = Utils.castView(view, R.id.member_info, "field 'memberInfoRv'", RelativeLayout.class);
    memberInfoView = view;
    // The final target is captured by each anonymous listener, which is why unbind must remove
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ids are searched only under source, so img_head may also be used by another screen's layout
    // without clashing.
    view = Utils.findRequiredView(source, R.id.img_head, "method 'onClick'");
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.garten_introduce_rl, "method 'onClick'");
    gartenIntroduceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_info_rl, "method 'onClick'");
    classInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.garten_contact_rl, "method 'onClick'");
    gartenContactRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collected_rl, "method 'onClick'");
    myCollectedRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_comment_rl, "method 'onClick'");
    myCommentRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_record_rl, "method 'onClick'");
    leaveRecordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the nine listeners; all share the single onClick, which must branch on the view's
    // id.
    view = Utils.findRequiredView(source, R.id.setting_iv_rl, "method 'onClick'");
    settingIvRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only memberInfoRv lives on the fragment; the other views are held by the binding alone.
    target.memberInfoRv = null;

    // Each listener is removed before its reference is dropped, because the listener keeps target
    // reachable from the view.
    memberInfoView.setOnClickListener(null);
    memberInfoView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    gartenIntroduceRlView.setOnClickListener(null);
    gartenIntroduceRlView = null;
    classInfoRlView.setOnClickListener(null);
    classInfoRlView = null;
    gartenContactRlView.setOnClickListener(null);
    gartenContactRlView = null;
    myCollectedRlView.setOnClickListener(null);
    myCollectedRlView = null;
    myCommentRlView.setOnClickListener(null);
    myCommentRlView = null;
    leaveRecordRlView.setOnClickListener(null);
    leaveRecordRlView = null;
    settingIvRlView.setOnClickListener(null);
    settingIvRlView = null;

    // Cleared last, so later unbind calls throw.
    this.target = null;
  }
}
