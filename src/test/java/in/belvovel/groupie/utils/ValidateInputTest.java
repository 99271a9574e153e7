/*
 * Robolectric test of ValidateInput's boundaries. Name and sect fail at 2 characters and pass at
 * 3, and city fails only when empty. Mobile must be exactly 10 digits and OTP exactly 6. One
 * instance is reused, so a failed call's message must be replaced by "All Good" on the next
 * success.
 */
package in.belvovel.groupie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidateInputTest {

    /**
     * One shared instance across all calls, so the test also shows that message is reset between
     * calls rather than kept from the last failure.
     */
    private final ValidateInput validate = new ValidateInput();

    private static EditText text(String value) {
        // A real EditText needs a context, hence the Robolectric runner and its application.
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(value);
        return editText;
    }

    @Test
    public void lengthRulesAndResetBetweenCalls() {
        assertFalse(validate.validateName(text("Al")).is_validated);
        assertTrue(validate.validateName(text("Ali")).is_validated);
        assertFalse(validate.validateCityName(text("")).is_validated);
        assertTrue(validate.validateCityName(text("Goa")).is_validated);
        assertFalse(validate.validateSectName(text("ab")).is_validated);
        assertTrue(validate.validateSectName(text("abc")).is_validated);

        assertFalse(validate.validateMobile(text("987654321")).is_validated);
        assertEquals("Invalid Mobile Number", validate.message);
        // 9 and 11 digits both fail while 10 passes, which fixes the length exactly rather than as
        // a minimum.
        assertFalse(validate.validateMobile(text("98765432101")).is_validated);
        assertTrue(validate.validateMobile(text("9876543210")).is_validated);
        assertEquals("All Good", validate.message);

        assertFalse(validate.validateOTP(text("12345")).is_validated);
        assertEquals("Invalid OTP", validate.message);
        // 5 and 7 digits fail and 6 passes, so the OTP length is exact as well.
        assertFalse(validate.validateOTP(text("1234567")).is_validated);
        assertTrue(validate.validateOTP(text("123456")).is_validated);
        assertEquals("All Good", validate.message);
    }
}
