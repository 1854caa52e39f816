/*
 * Stand-in for net.cachapa.expandablelayout:expandablelayout (not served by Maven Central): a
 * layout that shows its content at full height when expanded and folds it away when collapsed
 * (it starts collapsed). Each change animates over 300 ms with the interpolator set. Only what
 * the app calls.
 */
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private static final int DURATION_MS = 300;

    /** 0: collapsed, 1: expanded. */
    private float expansion;
    private float target;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setVisibility(expansion == 0 && height == 0 ? GONE : VISIBLE);
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void setExpanded(boolean expand) {
        float next = expand ? 1 : 0;
        if (next == target)
            return;
        target = next;
        if (animator != null)
            animator.cancel();
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(expansion, next);
        animator.setInterpolator(interpolator);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            expansion = (float) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }
}
