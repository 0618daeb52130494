/*
 * Connects UserDetailActivity's seven view fields to views looked up by id, and routes clicks on
 * the remark label, the send-message view and the phone row to target.onClick through
 * ButterKnife's DebouncingOnClickListener. The three clickable views are kept in fields so that
 * unbind can remove their listeners. Unbind clears the target reference first, so a second call
 * throws.
 */
package com.belmera.kumababy.teacher.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Remark view, kept so unbind can remove its click listener.
     */
    private View view2131689877;

    /**
     * Send-message view, kept only to remove its listener in unbind.
     */
    private View view2131689880;

    /**
     * Phone row, kept only to remove its listener in unbind.
     */
    private View view2131689874;

    @UiThread
    public UserDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.contactHead = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'contactHead'", ImageView.class);
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
        target.contactRelate = Utils.findRequiredViewAsType(source, R.id.contact_relate, "field 'contactRelate'", TextView.class);
        target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
        // The remark view is both a field and a click source, so it is found once and then cast;
        // the message names both uses if the view is missing.
        view = Utils.findRequiredView(source, R.id.contact_beizhu, "field 'contactBeizhu' and method 'onClick'");
        target.contactBeizhu = Utils.castView(view, R.id.contact_beizhu, "field 'contactBeizhu'", TextView.class);
        view2131689877 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open
        // two dialogs or start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.stopSoundCk = Utils.findRequiredViewAsType(source, R.id.stop_sound_ck, "field 'stopSoundCk'", CheckBox.class);
        target.beizhuRl = Utils.findRequiredViewAsType(source, R.id.beizhu_rl, "field 'beizhuRl'", RelativeLayout.class);
        // send_message and contact_phone_rl have no field on the activity; they are looked up only
        // to attach the click listener.
        view = Utils.findRequiredView(source, R.id.send_message, "method 'onClick'");
        view2131689880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_phone_rl, "method 'onClick'");
        view2131689874 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactHead = null;
        target.contactName = null;
        target.contactRelate = null;
        target.contactPhone = null;
        target.contactBeizhu = null;
        target.stopSoundCk = null;
        target.beizhuRl = null;

        // Each listener holds the target activity, so removing it lets the activity be released
        // even if its views outlive the binding.
        view2131689877.setOnClickListener(null);
        view2131689877 = null;
        view2131689880.setOnClickListener(null);
        view2131689880 = null;
        view2131689874.setOnClickListener(null);
        view2131689874 = null;
    }
}
