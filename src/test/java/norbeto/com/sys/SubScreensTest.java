/*
 * Checks the settings screens reached from the launcher, each opened directly: broadcast
 * forwarding, about, barcode configuration and the Yto advanced table. Every test runs on model 0
 * with a fresh ServiceBackGround. startService creates /sdcard and removes bundle1, so a stale
 * file cannot satisfy the bundle check, and stopService removes bundle1, Scanner.out and its
 * directory. Configuration changes become engine pairs when scanModel is 9, and broadcasts plus a
 * serialized map file otherwise. The Yto table is sent when its screen closes, saved to
 * Scanner.out and read back by the next session.
 */
package norbeto.com.sys;

import static norbeto.com.sys.Screens.click;
import static norbeto.com.sys.Screens.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.EditTextPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.service.Device;
import norbeto.com.service.ServiceBackGround;
import norbeto.com.sys.scannersetting.ConfigurationSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SubScreensTest {

    private ServiceController<ServiceBackGround> service;
    private NorbetoJNI jni;
    /**
     * Relative to the working directory, unlike bundle, and stopService deletes this file's own
     * parent.
     */
    private final File scannerOut = new File("sdcard/Scanner.out");
    /**
     * Holds the configuration values as a Java-serialized Map, read back in the bundle test.
     */
    private final File bundle = new File("/sdcard/bundle1");

    @Before
    public void startService() {
        new File("/sdcard").mkdirs();
        bundle.delete();
        jni = Device.reset(0, false);
        service = Robolectric.buildService(ServiceBackGround.class).create();
        // Drops service starts made during set-up, so each test begins with none queued.
        shadowOf(Device.app()).clearStartedServices();
    }

    @After
    public void stopService() {
        service.destroy();
        bundle.delete();
        scannerOut.delete();
        scannerOut.getParentFile().delete();
    }

    @Test
    public void broadcastSettingsNameTheForwardingActionAndKey() {
        BroadcastSettingsActivity activity = Robolectric.setupActivity(BroadcastSettingsActivity.class);
        // Before anything is entered, the summary shows the default forwarding action.
        assertEquals("com.android.receive_scan_action", activity.findPreference("scanneraction").getSummary());
        enter(activity, "scanneraction", "my.scan.action");
        enter(activity, "scannerextra", "barcode");
        assertEquals("my.scan.action", activity.findPreference("scanneraction").getSummary());
        Device.send(new Intent("com.norbeto.cenon.receivescanaction").putExtra("data", "B-77"));
        // A scan that arrives after the change is forwarded under the new action, with the barcode
        // under the new extra name.
        assertEquals("B-77", Device.lastBroadcast("my.scan.action").getStringExtra("barcode"));
    }

    @Test
    public void aboutShowsTheVersionAndSetsTheUpdateUrl() {
        AboutSettingsActivity activity = Robolectric.setupActivity(AboutSettingsActivity.class);
        assertEquals("1.0.5", activity.findPreference("version").getSummary());
        click(activity, "updateurl");
        EditTextPreference url = (EditTextPreference) activity.findPreference("updateurl");
        // Opening the row fills the edit field with ServiceBackGround.DEFAULT_URL when no address
        // has been stored.
        assertEquals(ServiceBackGround.DEFAULT_URL, url.getEditText().getText().toString());
        enter(activity, "updateurl", "http://127.0.0.1:8080/check");
        assertEquals("http://127.0.0.1:8080/check", Device.config("scan_app_url"));
    }

    @Test
    public void configurationOptionsGoToKailibtestForZebraEngines() {
        // Set before the screen is built, so every change in this test takes the engine-pair path.
        jni.scanModel = 9;
        ConfigurationSettingsActivity activity = Robolectric.setupActivity(ConfigurationSettingsActivity.class);
        click(activity, "sym_qr_enable");
        click(activity, "sym_code128_enable");
        click(activity, "sym_qr_enable");
        // Each tap sends one pair, in tap order, and this path makes no com.norbeto.scanner
        // broadcast.
        assertEquals(Arrays.asList("293=1", "8=1", "293=0"), Device.kailibParams());
        assertTrue(Device.broadcasts("com.norbeto.scanner").isEmpty());
        // The engine's own setter has no parameter for centering and says so.
        click(activity, "decode_centering_enable");
        assertEquals("no parameters", ShadowToast.getTextOfLatestToast());
        // The refused option adds no pair, so the count stays at 3.
        assertEquals(3, Device.kailibParams().size());
    }

    @Test
    public void configurationOptionsGoByBroadcastAndBundleFileForOtherEngines() throws Exception {
        ConfigurationSettingsActivity activity = Robolectric.setupActivity(ConfigurationSettingsActivity.class);
        click(activity, "sym_qr_enable");
        enter(activity, "decode_time_limit", "300");
        enter(activity, "decode_multiread_count", "2");
        click(activity, "sym_post_config");
        // sym_post_config opens a list, and item 1 is sent as the value "1".
        shadowOf(Screens.dialog()).clickOnItem(1);
        Device.idle();
        click(activity, "decode_centering_enable");
        // One broadcast per change, in change order, each carrying the changed key in its
        // parameters bundle.
        List<Intent> sent = Device.broadcasts("com.norbeto.scanner");
        assertEquals("1", sent.get(0).getBundleExtra("parameters").getString("sym_qr_enable"));
        assertEquals("300", sent.get(1).getBundleExtra("parameters").getString("decode_time_limit"));
        assertEquals("2", sent.get(2).getBundleExtra("parameters").getString("decode_multiread_count"));
        assertEquals("1", sent.get(3).getBundleExtra("parameters").getString("sym_post_config"));
        assertEquals("1", sent.get(4).getBundleExtra("parameters").getString("decode_centering_enable"));
        try (ObjectInputStream kept = new ObjectInputStream(new FileInputStream(bundle))) {
            // The file holds a serialized Map, and the last change made is present in it.
            assertEquals("1", ((Map<?, ?>) kept.readObject()).get("decode_centering_enable"));
        }
        assertTrue(Device.kailibParams().isEmpty());
    }

    @Test
    public void ytoTableIsSentOnCloseAndReadBackOnReopen() {
        scannerOut.getParentFile().mkdirs();
        ActivityController<YtoAdvanceSettingsActivity> controller =
                Robolectric.buildActivity(YtoAdvanceSettingsActivity.class).setup();
        YtoAdvanceSettingsActivity activity = controller.get();
        click(activity, "qrcode_enable");
        enter(activity, "code128_length1", "5");
        // The table is sent and Scanner.out is written only once the screen goes through pause,
        // stop and destroy.
        controller.pause().stop().destroy();
        List<String> sent = Device.kailibParams();
        assertTrue(sent.contains("293=1"));
        assertTrue(sent.contains("209=5"));
        assertTrue(sent.contains("210=41"));
        assertTrue(sent.contains("764=10"));
        // 13 pairs are sent in all: the two changes plus unchanged entries such as 210=41 and
        // 764=10.
        assertEquals(13, sent.size());
        assertTrue(scannerOut.exists());

        ActivityController<YtoAdvanceSettingsActivity> reopened =
                Robolectric.buildActivity(YtoAdvanceSettingsActivity.class).setup();
        // values is indexed by the same numbers as the sent pairs, so entries 209 and 293 hold the
        // previous session's values.
        assertEquals(5, reopened.get().values[209]);
        assertEquals(1, reopened.get().values[293]);
        enter(reopened.get(), "code128_length1", "9");
        // An empty second length leaves entry 210 at 41, as the third session shows.
        enter(reopened.get(), "code128_length2", "");
        reopened.pause().stop().destroy();
        // Clears the second session's starts, so the check below sees only what the third session
        // sends.
        shadowOf(Device.app()).clearStartedServices();

        // A third session reads and sends back the last change, not the first.
        ActivityController<YtoAdvanceSettingsActivity> third =
                Robolectric.buildActivity(YtoAdvanceSettingsActivity.class).setup();
        assertEquals(9, third.get().values[209]);
        assertEquals(41, third.get().values[210]);
        third.pause().stop().destroy();
        assertTrue(Device.kailibParams().contains("209=9"));
    }
}
