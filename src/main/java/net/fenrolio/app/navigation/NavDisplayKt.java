package net.fenrolio.app.navigation;

import android.os.Bundle;

import androidx.cardview.widget.CardView$1;
import androidx.compose.material3.ListItemKt$$ExternalSyntheticLambda25;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.Recomposer$$ExternalSyntheticLambda4;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.SaveableStateHolderImpl;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider$Factory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelStoreProvider;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.navigation3.ViewModelStoreNavEntryDecorator;
import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavEntryDecorator;
import androidx.navigation3.runtime.SaveableStateHolderNavEntryDecorator;
import androidx.savedstate.serialization.SavedStateConfiguration;

import coil3.ComponentRegistry$Builder$$ExternalSyntheticLambda0;
import coil3.disk.DiskLruCache$$ExternalSyntheticLambda0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.random.RandomKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

import net.fenrolio.app.ComposeActivity$$ExternalSyntheticLambda0;

import okio.Buffer$$ExternalSyntheticBUOutline0;

import org.jsoup.Jsoup;
import org.koin.compose.ComposeContextWrapper;
import org.koin.compose.KoinApplicationKt;
import org.koin.compose.KoinApplicationKt$$ExternalSyntheticLambda2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Top-level navigation host: keeps a saveable back stack and draws it with entries that
 * Koin-registered builders contribute.
 */
public abstract class NavDisplayKt {
    /**
     * The number passed to each lambda picks the screen: 0 About, 2 Settings, 3 Profile, 4
     * PartnerDashboard.
     */
    public static final ComposableLambdaImpl _lambda$_1159499601 = new ComposableLambdaImpl(-1159499601, false, new ComposableSingletons$NavModuleKt$$ExternalSyntheticLambda0(0));
    public static final ComposableLambdaImpl _lambda$_1962361402 = new ComposableLambdaImpl(-1962361402, false, new ComposableSingletons$NavModuleKt$$ExternalSyntheticLambda0(2));
    public static final ComposableLambdaImpl _lambda$_1742676981 = new ComposableLambdaImpl(-1742676981, false, new ComposableSingletons$NavModuleKt$$ExternalSyntheticLambda0(3));
    public static final ComposableLambdaImpl _lambda$_162221025 = new ComposableLambdaImpl(-162221025, false, new ComposableSingletons$NavModuleKt$$ExternalSyntheticLambda0(4));

    /**
     * When the caller does not supply a navigator, it is resolved from the current Koin scope,
     * with startDestination and builder as parameters.
     */
    public static final void NavDisplay(Destination startDestination, Function0 builder, Navigator navigator, Composer $composer, int $changed) {
        startDestination.getClass();
        builder.getClass();
        GapComposer $composer2 = (GapComposer) $composer;
        $composer2.startRestartGroup(-1803108841);
        // Each parameter has its own bit field. 4 or 2 means startDestination changed or stayed
        // the same, 32 or 16 does the same for builder, and 128 marks navigator as the same.
        int $dirty = $changed | ($composer2.changed(startDestination) ? 4 : 2) | ($composer2.changedInstance(builder) ? 32 : 16) | 128;
        Navigator navigator2;

        // 147 is 1+2+16+128, so the body is skipped only when the masked bits equal 146. That is
        // bit 0 clear with startDestination, builder and navigator all unchanged.
        if ($composer2.shouldExecute(($dirty & 1), ($dirty & 147) != 146)) {
            $composer2.startDefaults();
            NeverEqualPolicy gap = Composer$Companion.Empty;
            // Bit 0 of $changed together with valid defaults means the defaults were already
            // computed. The navigator that was passed in is then reused.
            if (($changed & 1) != 0 && !$composer2.getDefaultsInvalid()) {
                $composer2.skipToGroupEnd();
                navigator2 = navigator;
            } else {
                // Default navigator is injected from Koin with the start destination and builder as parameters
                boolean invalid = (($dirty & 112) == 32) | (($dirty & 14) == 4);
                // Masks 14 and 112 pick out the startDestination and builder fields. A value of 4
                // or 32 means that argument changed, and the parameters lambda is rebuilt.
                Object parametersValue = $composer2.rememberedValue();
                if (invalid || parametersValue == gap) {
                    parametersValue = new ComponentRegistry$Builder$$ExternalSyntheticLambda0(25, startDestination, builder);
                    $composer2.updateRememberedValue(parametersValue);
                }
                Function0 parameters = (Function0) parametersValue;

                Scope scope = KoinApplicationKt.currentKoinScope($composer2);
                // The parameters run on every composition. The navigator is resolved again only
                // when the scope or the resulting holder changes.
                ParametersHolder parametersHolder = (ParametersHolder) parameters.invoke();
                boolean invalid2 = $composer2.changed(null) | $composer2.changed(scope) | $composer2.changed(parametersHolder);
                Object navigatorValue = $composer2.rememberedValue();
                if (invalid2 || navigatorValue == gap) {
                    navigatorValue = scope.resolve(Reflection.getOrCreateKotlinClass(Navigator.class), parametersHolder);
                    $composer2.updateRememberedValue(navigatorValue);
                }
                navigator2 = (Navigator) navigatorValue;
            }
            $composer2.endDefaults();
            Object[] saverInputs = new Object[0];
            KSerializer destinationSerializer = Destination.Companion_2.serializer();
            ObjectSerializer serializer = new ObjectSerializer(destinationSerializer);
            boolean invalid3 = $composer2.changedInstance(navigator2);
            Object backStackValue = $composer2.rememberedValue();

            // The provider hands back the navigator's backstack (classId 0). It is used only when
            // rememberSaveable has nothing to restore.
            if (invalid3 || backStackValue == gap) {
                backStackValue = new NavDisplayKt$$ExternalSyntheticLambda1(navigator2, 0);
                $composer2.updateRememberedValue(backStackValue);
            }
            Function0 backStackProvider = (Function0) backStackValue;

            SavedStateConfiguration configuration = SavedStateConfiguration.DEFAULT;
            // Saving and restoring both use the Destination serializer with the default
            // saved-state configuration, so saved stacks must stay readable by it.
            ComposeActivity$$ExternalSyntheticLambda0 saveFunction = new ComposeActivity$$ExternalSyntheticLambda0(21, serializer, configuration);
            Recomposer$$ExternalSyntheticLambda4 restoreFunction = new Recomposer$$ExternalSyntheticLambda4(5, serializer, configuration);
            CardView$1 saver = new CardView$1(15, saveFunction, restoreFunction);
            SnapshotStateList rememberSaveable = (SnapshotStateList) SaverKt.rememberSaveable(Arrays.copyOf(saverInputs, 0), saver, backStackProvider, $composer2, 384);

            boolean invalid4 = $composer2.changedInstance(navigator2);
            Object backValue = $composer2.rememberedValue();

            if (invalid4 || backValue == gap) {
                // classId 1 falls through to the default branch, so back calls
                // navigator.navigateUp.
                backValue = new NavDisplayKt$$ExternalSyntheticLambda1(navigator2, 1);
                $composer2.updateRememberedValue(backValue);
            }
            Function0 back = (Function0) backValue;

            SaveableStateHolderImpl stateHolder = SaverKt.rememberSaveableStateHolder($composer2);
            boolean invalid5 = $composer2.changed(stateHolder);
            Object stateHolderValue = $composer2.rememberedValue();

            // This decorator keeps each entry's saveable state in stateHolder. It is rebuilt only
            // when the holder instance changes.
            if (invalid5 || stateHolderValue == gap) {
                DiskLruCache$$ExternalSyntheticLambda0 function1 = new DiskLruCache$$ExternalSyntheticLambda0(stateHolder, 7);
                ListItemKt$$ExternalSyntheticLambda25 function2 = new ListItemKt$$ExternalSyntheticLambda25(stateHolder, 6);
                stateHolderValue = new SaveableStateHolderNavEntryDecorator(function1, new ComposableLambdaImpl(-1320822745, true, function2));
                $composer2.updateRememberedValue(stateHolderValue);
            }
            SaveableStateHolderNavEntryDecorator stateHolderDecorator = (SaveableStateHolderNavEntryDecorator) stateHolderValue;

            ViewModelStoreOwner owner = (ViewModelStoreOwner) $composer2.consume(LocalViewModelStoreOwner.LocalViewModelStoreOwner);

            // Without a ViewModelStoreOwner in the composition, nothing is drawn.
            if (owner == null) {
                Buffer$$ExternalSyntheticBUOutline0.m$1("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            Bundle defaultArgs = RandomKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
            CreationExtras extras = ViewModelKt.getViewModelCreationExtras(owner);
            ViewModelProvider$Factory providerFactory = ViewModelKt.getViewModelProviderFactory(owner);

            // The store provider is keyed by owner and composite key hash, so moving this call to
            // another position in the tree creates a new provider.
            Long compositeKeyHashCode = $composer2.compositeKeyHashCode;
            boolean invalid6 = $composer2.changed(owner) | $composer2.changed(compositeKeyHashCode);
            Object storeProviderValue = $composer2.rememberedValue();
            if (invalid6 || storeProviderValue == gap) {
                storeProviderValue = new ViewModelStoreProvider(owner, compositeKeyHashCode, defaultArgs, extras, providerFactory);
                $composer2.updateRememberedValue(storeProviderValue);
            }
            ViewModelStoreProvider viewModelStoreProvider = (ViewModelStoreProvider) storeProviderValue;
            Lifecycle lifecycle = ((LifecycleOwner) $composer2.consume(LocalLifecycleOwnerKt.LocalLifecycleOwner)).getLifecycle();
            boolean invalid7 = $composer2.changedInstance(viewModelStoreProvider) | $composer2.changedInstance(lifecycle);
            Object effectValue = $composer2.rememberedValue();
            if (invalid7 || effectValue == gap) {
                effectValue = new Recomposer$$ExternalSyntheticLambda4(8, viewModelStoreProvider, lifecycle);
                $composer2.updateRememberedValue(effectValue);
            }
            // The effect is disposed and started again whenever the provider or the lifecycle
            // changes.
            Updater.DisposableEffect(viewModelStoreProvider, lifecycle, (Function1) effectValue, $composer2);
            boolean invalid8 = $composer2.changed(viewModelStoreProvider);
            Object storeDecoratorValue = $composer2.rememberedValue();
            if (invalid8 || storeDecoratorValue == gap) {
                DiskLruCache$$ExternalSyntheticLambda0 function12 = new DiskLruCache$$ExternalSyntheticLambda0(viewModelStoreProvider, 5);
                ListItemKt$$ExternalSyntheticLambda25 function22 = new ListItemKt$$ExternalSyntheticLambda25(viewModelStoreProvider, 5);
                storeDecoratorValue = new ViewModelStoreNavEntryDecorator(function12, new ComposableLambdaImpl(-1481256515, true, function22));
                $composer2.updateRememberedValue(storeDecoratorValue);
            }
            ViewModelStoreNavEntryDecorator viewModelStoreNavEntryDecorator = (ViewModelStoreNavEntryDecorator) storeDecoratorValue;

            List entryDecorators = JvmClassMappingKt.listOf(new NavEntryDecorator[]{stateHolderDecorator, viewModelStoreNavEntryDecorator});
            ComposeContextWrapper koinContext = (ComposeContextWrapper) $composer2.consume(KoinApplicationKt.LocalKoinScopeContext);
            // The Koin scope is read lazily. The first read calls setValue and caches the result
            // in _value, while a null setValue leaves it null and stops drawing below.
            if (koinContext._value == null) {
                Function0 setValue = koinContext.setValue;
                koinContext._value = setValue != null ? setValue.invoke() : null;
            }
            Object koinScope = koinContext._value;

            if (koinScope == null) {
                Buffer$$ExternalSyntheticBUOutline0.m$1("Can't retrieve Koin context value. Ensure Koin is properly initialized with startKoin() or KoinApplication.");
                return;
            }
            // Every Function1 registered in the scope is taken as an entry builder. If none is
            // registered, the provider scope stays empty.
            ArrayList entryProviderBuilders = ((Scope) koinScope).getAll(Reflection.getOrCreateKotlinClass(Function1.class));

            // Every registered builder adds its entries to the shared provider scope
            EntryProviderScope builder2 = new EntryProviderScope();
            for (Function1 entryBuilder : (ArrayList<Function1>) entryProviderBuilders) {
                entryBuilder.invoke(builder2);
            }
            Jsoup.NavDisplay(rememberSaveable, null, null, back, entryDecorators, null, null, null, null, null, new DiskLruCache$$ExternalSyntheticLambda0(builder2, 6), $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
            navigator2 = navigator;
        }
        RecomposeScopeImpl endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new KoinApplicationKt$$ExternalSyntheticLambda2(startDestination, builder, navigator2, $changed, 9);
        }
    }
}
