/*
 * Validates EditText input by length and records the result in two public fields, a pass flag and
 * a user-facing message. Each validate method resets both to passing first, so nothing carries
 * over from an earlier check, and returns this so the fields can be read straight after the call.
 * Name, city and sect need at least three characters; mobile exactly ten; OTP exactly six.
 */
package in.belvovel.groupie.utils;

import android.widget.EditText;

public class ValidateInput {

    public Boolean is_validated;
    public String message;

    public ValidateInput() {
        is_validated = true;
        message = "All Good";
    }

    public ValidateInput validateName(EditText editText) {
        resetValues();
        String name = editText.getText().toString();

        // For example, "Ra" (length 2) fails and "Ram" (length 3) passes.
        if (name.isEmpty() || name.length() <= 2) {
            is_validated = false;
            message = "कृपया अपना सही नाम लिखें";
        }

        return this;
    }
    public ValidateInput validateCityName(EditText editText) {
        resetValues();
        String city = editText.getText().toString();

        if (city.isEmpty() || city.length() <= 2) {
            is_validated = false;
            message = "कृपया अपना शहर बताये";
        }

        return this;
    }
    public ValidateInput validateSectName(EditText editText) {
        resetValues();
        String sect = editText.getText().toString();

        if (sect.isEmpty() || sect.length() <= 2) {
            is_validated = false;
            message = "कृपया अपना संप्रदाय बताये";
        }

        return this;
    }

    public ValidateInput validateMobile(EditText editText) {
        resetValues();
        String mobile = editText.getText().toString();

        // Only length is checked, so ten letters pass, while a number with a "+91" prefix (13
        // characters) fails.
        if (mobile.isEmpty() || mobile.length() < 10 || mobile.length() > 10) {
            is_validated = false;
            message = "Invalid Mobile Number";
        }
        return this;
    }

    public ValidateInput validateOTP(EditText editText) {
        resetValues();
        String otp = editText.getText().toString();

        if (otp.isEmpty() || otp.length() < 6 || otp.length() > 6) {
            is_validated = false;
            message = "Invalid OTP";
        }

        return this;
    }

    private void resetValues() {
        is_validated = true;
        message = "All Good";
    }
}
