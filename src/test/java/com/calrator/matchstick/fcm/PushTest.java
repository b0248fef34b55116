/*
 * Tests MyFirebaseMessagingService by handing it data messages while the game runs. Before each
 * test, the app, a local HttpServer serving a 4x4 PNG at /picture.png and a created service are
 * started. deliver builds a message whose image_url points at that server, then polls the
 * notification manager. The static AndroidLauncher.isResumed decides the outcome: false expects a
 * notification, true expects none. The teardown sets it back to true.
 */
package com.calrator.matchstick.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calrator.matchstick.AndroidLauncher;
import host.GameHost;

/**
 * Data messages delivered to the messaging service while the app runs; the picture comes from a
 * server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private HttpServer server;
    private MyFirebaseMessagingService service;

    @Before
    public void startAppAndPictureServer() throws Exception {
        GameHost.start(AndroidLauncher.class);
        // Port 0 lets the system choose a free port, which deliver reads back through getAddress()
        // when it builds the image URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is encoded once here; the handler sends those bytes with a content length
        // equal to png.size().
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only this path has a handler, so /missing.png gets a 404 from the server; that drives
        // the failed-download test.
        server.createContext("/picture.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // isResumed is static, so it is reset here to keep one test's value from leaking into the
        // next.
        AndroidLauncher.isResumed = true;
    }

    private Notification deliver(String imagePath) throws InterruptedException {
        Map<String, String> data = new HashMap<>();
        data.put("content_title", "New levels");
        data.put("content_text", "Ten more puzzles are waiting.");
        data.put("image_url", "http://127.0.0.1:" + server.getAddress().getPort() + imagePath);
        service.onMessageReceived(new RemoteMessage(data, null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to 50 rounds of 20 ms, about one second. Each round idles the main looper so
        // that work posted back to it can run. The loop stops early once notification id 0 exists,
        // and the method returns null if none was posted.
        for (int i = 0; i < 50 && shadowOf(manager).getNotification(0) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void inTheBackAMessagePostsANotificationWithThePicture() throws Exception {
        AndroidLauncher.isResumed = false;
        Notification notification = deliver("/picture.png");
        assertNotNull(notification);
        assertEquals("New levels", shadowOf(notification).getContentTitle());
        assertEquals("Ten more puzzles are waiting.", shadowOf(notification).getContentText());
        assertNotNull(shadowOf(notification).getBigPicture());
        // Tapping the notification must open AndroidLauncher, which is checked through the
        // component of the pending intent's saved intent.
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aFailedDownloadStillPostsTheNotification() throws Exception {
        AndroidLauncher.isResumed = false;
        // The server answers 404 for this path, yet the notification still carries its title, just
        // without a big picture.
        Notification notification = deliver("/missing.png");
        assertNotNull(notification);
        assertEquals("New levels", shadowOf(notification).getContentTitle());
        assertNull(shadowOf(notification).getBigPicture());
    }

    @Test
    public void inFrontNothingIsPosted() throws Exception {
        AndroidLauncher.isResumed = true;
        // With the app resumed, the loop waits its full second and still finds no notification.
        assertNull(deliver("/picture.png"));
    }
}
