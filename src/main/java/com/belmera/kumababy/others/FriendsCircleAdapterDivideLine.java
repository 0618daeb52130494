/*
 * Reserves one pixel below each list item and paints it in the app's base gray, across the list's
 * width inside its left and right padding.
 */
package com.belmera.kumababy.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmera.kumababy.R;

/**
 * 朋友圈列表每条下方的 1px 分隔线
 */
public class FriendsCircleAdapterDivideLine extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public FriendsCircleAdapterDivideLine(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.app_base_gray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The 1px bottom gap is where onDraw paints the line; the two heights must stay equal.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently laid out are drawn. onDraw paints beneath the item views, so
        // each line fills the reserved gap.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Runs from child.getBottom() to one pixel below it, exactly the offset set in
            // getItemOffsets.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
