/*
 * File sync tests driven from the logo screen, which reaches the rule reminder after syncing game
 * files from the stub server into local storage. The first test fetches everything, then deletes
 * one file and alters another to show that a later run fetches only missing files and that a run
 * with nothing missing rewrites nothing. The second forces download and unzip failures by putting
 * a folder or file where the app writes. The third ties up the server with raw sockets so it can
 * pause and resume the screen mid-download, and it watches OkHttp's log to know when the sync has
 * asked for updates.
 */
package ixdalin.yface.signin.activity;

import static ixdalin.yface.signin.activity.Onboarding.await;
import static ixdalin.yface.signin.activity.Onboarding.awaitDialog;
import static ixdalin.yface.signin.activity.Onboarding.tapDialog;
import static ixdalin.yface.signin.activity.Onboarding.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.preference.PreferenceManager;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.util.Game;

@RunWith(RobolectricTestRunner.class)
public class FileSyncActivityTest {

    private final Host host = new Host(System.out);

    @Test
    public void theFirstRunFetchesEveryFileALaterRunOnlyTheMissingOnes() throws Exception {
        host.launch(LogoActivity.class);
        // Sixty seconds leaves room for the whole first download.
        assertEquals(RuleRemindActivity.class, host.runUntil(RuleRemindActivity.class, 60_000).getClass());
        long syncTime = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("last_sync_time_in_secs", 0);
        // The stored sync time is in seconds and must be within an hour of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - syncTime) < 3600);
        File missing = new File(YFaceApp.getGameResourceStorage(Game.FRIEND), "a04_fm01.png");
        File kept = new File(YFaceApp.getGameResourceStorage(Game.TALK), "talk10_1.png");
        assertTrue(missing.isFile() && kept.isFile());

        assertTrue(missing.delete());
        // Altering the content instead of deleting the file shows that the sync looks for missing
        // files and leaves changed ones alone.
        Files.write(kept.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        host.launch(LogoActivity.class);
        assertEquals(RuleRemindActivity.class, host.runUntil(RuleRemindActivity.class, 60_000).getClass());
        assertTrue(missing.isFile());
        assertEquals("kept", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));

        // Nothing missing: the server has nothing to send and the app goes on.
        long fetched = missing.lastModified();
        host.launch(LogoActivity.class);
        assertEquals(RuleRemindActivity.class, host.runUntil(RuleRemindActivity.class, 60_000).getClass());
        // An unchanged modification time shows the file was not written again.
        assertEquals(fetched, missing.lastModified());
    }

    @Test
    public void aDownloadOrUnzipFailureShowsItsDialog() throws Exception {
        // The zip cannot be written where a folder of its name stands.
        File zip = new File(YFaceApp.getNativeStorage(), "games.zip");
        // mkdirs puts a directory at the zip's path, so the zip cannot be written there.
        assertTrue(zip.mkdirs());
        host.launch(LogoActivity.class);
        Activity sync = host.runUntil(FileSyncActivity.class, 10_000);
        awaitDialog(sync.getString(R.string.file_sync_download_error));
        tapDialog(R.id.single_button);
        assertTrue(sync.isFinishing());

        // The files cannot be unzipped where a file named like their folder stands.
        File games = new File(YFaceApp.getNativeStorage(), "games");
        // Nothing from the first case may remain, so this run gets past downloading and fails at
        // unzipping.
        assertTrue(!zip.exists() && !games.exists());
        // A plain file named games stops the folder that the files unzip into from being made.
        assertTrue(games.createNewFile());
        host.launch(LogoActivity.class);
        sync = host.runUntil(FileSyncActivity.class, 10_000);
        awaitDialog(sync.getString(R.string.file_sync_unzip_error));
        tapDialog(R.id.single_button);
        assertTrue(sync.isFinishing());
    }

    @Test
    public void leavingTheScreenDuringTheDownloadResumesItOnReturn() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        // OkHttp logs each call through java.util.logging under this logger name, and the handler
        // collects those lines.
        Logger okHttpLog = Logger.getLogger("okhttp3.OkHttpClient");
        Handler logHandler = new Handler() {
            @Override public void publish(LogRecord record) { log.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        okHttpLog.addHandler(logHandler);
        try {
            // The server answers one call at a time: a connection that never ends its request
            // holds the sync's question until a second one is queued behind it, and the download
            // waits behind that one while the user leaves the screen and comes back.
            Activity logo = host.launch(LogoActivity.class);
            // Waits until the logo screen has asked for a permission before occupying the server.
            await(() -> shadowOf(logo).getLastRequestedPermission() != null);
            Activity sync;
            Socket downloadWaits;
            try (Socket questionWaits = keepServerBusy()) {
                sync = host.runUntil(FileSyncActivity.class, 10_000);
                // The updates POST is logged as sent while the server is still held by
                // questionWaits.
                await(() -> log.stream().anyMatch(line -> line.startsWith("--> POST") && line.contains("/api/resources/updates ")));
                Onboarding.sleep(300);
                // Opened once the sync's question is queued, so it stands between the question and
                // the download.
                downloadWaits = keepServerBusy();
                Onboarding.sleep(300);
            }
            // Closing questionWaits at the end of the first block frees the server for the
            // question, and the download then waits behind downloadWaits, which stays open here
            // while the screen goes through pause, stop, restart, start and resume.
            try (Socket busy = downloadWaits) {
                // The download message shows that the sync has moved on to downloading.
                await(() -> text(sync.findViewById(R.id.message_text)).equals(sync.getString(R.string.file_sync_download)));
                Onboarding.sleep(500);

                Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
                instrumentation.callActivityOnPause(sync);
                instrumentation.callActivityOnStop(sync);
                instrumentation.callActivityOnRestart(sync);
                instrumentation.callActivityOnStart(sync);
                instrumentation.callActivityOnResume(sync);
            }
            // The download can only finish after busy closes, and 30 seconds covers the resumed
            // transfer.
            assertEquals(RuleRemindActivity.class, host.runUntil(RuleRemindActivity.class, 30_000).getClass());
            assertTrue(new File(YFaceApp.getGameResourceStorage(Game.FRIEND), "a04_fm01.png").isFile());
        } finally {
            // The logger is shared with other tests, so the handler is removed even when the test
            // fails.
            okHttpLog.removeHandler(logHandler);
        }
    }

    /** A connection that starts a request and never finishes it: the server waits on it. */
    private static Socket keepServerBusy() throws Exception {
        URI server = URI.create(StubServer.start().getBaseUrl());
        Socket socket = new Socket(server.getHost(), server.getPort());
        OutputStream out = socket.getOutputStream();
        // Sends a request line but never the blank line that ends the headers, so the server keeps
        // waiting on this connection.
        out.write("GET /downloads/none HTTP/1.1\r\n".getBytes(StandardCharsets.US_ASCII));
        out.flush();
        return socket;
    }
}
