package de.garsavan.levitheknight.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView which can be locked. Touch events with more than one pointer never scroll it.
 */
public class MyScrollView extends ScrollView
{
    /**
     * Static, so locking one instance locks every MyScrollView at once.
     */
    private static boolean allowScrolling = true;


    public MyScrollView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Allows or locks the scrolling.
     */
    public void allowScrolling(final boolean allowed)
    {
        allowScrolling = allowed;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent)
    {
        // Events with two or more pointers go unhandled even while scrolling is allowed.
        if (motionEvent.getPointerCount() > 1) {
            return false;
        }
        if (allowScrolling) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent)
    {
        // When locked, never intercepting leaves every gesture to the child views.
        if (!allowScrolling) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
