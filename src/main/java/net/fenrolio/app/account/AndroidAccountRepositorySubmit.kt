/*
 * Signs a user up or in with Firebase Auth using the email, password and username held in the
 * shared `_form` state flow, and reports progress and errors back through that same flow. Input is
 * trimmed and validated before any network call. On success, the account stats are updated at
 * once, and the Firestore write and stats fetch are left to a background job in `scope`. Any
 * thrown error is turned into a user-facing message by matching text in the exception message.
 */
package net.fenrolio.app.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

suspend fun AndroidAccountRepository.submit() {
    // Setting loading and clearing the old error comes first, so each early return below must
    // reset isLoading itself.
    _form.update { it.copy(isLoading = true, error = null) }
    try {
        // A missing auth or db throws into the catch, where no pattern matches, so the raw text is
        // shown.
        val firebaseAuth = auth ?: throw Exception("Authentication system unavailable")
        val firestore = db   ?: throw Exception("Database system unavailable")
        val form = _form.value
        val email = form.email.trim()
        val pass  = form.password.trim()
        val name  = form.username.trim()
        if (email.isBlank()) { _form.update { it.copy(isLoading = false, error = "Kripya Email ID daalein") }; return }
        if (!email.contains("@") || !email.contains("."))  { _form.update { it.copy(isLoading = false, error = "Kripya sahi Email ID daalein") }; return }
        if (pass.length < 6) { _form.update { it.copy(isLoading = false, error = "Password kam se kam 6 characters ka hona chahiye") }; return }
        if (form.isSignUp) {
            if (name.isBlank()) { _form.update { it.copy(isLoading = false, error = "Kripya apna Naam daalein") }; return }
            // await() throws on Firebase failure, and the catch turns codes like
            // email-already-in-use into messages.
            val result = withContext(Dispatchers.IO) { firebaseAuth.createUserWithEmailAndPassword(email, pass).await() }
            val uid = result.user?.uid ?: throw Exception("User creation failed")
            // For example, uid "abc123xyz" gives "REF_ABC123"; a uid shorter than six characters
            // is used whole.
            val refCode = "REF_" + uid.take(6).uppercase()
            updateAccountStats(AccountCopyLambda(name, email, 0, refCode))
            _form.update { it.copy(isLoading = false) }
            // The launch is not awaited, so submit returns before the Firestore write, and errors
            // there never reach the catch below.
            scope.launch(Dispatchers.IO) { saveNewUser(name, email, refCode, form, firestore, uid); FetchLocalStatsJob(this@submit).invoke() }
        } else {
            val result = withContext(Dispatchers.IO) { firebaseAuth.signInWithEmailAndPassword(email, pass).await() }
            val uid = result.user?.uid ?: throw Exception("Sign in failed")
            val displayName = result.user?.displayName?.takeIf { it.isNotBlank() } ?: email.substringBefore("@")
            val refCode = "REF_" + uid.take(6).uppercase()
            updateAccountStats(AccountCopyLambda(displayName, email, 3, refCode))
            _form.update { it.copy(isLoading = false) }
            scope.launch(Dispatchers.IO) { syncUserDoc(firestore, uid, displayName, email, refCode, this@submit); FetchLocalStatsJob(this@submit).invoke() }
        }
        _form.update { it.copy(isLoading = false) }
    } catch (e: Throwable) {
        val raw = e.message ?: e.localizedMessage ?: ""
        // The first matching branch wins, so the credential checks are tried before the generic
        // "network" match.
        val msg = when {
            raw.contains("already in use", true) || raw.contains("email-already-in-use", true) ->
                "Yeh Email ID pehle se registered hai. Kripya Sign in karein."
            raw.contains("badly formatted", true) || raw.contains("invalid-email", true) ->
                "Kripya sahi Email ID daalein."
            raw.contains("at least 6 characters", true) || raw.contains("weak-password", true) ->
                "Password kam se kam 6 characters ka hona chahiye."
            raw.contains("user-not-found", true) || raw.contains("wrong-password", true) || raw.contains("INVALID_LOGIN_CREDENTIALS", true) ->
                "Email ya Password galat hai. Kripya dhyan se daalein."
            raw.contains("network", true) ->
                "Internet connection check karein aur punah prayas karein."
            raw.isBlank() ->
                "Kuch galat hua. Kripya dobara try karein."
            else -> raw
        }
        _form.update { it.copy(isLoading = false, error = msg) }
    }
}
