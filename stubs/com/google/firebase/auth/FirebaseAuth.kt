// Stand-in for Firebase Authentication, a sign-in service that is not on Maven Central: an in-memory
// user table for this process. Failures carry Firebase's error codes in their messages.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(val uid: String, val email: String?, val displayName: String?)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuthException(val errorCode: String, message: String) : Exception("[$errorCode] $message")

class FirebaseAuth private constructor() {
    private class Registered(val user: FirebaseUser, val password: String)

    private val users = mutableMapOf<String, Registered>()

    /** Addresses a password-reset mail went to, oldest first: this stand-in sends no mail. */
    val sentPasswordResets = mutableListOf<String>()

    var currentUser: FirebaseUser? = null
        private set

    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = when {
        !EMAIL.matches(email) -> failure("invalid-email", "The email address is badly formatted.")
        password.length < 6 -> failure("weak-password", "Password should be at least 6 characters.")
        email.lowercase() in users -> failure("email-already-in-use", "The email address is already in use by another account.")
        else -> {
            val user = FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28), email, null)
            users[email.lowercase()] = Registered(user, password)
            signedIn(user)
        }
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val registered = users[email.lowercase()]
        if (registered == null || registered.password != password) {
            return failure("INVALID_LOGIN_CREDENTIALS", "The supplied auth credential is incorrect.")
        }
        return signedIn(registered.user)
    }

    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> {
        if (!EMAIL.matches(email)) return failure("invalid-email", "The email address is badly formatted.")
        sentPasswordResets += email
        return Tasks.forResult(null)
    }

    @Synchronized
    fun signOut() {
        currentUser = null
    }

    /**
     * This and failure return tasks that are already complete, so result can be read at once;
     * Firebase's own tasks finish later, after a server call.
     */
    private fun signedIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    private fun <T> failure(code: String, message: String): Task<T> =
        Tasks.forException(FirebaseAuthException(code, message))

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+")
        private val INSTANCE = FirebaseAuth()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
