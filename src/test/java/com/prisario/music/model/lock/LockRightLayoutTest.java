package com.prisario.music.model.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockRightLayoutTest {
    private LockRightLayout layout;
    private int opened;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        layout = new LockRightLayout(activity);
        View container = new View(activity);
        container.setId(R.id.container);
        layout.addView(container);
        // Attached to a window, so the drag helper's posted state change runs.
        activity.setContentView(layout);
        layout.setListener(() -> opened++);
    }

    /** Drags the container from x 10 to toX over a slow second, releases it and lets it settle. */
    private void drag(float toX) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 10);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            touch(down, MotionEvent.ACTION_MOVE, 10 + (toX - 10) * i / 10);
        }
        touch(down, MotionEvent.ACTION_UP, toX);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
    }

    private void touch(long down, int action, float x) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 50, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragPastThresholdOpensAndTellsListener() {
        drag(200);
        assertEquals(layout.getWidth(), layout.container.getLeft());
        assertTrue(opened > 0);
    }

    @Test
    public void shortDragSettlesBackWithoutTelling() {
        drag(60);
        assertEquals(0, layout.container.getLeft());
        assertEquals(0, opened);
    }
}
