/*
 * Tests MainActivity's routing and logout through CategoryListActivity, which serves as the
 * concrete MainActivity here. startNext saves a user, builds the activity, asks it to route and
 * returns the class name of the activity it started. Each assertion therefore pairs one stored
 * user state with its destination.
 */
package in.belvovel.groupie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;

import in.belvovel.groupie.activity.CategoryListActivity;
import in.belvovel.groupie.activity.HomeActivity;
import in.belvovel.groupie.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends BackendTest {

    private String startNext(User user) {
        user.save(prefs());
        MainActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        activity.startNext();
        // If startNext started nothing, this chain hits a null and the test fails with an
        // exception.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startNextRoutesByTheStoredUser() {
        // A fresh User routes to HomeActivity, and startNext also clears and saves its welcome
        // flag, which the next lines read back.
        assertEquals(HomeActivity.class.getName(), startNext(new User()));
        User welcomed = new Gson().fromJson(prefs().getString("user", ""), User.class);
        assertFalse("welcome is shown once", welcomed.welcome);
        // The same user routed a second time now goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), startNext(welcomed));

        User skipped = returningUser();
        skipped.skip = true;
        assertEquals(HomeActivity.class.getName(), startNext(skipped));

        // A user with an id and token but no verified mobile routes to MobileVerificationActivity.
        // Setting is_mobile_verified then routes the same user home.
        User signedIn = returningUser();
        signedIn.id = "7";
        signedIn.token = "t";
        assertEquals(MobileVerificationActivity.class.getName(), startNext(signedIn));
        signedIn.is_mobile_verified = true;
        assertEquals(HomeActivity.class.getName(), startNext(signedIn));

        // Dropping only the token sends the user back to LoginActivity, even though the mobile is
        // verified.
        signedIn.token = null;
        assertEquals(LoginActivity.class.getName(), startNext(signedIn));
    }

    @Test
    public void logoutStoresABlankUserAndRestarts() {
        User user = returningUser();
        user.id = "7";
        user.token = "t";
        user.logged_in = true;
        user.save(prefs());
        MainActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();

        activity.logout();

        User stored = activity.getStoredUser();
        assertNull(stored.id);
        assertNull(stored.token);
        assertFalse(stored.logged_in);
        // Logout also clears terms acceptance, and the app restarts from LaunchActivity.
        assertFalse(stored.is_tnc_accepted);
        assertEquals(LaunchActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.isFinishing());
    }
}
