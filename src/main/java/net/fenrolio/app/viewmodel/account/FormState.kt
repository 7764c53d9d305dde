/*
 * Immutable form values that AuthPanel draws, with mode, loading flag and last error alongside the
 * typed fields.
 */
package net.fenrolio.app.viewmodel.account

/** The sign-in / sign-up form; error holds the message of the last failed submit. */
data class FormState(
    val email: String = "",
    val password: String = "",
    val username: String = "",
    val referralCode: String = "",
    val isSignUp: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null
) {
    /**
     * Example: a non-blank email with a password of only spaces gives false, because blank counts
     * as missing. It is also false while a request is loading.
     */
    val canSubmit: Boolean
        get() = !isLoading && email.isNotBlank() && password.isNotBlank()
}
