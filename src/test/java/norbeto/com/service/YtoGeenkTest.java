/*
 * Checks the YTO and Geenk actions on model 2. It covers scanner configuration, switching the
 * scanner on and off, starting, stopping and continuous scanning, the bytes sent back on decode,
 * and the system actions for status bar, time, install, adb, home key, camera and APN. start
 * resets the device with the 550 flag, creates the service and clears earlier broadcasts, and stop
 * destroys the service. The yto helper builds a com.yto.action intent with an int extra.
 */
package norbeto.com.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import norbeto.android.app.NorbetoJNI;

@RunWith(RobolectricTestRunner.class)
public class YtoGeenkTest {

    private ServiceController<ServiceBackGround> service;
    private NorbetoJNI jni;

    private void start(boolean is550) {
        jni = Device.reset(2, is550);
        service = Robolectric.buildService(ServiceBackGround.class).create();
        shadowOf(Device.app()).clearBroadcastIntents();
    }

    @After
    public void stop() {
        service.destroy();
    }

    private static Intent yto(String action, int extra) {
        return new Intent("com.yto.action." + action).putExtra("extra", extra);
    }

    @Test
    public void switchOnScanAndDecodeWithContinuousThenOffAMinuteLater() throws Exception {
        start(false);
        // Configuration sent before switch-on: 293 set to 0 is stored as qr_settings 0, and 764
        // reaches the library at once.
        Device.send(new Intent("com.yto.action.SCANNER_CONFIG").putExtra("para", 293).putExtra("value", 0));
        Device.send(new Intent("com.yto.action.SCANNER_CONFIG").putExtra("para", 764).putExtra("value", 5));
        Device.send(new Intent("com.yto.action.SCANNER_CONFIG").putExtra("para", 136).putExtra("value", 40));
        assertEquals("0", Device.config("qr_settings"));
        assertEquals(5, jni.GetScannerPara(764));

        // Switching on broadcasts the parameters once, with qr_settings 0 coming out as
        // sym_qr_enable 1. It also sets 292 and 574 to 0 and keeps 764 and 136 as configured.
        Device.send(yto("SCAN_SWITCH", 1));
        Bundle parameters = Device.lastBroadcast("com.norbeto.scanner").getBundleExtra("parameters");
        assertEquals("1", parameters.getString("sym_qr_enable"));
        assertEquals(true, jni.state.get("scannerOn"));
        assertEquals(0, jni.GetScannerPara(292));
        assertEquals(0, jni.GetScannerPara(574));
        assertEquals(5, jni.GetScannerPara(764));
        assertEquals(40, jni.GetScannerPara(136));

        Device.send(yto("START_SCAN", 0));
        assertTrue(jni.GetScannerIsScanning());
        // The trailing CR LF is cut to leave YT123, both YTO and Geenk receive the bytes, and with
        // continuous off the decode ends the scan.
        jni.decode("YT123\r\n");
        Device.idle();
        assertArrayEquals("YT123".getBytes(), Device.lastBroadcast("com.yto.action.GET_SCANDATA").getByteArrayExtra("data"));
        assertArrayEquals("YT123".getBytes(), Device.lastBroadcast("com.geenk.action.GET_SCANDATA").getByteArrayExtra("data"));
        assertFalse(jni.GetScannerIsScanning());
        // Only the line end is cut: a code ending in a symbol keeps it, and an empty decode goes out empty.
        jni.decode("YT-12]");
        assertArrayEquals("YT-12]".getBytes(), Device.lastBroadcast("com.yto.action.GET_SCANDATA").getByteArrayExtra("data"));
        jni.decode("");
        assertArrayEquals(new byte[0], Device.lastBroadcast("com.yto.action.GET_SCANDATA").getByteArrayExtra("data"));

        // A start right after a decode is dropped.
        Device.send(yto("START_SCAN", 0));
        assertFalse(jni.GetScannerIsScanning());

        // With continuous on, a decode leaves a new scan running until STOP_SCAN.
        Device.send(yto("CONTINUE_SCAN", 1));
        assertEquals(true, jni.state.get("continuous"));
        jni.decode("YT124");
        Device.idle();
        assertTrue(jni.GetScannerIsScanning());
        Device.send(yto("STOP_SCAN", 0));
        assertFalse(jni.GetScannerIsScanning());
        Device.send(yto("CONTINUE_SCAN", 0));
        assertEquals(false, jni.state.get("continuous"));

        // A second switch-on sends no parameters again.
        Device.send(yto("SCAN_SWITCH", 1));
        assertEquals(1, Device.broadcasts("com.norbeto.scanner").size());

        // Switch-off waits: scannerOn is still true right after, and only idling the main looper
        // for 61 seconds turns it off.
        Device.send(yto("SCAN_SWITCH", 0));
        assertEquals(true, jni.state.get("scannerOn"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(false, jni.state.get("scannerOn"));
    }

    @Test
    public void on550TheSwitchTurnsTheScannerOnAndOffAtOnce() {
        start(true);
        // On a 550 both directions act at once, with no delayed switch-off.
        Device.send(yto("SCAN_SWITCH", 1));
        assertEquals(true, jni.state.get("scannerOn"));
        assertEquals(0, jni.GetScannerPara(292));
        Device.send(yto("SCAN_SWITCH", 0));
        assertEquals(false, jni.state.get("scannerOn"));
    }

    @Test
    public void ytoAndGeenkSystemActions() {
        start(false);
        Device.send(new Intent("com.yto.action.STATUSBAR_SWITCH_STATE").putExtra("extra", true));
        assertEquals(true, jni.state.get("statusBarExpand"));
        // The YTO time arrives as a long and is stored as its decimal text.
        Device.send(new Intent("com.yto.action.SET_DATETIME").putExtra("datetime", 1700000000000L));
        assertEquals("1700000000000", jni.state.get("time"));
        Device.send(new Intent("com.yto.action.APP_INSTALL_ENABLE").putExtra("enable", false));
        assertEquals(false, jni.state.get("installManager"));
        // YTO SET_ADB sets adbRoot, whereas the norbeto SET_ADB in ServiceSettingsTest sets
        // usbDebug.
        Device.send(new Intent("com.yto.action.SET_ADB").putExtra("enable", true));
        assertEquals(true, jni.state.get("adbRoot"));
        // Only K7 and K2 have this switch.
        Device.send(new Intent("com.yto.action.HOMEKEY_SWITCH_STATE").putExtra("extra", false));
        assertNull(jni.state.get("homeKey"));
        Device.send(yto("SCAN_SWITCH", 1));
        // USE_CAMERA turns off the scanner just switched on, with no wait.
        Device.send(new Intent("com.yto.action.USE_CAMERA"));
        assertEquals(false, jni.state.get("scannerOn"));

        Device.send(new Intent("com.geenk.action.SET_DATETIME").putExtra("datetime", 1600000000000L));
        assertEquals("1600000000000", jni.state.get("time"));
        // A zero time leaves the earlier value in place.
        Device.send(new Intent("com.geenk.action.SET_DATETIME").putExtra("datetime", 0L));
        assertEquals("1600000000000", jni.state.get("time"));
        // The Geenk APN action is passed on as a YTO SET_APN broadcast with the same apn_data.
        Device.send(new Intent("com.geenk.action.SET_APN").putExtra("apn_data", "cmnet"));
        assertEquals("cmnet", Device.lastBroadcast("com.yto.action.SET_APN").getStringExtra("apn_data"));
        // Geenk's status bar action with enable false leaves statusBarExpand true, as set by the
        // YTO action above.
        Device.send(new Intent("com.geenk.action.STATUSBAR_SWITCH_STATE").putExtra("enable", false));
        assertEquals(true, jni.state.get("statusBarExpand"));
    }
}
