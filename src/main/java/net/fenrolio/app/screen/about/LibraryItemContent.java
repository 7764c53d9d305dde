/*
 * Item content for the licence list's LazyColumn, called with scope, index, composer and change
 * flags. It records whether scope and index changed and skips the row when the flags allow.
 * Otherwise it draws LibraryListItem for $items[index] with a remembered click handler.
 */
package net.fenrolio.app.screen.about;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import net.fenrolio.app.model.Library;

/**
 * Content of one library row in a lazy list. The index the list passes in must lie within $items,
 * or get throws.
 */
public final class LibraryItemContent implements Function4 {
    /**
     * Must be the same list whose size LicensePageContent passes to items, so every index the list
     * requests is in range.
     */
    public final List $items;
    public final MutableState $licenseToShow$delegate$inlined;
    public final MutableState $shouldShowLicenseDialog$delegate$inlined;

    public LibraryItemContent(List list, MutableState licenseToShow, MutableState shouldShowLicenseDialog) {
        this.$items = list;
        this.$licenseToShow$delegate$inlined = licenseToShow;
        this.$shouldShowLicenseDialog$delegate$inlined = shouldShowLicenseDialog;
    }

    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScopeImpl lazyItemScopeImpl = (LazyItemScopeImpl) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        // The Number casts accept the boxed Int index and flags; a null in either throws
        // NullPointerException.
        int changed = ((Number) changedArg).intValue();
        // Bits 1-2 of changed describe the scope argument: 4 means changed and 2 means unchanged.
        // They are computed only when the caller left them at 0 (mask 6).
        if ((changed & 6) == 0) {
            changed |= composer.changed(lazyItemScopeImpl) ? 4 : 2;
        }
        // Bits 4-5 do the same for index: mask 48, with 32 for changed and 16 for unchanged.
        if ((changed & 48) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // 146 (0b10010010 under mask 147) means every argument reported unchanged and bit 0 is
        // clear. Only then may shouldExecute let the row be skipped.
        if (!composer.shouldExecute((changed & 147) != 146, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            // The item is fetched only after the skip test, so a skipped row never reads $items.
            Library library = (Library) this.$items.get(index);
            composer.startReplaceGroup(159909993);
            // Uses | rather than || so every changed() call runs and records its current value.
            boolean licenseChanged = composer.changed(this.$licenseToShow$delegate$inlined) | composer.changedInstance(library);
            MutableState mutableState = this.$shouldShowLicenseDialog$delegate$inlined;
            boolean anyChanged = licenseChanged | composer.changed(mutableState);
            Object remembered = composer.rememberedValue();
            // The click callback is rebuilt only when the library or either state changes, so the
            // row keeps a stable lambda across recompositions.
            if (anyChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new LibraryClickAction(library, this.$licenseToShow$delegate$inlined, mutableState);
                composer.updateRememberedValue(remembered);
            }
            // Only LibraryClickAction instances are stored in this slot, so the cast holds.
            Function0 function0 = (Function0) remembered;
            LicensePageKt.LibraryListItem(null, library, function0, composer, 0);
            // Closes the group opened above; the skip branch opens none, so the start and end must
            // stay together on this branch.
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
