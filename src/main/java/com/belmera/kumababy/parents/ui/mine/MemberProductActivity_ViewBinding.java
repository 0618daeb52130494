/*
 * Binds the seven views that MemberProductActivity marks with @BindView, looking each one up by id
 * in the source view with a type check, and nulls them all in unbind. The constructor must run
 * before the activity touches these fields, because initData reads them straight away. unbind also
 * clears its own target reference, so a second call throws IllegalStateException instead of
 * nulling the fields twice.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class MemberProductActivity_ViewBinding<T extends MemberProductActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MemberProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or its view is not of the given class, and
    // the quoted field name is used in that error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.member_productlist, "field 'mListView'", RecyclerView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.member_tobuy, "field 'buyBtn'", TextView.class);
    target.memberInfoLayout = Utils.findRequiredViewAsType(source, R.id.member_info_layout, "field 'memberInfoLayout'", LinearLayout.class);
    target.memName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memName'", TextView.class);
    target.memStart = Utils.findRequiredViewAsType(source, R.id.member_time_start, "field 'memStart'", TextView.class);
    target.memEnd = Utils.findRequiredViewAsType(source, R.id.member_time_end, "field 'memEnd'", TextView.class);
    target.huiyuanYouhui = Utils.findRequiredViewAsType(source, R.id.huiyuan_tv_youhui, "field 'huiyuanYouhui'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mListView = null;
    target.buyBtn = null;
    target.memberInfoLayout = null;
    target.memName = null;
    target.memStart = null;
    target.memEnd = null;
    target.huiyuanYouhui = null;

    this.target = null;
  }
}
