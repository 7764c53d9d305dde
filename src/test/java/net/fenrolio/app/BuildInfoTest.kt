/*
 * Checks under Robolectric that the BuildInfo held in the app's Koin container takes isDebug from
 * the FLAG_DEBUGGABLE bit of the application info, and that isReleaseApk keeps the answer it gave
 * on its first read.
 */
package net.fenrolio.app

import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import net.fenrolio.app.platform.BuildInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildInfoTest {
    private val appInfo = ApplicationProvider.getApplicationContext<android.app.Application>().applicationInfo

    private fun buildInfo(debuggable: Boolean): BuildInfo {
        // Sets or clears just the debuggable bit before launching, so the fetched BuildInfo sees
        // it.
        appInfo.flags = if (debuggable) appInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE else appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        return launchApp().use { GlobalContext.get().get<BuildInfo>() }
    }

    @Test
    fun debugFollowsTheApplicationFlag() {
        assertTrue(buildInfo(debuggable = true).isDebug)
        assertFalse(buildInfo(debuggable = false).isDebug)
    }

    @Test
    fun releaseApkIsWorkedOutOnceOnFirstRead() {
        val release = buildInfo(debuggable = false)
        assertTrue(release.isReleaseApk)
        // The flag now says debuggable, yet the earlier answer must stand.
        appInfo.flags = appInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertTrue(release.isReleaseApk)
    }
}
