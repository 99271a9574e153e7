/*
 * Exercises MobileVerificationActivity against the local backend. It covers mobile and OTP
 * validation, the OTP step surviving a restart, an OTP filled in from an incoming SMS broadcast,
 * and a code arriving while a check is still running. The backend keeps the last SMS it sent, and
 * the tests take the code from that message's digits, so they never depend on how the code is
 * made. enter types, clicks and idles once, and any step that reaches the backend then needs
 * waitFor.
 */
package in.belvovel.groupie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.android.internal.telephony.GsmAlphabet;
import com.rengwuxian.materialedittext.MaterialEditText;

import in.belvovel.groupie.activity.HomeActivity;
import in.belvovel.groupie.model.User;
import in.belvovel.groupie.utils.CustomBottomSheetDialog;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MobileVerificationActivityTest extends BackendTest {

    private static void enter(MobileVerificationActivity activity, int input, int button, String text) {
        ((MaterialEditText) activity.findViewById(input)).setText(text);
        // The click follows setText directly so the activity reads the new text. The idle then
        // lets the debounced click run.
        activity.findViewById(button).performClick();
        idle();
    }

    /** Signs in with Google, then sends the mobile; returns the screen showing the OTP view. */
    private MobileVerificationActivity otpSent() throws Exception {
        signInWithGoogle();
        MobileVerificationActivity activity = Robolectric.buildActivity(MobileVerificationActivity.class).setup().get();
        enter(activity, R.id.mobile_input, R.id.do_login, "9876543210");
        // The OTP view appears only after the backend answers, so a single idle is not enough.
        waitFor(() -> activity.verify_view.getVisibility() == View.VISIBLE);
        return activity;
    }

    private String otpOfTheSms() {
        // Keeps only the message's digits, which the tests take as the code.
        return backend.lastSms.replaceAll("\\D", "");
    }

    /** A well-formed code that is not the one sent. */
    private String wrongOtp() {
        // Chooses between two six-digit codes so the result can never equal the one that was sent.
        return otpOfTheSms().equals("000000") ? "111111" : "000000";
    }

    @Test
    public void mobileAndOtpAreCheckedThenVerified() throws Exception {
        signInWithGoogle();
        MobileVerificationActivity activity = Robolectric.buildActivity(MobileVerificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.login_view.getVisibility());
        // The screen asks for both SMS permissions as soon as it opens, with request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Five digits fail the local check. lastSms staying null shows that no request reached the
        // backend.
        enter(activity, R.id.mobile_input, R.id.do_login, "98765");
        assertEquals("Invalid Mobile Number", activity.mobile_input.getError().toString());
        assertNull(backend.lastSms);

        enter(activity, R.id.mobile_input, R.id.do_login, "9876543210");
        waitFor(() -> activity.verify_view.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.login_view.getVisibility());
        // The OTP field's helper text shows the number the code was sent to.
        assertEquals("9876543210", activity.otp_input.getHelperText());
        assertTrue(activity.getStoredUser().otp_sent);

        // A five-digit code is rejected locally, before any backend call.
        enter(activity, R.id.otp_input, R.id.do_verify, "12345");
        assertEquals("Invalid OTP", activity.otp_input.getError().toString());

        // A well-formed wrong code reaches the backend. The test waits for the bottom sheet to
        // close, then finds the user still unverified and no screen started.
        enter(activity, R.id.otp_input, R.id.do_verify, wrongOtp());
        waitFor(() -> !activity.dialog.bottom_sheet_dialog.isShowing());
        assertFalse(activity.getStoredUser().is_mobile_verified);
        assertNull(nextActivity(activity));

        // The real code verifies, starts HomeActivity and stores the verified mobile.
        enter(activity, R.id.otp_input, R.id.do_verify, otpOfTheSms());
        waitFor(() -> nextActivity(activity) != null);
        assertEquals(HomeActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.getStoredUser().is_mobile_verified);
        assertEquals("9876543210", activity.getStoredUser().mobile);
    }

    @Test
    public void otpViewIsKeptOverARestartAndChangeMobileGoesBack() {
        // Seeds the state left after a code was sent, so the activity opens straight on the OTP
        // step.
        User user = returningUser();
        user.id = "7";
        user.token = "t";
        user.mobile = "9876543210";
        user.otp_sent = true;
        user.save(prefs());
        MobileVerificationActivity activity = Robolectric.buildActivity(MobileVerificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.verify_view.getVisibility());
        assertEquals(View.GONE, activity.login_view.getVisibility());
        assertEquals("9876543210", activity.otp_input.getHelperText());

        // No idle is needed, because switching back makes no backend call and is read right after
        // the click.
        activity.change_mobile.performClick();

        assertEquals(View.VISIBLE, activity.login_view.getVisibility());
        assertEquals(View.GONE, activity.verify_view.getVisibility());
        // Changing the mobile also clears otp_sent in the stored user, so a later start opens on
        // the mobile step.
        assertFalse(activity.getStoredUser().otp_sent);
    }

    @Test
    public void otpFromTheSmsIsFilledInAndVerified() throws Exception {
        MobileVerificationActivity activity = otpSent();

        // A system SMS broadcast carrying one PDU built from the backend's last message, in the
        // form the platform uses for received messages.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {smsPdu(backend.lastSms)});
        // Sent through the application so that receivers registered for this action get it.
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        waitFor(() -> nextActivity(activity) != null);

        // The code from the SMS appears in the OTP field and is verified without a tap.
        assertEquals(otpOfTheSms(), activity.otp_input.getText().toString());
        assertEquals(HomeActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.getStoredUser().is_mobile_verified);
    }

    @Test
    public void codeArrivingWhileAVerifyRunsLeavesNoSheetOpen() throws Exception {
        MobileVerificationActivity activity = otpSent();
        // A wrong code is submitted, and its sheet is captured before the backend answers.
        activity.otp_input.setText(wrongOtp());
        activity.do_verify.performClick();
        CustomBottomSheetDialog first = activity.dialog;

        // sendBroadcastSync delivers the otp intent immediately, while the first check is still
        // pending.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("otp").putExtra("otp", otpOfTheSms()));
        // Waits until the correct code has moved the screen on and the first sheet has closed. The
        // next line then checks the current sheet too, so neither check leaves a sheet showing.
        waitFor(() -> nextActivity(activity) != null && !first.bottom_sheet_dialog.isShowing());
        assertFalse(activity.dialog.bottom_sheet_dialog.isShowing());
    }

    /** An SMS-DELIVER PDU from 1234 in GSM 7-bit. */
    private static byte[] smsPdu(String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Header bytes are written one at a time. write(int) keeps only the low eight bits of each
        // value.
        int[] header = {0x00, 0x04, 0x04, 0x81, 0x21, 0x43, 0x00, 0x00, 0x62, 0x21, 0x41, 0x21, 0x00, 0x00, 0x00};
        for (int b : header) {
            pdu.write(b);
        }
        byte[] userData = GsmAlphabet.stringToGsm7BitPacked(text);
        // The packed text follows the header directly.
        pdu.write(userData, 0, userData.length);
        return pdu.toByteArray();
    }
}
