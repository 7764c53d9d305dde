/*
 * The profile screen: ProfileScreen collects account state, form and referrals from
 * AccountViewModel and shows either AuthPanel or SignedInContent. Every part opens a restart group
 * with its own fixed key and runs its body through runComposable. When the group ends, the part
 * registers a restart block holding its own arguments, so Compose can rerun that part alone when
 * state it read changes. GlassSurface gives the form and the cards one translucent card style.
 * User actions go back as view-model method references and NavigatorAction callbacks.
 */
package net.fenrolio.app.screen.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.fenrolio.app.account.Account
import net.fenrolio.app.account.AccountState
import net.fenrolio.app.composable.castLambda
import net.fenrolio.app.composable.runComposable
import net.fenrolio.app.navigation.Navigator
import net.fenrolio.app.navigation.NavigatorAction
import net.fenrolio.app.viewmodel.account.AccountViewModel
import net.fenrolio.app.viewmodel.account.FormState
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The profile screen and its parts. Each takes the Composer and changed flags itself, and the parts
 * register the restart blocks beside them (ProfileAuthPanelLambda, ProfileScreenTextField, ...).
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
object ProfileScreenKt {
    /** The sign-in form while signed out, the account while signed in; null arguments come from Koin. */
    @JvmStatic
    fun ProfileScreen(navigator: Navigator?, model: AccountViewModel?, modifier: Modifier?, composer: Composer, changed: Int) =
        runComposable(composer, changed) {
            val nav = navigator ?: koinInject()
            val viewModel = model ?: koinViewModel<AccountViewModel>()
            // Each flow is collected only while the lifecycle is at least started, and a new value
            // in any of the three recomposes the screen.
            val state by viewModel.accountState.collectAsStateWithLifecycle()
            val form by viewModel.form.collectAsStateWithLifecycle()
            val referrals by viewModel.referrals.collectAsStateWithLifecycle()
            Box((modifier ?: Modifier).fillMaxSize().background(Color(0xFF100B1D))) {
                // A delegated property can't be smart-cast, so the state is copied to a local
                // first.
                val current = state
                if (current is AccountState.SignedIn) {
                    // The form error travels as the title, and it is blank when there is none. The
                    // referrals reach the list as their names only.
                    SignedInContent(
                        current.account, referrals.map { it.name }, form.isLoading, form.error.orEmpty(),
                        viewModel::signOut, viewModel::becomePartner,
                        NavigatorAction(nav, 6) as () -> Unit,
                        NavigatorAction(nav, 4) as () -> Unit,
                        NavigatorAction(nav, 7) as () -> Unit,
                        currentComposer, 0
                    )
                } else {
                    // The toggle calls the method for the other mode: signIn while the form is in
                    // sign-up, signUp otherwise.
                    AuthPanel(
                        form, viewModel::updateEmail, viewModel::updatePassword, viewModel::updateReferralCode,
                        viewModel::updateUsername, viewModel::submit,
                        { if (form.isSignUp) viewModel.signIn() else viewModel.signUp() },
                        viewModel::recoverPassword, currentComposer, 0
                    )
                }
            }
        }

    /** Name and referral code are asked only when signing up. */
    @JvmStatic
    fun AuthPanel(
        formState: FormState,
        onEmailChange: (String) -> Unit,
        onPasswordChange: (String) -> Unit,
        onServerChange: (String) -> Unit,
        onNameChange: (String) -> Unit,
        onSubmit: () -> Unit,
        onToggle: () -> Unit,
        onForgot: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        // The group key must be the same on every call so Compose matches this group to its
        // earlier run.
        val restart = composer.startRestartGroup(1094127455)
        runComposable(restart, 0) {
            // While a request is loading, every field and the submit button are disabled.
            val enabled = !formState.isLoading
            val form: @Composable () -> Unit = {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // key gives each optional field its own identity, so switching mode adds or
                    // drops it without the email and password fields taking over its slot.
                    if (formState.isSignUp) key("name") {
                        GlassTextField(formState.username, onNameChange, "Name", enabled, KeyboardOptions.Default, KeyboardActions.Default, currentComposer, 0, 0)
                    }
                    GlassTextField(formState.email, onEmailChange, "Email", enabled, KeyboardOptions(keyboardType = KeyboardType.Email), KeyboardActions.Default, currentComposer, 0, 0)
                    // KeyboardType.Password makes GlassTextField mask the input. The Done key runs
                    // a ProfileScreenKeyboardAction built from the form and onSubmit.
                    GlassTextField(
                        formState.password, onPasswordChange, "Password", enabled,
                        KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                        KeyboardActions(onDone = ProfileScreenKeyboardAction(formState, onSubmit, 0)), currentComposer, 0, 0
                    )
                    if (formState.isSignUp) key("referral") {
                        GlassTextField(formState.referralCode, onServerChange, "Referral code (optional)", enabled, KeyboardOptions.Default, KeyboardActions.Default, currentComposer, 0, 0)
                    }
                    // The last error, if any, sits between the fields and the submit button.
                    formState.error?.let { Text(it, color = Color(0xFFFF8A80)) }
                    // The int given to ProfileScreenSubmitAction is 0 in sign-up and 1 in sign-in,
                    // and the label follows the same mode.
                    Button(ProfileScreenSubmitAction(formState, onSubmit, if (formState.isSignUp) 0 else 1), Modifier.fillMaxWidth(), enabled) {
                        (if (formState.isSignUp) ProfileScreenTexts.`_lambda$_1078906102`
                        else ProfileScreenTexts.`_lambda$_2115568319`).invoke(currentComposer, 0)
                    }
                    TextButton(onToggle) {
                        (if (formState.isSignUp) ProfileScreenTexts.`lambda$1934077736`
                        else ProfileScreenTexts.`lambda$761806937`).invoke(currentComposer, 0)
                    }
                    // Password recovery is offered only in sign-in mode.
                    if (!formState.isSignUp) TextButton(onForgot) {
                        ProfileScreenTexts.`_lambda$_512857871`.invoke(currentComposer, 0)
                    }
                }
            }
            // GlassSurface takes a ComposableLambda, so the plain composable block is cast to that
            // type.
            GlassSurface(Modifier.fillMaxWidth().padding(20.dp), form as ComposableLambda, currentComposer, 0)
        }
        // endRestartGroup gives null when nothing in the group can be invalidated. Otherwise the
        // block keeps every argument, so a recomposition reruns AuthPanel with the same ones.
        restart.endRestartGroup()?.updateScope(
            ProfileAuthPanelLambda(formState, onEmailChange, onPasswordChange, onServerChange, onNameChange, onSubmit, onToggle, onForgot, changed)
        )
    }

    /** $default bits 8, 16 and 32 give enabled, keyboardOptions and keyboardActions their defaults. */
    @JvmStatic
    fun GlassTextField(
        value: String,
        onValueChange: (String) -> Unit,
        label: String,
        enabled: Boolean,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        composer: Composer,
        changed: Int,
        default: Int
    ) {
        val restart = composer.startRestartGroup(-737404425)
        runComposable(restart, 0) {
            // Example: default 16 uses KeyboardOptions.Default even when options were passed, and
            // default 0 keeps the passed ones.
            val options = if ((default and 16) != 0) KeyboardOptions.Default else keyboardOptions
            // Bit 8 forces enabled to true. With default 40 (8 plus 32), the field is enabled,
            // keeps the passed keyboard options and gets KeyboardActions.Default.
            OutlinedTextField(
                value, onValueChange, Modifier.fillMaxWidth(),
                enabled = (default and 8) != 0 || enabled,
                label = { Text(label) },
                visualTransformation = if (options.keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
                keyboardOptions = options,
                keyboardActions = if ((default and 32) != 0) KeyboardActions.Default else keyboardActions,
                singleLine = true
            )
        }
        // The block stores the raw arguments and default bits rather than the resolved values, so
        // a rerun applies the same defaults again.
        restart.endRestartGroup()?.updateScope(
            ProfileScreenTextField(value, onValueChange, label, enabled, keyboardOptions, keyboardActions, changed, default)
        )
    }

    /** onSubmit makes the account a partner once the terms are accepted; onRefresh opens the dashboard. */
    @JvmStatic
    fun SignedInContent(
        account: Account,
        items: List<*>,
        loading: Boolean,
        title: String,
        onSignOut: () -> Unit,
        onSubmit: () -> Unit,
        onRefresh: () -> Unit,
        onBack: () -> Unit,
        onEdit: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val restart = composer.startRestartGroup(-1455233581)
        runComposable(restart, 0) {
            // Both states live here so they survive recomposition and are shared with the list
            // items. The tab starts at 0, and the terms dialog starts hidden. Both are lost when
            // SignedInContent leaves the composition, as on sign out.
            val tab = remember { mutableStateOf(0) }
            val showTerms = remember { mutableStateOf(false) }
            Column {
                // The two-argument ProfileScreenSlot sits above the list, so it does not scroll
                // with it.
                ProfileScreenSlot(onBack, onEdit).invoke(currentComposer, 0)
                // All items come from one ProfileLazyItemsLambda. ifBlank turns the empty error
                // string back into null, and the status reads Official partner or Member from
                // isPartner.
                LazyColumn(
                    contentPadding = PaddingValues(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    content = ProfileLazyItemsLambda(
                        title.ifBlank { null }, account, onSignOut, loading, showTerms, onSubmit,
                        if (account.isPartner) "Official partner" else "Member", tab, items, onRefresh
                    )
                )
            }
        }
        // The restart block repeats every argument, so rerunning this part alone rebuilds the same
        // list.
        restart.endRestartGroup()?.updateScope(
            ProfileSignedInContentLambda(account, items, loading, title, onSignOut, onSubmit, onRefresh, onBack, onEdit, changed)
        )
    }

    @JvmStatic
    fun GlassSurface(modifier: Modifier, content: ComposableLambda, composer: Composer, changed: Int) {
        val restart = composer.startRestartGroup(-1064385201)
        runComposable(restart, 0) {
            // The content is wrapped in ProfileScreenColumnContent and held in a
            // composableLambdaInstance keyed one below this group's key. Unlike the shared labels,
            // that instance is tracked.
            Card(
                modifier,
                shape = GlassShape,
                colors = CardDefaults.cardColors(containerColor = GlassFill),
                border = BorderStroke(1.dp, GlassBorder),
                content = composableLambdaInstance(-1064385202, true, ProfileScreenColumnContent(content, 0)).castLambda()
            )
        }
        // A rerun goes through ProfileScreenWrapper with the same modifier and content.
        restart.endRestartGroup()?.updateScope(ProfileScreenWrapper(modifier, content, changed, 0))
    }

    /** onBack dismisses, onSettings accepts the partner terms. */
    @JvmStatic
    fun PartnerTermsDialog(onBack: () -> Unit, onSettings: () -> Unit, composer: Composer, changed: Int) {
        val restart = composer.startRestartGroup(853207219)
        runComposable(restart, 0) {
            // A tap outside the dialog or the back key runs onBack, the same as the dismiss
            // button, so only the confirm button accepts.
            AlertDialog(
                onDismissRequest = onBack,
                confirmButton = { TextButton(onSettings) { ProfileScreenTexts.`lambda$73201500`.invoke(currentComposer, 0) } },
                dismissButton = { TextButton(onBack) { ProfileScreenTexts.`_lambda$_624541490`.invoke(currentComposer, 0) } },
                title = ProfileScreenTexts.`_lambda$_2031168659` as @Composable () -> Unit,
                text = ProfileScreenTexts.`_lambda$_90403518` as @Composable () -> Unit
            )
        }
        // The same ProfileScreenSlot with a third int of 0 is what the header item builds to show
        // this dialog.
        restart.endRestartGroup()?.updateScope(ProfileScreenSlot(onBack, onSettings, 0))
    }
}
