/*
 * Function4 used as a navigation entry body: for the screen ids it takes a Scope, a destination, a
 * Composer and change flags, null-checks the scope and destination, and calls the matching screen
 * with fixed null arguments, returning Unit. The raw interface checks nothing, so every argument
 * is cast inside its branch and a mismatch throws ClassCastException there. A null p4 throws
 * NullPointerException when it is unboxed.
 */
package net.fenrolio.app.navigation;

import android.content.Context;

import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl;
import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

import net.fenrolio.app.screen.about.AboutPageKt;
import net.fenrolio.app.screen.account.PartnerDashboardScreenKt;
import net.fenrolio.app.screen.account.ProfileScreenKt;
import net.fenrolio.app.screen.settings.SettingsHomeScreenKt;

import org.koin.core.scope.Scope;

/**
 * classId selects the body. 0, 2 and 3 render the About, Settings and Profile entries, and any
 * other value renders PartnerDashboard. 1 builds a PlatformSelectionBehaviorsImpl instead.
 */
public final class NavEntryContent implements Function4 {
    public final int classId;

    /**
     * classId is fixed at construction, so one instance always runs the same branch.
     */
    public NavEntryContent(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (this.classId) {
            case 0:
                // Each branch's casts tie an instance to one argument shape: a classId 0 instance
                // handed a Settings destination fails with ClassCastException here.
                Scope $this$entry = (Scope) p1;
                Destination.About destination = (Destination.About) p2;
                Composer $composer = (Composer) p3;
                ((Integer) p4).intValue();
                // These getClass calls throw NullPointerException on a null scope or destination.
                // The Integer argument is unboxed but never used.
                $this$entry.getClass();
                destination.getClass();
                // The screen gets null for its first argument and 0 as its change flags.
                AboutPageKt.AboutScreen(null, $composer, 0);
                return Unit.INSTANCE;
            case 1:
                // This branch draws nothing: p4 is a LocaleList rather than flags, and the built
                // object is returned instead of Unit.
                CoroutineContext coroutineContext = (CoroutineContext) p1;
                Context context = (Context) p2;
                return new PlatformSelectionBehaviorsImpl(coroutineContext, context, (SelectedTextType) p3, (LocaleList) p4);
            case 2:
                Scope $this$entry2 = (Scope) p1;
                Destination.Settings destination2 = (Destination.Settings) p2;
                Composer $composer2 = (Composer) p3;
                ((Integer) p4).intValue();
                $this$entry2.getClass();
                destination2.getClass();
                // Zero change flags make each screen compare its own arguments rather than rely on
                // the caller's.
                SettingsHomeScreenKt.SettingsHomeScreen(null, null, $composer2, 0);
                return Unit.INSTANCE;
            case 3:
                Scope $this$entry3 = (Scope) p1;
                Destination.Profile destination3 = (Destination.Profile) p2;
                Composer $composer3 = (Composer) p3;
                ((Integer) p4).intValue();
                $this$entry3.getClass();
                destination3.getClass();
                ProfileScreenKt.ProfileScreen(null, null, null, $composer3, 0);
                return Unit.INSTANCE;
            // Every classId not matched above lands here, not only 4.
            default:
                Scope $this$entry4 = (Scope) p1;
                Destination.PartnerDashboard destination4 = (Destination.PartnerDashboard) p2;
                Composer $composer4 = (Composer) p3;
                ((Integer) p4).intValue();
                $this$entry4.getClass();
                destination4.getClass();
                // The dashboard call takes one more Int after the zero change flags, passed 7
                // here.
                PartnerDashboardScreenKt.PartnerDashboardScreen(null, null, null, $composer4, 0, 7);
                return Unit.INSTANCE;
        }
    }
}
