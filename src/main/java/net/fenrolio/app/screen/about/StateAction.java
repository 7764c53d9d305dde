/*
 * Zero-argument callback over one MutableState, used where composables need a () -> Unit or a lazy
 * getter: AboutScreen's tabs use ids 9 and 10, and the licence dialog uses 0 and 6. Each instance
 * runs one fixed branch. Setter branches return Unit, while ids 1 to 5 return a value read from
 * the state or built with it.
 */
package net.fenrolio.app.screen.about;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One Function0 shared by several lambdas over a single MutableState. $r8$classId picks the body,
 * and f$0 must hold the type that body casts to, or a ClassCastException follows.
 */
public final class StateAction implements Function0 {
    public final int $r8$classId;
    /**
     * The one state every branch reads or writes; the final field is never replaced after
     * construction.
     */
    public final MutableState f$0;

    public StateAction(MutableState mutableState, int classId) {
        this.$r8$classId = classId;
        this.f$0 = mutableState;
    }

    public final Object invoke() {
        // Stays null; it is returned only on the null-check paths below.
        LayoutCoordinates layoutCoordinates = null;
        // The class id selects which lambda body runs
        switch (this.$r8$classId) {
            // Cases 0 and 6 store false, and case 7 and the default store true.
            case 0:
                // Used as the licence dialog's dismiss action, hiding it without touching the
                // chosen library.
                this.f$0.setValue((Object) false);
                return Unit.INSTANCE;
            // Builds a new LazyListIntervalContent from the stored Function1 on every call,
            // without caching.
            case 1:
                return new LazyListIntervalContent((Function1) this.f$0.getValue());
            case 2:
                // f$0 must hold a Function0 that yields a LazyLayoutItemProvider; it is invoked
                // anew on every call.
                return (LazyLayoutItemProvider) ((Function0) this.f$0.getValue()).invoke();
            // Cases 3 to 5 return the stored LayoutCoordinates only when it is non-null. A null
            // value goes to the null-check failure helper with "Required value was null.".
            case 3:
                // Cases 3, 4 and 5 are identical; only the id differs.
                LayoutCoordinates layoutCoordinates2 = (LayoutCoordinates) this.f$0.getValue();
                if (layoutCoordinates2 != null) {
                    return layoutCoordinates2;
                }
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                return layoutCoordinates;
            case 4:
                LayoutCoordinates layoutCoordinates3 = (LayoutCoordinates) this.f$0.getValue();
                if (layoutCoordinates3 != null) {
                    return layoutCoordinates3;
                }
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                return layoutCoordinates;
            case 5:
                LayoutCoordinates layoutCoordinates4 = (LayoutCoordinates) this.f$0.getValue();
                if (layoutCoordinates4 != null) {
                    return layoutCoordinates4;
                }
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                return layoutCoordinates;
            case 6:
                this.f$0.setValue((Object) false);
                return Unit.INSTANCE;
            case 7:
                this.f$0.setValue((Object) true);
                return Unit.INSTANCE;
            // Cases 8 and 11 flip a Boolean state. A null stored value throws on unboxing.
            case 8:
                // Example: a stored true becomes false, and a second call restores true.
                this.f$0.setValue(Boolean.valueOf(!((Boolean) this.f$0.getValue()).booleanValue()));
                return Unit.INSTANCE;
            // Cases 9 and 10 store the Int values 0 and 1, not Booleans.
            case 9:
                // Here f$0 holds the selected tab index, as in AboutScreen, and this picks the
                // first tab.
                this.f$0.setValue(0);
                return Unit.INSTANCE;
            case 10:
                this.f$0.setValue(1);
                return Unit.INSTANCE;
            case 11:
                this.f$0.setValue(Boolean.valueOf(!((Boolean) this.f$0.getValue()).booleanValue()));
                return Unit.INSTANCE;
            default:
                // Any unlisted id, such as 12 or -1, lands here and stores true.
                this.f$0.setValue((Object) true);
                return Unit.INSTANCE;
        }
    }
}
