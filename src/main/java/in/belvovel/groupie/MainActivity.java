/*
 * Serves as the shared base for the app's screens. It sets the layout that each subclass names,
 * binds annotated views, and sets up preferences, the REST interface and the display size. It
 * keeps the current User as JSON under the "user" preference key. getStoredUser reads that entry
 * and creates and saves a new user when none exists. startNext is the single routing decision used
 * by the launch, login and verification screens. It only opens the next screen; callers finish
 * themselves afterwards.
 */
package in.belvovel.groupie;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import in.belvovel.groupie.activity.HomeActivity;
import in.belvovel.groupie.model.User;
import in.belvovel.groupie.network.RestAdapter;
import in.belvovel.groupie.network.RestInterface;

public abstract class MainActivity extends AppCompatActivity {

    public RestInterface restInterface;

    protected MainActivity mainActivity;

    public SharedPreferences mPrefs;

    /**
     * Both values stay null until some screen's initGlobals runs; the slide animations unbox
     * displayHeight.
     */
    public static Integer displayWidth, displayHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize View
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        initGlobals();
    }

    protected abstract int getLayoutResourceId();


    protected void initGlobals() {
        mainActivity = this;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // mainActivity is assigned first because the REST adapter is built from it.
        restInterface = new RestAdapter().getAuthRestInterface(mainActivity);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These are static, so every screen shares the display size measured by the latest one.
        // Animations use displayHeight as the slide distance.
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }

    /**
     * Initialise SharedPreference User Object
     */
    protected User initUser() {
        // The new user is saved immediately, so later getStoredUser calls find it instead of
        // creating another.
        User user = new User();
        user.device_token = getDeviceToken();
        user.save(mPrefs);
        return user;
    }

    /**
     * Returns the User stored in SharedPreferences, creating one if none is saved
     *
     * @return User
     */
    public User getStoredUser() {
        // Loads prefs on demand so getStoredUser works even before initGlobals has run.
        if (mPrefs == null) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // When no user has been saved, the parse gives null and the branch below creates and
        // stores a new one.
        User user = new Gson().fromJson(mPrefs.getString("user", ""), User.class);
        if (user == null) {
            user = initUser();
        }
        return user;
    }

    /**
     * Example: category("get", "Category") returns the stored value, or "Category" if none is
     * saved. Any action other than "get" stores the given category and returns it unchanged.
     */
    public String category(String action, String category) {
        if (mPrefs == null) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        if (action.equals("get")) {
            category = mPrefs.getString("category", category);
        } else {
            mPrefs.edit().putString("category", category).apply();
        }
        return category;
    }

    public void startNext() {
        User user = getStoredUser();
        // Decision order is: welcome or skip leads home, and welcome is cleared after that first
        // use. Otherwise, an id and a token lead to verification when the number is unverified and
        // home when it is verified. Anything else leads to login.
        if (user.welcome || user.skip) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            if (user.welcome) {
                user.welcome = false;
                user.save(mPrefs);
            }
        } else {
            if (!(user.id == null || user.token == null)) {
                if (!user.is_mobile_verified) {
                    Intent intent = new Intent(this, MobileVerificationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }


    public void logout() {
        // Overwrites the stored user with a new User and restarts at the launch screen, closing
        // the current one.
        User user = new User();
        user.save(mainActivity.mPrefs);
        Intent intent = new Intent(mainActivity, LaunchActivity.class);
        startActivity(intent);
        mainActivity.finish();
    }

    public void toast(String msg, Integer duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public String getDeviceToken() {
        return "device_token";
    }
}
