/*
 * Signs an existing user into Firebase Auth with an email and password, and suspends until the
 * task completes.
 */
package net.fenrolio.app.account

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

/**
 * A rejected sign-in is rethrown to the caller by await.
 */
internal suspend fun signInWithEmail(
    firebaseAuth: FirebaseAuth,
    email: String,
    password: String
): AuthResult = firebaseAuth.signInWithEmailAndPassword(email, password).await()
