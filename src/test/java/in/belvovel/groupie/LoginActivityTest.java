/*
 * Drives LoginActivity's three outcomes against the local backend: a completed Google sign-in, a
 * cancelled one and skipping login. Each test seeds a returning user, clicks the real button and
 * lets the looper run before it checks the toast, the stored user and the next activity.
 */
package in.belvovel.groupie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;

import in.belvovel.groupie.activity.HomeActivity;
import in.belvovel.groupie.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTest {

    @Test
    public void googleLoginSavesTheBackendUserAndAsksForTheMobile() throws Exception {
        // Runs the built sign-in result through the activity and waits until the backend's answer
        // has started the next screen.
        LoginActivity activity = signInWithGoogle();

        assertEquals(MobileVerificationActivity.class.getName(), nextActivity(activity));
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        User user = activity.getStoredUser();
        // gid, email, name and image match the claims in the token built by BackendTest. id and
        // token are only checked for presence, because the backend produces them.
        assertEquals("g-1", user.gid);
        assertEquals("asha@mail.example", user.email);
        assertEquals("Asha", user.name);
        assertEquals("https://img.example/asha.png", user.image);
        assertNotNull(user.id);
        assertNotNull(user.token);
        assertTrue(user.logged_in);
        assertTrue(user.is_tnc_accepted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledSignInShowsErrorAndRestoresTheButton() {
        returningUser();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView login = activity.findViewById(R.id.login);
        activity.findViewById(R.id.google_signin).performClick();
        idle();
        // While sign-in is pending, the login text changes and the view stops taking clicks.
        assertTrue(login.getText().toString().endsWith(" Please wait ..."));
        assertFalse(login.isClickable());

        // A cancelled result that carries a failed status, so the activity takes its error path.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        idle();

        assertEquals("Login Error", ShadowToast.getTextOfLatestToast());
        assertTrue(login.getText().toString().endsWith(" Login to Continue"));
        assertTrue(login.isClickable());
        // The error path leaves the activity open with the button usable again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void skipLoginOpensHomeNowAndLater() {
        returningUser();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.skip_login).performClick();
        idle();

        assertEquals(HomeActivity.class.getName(), nextActivity(activity));
        // The stored skip flag is what sends the later launch straight to HomeActivity.
        assertTrue(activity.getStoredUser().skip);
        LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // One second of virtual time covers the launch screen's delay before it routes.
        shadowOf(later.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), nextActivity(later));
    }
}
