/*
 * Runs the launch screen, which shows the terms panel to users who have not accepted them and then
 * hands off to the next screen. onCreate checks the stored user. Without acceptance, it slides up
 * the terms and app panels. With acceptance, it only fades in the description. onStart schedules
 * checkUser, which moves on after one second, but only if the terms are accepted. onStop cancels
 * that pending move. Tapping accept saves the flag and calls checkUser with no delay.
 */
package in.belvovel.groupie;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.belvovel.groupie.model.User;

public class LaunchActivity extends MainActivity {

    private String TAG = "Launch Activity";

    @BindView(R.id.app)
    LinearLayout app;

    @BindView(R.id.tnc)
    LinearLayout tnc;

    @BindView(R.id.description)
    TextView description;


    /**
     * Set true in onStart and false in onStop, so checkUser only schedules a hand-off while the
     * screen is visible.
     */
    Boolean foreground;
    /**
     * Kept as a field so onStop can drop pending hand-offs. The description fade-ins below use
     * their own Handler, so onStop does not cancel them.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_launch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = getStoredUser();
        // Without accepted terms, both panels slide in together; the description fades in later,
        // from animateApp's end callback.
        if (!user.is_tnc_accepted) {
            runOnUiThread(new Runnable() {
                public void run() {
                    animateTnC();
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animateApp();
                }
            });
        } else {
            // Users who already accepted see no panels; only the description fades in, 500 ms
            // after creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    description.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            android.R.anim.fade_in));
                    description.setVisibility(View.VISIBLE);
                }
            }, 500L);
        }
        // Each time this screen is created, the stored "category" value is overwritten with
        // "Category".
        resetGlobals();
    }

    @Override
    public void onStart() {
        super.onStart();
        foreground = true;
        checkUser(1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        foreground = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void resetGlobals() {
        mainActivity.category("set", "Category");
    }


    /**
     * Waits waitTime ms and then routes on: 1000 from onStart, 0 after the accept tap. Even 0 is
     * posted rather than run inline, so it executes on a later pass of the main loop. If the terms
     * are not accepted, nothing is scheduled and the screen stays put.
     */
    private void checkUser(Integer waitTime) {
        // Re-read from preferences so a flag just saved by tnc_accept is seen.
        User user = getStoredUser();
        if (foreground) {
            if (user.is_tnc_accepted) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // startNext only opens the next screen, so this screen finishes itself to
                        // leave the back stack.
                        startNext();
                        finish();
                    }
                }, waitTime);
            }
        }
    }

    private void animateTnC() {
        // The panel starts one full screen height (displayHeight) below its place and slides up
        // over 500 ms.
        TranslateAnimation show_anim = new TranslateAnimation(0, 0, displayHeight, 0);
        show_anim.setDuration(500L);
        show_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tnc.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        tnc.startAnimation(show_anim);
    }


    private void animateApp() {
        TranslateAnimation move_anim = new TranslateAnimation(0, 0, displayHeight, 0);
        move_anim.setDuration(500L);
        move_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                app.setVisibility(View.VISIBLE);
            }

            // The description fades in 500 ms after this 500 ms slide ends, so it appears about
            // 1000 ms after the panels start moving.
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        description.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                android.R.anim.fade_in));
                        description.setVisibility(View.VISIBLE);
                    }
                }, 500L);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        app.startAnimation(move_anim);
    }


    @OnClick(R.id.tnc_accept)
    public void tnc_accept(View view) {
        // Loads a fresh copy, sets the flag and saves it, so later getStoredUser calls in any
        // screen see acceptance. checkUser(0) then routes on at once, since foreground is true
        // while the button can be tapped.
        User user = getStoredUser();
        user.is_tnc_accepted = true;
        user.save(mPrefs);
        checkUser(0);
    }

}
