/*
 * Builds the app's navigation host as a composable. It takes a Navigator, either the one passed
 * back in on a restart or one fetched from Koin with the start destination and builder as
 * parameters, keeps its back stack in a saveable SnapshotStateList and assigns that list back to
 * the navigator. Entries are wrapped by a saveable-state decorator and a per-entry view model
 * decorator, whose stores are cleared when the host leaves composition while its lifecycle is not
 * yet destroyed. Screens come from every Function1 registered in the current Koin scope, each
 * adding entries to one EntryProviderScope, and the navigation3 NavDisplay draws the result.
 */
package net.fenrolio.app.navigation;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.saveable.SaveableStateHolderKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.core.os.BundleKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwnerDefaults;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelStoreProvider;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.navigation3.ViewModelStoreNavEntryDecorator;
import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavEntryDecorator;
import androidx.navigation3.runtime.SaveableStateHolderNavEntryDecorator;
import androidx.savedstate.compose.serialization.serializers.SnapshotStateListSerializer;
import androidx.savedstate.serialization.SavedStateConfiguration;
import androidx.savedstate.serialization.SavedStateDecoderKt;
import androidx.savedstate.serialization.SavedStateEncoderKt;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;

import org.koin.compose.ComposeContextWrapper;
import org.koin.compose.KoinApplicationKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.scope.Scope;

public abstract class NavDisplayKt {
    /**
     * Shared composable lambdas, each built once at class load around a NavEntryContent with its
     * own index.
     */
    public static final ComposableLambdaImpl aboutEntry = new ComposableLambdaImpl(-1159499601, false, new NavEntryContent(0));
    public static final ComposableLambdaImpl settingsEntry = new ComposableLambdaImpl(-1962361402, false, new NavEntryContent(2));
    public static final ComposableLambdaImpl profileEntry = new ComposableLambdaImpl(-1742676981, false, new NavEntryContent(3));
    public static final ComposableLambdaImpl partnerDashboardEntry = new ComposableLambdaImpl(-162221025, false, new NavEntryContent(4));

    public static final void NavDisplay(Destination startDestination, Function0 builder, Navigator navigator, Composer $composer, int $changed) {
        // getClass() throws NullPointerException here, so a null destination or builder fails
        // before any composition work starts.
        startDestination.getClass();
        builder.getClass();
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(-1803108841);
        // Each argument gets a flag: 4 if startDestination changed and 2 if not, 32 or 16 for
        // builder, and a fixed 128 for navigator, all ORed with the caller's $changed bits.
        int $dirty = $changed | ($composer2.changed(startDestination) ? 4 : 2) | ($composer2.changedInstance(builder) ? 32 : 16) | 128;
        Navigator navigator2;

        // With both arguments unchanged and no force bit, $dirty & 147 is 2 + 16 + 128 = 146, so
        // the body may be skipped and the previous output reused.
        if ($composer2.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            $composer2.startDefaults();
            Object gap = Composer.Companion.getEmpty();
            // On a restart, the caller sets bit 1 of $changed and the defaults are still valid, so
            // the navigator passed in is reused instead of being resolved again.
            if (($changed & 1) != 0 && !$composer2.getDefaultsInvalid()) {
                $composer2.skipToGroupEnd();
                navigator2 = navigator;
            } else {
                // Default navigator is injected from Koin with the start destination and builder as parameters
                boolean invalid = (($dirty & 112) == 32) | (($dirty & 14) == 4);
                // Each rememberedValue/updateRememberedValue pair takes the next slot in call
                // order, so adding, removing or reordering these steps shifts every later
                // remembered value.
                Object parametersValue = $composer2.rememberedValue();
                if (invalid || parametersValue == gap) {
                    parametersValue = (Function0) () -> ParametersHolderKt.parametersOf(startDestination, builder);
                    $composer2.updateRememberedValue(parametersValue);
                }
                Function0 parameters = (Function0) parametersValue;

                Scope scope = KoinApplicationKt.currentKoinScope($composer2, 0);
                ParametersHolder parametersHolder = (ParametersHolder) parameters.invoke();
                // The null stands for the missing qualifier; the Navigator is fetched again when
                // the scope or the parameters holder changes.
                boolean invalid2 = $composer2.changed(null) | $composer2.changed(scope) | $composer2.changed(parametersHolder);
                Object navigatorValue = $composer2.rememberedValue();
                if (invalid2 || navigatorValue == gap) {
                    navigatorValue = scope.getWithParameters(Reflection.getOrCreateKotlinClass(Navigator.class), null, parametersHolder);
                    $composer2.updateRememberedValue(navigatorValue);
                }
                navigator2 = (Navigator) navigatorValue;
            }
            $composer2.endDefaults();
            // With no inputs, the saved back stack is never discarded because of changed keys; it
            // is kept only by its position in the composition.
            Object[] saverInputs = new Object[0];
            KSerializer destinationSerializer = Destination.Companion.serializer();
            SnapshotStateListSerializer serializer = new SnapshotStateListSerializer(destinationSerializer);
            boolean invalid3 = $composer2.changedInstance(navigator2);
            Object backStackValue = $composer2.rememberedValue();

            if (invalid3 || backStackValue == gap) {
                // This serves as the initial-value provider, used only when rememberSaveable has
                // nothing to restore; it is remembered again when the navigator instance changes.
                backStackValue = new NavigatorAction(navigator2, 0);
                $composer2.updateRememberedValue(backStackValue);
            }
            Function0 backStackProvider = (Function0) backStackValue;

            SavedStateConfiguration configuration = SavedStateConfiguration.DEFAULT;
            // Saving encodes the whole list to a Bundle through the Destination serializer, so
            // every destination on the stack must be serializable by it.
            Function2 saveFunction = (saverScope, value) -> SavedStateEncoderKt.encodeToSavedStateNullable(serializer, value, configuration);
            Function1 restoreFunction = bundle -> SavedStateDecoderKt.decodeFromSavedStateNullable(serializer, (Bundle) bundle, configuration);
            Saver saver = SaverKt.Saver(saveFunction, restoreFunction);
            SnapshotStateList rememberSaveable = (SnapshotStateList) RememberSaveableKt.rememberSaveable(Arrays.copyOf(saverInputs, 0), saver, (Function0<SnapshotStateList>) backStackProvider, $composer2, 384);
            // A restored stack replaces the navigator's, so pushes and navigateUp act on what is shown.
            navigator2.backstack = rememberSaveable;

            boolean invalid4 = $composer2.changedInstance(navigator2);
            Object backValue = $composer2.rememberedValue();

            if (invalid4 || backValue == gap) {
                // A second remembered action on the same navigator, passed to NavDisplay as its
                // back handler.
                backValue = new NavigatorAction(navigator2, 1);
                $composer2.updateRememberedValue(backValue);
            }
            Function0 back = (Function0) backValue;

            // The state holder decorator keeps each entry's saveable state apart, so an entry's
            // remembered values survive while other screens are on top of it.
            SaveableStateHolder stateHolder = SaveableStateHolderKt.rememberSaveableStateHolder($composer2, 0);
            boolean invalid5 = $composer2.changed(stateHolder);
            Object stateHolderValue = $composer2.rememberedValue();

            if (invalid5 || stateHolderValue == gap) {
                stateHolderValue = new SaveableStateHolderNavEntryDecorator(stateHolder);
                $composer2.updateRememberedValue(stateHolderValue);
            }
            SaveableStateHolderNavEntryDecorator stateHolderDecorator = (SaveableStateHolderNavEntryDecorator) stateHolderValue;

            ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent($composer2, 6);

            // Without a ViewModelStoreOwner in the composition, nothing can be drawn.
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            // The provider gets empty default arguments, with creation extras and factory taken
            // from the enclosing owner.
            Bundle defaultArgs = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
            CreationExtras extras = ViewModelStoreOwnerDefaults.getViewModelCreationExtras(owner);
            ViewModelProvider.Factory providerFactory = ViewModelStoreOwnerDefaults.getViewModelProviderFactory(owner);

            Long compositeKeyHashCode = $composer2.getCompositeKeyHashCode();
            // The composite key hash ties the provider to this call site, so the provider is
            // rebuilt when the owner changes or the host moves in the composition.
            boolean invalid6 = $composer2.changed(owner) | $composer2.changed(compositeKeyHashCode);
            Object storeProviderValue = $composer2.rememberedValue();
            if (invalid6 || storeProviderValue == gap) {
                storeProviderValue = new ViewModelStoreProvider(owner, compositeKeyHashCode, defaultArgs, extras, providerFactory);
                $composer2.updateRememberedValue(storeProviderValue);
            }
            ViewModelStoreProvider viewModelStoreProvider = (ViewModelStoreProvider) storeProviderValue;
            Lifecycle lifecycle = ((LifecycleOwner) $composer2.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner())).getLifecycle();
            boolean invalid7 = $composer2.changedInstance(viewModelStoreProvider) | $composer2.changedInstance(lifecycle);
            Object effectValue = $composer2.rememberedValue();
            if (invalid7 || effectValue == gap) {
                // While composed, the provider holds a token; leaving composition without the
                // lifecycle being destroyed clears the entries' view models.
                effectValue = (Function1) effectScope -> {
                    ViewModelStoreProvider.ReferenceToken token = viewModelStoreProvider.acquireToken(ViewModelStoreProvider.ProviderMarkerKey.INSTANCE);
                    return (DisposableEffectResult) () -> {
                        // A failure while closing the token is rethrown unchecked, and the stores
                        // are then not cleared.
                        try { token.close(); } catch (Exception e) { throw new IllegalStateException(e); }
                        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) viewModelStoreProvider.clearAllKeys();
                    };
                };
                $composer2.updateRememberedValue(effectValue);
            }
            // Keyed on the provider and the lifecycle: when either changes, the old token is
            // released before a new one is acquired.
            EffectsKt.DisposableEffect(viewModelStoreProvider, lifecycle, (Function1) effectValue, $composer2, 0);
            boolean invalid8 = $composer2.changed(viewModelStoreProvider);
            Object storeDecoratorValue = $composer2.rememberedValue();
            if (invalid8 || storeDecoratorValue == gap) {
                storeDecoratorValue = new ViewModelStoreNavEntryDecorator(viewModelStoreProvider);
                $composer2.updateRememberedValue(storeDecoratorValue);
            }
            ViewModelStoreNavEntryDecorator viewModelStoreNavEntryDecorator = (ViewModelStoreNavEntryDecorator) storeDecoratorValue;

            // Decorators are applied in this order, with the saveable-state decorator first and
            // the view model store decorator second.
            List entryDecorators = CollectionsKt.listOf(new NavEntryDecorator[]{stateHolderDecorator, viewModelStoreNavEntryDecorator});
            ComposeContextWrapper koinContext = (ComposeContextWrapper) $composer2.consume(KoinApplicationKt.getLocalKoinScopeContext());
            // The Koin scope is read lazily and cached; without a started Koin the read throws.
            Object koinScope = koinContext.getValue();
            // This collects every Function1 definition in the scope, so any unrelated Function1
            // registered there would also be called with the provider scope.
            List entryProviderBuilders = ((Scope) koinScope).getAll(Reflection.getOrCreateKotlinClass(Function1.class));

            // Every registered builder adds its entries to the shared provider scope
            EntryProviderScope builder2 = new EntryProviderScope(key -> { throw new IllegalStateException("Unknown screen: " + key); });
            // The builders run again on each execution of this body and fill a fresh scope each
            // time, so they should only register entries and nothing more.
            for (Function1 entryBuilder : (List<Function1>) entryProviderBuilders) {
                entryBuilder.invoke(builder2);
            }
            // Passes the saved stack, the back action, both decorators and the built entry
            // provider; the other nulls and the final mask leave the remaining parameters at their
            // defaults.
            androidx.navigation3.ui.NavDisplayKt.NavDisplay(rememberSaveable, null, null, back, entryDecorators, null, null, null, null, null, null, null, builder2.build(), $composer2, 0, 0, 4070);
        } else {
            $composer2.skipToGroupEnd();
            // When skipped, the navigator argument is passed through unchanged, so the restart
            // lambda below still has one to reuse.
            navigator2 = navigator;
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            Navigator navigator3 = navigator2;
            // The restart calls this method again with bit 1 set, so the defaults branch is
            // skipped and navigator3, the instance resolved on the first run, is kept.
            endRestartGroup.updateScope((c, i) -> { NavDisplay(startDestination, builder, navigator3, c, RecomposeScopeImplKt.updateChangedFlags($changed | 1)); return Unit.INSTANCE; });
        }
    }
}
