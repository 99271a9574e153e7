/*
 * Stand-in for Firebase Authentication's sign-in result (firebase-auth is not served here). The
 * app reads the user through FirebaseAuth.getCurrentUser, so the result carries nothing.
 */
package com.google.firebase.auth;

/**
 * Firebase's AuthResult declares getUser and getAdditionalUserInfo; this stub declares no methods
 * at all.
 */
public interface AuthResult {
}
