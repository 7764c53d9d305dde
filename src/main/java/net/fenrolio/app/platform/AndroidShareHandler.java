/*
 * Opens web links and shares the app's store listing by launching Android intents from the held
 * Context. Both paths add FLAG_ACTIVITY_NEW_TASK so they can start activities from a Context that
 * is not an Activity. openUrlInBrowser logs and swallows launch failures, while share lets them
 * propagate to the caller.
 */
package net.fenrolio.app.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import co.touchlab.kermit.Logger;

public final class AndroidShareHandler implements ShareHandler {
    public final Context context;

    public AndroidShareHandler(Context context) {
        this.context = context;
    }

    public final void openUrlInBrowser(String url) {
        try {
            CustomTabsIntent launch = new CustomTabsIntent.Builder().build();
            launch.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launch.intent.setData(Uri.parse(url));
            // Passes the tab's start animation bundle with the intent; a missing handler or bad
            // URL lands in the log below instead of crashing.
            ContextCompat.startActivity(this.context, launch.intent, launch.startAnimationBundle);
        } catch (Exception e) {
            Logger.Companion.e("Failed to share URL", e);
        }
    }

    /** Offers the app's store link through the system share sheet. */
    public final void share() {
        // The link is built from the running package name, so each build variant shares its own
        // listing.
        String link = "https://play.google.com/store/apps/details?id=" + this.context.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        this.context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
