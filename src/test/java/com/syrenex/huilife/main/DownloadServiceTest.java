/*
 * Runs DownloadService against a local HTTP server that each test starts on a free port. The
 * success test holds back the second half of the file behind a latch so the progress notification
 * can be read mid-download, then releases it and expects the saved file, the removed notification
 * and an installer intent. The failure test answers 500 and expects a toast, no notification and
 * no installer, and pins the service's start mode.
 */
package com.syrenex.huilife.main;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.module.main.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Inflates the notification's custom RemoteViews with the application context and reads the
     * progress label, giving the same text the notification would display.
     */
    private static String progressText(Application app, ShadowNotificationManager notifications) {
        return text(notifications.getNotification(0).contentView.apply(app, null), R.id.tv_download_progress);
    }

    @Test
    public void downloadsWithProgressThenOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's folders were made once, from the external storage of the first test in this JVM
        ShadowEnvironment.setExternalStorageDirectory(new File(AppContext.appDirPath).getParentFile().toPath());
        // 200 × 1024 = 204,800 bytes from a fixed seed, so the saved file can be compared byte for
        // byte.
        byte[] apk = new byte[200 * 1024];
        new Random(11).nextBytes(apk);
        CountDownLatch secondHalf = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which getAddress() reads back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/huilife-2.0.apk", exchange -> {
            // The full length is declared up front, so the service can work out a percentage; only
            // 102,400 bytes are sent before the latch.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, 0, apk.length / 2);
                out.flush();
                // Waits at most 10 s for the test to release the latch; if the wait times out, the
                // rest is sent anyway.
                secondHalf.await(10, TimeUnit.SECONDS);
                out.write(apk, apk.length / 2, apk.length - apk.length / 2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(app, DownloadService.class)
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/huilife-2.0.apk");
            // Fails early if the manifest does not declare a service for this intent.
            assertNotNull(app.getPackageManager().resolveService(intent, 0));
            Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
            ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
            // Right after the start the label has no percentage yet.
            assertEquals("正在下载", progressText(app, notifications));
            // The pattern accepts 30 to 49 percent while the server is paused at the halfway
            // point.
            waitFor("progress of the first half", () -> progressText(app, notifications).matches("正在下载\\((4[0-9]|3[0-9])%\\)"));
            secondHalf.countDown();

            // The installer is started from the service, not from an activity, so the test waits
            // on the application's started activities.
            waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file is offered through the app provider's content URI instead of a file path,
            // and read permission is granted along with the intent.
            assertEquals("content://com.danluo.huilife.provider/external/xyc_huilife/download/huilife.apk", install.getData().toString());
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());
            assertNull(notifications.getNotification(0));
            assertArrayEquals(apk, Files.readAllBytes(new File(AppContext.downloadDirPath, "huilife.apk").toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadDropsTheProgressAndSaysSoAndIsNotRestartedEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageDirectory(new File(AppContext.appDirPath).getParentFile().toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/huilife-2.0.apk", exchange -> {
            // Status 500 with length -1 sends no body, so the download fails at once.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            Intent intent = new Intent(app, DownloadService.class)
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/huilife-2.0.apk");
            // Built but not started, so onStartCommand can be called directly and its return value
            // checked.
            DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
            // killed by the system, it is not started again with an empty intent
            assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
            waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0));
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }
}
