package com.ixlanex.views.swipebtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ebanx.swipebtn.R;

/**
 * Swipe-to-confirm button: a square handle at the start of a track with a centred label. Dragging
 * the handle all the way to the end makes the button active and tells the OnActiveListener; let
 * go anywhere short of the end and the handle slides back. While active the handle stays at the
 * end and takes no drags until setResult or toggleState brings it back.
 */
public class SwipeButton extends FrameLayout {

    /**
     * Share of the free track the handle must cover to count as swiped to the end.
     */
    private static final float ACTIVATION_SHARE = 0.9f;

    public interface OnActiveListener {
        void onActive();
    }

    private final TextView label;
    private final View handle;
    private OnActiveListener onActiveListener;
    private boolean active = false;
    private boolean dragging = false;
    private float touchOffset;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null)
            setBackgroundColor(ContextCompat.getColor(context, R.color.widget_swipe_track));

        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(ContextCompat.getColor(context, R.color.white));
        // The label can come from the layout (android:text) as well as from setText.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        handle = new View(context);
        GradientDrawable handleShape = new GradientDrawable();
        handleShape.setColor(ContextCompat.getColor(context, R.color.widget_swipe_handle));
        handle.setBackground(handleShape);
        addView(handle, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The handle is as wide as the button is high.
        handle.getLayoutParams().width = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float endPosition() {
        return Math.max(0, getWidth() - handle.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (active || !isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float start = handle.getTranslationX();
                // Only a touch that lands on the handle starts a swipe.
                if (x < start || x > start + handle.getWidth())
                    return false;
                dragging = true;
                touchOffset = x - start;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (!dragging)
                    return false;
                handle.setTranslationX(Math.max(0, Math.min(endPosition(), event.getX() - touchOffset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging)
                    return false;
                dragging = false;
                float end = endPosition();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && end > 0
                        && handle.getTranslationX() >= end * ACTIVATION_SHARE) {
                    moveToEnd();
                    if (onActiveListener != null)
                        onActiveListener.onActive();
                } else {
                    moveBack(true);
                }
                return true;
        }
        return false;
    }

    private void moveToEnd() {
        active = true;
        handle.animate().cancel();
        handle.setTranslationX(endPosition());
    }

    private void moveBack(boolean animate) {
        active = false;
        handle.animate().cancel();
        if (animate)
            handle.animate().translationX(0).setDuration(200).start();
        else
            handle.setTranslationX(0);
    }

    public void setOnActiveListener(OnActiveListener onActiveListener) {
        this.onActiveListener = onActiveListener;
    }

    /**
     * Ends the wait after a swipe: the handle goes back to the start so the button can be swiped
     * again. A success jumps back at once (the caller shows the next step); a failure slides back
     * so the driver sees the swipe was not taken.
     */
    public void setResult(boolean success) {
        moveBack(!success);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Switches between active (handle at the end) and inactive (handle at the start) without
     * telling the listener.
     */
    public void toggleState() {
        if (active)
            moveBack(true);
        else
            moveToEnd();
    }

    public void setText(String text) {
        label.setText(text);
    }
}
