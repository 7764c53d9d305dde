/*
 * Holds the account, sign-in form and referral list as StateFlows for the UI, backed by Firebase
 * Auth and Firestore only when a Firebase app has been initialized. On construction, one coroutine
 * on the IO dispatcher runs FetchLocalStatsJob and then CheckCurrentUserJob, in that order, and
 * both are given this repository. Actions that touch the network are launched in a supervisor
 * scope, so one failure does not cancel the others, and errors either go to the form's error field
 * or are logged. Becoming a partner merges a partner flag and a referral code into the user's
 * document, then reloads the referrals for that code.
 */
package net.fenrolio.app.account

import android.content.Context
import co.touchlab.kermit.Logger
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import net.fenrolio.app.viewmodel.account.FormState
import org.schabi.newpipe.account.AndroidUserStatsProvider

class AndroidAccountRepository(private val context: Context) : AccountRepository {
    
    // Lazily and safely retrieve services; null when Firebase is not initialized
    internal val auth: FirebaseAuth? by lazy {
        try {
            // getApps returns an empty list when no app is configured, and the instance is not
            // requested in that case.
            val apps = com.google.firebase.FirebaseApp.getApps(context)
            if (apps.isNotEmpty()) com.google.firebase.auth.FirebaseAuth.getInstance() else null
        } catch (e: Throwable) { null }
    }

    internal val db: FirebaseFirestore? by lazy {
        try {
            val apps = com.google.firebase.FirebaseApp.getApps(context)
            if (apps.isNotEmpty()) com.google.firebase.firestore.FirebaseFirestore.getInstance() else null
        } catch (e: Throwable) { null }
    }

    internal val statsProvider: AndroidUserStatsProvider? by lazy {
        try {
            // The provider is built through its Context constructor by reflection, and any failure
            // leaves it null, so no stats provider is available.
            val constructor = AndroidUserStatsProvider::class.java.getConstructor(Context::class.java)
            constructor.newInstance(context)
        } catch (e: Throwable) { null }
    }

    /**
     * The scope runs on Main, so launched blocks stay on the main thread except for their
     * withContext(Dispatchers.IO) parts.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The state starts as SignedIn with an account named PADHAKU_2026 before any check has run,
     * and the same account is set again when no Firebase user exists.
     */
    internal val _accountState = MutableStateFlow<AccountState>(AccountState.SignedIn(Account("PADHAKU_2026")))
    override val accountState: StateFlow<AccountState> = _accountState.asStateFlow()

    internal val _form = MutableStateFlow(FormState())
    override val form: StateFlow<FormState> = _form.asStateFlow()

    internal val _referrals = MutableStateFlow<List<Referral>>(emptyList())
    override val referrals: StateFlow<List<Referral>> = _referrals.asStateFlow()

    init {
        // The local counts come first: applied after a sign-out they would show a blank account.
        scope.launch(Dispatchers.IO) {
            fetchLocalStats()
            CheckCurrentUserJob(this@AndroidAccountRepository).invoke()
        }
    }

    private suspend fun fetchLocalStats() {
        FetchLocalStatsJob(this).invoke()
    }

    // Applies the transform to the signed-in account, or to a blank account otherwise
    internal fun updateAccountStats(transform: (Account) -> Account) {
        val current = _accountState.value
        if (current is AccountState.SignedIn) {
            _accountState.value = AccountState.SignedIn(transform(current.account))
            return
        }
        // For example, after signOut sets SignedOut, a stats update replaces it with SignedIn
        // holding the transformed blank account.
        _accountState.value = AccountState.SignedIn(transform(Account("")))
    }

    private suspend fun checkCurrentUser() {
        val firebaseAuth = auth
        val firestore = db
        // The value is null if auth is null or if reading the current user throws.
        val currentUser = withContext(Dispatchers.IO) {
            try {
                firebaseAuth?.currentUser
            } catch (e: Throwable) { null }
        }
        if (currentUser != null) {
            // Empty strings count as missing. A user with no display name gets the text before "@"
            // in their email, and the fixed default is used when there is neither.
            val name = currentUser.displayName?.takeIf { it.isNotEmpty() } 
                ?: currentUser.email?.substringBefore("@")?.takeIf { it.isNotEmpty() }
                ?: "Padhaku Student"
            
            val doc = withContext(Dispatchers.IO) {
                try {
                    firestore?.collection("users")?.document(currentUser.uid)?.get()?.await()
                } catch (e: Throwable) { null }
            }
            // A failed or missing read leaves doc null, which gives isPartner false and an empty
            // referral code.
            val isPartner = doc?.getBoolean("isPartner") ?: false
            val refCode = doc?.getString("referralCode") ?: ""

            // Only name and email are written, and the merge keeps the document's existing
            // isPartner and referralCode fields.
            val userMap = mapOf(
                "name" to name,
                "email" to (currentUser.email ?: "")
            )
            withContext(Dispatchers.IO) {
                try {
                    // A failed write is ignored and the account state is still updated below.
                    firestore?.collection("users")?.document(currentUser.uid)?.set(userMap, SetOptions.merge())?.await()
                } catch (e: Throwable) { }
            }
            
            _accountState.value = AccountState.SignedIn(
                Account(
                    name = name,
                    email = currentUser.email,
                    isPartner = isPartner,
                    referralCode = refCode
                )
            )
            
            if (isPartner) {
                loadReferrals(refCode)
            }
            
        } else {
            _accountState.value = AccountState.SignedIn(Account("PADHAKU_2026"))
        }
    }

    private suspend fun loadReferrals(code: String) {
        try {
            // This finds every user whose referredByCode equals the code. With no Firestore the
            // result is an empty list.
            val snapshot = db?.collection("users")
                ?.whereEqualTo("referredByCode", code)
                ?.get()
                ?.await()
            val list = snapshot?.documents?.map { doc ->
                Referral(
                    name = doc.getString("name") ?: "Referred User",
                    status = doc.getString("accountStatus") ?: doc.getString("status") ?: "Registered",
                    date = doc.getTimestamp("createdAt")?.toDate()?.let { 
                        java.text.SimpleDateFormat("dd MMM yyyy").format(it) 
                    } ?: "Joined Today"
                )
            } ?: emptyList()
            _referrals.value = list
        } catch (e: Exception) {
            // A failure leaves the previous referral list as it was and shows the message on the
            // form.
            _form.update { it.copy(error = e.message) }
        }
    }

    override fun becomePartner() {
        scope.launch {
            try {
                // The function returns silently when Firebase is missing or no user is signed in.
                val firebaseAuth = auth ?: return@launch
                val firestore = db ?: return@launch
                val currentUser = firebaseAuth.currentUser ?: return@launch
                
                // Generate referral code: REF_ + first 6 characters of UID
                val referralCode = "REF_" + currentUser.uid.take(6).uppercase()
                
                val userMap = mapOf(
                    "name" to (currentUser.displayName ?: currentUser.email?.substringBefore("@") ?: "Padhaku Student"),
                    "email" to (currentUser.email ?: ""),
                    "isPartner" to true,
                    "referralCode" to referralCode,
                    "updatedAt" to com.google.firebase.Timestamp.now()
                )
                // If the write fails, control jumps to the catch block, so the local state is not
                // marked as partner.
                withContext(Dispatchers.IO) {
                    firestore.collection("users").document(currentUser.uid).set(userMap, SetOptions.merge()).await()
                }
                
                val current = _accountState.value
                // The state changes only if it is still SignedIn. Referrals load in a separate
                // child coroutine, so a failure there does not undo the partner state.
                if (current is AccountState.SignedIn) {
                    _accountState.value = AccountState.SignedIn(current.account.copy(isPartner = true, referralCode = referralCode))
                    scope.launch { LoadReferralsJob(this@AndroidAccountRepository, referralCode).invoke() }
                }
            } catch (e: Throwable) {
                Logger.e("Failed to update partner in Firestore: ${e.message}", e)
            }
        }
    }

    override fun getAuthState(): AccountState = _accountState.value
    override fun signUp() { _form.update { it.copy(isSignUp = true, error = null) } }
    override fun signIn() { _form.update { it.copy(isSignUp = false, error = null) } }
    /**
     * The state becomes SignedOut even when auth is null.
     */
    override fun signOut() { scope.launch { auth?.signOut(); _accountState.value = AccountState.SignedOut } }
    override fun recoverPassword() {
        scope.launch {
            try {
                // The email is trimmed before sending. When auth is null nothing is sent and no
                // error is shown.
                withContext(Dispatchers.IO) { auth?.sendPasswordResetEmail(_form.value.email.trim())?.await() }
            } catch (e: Throwable) {
                _form.update { it.copy(error = e.message) }
            }
        }
    }
    /**
     * These setters replace one form field and keep the others as they are.
     */
    override fun updateEmail(value: String) { _form.value = _form.value.copy(email = value) }
    override fun updatePassword(value: String) { _form.value = _form.value.copy(password = value) }
    override fun updateUsername(value: String) { _form.value = _form.value.copy(username = value) }
    override fun updateReferralCode(value: String) { _form.value = _form.value.copy(referralCode = value) }
}
