/*
 * Runs MainActivity.onCreate as a first start and checks which values reach the "config"
 * preference store and which engine parameter pairs are sent. Each test first empties the store
 * and writes scanner_config.txt at the relative path data/app through firstStart, and removeConfig
 * deletes the file and its two directories afterwards. Model 2 gets a fixed list of engine pairs
 * and two extra symbology entries, and model 0 gets neither. File keys are mapped to stored names,
 * and a flag is on only for the exact text 1. A non-numeric interval or light is skipped, and
 * first_start ends as false so a later start reads nothing.
 */
package norbeto.com.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import norbeto.com.service.CheckIsOnService;
import norbeto.com.service.Device;
import norbeto.com.service.ServiceBackGround;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    /**
     * The path is relative, so the file lands under the test's working directory; removeConfig
     * relies on exactly this nesting of two directories.
     */
    private final File config = new File("data/app/scanner_config.txt");

    @After
    public void removeConfig() {
        // Deletion goes from the file outward because File.delete removes a directory only once it
        // is empty; another order would leave the directories behind.
        config.delete();
        config.getParentFile().delete();
        config.getParentFile().getParentFile().delete();
    }

    /**
     * Clears the "config" store so no earlier value or first-start flag survives, drops service
     * starts queued so far, writes one line per argument, and then calls onCreate again on the
     * existing application object.
     */
    private MainActivity firstStart(int model, String... lines) throws Exception {
        Device.reset(model, false);
        MainActivity app = (MainActivity) Device.app();
        app.getSharedPreferences("config", 0).edit().clear().commit();
        shadowOf(app).clearStartedServices();
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            for (String line : lines) out.write(line + "\n");
        }
        app.onCreate();
        return app;
    }

    @Test
    public void firstStartSendsEngineDefaultsAndReadsConfigFileOnce() throws Exception {
        MainActivity app = firstStart(2, "mode=1", "sound=0", "vibrate=1", "callback=1",
                "continue=0", "interval=500", "prefix=A", "suffix='enter", "light=4",
                "action=my.scan", "key=code", "ignored=1");

        // On model 2 the first start sends these four engine pairs, in this order.
        assertEquals(Arrays.asList("22=1", "23=30", "9=1", "227=1"), Device.kailibParams());
        assertEquals("true", Device.config("code93_enable"));
        assertEquals("true", Device.config("micropdf_enable"));
        assertEquals("sys_mode", Device.config("scan_active_mode"));
        assertEquals("false", Device.config("scanner_sound_play"));
        assertEquals("true", Device.config("scanner_vibrate"));
        assertEquals("true", Device.config("system_mode_callback_mode"));
        assertEquals("false", Device.config("scanner_scan_continue"));
        assertEquals("500", Device.config("scanner_interval"));
        assertEquals("A", Device.config("scanner_prefix"));
        assertEquals("'enter", Device.config("scanner_suffix"));
        // The file says light=4, and the value is stored one higher, as "5".
        assertEquals("5", Device.config("light"));
        assertEquals("my.scan", Device.config("action_barcode_broadcast"));
        assertEquals("code", Device.config("key_barcode_broadcast"));
        assertEquals("false", Device.config("first_start"));

        // Second start: the flag is cleared, so neither the engine nor the file is touched again.
        config.delete();
        shadowOf(app).clearStartedServices();
        app.onCreate();
        assertEquals(0, Device.kailibParams().size());
        // The earlier action value survives the second start, even though the file was deleted and
        // the store was not cleared this time.
        assertEquals("my.scan", Device.config("action_barcode_broadcast"));
    }

    @Test
    public void otherModelsGetNoEngineDefaultsAndFlagsOtherThanOneAreOff() throws Exception {
        // The trailing space after 1 makes the sound flag read as off, so a flag counts as on only
        // when its text is exactly 1.
        firstStart(0, "mode=0", "sound=1 ");
        assertEquals(0, Device.kailibParams().size());
        // Model 0 adds no symbology entries, so the key is absent rather than stored as false.
        assertNull(Device.config("code93_enable"));
        assertEquals("manual_mode", Device.config("scan_active_mode"));
        assertEquals("false", Device.config("scanner_sound_play"));
    }

    @Test
    public void aNonNumericIntervalOrLightIsSkippedAndTheRestIsRead() throws Exception {
        // The empty interval and the light value "high" leave their keys unset, while the lines
        // after them, such as prefix and action, are still read.
        firstStart(0, "mode=1", "sound=1", "vibrate=1", "callback=1", "continue=1", "interval=",
                "prefix=P", "suffix=S", "light=high", "action=a.scan");
        assertNull(Device.config("scanner_interval"));
        assertNull(Device.config("light"));
        assertEquals("P", Device.config("scanner_prefix"));
        assertEquals("a.scan", Device.config("action_barcode_broadcast"));
    }

    @Test
    public void uncaughtExceptionRestartsBothServices() throws Exception {
        MainActivity app = firstStart(0);
        // The exception escapes the thread uncaught, and join waits for the thread to die so that
        // the service starts it causes are queued before the checks.
        Thread crashing = new Thread(() -> { throw new IllegalStateException("crash"); });
        crashing.start();
        crashing.join();
        assertEquals(ServiceBackGround.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(CheckIsOnService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
