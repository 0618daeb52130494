/*
 * Stores the form's four tappable TextViews and two EditTexts on target, while the submit view is
 * looked up only for its listener and has no field. Each view that got a listener is also held
 * here. unbind uses those references to detach the listeners before clearing target's fields, and
 * it may run only once.
 */
package com.belmera.kumababy.teacher.leaverecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

/**
 * Binds the teacher's leave form and routes the child, time, reason and submit taps to target.onClick.
 */
public class LeaveRecordActivity_ViewBinding<T extends LeaveRecordActivity> implements Unbinder {
  protected T target;

  /**
   * These five references exist only so unbind can reach the views that got listeners.
   */
  private View inputNameView;

  private View startTimeView;

  private View endTimeView;

  private View leaveReasonView;

  private View submitLeaveView;

  @UiThread
  public LeaveRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes findRequiredView or castView throw
    // IllegalStateException, with the description string naming the field and method.
    view = Utils.findRequiredView(source, R.id.inputName, "field 'inputName' and method 'onClick'");
    target.inputName = Utils.castView(view, R.id.inputName, "field 'inputName'", TextView.class);
    inputNameView = view;
    // All four TextViews and the submit view call the same target.onClick, which must branch on
    // the clicked view. The debouncing lets only one click through per main-thread pass across all
    // such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'onClick'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'onClick'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_reason, "field 'leaveReason' and method 'onClick'");
    target.leaveReason = Utils.castView(view, R.id.leave_reason, "field 'leaveReason'", TextView.class);
    leaveReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leaveExplain = Utils.findRequiredViewAsType(source, R.id.leave_explain, "field 'leaveExplain'", EditText.class);
    target.leaveDays = Utils.findRequiredViewAsType(source, R.id.leave_days, "field 'leaveDays'", EditText.class);
    // Only method 'onClick' is named because there is no field for submit_leave, so only the
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.submit_leave, "method 'onClick'");
    submitLeaveView = view;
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
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputName = null;
    target.startTime = null;
    target.endTime = null;
    target.leaveReason = null;
    target.leaveExplain = null;
    target.leaveDays = null;

    // Detaching the listeners stops the views from holding target through the anonymous classes.
    inputNameView.setOnClickListener(null);
    inputNameView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    leaveReasonView.setOnClickListener(null);
    leaveReasonView = null;
    submitLeaveView.setOnClickListener(null);
    submitLeaveView = null;

    this.target = null;
  }
}
