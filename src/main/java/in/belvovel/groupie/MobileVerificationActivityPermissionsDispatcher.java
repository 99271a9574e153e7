/*
 * Asks for READ_SMS and RECEIVE_SMS on behalf of MobileVerificationActivity.
 * requestSMSReceivedWithCheck calls the activity's requestSMSReceived directly when both
 * permissions are held. Otherwise it asks the system with request code 0. The activity forwards
 * the system's answer to onRequestPermissionsResult, which calls requestSMSReceived only when both
 * permissions were granted.
 */
package in.belvovel.groupie;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MobileVerificationActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTSMSRECEIVED = 0;

    private static final String[] PERMISSION_REQUESTSMSRECEIVED = new String[] {"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"};

    private MobileVerificationActivityPermissionsDispatcher() {
    }

    static void requestSMSReceivedWithCheck(MobileVerificationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSMSRECEIVED)) {
            target.requestSMSReceived();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSMSRECEIVED, REQUEST_REQUESTSMSRECEIVED);
        }
    }

    static void onRequestPermissionsResult(MobileVerificationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_REQUESTSMSRECEIVED:
            // For apps targeting below M, the grant results alone are not relied on, and the
            // permissions are checked again. Example: targeting 22 with the permissions not
            // actually held skips the call even if grantResults report success. Every entry in
            // grantResults must also be a grant.
            if (!(PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSMSRECEIVED))
               && PermissionUtils.verifyPermissions(grantResults)) {
                target.requestSMSReceived();
            }
            break;
        default:
            break;
        }
    }
}
