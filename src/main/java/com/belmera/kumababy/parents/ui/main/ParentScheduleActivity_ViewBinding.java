/*
 * Connects ParentScheduleActivity's three annotated view fields to views in a given layout and
 * later releases them. The constructor looks up each field by id and casts it to its declared
 * type. unbind sets the fields to null and may succeed only once.
 */
package com.belmera.kumababy.parents.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.DataHeadView;

/**
 * 功    能：家长页面课表页面
 */

public class ParentScheduleActivity_ViewBinding<T extends ParentScheduleActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ParentScheduleActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.morningSchedule = Utils.findRequiredViewAsType(source, R.id.morning_shedule, "field 'morningSchedule'", LinearLayout.class);
        target.afterSchedule = Utils.findRequiredViewAsType(source, R.id.afternoon_schedule, "field 'afterSchedule'", LinearLayout.class);
        target.dataHeadView = Utils.findRequiredViewAsType(source, R.id.schedule_head, "field 'dataHeadView'", DataHeadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.morningSchedule = null;
        target.afterSchedule = null;
        target.dataHeadView = null;

        this.target = null;
    }
}
