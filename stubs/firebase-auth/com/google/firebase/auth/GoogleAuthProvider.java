/*
 * Stand-in for Firebase Authentication's Google provider (firebase-auth is not served here):
 * wraps the Google ID token as a credential. The access token is not used.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
