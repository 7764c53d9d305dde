package net.fenrolio.app.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import co.touchlab.kermit.Logger;
import co.touchlab.kermit.Severity;

public final class AndroidShareHandler implements ShareHandler {
    public final Context context;

    public AndroidShareHandler(Context context) {
        this.context = context;
    }

    /**
     * Any failure, such as no activity able to open the URL, is logged and swallowed, so callers
     * get no signal.
     */
    public final void openUrlInBrowser(String url) {
        try {
            CustomTabsIntent launch = new CustomTabsIntent.Builder().build();
            // Intent.FLAG_ACTIVITY_NEW_TASK
            launch.intent.addFlags(268435456);
            Context context = this.context;
            Uri uri = Uri.parse(url);
            Intent intent = launch.intent;
            intent.setData(uri);
            ContextCompat.startActivity(context, intent, launch.startAnimationBundle);
        } catch (Exception e) {
            Logger.Companion logger = Logger.Companion;
            Severity severity = Severity.Error;
            // Logs only when the configured minimum severity is Error or lower.
            if (logger.getConfig().getMinSeverity().compareTo(severity) <= 0) {
                logger.processLog(severity, logger.getTag(), e, "Failed to share URL");
            }
        }
    }

    /** Offers the app's store link through the system share sheet. */
    public final void share() {
        String link = "https://play.google.com/store/apps/details?id=" + this.context.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        // Intent.FLAG_ACTIVITY_NEW_TASK
        this.context.startActivity(Intent.createChooser(send, null).addFlags(268435456));
    }
}
