/*
 * Stand-in for Firebase Authentication's credential (firebase-auth is not served here): holds the
 * Google ID token that FirebaseAuth reads.
 */
package com.google.firebase.auth;

/**
 * Firebase's AuthCredential reports its provider through getProvider; this stub has no provider
 * and keeps only the ID token.
 */
public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
