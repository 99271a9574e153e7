/*
 * Checks LaunchActivity's two starts. A new user sees the terms panel and moves on after accepting
 * it. A stored returning user never sees the panel and is sent on after a delay. Both tests then
 * read the category back as Category, even when News was stored beforehand.
 */
package in.belvovel.groupie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import in.belvovel.groupie.activity.HomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchActivityTest extends BackendTest {

    @Test
    public void newUserAcceptsTermsAndMovesOn() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // One frame lets the launch screen settle before the panel's visibility is read.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tnc).getVisibility());

        activity.findViewById(R.id.tnc_accept).performClick();
        // The idle lets the debounced accept click run before the stored user and the next
        // activity are read.
        idle();

        assertTrue(activity.getStoredUser().is_tnc_accepted);
        assertEquals(HomeActivity.class.getName(), nextActivity(activity));
        assertEquals("Category", activity.category("get", ""));
    }

    @Test
    public void returningUserMovesOnAfterOneSecond() {
        returningUser();
        prefs().edit().putString("category", "News").apply();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tnc).getVisibility());
        // 900 ms followed by 200 ms brackets a one-second delay: nothing has started at the first
        // check, and LoginActivity has started by the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextActivity(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.isFinishing());
        assertEquals("Category", activity.category("get", ""));
    }
}
