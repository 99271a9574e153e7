/*
 * Handles incoming SMS broadcasts by appending the bodies of the message's PDUs in order. Once the
 * text gathered so far contains a fixed keyword in one of three casings, it pulls out a six-digit
 * code. It then republishes the code in-process through LocalBroadcastManager as an "otp" action
 * carrying an "otp" extra, for any locally registered receiver.
 */
package in.belvovel.groupie.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadCastReceiver  extends BroadcastReceiver{


    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        String message = "";

        if (bundle != null) {
            // Each PDU is one segment of a possibly multipart SMS, so bodies are concatenated
            // before matching.
            final Object[] pdusObj = (Object[]) bundle.get("pdus");
            SmsMessage[] smsm = new SmsMessage[pdusObj.length];
            for (int i = 0; i < smsm.length; i++) {
                smsm[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                message += smsm[i].getMessageBody();

                // The check runs after each appended segment, so the keyword and the code may sit
                // in different segments: keyword in part one and code in part two match on the
                // second pass.
                if (message.contains("Namostu") || message.contains("NAMOSTU") | message.contains("namostu")) {

                    // Extract the six-digit OTP and hand it to local listeners
                    Pattern p = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
                    Matcher m = p.matcher(message);
                    // Digits inside a longer number, such as a phone number, do not match.
                    if (m.find()) {
                        // For "Your code is 482913." group 0 is "482913".
                        String otp = m.group(0);

                        Intent otpIntent = new Intent("otp");
                        otpIntent.putExtra("otp", otp);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);

                    }

                }
            }
        }

    }
}
