/*
 * Drives a SwipeButton laid out at 600 by 100 inside a parent, using synthetic down, move and up
 * touches, and counts how often its active listener fires. A swipe activates the button only if it
 * starts on the handle near the left and reaches the end. While the button is active, later swipes
 * do nothing until setResult(false) puts it back at the start.
 */
package com.ixlanex.views.swipebtn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The ride phases move only when the driver swipes the handle all the way to the end. */
@RunWith(RobolectricTestRunner.class)
public class SwipeButtonTest {

    /**
     * Sends one whole gesture, then idles the main looper for a second so any slide-back or
     * completion work finishes before the assertions.
     */
    private static void swipe(SwipeButton button, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 50, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void firesOnlyWhenSwipedPastTheEnd() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SwipeButton button = new SwipeButton(activity);
        new FrameLayout(activity).addView(button);
        int[] fired = {0};
        button.setOnActiveListener(() -> fired[0]++);
        // Exact measure specs fix the width at 600, so a move to x 600 reaches the end of the
        // track and x 50 lies on the handle at the start.
        button.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 600, 100);

        swipe(button, 50, 300);        // half way: slides back
        assertEquals(0, fired[0]);
        assertFalse(button.isActive());

        // Even though the move reaches 560, close to the end, a gesture that does not begin on the
        // handle cannot activate the button.
        swipe(button, 300, 560);       // a touch off the handle starts nothing
        assertEquals(0, fired[0]);

        swipe(button, 50, 600);        // to the end
        assertEquals(1, fired[0]);
        // The button stays active after the listener fires, and it keeps that state until
        // setResult is called.
        assertTrue(button.isActive());

        swipe(button, 550, 600);       // while active, no second activation
        assertEquals(1, fired[0]);

        button.setResult(false);       // the server refused: ready to swipe again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(button.isActive());
        swipe(button, 50, 600);
        // A count of two shows that after setResult(false) a full swipe from the start activates
        // the button again.
        assertEquals(2, fired[0]);
    }
}
