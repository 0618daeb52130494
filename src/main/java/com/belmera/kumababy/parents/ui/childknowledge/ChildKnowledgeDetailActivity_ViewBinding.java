/*
 * Stores the WebView with id knowledge_webview into ChildKnowledgeDetailActivity's contentVebView
 * field and clears it on unbind. No listeners are attached, and a second unbind throws.
 */
package com.belmera.kumababy.parents.ui.childknowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class ChildKnowledgeDetailActivity_ViewBinding<T extends ChildKnowledgeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChildKnowledgeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming contentVebView, if the layout lacks the id or the view is not a WebView.
    target.contentVebView = Utils.findRequiredViewAsType(source, R.id.knowledge_webview, "field 'contentVebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentVebView = null;

    this.target = null;
  }
}
