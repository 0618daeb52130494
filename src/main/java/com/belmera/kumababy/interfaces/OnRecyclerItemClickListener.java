/*
 * Callback for a RecyclerView item click, receiving the view and its position.
 */
package com.belmera.kumababy.interfaces;

import android.view.View;

/**
 * RecyclerView 条目点击监听
 */

public interface OnRecyclerItemClickListener {
  void onItemClickListener(View view,int pisition);
}
