/*
 * Source of the licence JSON; LicensePageContent reads it without a catch, so an IOException
 * reaches composition.
 */
package net.fenrolio.app.platform

import java.io.IOException

interface ResourceHandler {
    /** The licence list asset as text. */
    @Throws(IOException::class)
    fun readResourceToString(): String
}
