// Stand-in for the EZVIZ camera cloud SDK (com.videogo): turns touches on the video view into
// taps, double taps, one-finger drags and two-finger zooms (scale 1..max) of the region set with
// setSacaleRect, reporting the original and the zoomed region.
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

public abstract class CustomTouchListener implements View.OnTouchListener {
    public static final int DRAG_LEFT = 0, DRAG_RIGHT = 1, DRAG_UP = 2, DRAG_DOWN = 3;
    private static final int MODE_DRAG = 1, MODE_ZOOM = 2;
    private float maxScale = 1, scale = 1, startScale, startDistance, lastX, lastY, centreX, centreY;
    private CustomRect rect = new CustomRect(0, 0, 0, 0);
    private int mode;
    private boolean moved;
    private long lastClick;

    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onZoom(float scale);

    public abstract void onDrag(int direction, float xDistance, float yDistance);

    public abstract void onEnd(int mode);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(MotionEvent event);

    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        rect = new CustomRect(left, top, right, bottom);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_DRAG;
                moved = false;
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = MODE_ZOOM;
                startScale = scale;
                startDistance = Math.max(1, (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)));
                centreX = (e.getX(0) + e.getX(1)) / 2;
                centreY = (e.getY(0) + e.getY(1)) / 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ZOOM && e.getPointerCount() >= 2) {
                    float distance = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
                    float next = Math.max(1, Math.min(maxScale, startScale * distance / startDistance));
                    if (canZoom(next)) {
                        scale = next;
                        onZoom(scale);
                        onZoomChange(scale, rect, new CustomRect(centreX - (centreX - rect.getLeft()) * scale,
                                centreY - (centreY - rect.getTop()) * scale, centreX + (rect.getRight() - centreX) * scale,
                                centreY + (rect.getBottom() - centreY) * scale));
                    }
                } else if (mode == MODE_DRAG) {
                    float dx = e.getX() - lastX, dy = e.getY() - lastY;
                    if (Math.abs(dx) + Math.abs(dy) < 10) break;
                    moved = true;
                    int direction = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? DRAG_RIGHT : DRAG_LEFT) : (dy > 0 ? DRAG_DOWN : DRAG_UP);
                    if (canDrag(direction)) onDrag(direction, dx, dy);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_DRAG && !moved) {
                    if (e.getEventTime() - lastClick < 300) {
                        lastClick = 0;
                        onDoubleClick(e);
                    } else {
                        lastClick = e.getEventTime();
                        onSingleClick();
                    }
                }
                onEnd(mode);
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onEnd(mode);
                mode = 0;
                break;
        }
        return true;
    }
}
