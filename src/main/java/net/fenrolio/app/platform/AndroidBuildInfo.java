package net.fenrolio.app.platform;

import android.content.Context;

import androidx.work.Worker$$ExternalSyntheticLambda0;

import kotlin.SynchronizedLazyImpl;

public final class AndroidBuildInfo implements BuildInfo {
    public final Context context;
    public final boolean isDebug;
    public final SynchronizedLazyImpl isReleaseApk$delegate;

    public AndroidBuildInfo(Context context) {
        this.context = context;
        // ApplicationInfo.FLAG_DEBUGGABLE
        this.isDebug = (context.getApplicationInfo().flags & 2) != 0;
        // isReleaseApk is worked out once, on first read; SynchronizedLazyImpl locks that first
        // computation so concurrent readers get one result.
        Worker$$ExternalSyntheticLambda0 lambda = new Worker$$ExternalSyntheticLambda0(this, 14);
        this.isReleaseApk$delegate = new SynchronizedLazyImpl(lambda);
    }
}
