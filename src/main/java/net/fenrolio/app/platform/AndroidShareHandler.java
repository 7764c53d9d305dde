package net.fenrolio.app.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.cardview.widget.CardView$1;
import androidx.compose.runtime.Latch;
import androidx.core.content.ContextCompat;

import co.touchlab.kermit.Logger$Companion;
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
            CardView$1 launch = new Latch(1).build();
            // Intent.FLAG_ACTIVITY_NEW_TASK
            ((Intent) launch.mCardBackground).addFlags(268435456);
            Context context = this.context;
            Uri uri = Uri.parse(url);
            Intent intent = (Intent) launch.mCardBackground;
            intent.setData(uri);
            ContextCompat.startActivity(context, intent, (Bundle) launch.this$0);
        } catch (Exception e) {
            Logger$Companion logger = Logger$Companion.Companion;
            Severity severity = Severity.Error;
            // Logs only when the configured minimum severity is Error or lower.
            if (logger.config._minSeverity.compareTo(severity) <= 0) {
                logger.processLog(severity, "Failed to share URL", e);
            }
        }
    }
}
