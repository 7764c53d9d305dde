/*
 * Build flags that AppModule binds to AndroidBuildInfo, built from the application context.
 */
package net.fenrolio.app.platform

interface BuildInfo {
    val isDebug: Boolean
    val isReleaseApk: Boolean
}
