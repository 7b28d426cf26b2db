/*
 * Checks the self-update step against a local HTTP server, and the K211 scanner defaults. serve
 * starts a server whose /check reply carries the version field and a link to /files/scanApp.apk,
 * resets the device, creates the service and points it at /check through the app.change broadcast.
 * stop destroys the service, stops the server and removes both files. checkForUpdate calls the
 * updateApp step by reflection and then waits for the server to see a request, because the check
 * does not finish on the test thread.
 */
package norbeto.com.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.sys.scannersetting.ScannerNorbeto;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndDefaultsTest {

    /**
     * Body that the download route serves; the saved file is compared against it.
     */
    private static final byte[] APK = "new apk bytes".getBytes();
    private final File apk = new File("/sdcard/scanApp.apk");
    private final File bundle = new File("/sdcard/bundle1");
    private HttpServer server;
    /**
     * Version reported by /check; each test sets it before calling checkForUpdate.
     */
    private String version;
    /**
     * Counts /check requests, so checkForUpdate can tell when the service has asked.
     */
    private final AtomicInteger checks = new AtomicInteger();
    private ServiceController<ServiceBackGround> service;
    private NorbetoJNI jni;

    @Before
    public void serve() throws Exception {
        // Files left by an earlier run are removed, so the exists checks start from no file.
        new File("/sdcard").mkdirs();
        apk.delete();
        bundle.delete();
        // Port 0 lets the system pick a free port, and base() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check", exchange -> {
            checks.incrementAndGet();
            byte[] body = ("{\"result\":\"ok\",\"msg\":{\"app_name\":\"scan\",\"app_url\":\"" + base()
                    + "/files/scanApp.apk\",\"app_version\":\"" + version + "\"}}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.createContext("/files/scanApp.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(APK); }
        });
        server.start();
        jni = Device.reset(0, false);
        service = Robolectric.buildService(ServiceBackGround.class).create();
        // Hands the service the check URL, which the first test reads back as scan_app_url.
        Device.send(new Intent("com.norbeto.cgm.app.change").putExtra("APP_URL", base() + "/check"));
    }

    @After
    public void stop() {
        service.destroy();
        server.stop(0);
        apk.delete();
        bundle.delete();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The step the 15-minute loop runs. */
    private void checkForUpdate() throws Exception {
        int before = checks.get();
        ReflectionHelpers.callInstanceMethod(service.get(), "updateApp");
        // Polls up to 50 times at 100 ms, about five seconds, for a new check, then waits half a
        // second more for the download and install.
        for (int i = 0; i < 50 && checks.get() == before; i++) Thread.sleep(100);
        Thread.sleep(500);
    }

    @Test
    public void newerVersionIsDownloadedAndInstalledSilently() throws Exception {
        assertEquals(base() + "/check", Device.config("scan_app_url"));
        // 1006 leads to the apk being saved as /sdcard/scanApp.apk and installed, and a later
        // check with 2001 installs once more.
        version = "1006";
        checkForUpdate();
        assertEquals("/sdcard/scanApp.apk", jni.installed.get(0));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));

        jni.installed.clear();
        version = "2001";
        checkForUpdate();
        assertEquals(1, jni.installed.size());
    }

    @Test
    public void sameOlderOrOtherClientVersionIsNotDownloaded() throws Exception {
        // None of these four versions leads to a download or an install, and no file is left.
        for (String v : new String[] {"1005", "1004", "1106", "0009"}) {
            version = v;
            checkForUpdate();
        }
        assertTrue(jni.installed.isEmpty());
        assertFalse(apk.exists());
    }

    @Test
    public void failedDownloadRemovesTheFile() throws Exception {
        // Without the download route the fetch fails, and no install happens and no file stays
        // behind.
        server.removeContext("/files/scanApp.apk");
        version = "1006";
        checkForUpdate();
        assertTrue(jni.installed.isEmpty());
        assertFalse(apk.exists());
    }

    @Test
    public void k211SendsTheSavedScannerParametersTenSecondsAfterStart() throws Exception {
        // Saves a QR setting through ScannerNorbeto, then recreates the service as a K211 so its
        // start can send the saved value.
        new ScannerNorbeto(Device.app()).set_sym_qr_enable("0");
        service.destroy();
        ShadowBuild.setModel("K211");
        service = Robolectric.buildService(ServiceBackGround.class).create();
        shadowOf(Device.app()).clearBroadcastIntents();
        // Waits out the ten seconds in real time, since the defaults are only sent after that
        // delay.
        Thread.sleep(10500);
        Intent defaults = Device.lastBroadcast("com.norbeto.scanner");
        assertEquals("parameters", defaults.getStringExtra("setscanner"));
        assertEquals("0", defaults.getBundleExtra("parameters").getString("sym_qr_enable"));

        // A file holding anything but strings is not read.
        HashMap<String, Object> foreign = new HashMap<String, Object>();
        foreign.put("sym_qr_enable", 1);
        // The map goes to bundle1, and setScannerDefault is called directly instead of waiting
        // again.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bundle))) { out.writeObject(foreign); }
        shadowOf(Device.app()).clearBroadcastIntents();
        ReflectionHelpers.callInstanceMethod(service.get(), "setScannerDefault");
        assertNull(Device.lastBroadcast("com.norbeto.scanner"));
    }
}
