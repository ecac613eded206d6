package de.garsavan.adventure.base.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import de.garsavan.adventure.base.adapter.GamefieldAdapter;

/**
 * Holds one child and scrolls it both horizontally and vertically. The child is measured without
 * limits, so a gamefield larger than the screen can be dragged into view. While a drag scrolls it,
 * GamefieldAdapter.viewIsScrolling is true, so the drag is not taken as a tile tap.
 */
public class TwoDScrollView extends FrameLayout
{
    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragging = false;

    public TwoDScrollView(Context context)
    {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed)
    {
        int unlimited = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unlimited, unlimited);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
            GamefieldAdapter.viewIsScrolling = false;
        }
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop))
        {
            dragging = true;
            GamefieldAdapter.viewIsScrolling = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                GamefieldAdapter.viewIsScrolling = true;
                scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                GamefieldAdapter.viewIsScrolling = false;
                break;
        }
        lastX = ev.getX();
        lastY = ev.getY();
        return true;
    }

    /**
     * Keeps the child inside the view: it scrolls at most until its right and bottom edges show.
     */
    @Override
    public void scrollTo(int x, int y)
    {
        View child = getChildAt(0);
        if (child != null)
        {
            x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
        }
        super.scrollTo(x, y);
    }
}
