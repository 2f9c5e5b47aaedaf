/*
 * Shared test helpers. One launches the stub HTTP and HTTPS server as a separate JVM and polls
 * until both its ports accept connections. The others inspect the app under Robolectric: they run
 * the paused main looper in small steps, read the latest dialog's message, read an image's bitmap
 * width, or search a view tree for a text.
 */
package com.calveria.lordshivahdwallpapers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stub server (stubs/StubServer.java) once, in its own process, and waits on the app. */
public final class TestSupport {

    public static void startStubServer() throws Exception {
        if (answers()) {
            return;
        }
        // The server runs from source with the data directory, the keystore path from the
        // stub.keystore system property, its password and a page size of 3. Its output goes to
        // target/stub-server.log.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/StubServer.java", "stubs/data", System.getProperty("stub.keystore"), "changeit", "3")
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        // The hook stops the server process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls at most 300 times, 100 ms apart (about 30 s), and returns even if the ports never
        // answer.
        for (int i = 0; i < 300 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers() {
        // Both ports must accept a TCP connection; if either refuses, an IOException is thrown,
        // which counts as not answering. Try-with-resources closes the sockets at once.
        try (Socket http = new Socket("127.0.0.1", 80); Socket https = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper, 10 ms of its clock a turn, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            // idleFor advances the paused looper's clock and runs whatever falls due. The
            // condition is checked only after a turn, so even an already true condition costs one
            // turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep lets background threads, such as a network fetch, make progress
                // between turns; with 1000 turns the wait lasts at least about 10 s before it
                // fails.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    public static int bitmapWidth(ImageView view) {
        // Gives -1 when there is no drawable or the drawable is not a BitmapDrawable, since
        // instanceof is false for null.
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    /** The message of the loading dialog shown last. */
    public static String dialogMessage() {
        // The latest dialog must be a ProgressDialog, or the cast throws.
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Whether a TextView under root shows exactly this text (a snackbar, a row). */
    public static boolean shows(View root, String text) {
        // The root itself is checked first, then its children depth-first; the match is exact,
        // with no trimming or partial text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
