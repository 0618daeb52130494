/*
 * Measures with an AT_MOST height so large that the list takes the full height of all its items
 * and lays them all out, instead of scrolling on its own.
 */
package com.belmera.kumababy.widget.customeView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 不限高度的 RecyclerView: 放在 ScrollView 中时按全部条目测量, 每个条目都作为子 View 布局出来。
 */

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting right by two keeps the size within the 30 bits a MeasureSpec can hold, since
        // the top two bits store the mode.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
