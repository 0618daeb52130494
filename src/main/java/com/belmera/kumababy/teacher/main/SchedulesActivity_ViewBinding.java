/*
 * Links a SchedulesActivity's schedule editor to its fields. The morning and afternoon add
 * TextViews, the two schedule LinearLayouts and the DataHeadView are stored on target. The two add
 * views and the save view forward debounced taps to target.onClick. Those three clickable views
 * are also held here so unbind can detach their listeners before nulling target's fields.
 */
package com.belmera.kumababy.teacher.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.DataHeadView;

public class SchedulesActivity_ViewBinding<T extends SchedulesActivity> implements Unbinder {
  protected T target;

  /**
   * view2131689800 is morning_add, view2131689802 is afternoon_add and view2131689803 is
   * schedule_save, as assigned in the constructor.
   */
  private View view2131689800;

  private View view2131689802;

  private View view2131689803;

  @UiThread
  public SchedulesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.morning_add, "field 'morningAdd' and method 'onClick'");
    target.morningAdd = Utils.castView(view, R.id.morning_add, "field 'morningAdd'", TextView.class);
    view2131689800 = view;
    // All three listeners call the same target.onClick, so it must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afternoon_add, "field 'afternoonAdd' and method 'onClick'");
    target.afternoonAdd = Utils.castView(view, R.id.afternoon_add, "field 'afternoonAdd'", TextView.class);
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two containers and the header are bound without listeners.
    target.afterSchedule = Utils.findRequiredViewAsType(source, R.id.afternoon_schedule, "field 'afterSchedule'", LinearLayout.class);
    target.morningSchedule = Utils.findRequiredViewAsType(source, R.id.morning_shedule, "field 'morningSchedule'", LinearLayout.class);
    target.dataHeadView = Utils.findRequiredViewAsType(source, R.id.schedule_head, "field 'dataHeadView'", DataHeadView.class);
    // schedule_save has no field on target, only its listener.
    view = Utils.findRequiredView(source, R.id.schedule_save, "method 'onClick'");
    view2131689803 = view;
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
    // Throws on a second unbind because the end of this method clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.morningAdd = null;
    target.afternoonAdd = null;
    target.afterSchedule = null;
    target.morningSchedule = null;
    target.dataHeadView = null;

    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;

    this.target = null;
  }
}
