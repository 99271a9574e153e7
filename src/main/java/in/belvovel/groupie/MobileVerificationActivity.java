/*
 * Verifies the user's mobile number in two steps. On the first step, the number is validated and
 * sent with restInterface.login. On success, the returned user is saved with otp_sent set, and the
 * OTP step is shown. The OTP is typed in, or arrives as a local broadcast with action "otp". It is
 * validated and sent with restInterface.verify. On success, the reply is saved and startNext
 * routes on. onStart chooses the visible step from the stored otp_sent flag, registers the
 * receiver and requests the SMS permissions. onStop unregisters the receiver, keeping the two
 * calls paired.
 */
package in.belvovel.groupie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rengwuxian.materialedittext.MaterialEditText;

import in.belvovel.groupie.model.User;
import in.belvovel.groupie.utils.CustomBottomSheetDialog;
import in.belvovel.groupie.utils.RetrofitCustomCallback;
import in.belvovel.groupie.utils.ValidateInput;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit.RetrofitError;
import retrofit.client.Response;

@RuntimePermissions
public class MobileVerificationActivity extends MainActivity {

    @BindView(R.id.header_text)
    TextView header_text;

    @BindView(R.id.login_view)
    LinearLayout login_view;

    @BindView(R.id.verify_view)
    RelativeLayout verify_view;

    @BindView(R.id.do_login)
    TextView do_login;

    @BindView(R.id.do_verify)
    TextView do_verify;

    @BindView(R.id.change_mobile)
    TextView change_mobile;

    @BindView(R.id.resend_otp)
    TextView resend_otp;

    @BindView(R.id.mobile_input)
    MaterialEditText mobile_input;

    @BindView(R.id.otp_input)
    MaterialEditText otp_input;

    /**
     * Working copy of the user. It is loaded in onStart, edited by the triggers and replaced by
     * each successful backend reply.
     */
    User user;
    ValidateInput validate_input;
    CustomBottomSheetDialog dialog;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_mobile_verification;
    }

    @Override
    public void onStart() {
        super.onStart();
        user = getStoredUser();
        validate_input = new ValidateInput();
        // The step shown comes from the saved otp_sent flag, so reopening the screen after an OTP
        // was sent resumes at verification.
        if (!user.otp_sent) {
            login_view.setVisibility(View.VISIBLE);
        } else {
            verify_view.setVisibility(View.VISIBLE);
            fill_otp_view();
        }
        do_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                do_login_trigger();
            }
        });

        do_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                do_verify_trigger();
            }
        });

        change_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change_mobile_trigger();
            }
        });

        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change_mobile_trigger();
            }
        });

        // Registered on every start and removed in onStop, so broadcasts reach the screen only
        // while it is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("otp"));
        // If both SMS permissions are already held, requestSMSReceived runs now; otherwise the
        // system asks and the answer comes back through onRequestPermissionsResult.
        MobileVerificationActivityPermissionsDispatcher.requestSMSReceivedWithCheck(this);

    }

    @NeedsPermission({"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"})
    void requestSMSReceived() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so the dispatcher can call requestSMSReceived once both permissions
        // are granted.
        MobileVerificationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    public void do_login_trigger() {
        validate_input.validateMobile(mobile_input);
        // On a failed check, the validator's message is shown on the field and no request is sent.
        if (!validate_input.is_validated) {
            mobile_input.setError(validate_input.message);
        } else {
            user.mobile = mobile_input.getText().toString();
            // The dialog is held both in the field and in a final local, so the callback can
            // dismiss the one it opened. The false argument is passed to CustomBottomSheetDialog
            // as is.
            final CustomBottomSheetDialog dialog = this.dialog = new CustomBottomSheetDialog(mainActivity, R.layout.bottom_progress_login_loader, false);
            dialog.show();
            retrofit.Callback<User> callback = new retrofit.Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    dialog.dismiss();
                    do_login_success(user);
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request only closes the progress sheet, and the user stays on the
                    // mobile step.
                    dialog.dismiss();
                }
            };
            restInterface.login(user, new RetrofitCustomCallback<>(callback));
        }
    }

    public void do_verify_trigger() {
        validate_input.validateOTP(otp_input);
        if (!validate_input.is_validated) {
            otp_input.setError(validate_input.message);
        } else {
            // The OTP is stored on the cached user, so the whole user, including the mobile number
            // from the first step, goes to verify.
            user.otp = otp_input.getText().toString();
            final CustomBottomSheetDialog dialog = this.dialog = new CustomBottomSheetDialog(mainActivity, R.layout.bottom_progress_verify_loader, false);
            dialog.show();
            retrofit.Callback<User> callback = new retrofit.Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    dialog.dismiss();
                    do_verify_success(user);
                }

                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                }
            };
            restInterface.verify(user, new RetrofitCustomCallback<>(callback));
        }
    }

    public void change_mobile_trigger() {
        // The cleared flag is saved, so a restart also opens on the mobile step.
        user.otp_sent = false;
        user.save(mPrefs);
        login_view.setVisibility(View.VISIBLE);
        verify_view.setVisibility(View.GONE);
    }

    public void do_login_success(User rs) {
        user = rs;
        // Set locally after the reply replaces the cached user, so the saved state reopens at the
        // OTP step.
        user.otp_sent = true;
        user.save(mPrefs);
        login_view.setVisibility(View.GONE);
        verify_view.setVisibility(View.VISIBLE);
        fill_otp_view();
    }

    public void do_verify_success(User rs) {
        // startNext routes from the saved reply; with an id, a token and a verified number, it
        // goes home.
        rs.save(mPrefs);
        startNext();
        finish();
    }

    public void fill_otp_view() {
        // Shows the mobile number the OTP was sent to beneath the OTP field.
        otp_input.setHelperText(user.mobile);
        otp_input.setHelperTextAlwaysShown(true);
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Puts the broadcast's "otp" extra into the field and submits it at once, through the
            // same validation as a manual tap.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                otp_input.setText(intent.getStringExtra("otp"));
                do_verify_trigger();
            }
        }
    };
}
