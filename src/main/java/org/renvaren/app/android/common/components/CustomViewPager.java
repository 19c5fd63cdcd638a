package org.renvaren.app.android.common.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * CustomViewPager class is a subclass of ViewPager to expand its behavior.
 */
public class CustomViewPager extends ViewPager
{
    /**
     * Lets an owner react to size changes without subclassing; it is called after the pager's own
     * handling.
     */
    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private boolean swipeable = true;
    private SizeChangedListener sizeChangedListener = null;

    /**
     * CustomViewPager method constructs an instance of this class.
     * @param context - application context object.
     */
    public CustomViewPager(Context context) {
            super(context);
    }

    /**
     * CustomViewPager method constructs an instance of this class.
     * @param context - application context object.
     * @param attributes - attributes information object.
     */
    public CustomViewPager(Context context, AttributeSet attributes) {
            super(context, attributes);
    }

    /**
     * canScrollHorizontally method determines if the pager can be scrolled horizontally.
     * @param direction - direction the user is swiping in (forward or back).
     * @return True if the pager can be scrolled, otherwise false.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // While swiping is disabled, reports that no horizontal scroll is possible so parents and
        // children do not expect the pager to move.
        return swipeable && super.canScrollHorizontally(direction);
    }

    /**
     * onInterceptTouchEvent method stops intercepting touch events while swiping is disabled.
     * @param event - touch event object.
     * @return False if swiping is disabled, otherwise the parent's result.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits so the parent never sees the event while swiping is off, keeping touches
        // with child views.
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public void onMeasure(int w, int h) {
        super.onMeasure(w, h);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base size change is applied first, so the listener sees the pager already at its new
        // size.
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * onTouchEvent method ignores the swipe event while swiping is disabled.
     * @param event - touch event object.
     * @return False if swiping is disabled, otherwise the parent's result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }

    /**
     * setSizeChangedListener method assigns a listener for size changes that will
     * be called when this control's size changes.
     * @param listener - listener to be called on size changes.
     */
    public void setSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    /**
     * setSwipeable method turns on/off the ability for a user to swipe through the pages.
     * @param value - true to allow swiping, otherwise false.
     */
    public void setSwipeable(boolean value) {
            swipeable = value;
    }

    
}
