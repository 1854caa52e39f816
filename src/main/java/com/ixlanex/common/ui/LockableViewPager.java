/*
 * A ViewPager whose swipe paging can be switched off from XML through the LVP_enable_pager
 * attribute, or at runtime with setPagingEnabled.
 */
package com.ixlanex.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixlanex.common.R;

public class LockableViewPager extends ViewPager {
    private boolean isPagingEnabled = true;

    public LockableViewPager(@NonNull Context context) {
        this(context, null);
    }

    public LockableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // If the attribute set or the attribute itself is missing, paging stays enabled. The
        // TypedArray is recycled right after it is read.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LockableViewPager, 0, 0);
        initializeAttr(a);
        a.recycle();
    }

    private void initializeAttr(@NonNull TypedArray a) {
        isPagingEnabled = a.getBoolean(R.styleable.LockableViewPager_LVP_enable_pager, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While paging is disabled, both touch handlers return false without calling the parent.
        // The pager then neither intercepts nor consumes swipes, and touches pass on to its
        // children.
        return this.isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.isPagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }
}
