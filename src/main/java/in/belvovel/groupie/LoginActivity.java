/*
 * Signs the user in with a Google account through Firebase and then with the app's backend.
 * Tapping the Google button swaps the label to a spinner and disables it. It then starts the
 * Google sign-in screen for a result. onActivityResult passes the account to
 * firebaseAuthWithGoogle, which builds a Firebase credential. After Firebase signs in, the stored
 * user is filled from the Firebase profile and sent to restInterface.login. Every failure along
 * this chain lands in do_login_error, which restores the label and makes it clickable again.
 * Skipping login marks the stored user as skipped and routes on through startNext.
 */
package in.belvovel.groupie;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import in.belvovel.groupie.model.User;
import in.belvovel.groupie.utils.CustomBottomSheetDialog;
import in.belvovel.groupie.utils.RetrofitCustomCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends MainActivity {

    private String TAG = "LoginActivity";

    @BindView(R.id.login)
    TextView login;

    private String LOGIN_TEXT = "{fa-user} Login to Continue";
    private String LOGIN_TEXT_SPINNER = "{fa-spinner spin} Please wait ...";

    CustomBottomSheetDialog dialog;

    FirebaseAuth mAuth;
    GoogleSignInOptions gso;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code sent with the sign-in intent; onActivityResult handles only results carrying
     * this code.
     */
    protected Integer RC_SIGN_IN = 1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestIdToken makes the returned account carry an ID token, which
        // firebaseAuthWithGoogle needs to build its credential.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAuth = FirebaseAuth.getInstance();
        animateLogin();
    }

    @OnClick(R.id.google_signin)
    public void googleSignIn(View view) {
        // The label stays disabled until do_login_success finishes the screen or do_login_error
        // re-enables it, which blocks a second concurrent sign-in.
        login.setText(LOGIN_TEXT_SPINNER);
        login.setClickable(false);
        googleSignIn();
    }

    @OnClick(R.id.skip_login)
    public void skip_login(View view) {
        User user = getStoredUser();
        // startNext sends users with skip set straight to HomeActivity, without login or mobile
        // verification.
        user.skip = true;
        user.save(mPrefs);
        startNext();
        finish();
    }

    private void googleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in is cancelled or fails; that path
                // shows the error toast and resets the button.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.d(TAG, e.toString());
                do_login_error();
            }
        }
    }


    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Only the Google ID token is passed; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Passing the activity ties the listener to this screen's lifecycle.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    // Saves the Firebase user locally, then logs in to the backend
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser fuser = mAuth.getCurrentUser();
                            if (fuser != null) {
                                User user = getStoredUser();
                                user.gid = fuser.getUid();
                                user.email = fuser.getEmail();
                                user.name = fuser.getDisplayName();
                                // The photo URL can be absent; the image field is then left as it
                                // was stored.
                                if (fuser.getPhotoUrl() != null) {
                                    user.image = fuser.getPhotoUrl().toString();
                                }
                                // Saved before the backend call, so the Google profile survives
                                // locally even if the backend login fails.
                                user.save(mPrefs);
                                retrofit.Callback<User> callback = new retrofit.Callback<User>() {
                                    @Override
                                    public void success(User user, Response response) {
                                        do_login_success(user);
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        do_login_error();
                                    }
                                };
                                // The backend's reply is a whole User, which do_login_success
                                // saves over the local one.
                                restInterface.login(user, new RetrofitCustomCallback<>(callback));
                            } else {
                                do_login_error();
                            }
                        } else {
                            do_login_error();
                        }
                    }
                });
    }


    /**
     * The reply replaces the stored user, so startNext routes on the server's id, token and
     * is_mobile_verified. With both id and token set, an unverified number leads to mobile
     * verification; otherwise it leads home.
     */
    public void do_login_success(User rs) {
        rs.save(mPrefs);
        Toast.makeText(this, "Login Success", Toast.LENGTH_LONG).show();
        startNext();
        finish();
    }

    public void do_login_error() {
        Toast.makeText(this, "Login Error", Toast.LENGTH_LONG).show();
        login.setText(LOGIN_TEXT);
        login.setClickable(true);
    }

    private void animateLogin() {
        // Slides the login label up from one screen height below its place over 500 ms, making it
        // visible as the slide starts.
        TranslateAnimation show_anim = new TranslateAnimation(0, 0, displayHeight, 0);
        show_anim.setDuration(500L);
        show_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                login.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        login.startAnimation(show_anim);
    }


}
