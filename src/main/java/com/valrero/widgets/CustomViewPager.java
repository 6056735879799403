package com.valrero.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{
    /**
     * Set to true if you want to swipe, false if you don't
     */
    private Boolean swipeEnabled = false;

    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Set manually swipe value
     *
     * @param enabled true to allow swiping
     */
    public void setSwipeEnabled(Boolean enabled)
    {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // While disabled, both touch handlers return false without calling the inherited ones, so
        // a swipe never changes the page.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
