/*
 * Row click handler built by LibraryItemContent: stores its library, then raises the dialog flag,
 * both in states owned by LicensePageContent.
 */
package net.fenrolio.app.screen.about;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.fenrolio.app.model.Library;

/**
 * Click on a library row: remembers the library and opens its licence dialog.
 */
public final class LibraryClickAction implements Function0 {
    public final Library $library;
    public final MutableState $licenseToShow$delegate;
    public final MutableState $shouldShowLicenseDialog$delegate;

    public LibraryClickAction(Library library, MutableState licenseToShow, MutableState shouldShowLicenseDialog) {
        this.$library = library;
        this.$licenseToShow$delegate = licenseToShow;
        this.$shouldShowLicenseDialog$delegate = shouldShowLicenseDialog;
    }

    @Override
    public final Object invoke() {
        this.$licenseToShow$delegate.setValue(this.$library);
        // LicensePageContent shows the dialog only when this flag is true and the stored library
        // is non-null, so both writes are needed.
        this.$shouldShowLicenseDialog$delegate.setValue(true);
        return Unit.INSTANCE;
    }
}
