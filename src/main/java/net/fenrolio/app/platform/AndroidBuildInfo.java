/*
 * Reports whether the running app was built debuggable by testing the FLAG_DEBUGGABLE bit of its
 * application info. isDebug is fixed at construction, while isReleaseApk runs the opposite test
 * only once, when first requested.
 */
package net.fenrolio.app.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class AndroidBuildInfo implements BuildInfo {
    public final Context context;
    public final boolean isDebug;
    public final Lazy isReleaseApk$delegate;

    public AndroidBuildInfo(Context context) {
        this.context = context;
        this.isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Reads the flags afresh on the first isReleaseApk call; the Kotlin lazy delegate caches
        // that result for every later call.
        Function0<Boolean> lambda = () -> (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        this.isReleaseApk$delegate = LazyKt.lazy(lambda);
    }

    public boolean isDebug() {
        return this.isDebug;
    }

    public boolean isReleaseApk() {
        return (Boolean) this.isReleaseApk$delegate.getValue();
    }
}
