/*
 * Base class for the app's Robolectric tests. Each test starts a local BackendServer and points
 * the app at it through a system property. Shared helpers seed a stored user, step the paused main
 * looper one frame at a time, poll for backend answers, read the next started activity and drive
 * Google sign-in. Tests seed state first, then call idle or waitFor after each click so posted
 * work runs before they assert.
 */
package in.belvovel.groupie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Base64;

import backend.BackendServer;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import in.belvovel.groupie.activity.HomeActivity;

import in.belvovel.groupie.model.User;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Runs the app against the backend stand-in, started on a free port and set as the app's
 * groupie.api.url. Frames are drawn only when a test lets time pass (Iconify's spinning icons ask
 * for a frame after every frame), so idle() lets one frame's time pass.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Must run before any activity is built, so every activity in the test sees the paused
        // choreographer.
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the server take any free port. baseUrl reports the port it got.
        backend = new BackendServer(0);
        // Set before any activity is built, because the app reads this property to find its
        // backend.
        System.setProperty("groupie.api.url", backend.baseUrl());
    }

    /** Idles first: ButterKnife drops every click until the looper has run after the last one. */
    @After
    public void stopBackend() {
        idle();
        backend.stop();
    }

    protected static SharedPreferences prefs() {
        // These are the preferences user.save writes to, so state seeded here carries across every
        // activity built in one test.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A user who has accepted the terms and seen the welcome, as on a later launch. */
    protected static User returningUser() {
        User user = new User();
        user.is_tnc_accepted = true;
        user.welcome = false;
        // Saved as well as returned, so activities built afterwards read this user. Callers that
        // change the returned object must save it again.
        user.save(prefs());
        return user;
    }

    protected static void idle() {
        // 17 ms is about one frame at 60 Hz. idleFor runs every task that falls due within that
        // virtual window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** Backend answers come on Retrofit's thread and are posted to the main looper. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of one idle plus a 10 ms sleep, which is about 10 seconds of real time
        // before the test fails.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            // A real sleep, unlike idle's virtual time, lets Retrofit's thread finish and post its
            // answer.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Returns null when nothing was started or the intent names no component, as with implicit
        // intents. peek leaves the intent queued for later calls.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Opens HomeActivity and lets its header and pager slide in. */
    protected static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // 120 frames of 17 ms give about 2040 ms of virtual time for the entry animations to
        // finish.
        for (int i = 0; i < 120; i++) {
            idle();
        }
        return home;
    }

    protected static HomeActivity openHome() {
        return startHome().get();
    }

    protected static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        // Returns the first attached fragment of the given type, or null when the pager has not
        // created one yet.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The sign-in host's answer: an account whose ID token is a JWT made here. */
    private static Intent signInAnswer() throws Exception {
        String claims = "{\"sub\":\"g-1\",\"email\":\"asha@mail.example\",\"name\":\"Asha\","
                + "\"picture\":\"https://img.example/asha.png\"}";
        // Three dot-joined parts in the shape of a JWT: a header, the claims and a literal
        // signature segment.
        String jwt = base64("{\"alg\":\"none\"}") + "." + base64(claims) + ".signature";
        String account = "{\"tokenId\":\"" + jwt + "\",\"id\":\"g-1\",\"email\":\"asha@mail.example\","
                + "\"displayName\":\"Asha\",\"expirationTime\":\"4102444800\","
                + "\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}";
        // The account is built from the JSON above with zaa and carried in the result intent's
        // googleSignInAccount extra.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account));
    }

    private static String base64(String text) {
        // URL-safe, unwrapped and unpadded, which is the encoding JWT segments use.
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Google login from LoginActivity, through the sign-in host's answer and the backend. */
    protected LoginActivity signInWithGoogle() throws Exception {
        // Seeds a returning user before the activity is built, so the activity reads an existing
        // stored user.
        returningUser();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.google_signin).performClick();
        // Lets the debounced click run and start the sign-in activity before that activity's
        // result is delivered.
        idle();
        // Delivers the built answer as the result of the activity the click started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, signInAnswer());
        // The backend login completes off the main thread, so this waits until the activity has
        // started its next screen.
        waitFor(() -> nextActivity(activity) != null);
        return activity;
    }
}
