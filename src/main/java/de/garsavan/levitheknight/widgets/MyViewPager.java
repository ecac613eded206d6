package de.garsavan.levitheknight.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager which can be locked: while paging is not allowed, swiping does not change the page.
 */
public class MyViewPager extends ViewPager
{
    private boolean allowPaging = true;

    public MyViewPager(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Allows or locks the paging.
     */
    public void allowPaging(final boolean allowed)
    {
        allowPaging = allowed;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent)
    {
        return allowPaging && super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent)
    {
        return allowPaging && super.onInterceptTouchEvent(motionEvent);
    }
}
