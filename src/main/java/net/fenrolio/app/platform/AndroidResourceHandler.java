/*
 * Loads the bundled aboutlibraries.json asset and returns its whole content as one UTF-8 string.
 */
package net.fenrolio.app.platform;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class AndroidResourceHandler implements ResourceHandler {
    public final Context context;

    public AndroidResourceHandler(Context context) {
        this.context = context;
    }

    public final String readResourceToString() throws IOException {
        // A missing asset throws IOException here, before any stream exists, so there is nothing
        // to close on that path.
        InputStream inputStream = this.context.getAssets().open("aboutlibraries.json");
        String text;
        try {
            Charset charset = Charsets.UTF_8;
            // Reads the entire stream through an 8192-character buffer; any failure while decoding
            // or reading goes to the catch below.
            text = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(inputStream, charset), 8192));
        } catch (Throwable e) {
            // Close the stream, keeping the original failure as the thrown exception
            CloseableKt.closeFinally(inputStream, e);
            throw e;
        }
        // Runs only after a successful read, since the failure path closes the stream through
        // closeFinally instead.
        inputStream.close();
        return text;
    }
}
