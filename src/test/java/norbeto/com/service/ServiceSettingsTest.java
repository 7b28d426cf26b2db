/*
 * Checks how the background service turns settings broadcasts into stored config strings and calls
 * on the NorbetoJNI returned by Device.reset, whose state map the assertions read. It covers the
 * full settings message, the single-setting actions, the settings query, device-control extras,
 * switching between sys and manual mode, manual-mode scanning, and engine parameters sent through
 * kailibtest. start resets the device for a model and a 550 flag, creates the service, and clears
 * both broadcasts and started services. As a result, each assertion sees only what the test itself
 * caused, and stop destroys the service after each test.
 */
package norbeto.com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

import norbeto.android.app.NorbetoJNI;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {

    /**
     * Null until start runs, and stop skips destroy while it is null.
     */
    private ServiceController<ServiceBackGround> service;
    /**
     * Library object from Device.reset; its state map and scanning flag are what the tests check.
     */
    private NorbetoJNI jni;

    private void start(int model, boolean is550) {
        jni = Device.reset(model, is550);
        service = Robolectric.buildService(ServiceBackGround.class).create();
        shadowOf(Device.app()).clearBroadcastIntents();
        // Services started during creation are cleared as well, so later checks see only those
        // started by the test.
        shadowOf(Device.app()).clearStartedServices();
    }

    @After
    public void stop() {
        if (service != null) service.destroy();
    }

    @Test
    public void startAppliesStoredSettingsInSysMode() {
        // With nothing stored, creation leaves tone, vibration and scan message on, continuous
        // off, the interval at 1000 and the broadcast callback off; the scan message follows sys
        // mode, as scanModeSwitchesBetweenSysAndManual shows.
        start(0, false);
        assertEquals(true, jni.state.get("tone"));
        assertEquals(true, jni.state.get("vibrator"));
        assertEquals(false, jni.state.get("continuous"));
        assertEquals(1000, jni.state.get("interval"));
        assertEquals(true, jni.state.get("scanMessage"));
        assertEquals(false, jni.state.get("broadcastCallback"));
    }

    @Test
    public void serviceSettingsBroadcastIsStoredAndApplied() {
        start(0, false);
        // One message carries every scanner setting. Each is stored in config as a string, such as
        // false or 300, and the sound, vibration, continuous and interval values are also applied
        // to the library.
        Device.send(new Intent("com.android.service_settings")
                .putExtra("scanner_sound_play", false).putExtra("scanner_vibrate", false)
                .putExtra("scanner_scan_continue", true).putExtra("scanner_interval", 300)
                .putExtra("scanner_prefix", "'tab").putExtra("scanner_suffix", "'enter")
                .putExtra("action_barcode_broadcast", "my.action")
                .putExtra("key_barcode_broadcast", "barcode"));
        assertEquals("false", Device.config("scanner_sound_play"));
        assertEquals("false", Device.config("scanner_vibrate"));
        assertEquals("true", Device.config("scanner_scan_continue"));
        assertEquals("300", Device.config("scanner_interval"));
        assertEquals("'tab", Device.config("scanner_prefix"));
        assertEquals("'enter", Device.config("scanner_suffix"));
        assertEquals("my.action", Device.config("action_barcode_broadcast"));
        assertEquals("barcode", Device.config("key_barcode_broadcast"));
        assertEquals(false, jni.state.get("tone"));
        assertEquals(false, jni.state.get("vibrator"));
        assertEquals(true, jni.state.get("continuous"));
        assertEquals(300, jni.state.get("interval"));
        // No callback: the enter suffix goes to the engine, the prefix by broadcast.
        assertEquals("", Device.lastBroadcast("com.norbeto.scanner.suffix.set").getStringExtra("setting_content"));
        assertEquals(true, jni.state.get("addEnter"));
        // The 'tab name is turned into a real tab character before the prefix is broadcast.
        assertEquals("\t", Device.lastBroadcast("com.norbeto.scanner.prefix.set").getStringExtra("setting_content"));

        // With the callback on, the enter suffix travels in the broadcast instead.
        Device.send(new Intent("com.norbeto.action.system_mode_callback_mode").putExtra("mode", true));
        assertEquals(true, jni.state.get("broadcastCallback"));
        // Resume makes the service send the suffix again, and with the callback now on it goes out
        // as CR LF.
        Device.send(new Intent("com.norbeto.scanner.send.resume"));
        assertEquals("\r\n", Device.lastBroadcast("com.norbeto.scanner.suffix.set").getStringExtra("setting_content"));
        // SET_CALLBACK is a second action for the same switch, used here to turn it off.
        Device.send(new Intent("com.norbeto.action.SET_CALLBACK").putExtra("enable", false));
        assertEquals(false, jni.state.get("broadcastCallback"));
    }

    @Test
    public void on550TheSuffixAndPrefixUseTheSettingsForm() {
        start(0, true);
        // On a 550, suffix and prefix go through the settings actions with their own extra keys: a
        // bare newline suffix is sent as CR LF, and 'space as a single space.
        Device.send(new Intent("com.android.service_settings").putExtra("scanner_suffix", "\n")
                .putExtra("scanner_prefix", "'space"));
        assertEquals("\r\n", Device.lastBroadcast("com.norbeto.scanner.suffix.settings").getStringExtra("suffix"));
        assertEquals(" ", Device.lastBroadcast("com.norbeto.scanner.prefix.settings").getStringExtra("prefix"));
    }

    @Test
    public void singleSettingActionsAreStoredAndApplied() {
        start(0, false);
        // Each action carries a single setting and applies it at once; the interval is also
        // stored, as the string 700.
        Device.send(new Intent("com.norbeto.scanner.sound.settings").putExtra("sound_play", false));
        Device.send(new Intent("com.norbeto.scanner.vibrator.settings").putExtra("viberate", false));
        Device.send(new Intent("com.android.scanner.continue.settings").putExtra("scan_continue", true));
        Device.send(new Intent("com.android.scanner.interval.settings").putExtra("interval", 700));
        assertEquals(false, jni.state.get("tone"));
        assertEquals(false, jni.state.get("vibrator"));
        assertEquals(true, jni.state.get("continuous"));
        assertEquals(700, jni.state.get("interval"));
        assertEquals("700", Device.config("scanner_interval"));

        // A minimum length of 5 writes four parameter pairs, each being the length followed by 41,
        // in this order, and stores the length as the string 5.
        Device.send(new Intent("com.norbeto.minlength").putExtra("minlength", 5));
        assertEquals(Arrays.asList("209=5", "210=41", "18=5", "19=41", "26=5", "27=41", "22=5", "23=41"),
                Device.kailibParams());
        assertEquals("5", Device.config("minlength"));
        // The 2d value is checked only as stored config.
        Device.send(new Intent("com.norbeto.2d").putExtra("2d", 0));
        assertEquals("0", Device.config("2d"));
    }

    @Test
    public void settingsQueryIsAnswered() {
        start(0, false);
        Device.send(new Intent("com.norbeto.scanner.sound.settings").putExtra("sound_play", false));
        // The query is answered on send.settings with current values, so the sound change just
        // made shows as false while vibration and interval keep their defaults.
        Device.send(new Intent("com.norbeto.scanner.get.settings"));
        Intent answer = Device.lastBroadcast("com.norbeto.scanner.send.settings");
        assertFalse(answer.getBooleanExtra("sound_play", true));
        assertTrue(answer.getBooleanExtra("viberate", false));
        assertEquals(1000, answer.getIntExtra("interval", 0));
        assertEquals("系统", answer.getStringExtra("clientName"));
    }

    @Test
    public void deviceControlExtrasReachTheDevice() {
        start(0, false);
        // One message holds every device extra. The on and off texts become booleans in the
        // library state, while serial, time, wake-up and power pass through as given. pda_sn lands
        // as machineCode, and pda_key_home is also kept in config.
        Device.send(new Intent("com.android.service_settings").putExtra("pda_sn", "SN42")
                .putExtra("pda_systime", "20261212").putExtra("pda_statusbar", "on")
                .putExtra("pda_app_install", "off").putExtra("pda_usb_debug", "on")
                .putExtra("pda_key_wakeup", "anykey").putExtra("pda_key_sound", "off")
                .putExtra("pda_nfc", "on").putExtra("pda_gps", "off").putExtra("pda_lock", "on")
                .putExtra("pda_tp", "off").putExtra("pda_browser", "on").putExtra("pda_root", "off")
                .putExtra("pda_key_home", "off").putExtra("pda_key_menu", "on")
                .putExtra("pda_key_back", "off").putExtra("pda_shutdown", "reboot"));
        assertEquals("SN42", jni.state.get("machineCode"));
        assertEquals("20261212", jni.state.get("time"));
        assertEquals(true, jni.state.get("statusBarExpand"));
        assertEquals(false, jni.state.get("installManager"));
        assertEquals(true, jni.state.get("usbDebug"));
        assertEquals("anykey", jni.state.get("wakeUp"));
        assertEquals(false, jni.state.get("keyTone"));
        assertEquals(true, jni.state.get("nfc"));
        assertEquals(false, jni.state.get("gps"));
        assertEquals(true, jni.state.get("screenLock"));
        assertEquals(false, jni.state.get("touch"));
        assertEquals(true, jni.state.get("browser"));
        assertEquals(false, jni.state.get("adbRoot"));
        assertEquals(false, jni.state.get("homeKey"));
        assertEquals(true, jni.state.get("menuKey"));
        assertEquals(false, jni.state.get("backKey"));
        assertEquals("reboot", jni.state.get("power"));
        assertEquals("off", Device.config("pda_key_home"));

        // Key and icon disabling use their own actions, and the icon list is split at semicolons
        // into one entry per package.
        Device.send(new Intent("com.android.key.service_settings").putExtra("pda_key_dis", true)
                .putExtra("pda_key_dis_string", "131"));
        assertEquals(true, jni.state.get("keys:131"));
        Device.send(new Intent("com.android.icon.service_settings").putExtra("pda_icon_dis", true)
                .putExtra("pda_icon_dis_string", "com.a;com.b"));
        assertEquals(true, jni.state.get("icon:com.a"));
        assertEquals(true, jni.state.get("icon:com.b"));

        // Turning the home key on through the norbeto action also broadcasts BackOnly_KEY as 0.
        Device.send(new Intent("com.norbeto.action.HOMEKEY_SWITCH_STATE").putExtra("enable", true));
        assertEquals(true, jni.state.get("homeKey"));
        assertEquals(0, Device.lastBroadcast("com.android.intent.action.NAVIGATIONBUTTON_BACKONLY")
                .getIntExtra("BackOnly_KEY", -1));
        Device.send(new Intent("com.norbeto.action.STATUSBAR_SWITCH_STATE").putExtra("enable", false));
        assertEquals(false, jni.state.get("statusBarExpand"));
        // On this action the datetime is a string and reaches the library unchanged.
        Device.send(new Intent("com.norbeto.action.SET_DATETIME").putExtra("datetime", "1700000000"));
        assertEquals("1700000000", jni.state.get("time"));
        Device.send(new Intent("com.norbeto.action.APP_INSTALL_ENABLE").putExtra("enable", true));
        assertEquals(true, jni.state.get("installManager"));
        Device.send(new Intent("com.norbeto.action.SET_ADB").putExtra("enable", false));
        assertEquals(false, jni.state.get("usbDebug"));

        // Wifi is switched on first, so turning it off through the YTO network action shows in the
        // result.
        WifiManager wifi = (WifiManager) Device.app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Device.send(new Intent("com.yto.action.CHANGE_NETWORK_STATE").putExtra("type", "wifi")
                .putExtra("enable", false));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void on550TheHomeKeyExtraIsIgnored() {
        // On a 550 the home key extra neither reaches the library nor is stored.
        start(0, true);
        Device.send(new Intent("com.android.service_settings").putExtra("pda_key_home", "off"));
        assertNull(jni.state.get("homeKey"));
        assertNull(Device.config("pda_key_home"));
    }

    @Test
    public void deviceInfoIsAnswered() {
        start(0, false);
        // For model 0 the serial answer is the machine code set here, unlike the K900 case in
        // ModelK901Test, which answers with the build serial.
        jni.SetMachineCode("MC-1");
        Device.send(new Intent("com.android.receive_get_pda_sn"));
        assertEquals("MC-1", Device.lastBroadcast("com.android.receive_pda_sn").getStringExtra("pda_sn"));
        Device.send(new Intent("com.android.receive_get_pda_brand"));
        assertEquals("norbeto", Device.lastBroadcast("com.android.receive_pda_brand").getStringExtra("pda_brand"));

    }

    @Test
    public void scanModeSwitchesBetweenSysAndManual() {
        start(0, false);
        // Manual mode stores the mode, turns scan messages off and broadcasts needchange true.
        // Going back to sys mode turns them on again, and the count of 1 shows no second
        // needchange is sent.
        Device.send(new Intent("com.norbeto.action.scan_active_mode").putExtra("active_mode", "manual_mode")
                .putExtra("app", "3rd-app"));
        assertEquals("manual_mode", Device.config("scan_active_mode"));
        assertEquals(false, jni.state.get("scanMessage"));
        assertTrue(Device.lastBroadcast("com.android.action.needchange").getBooleanExtra("needchange", false));

        Device.send(new Intent("com.norbeto.action.scan_active_mode").putExtra("active_mode", "sys_mode"));
        assertEquals("sys_mode", Device.config("scan_active_mode"));
        assertEquals(true, jni.state.get("scanMessage"));
        assertEquals(1, Device.broadcasts("com.android.action.needchange").size());
    }

    @Test
    public void scannerControlInManualModeSendsEachDecode() {
        start(0, false);
        // Sets manual mode and switches the scanner on before starting, so START_SCAN leaves a
        // scan running.
        Device.send(new Intent("com.norbeto.action.scan_active_mode").putExtra("active_mode", "manual_mode"));
        Device.send(new Intent("com.norbeto.action.SCAN_SWITCH").putExtra("extra", true));
        Device.send(new Intent("com.norbeto.action.START_SCAN"));
        assertTrue(jni.GetScannerIsScanning());
        // decode feeds a result from the library, and Device.idle is called before the broadcast
        // is read so that queued work has run. Without continuous, one decode ends the scan.
        jni.decode("12345");
        Device.idle();
        assertEquals("12345", Device.lastBroadcast("com.norbeto.action.GET_SCANDATA").getStringExtra("data"));
        assertFalse(jni.GetScannerIsScanning());

        // Continuous: each decode starts the next scan.
        Device.send(new Intent("com.norbeto.action.CONTINUE_SCAN").putExtra("extra", true));
        jni.decode("67890");
        Device.idle();
        assertEquals("67890", Device.lastBroadcast("com.norbeto.action.GET_SCANDATA").getStringExtra("data"));
        assertTrue(jni.GetScannerIsScanning());
        // STOP_SCAN ends the continuous run, and SCAN_SWITCH false then records scannerOn as
        // false.
        Device.send(new Intent("com.norbeto.action.STOP_SCAN"));
        assertFalse(jni.GetScannerIsScanning());
        Device.send(new Intent("com.norbeto.action.SCAN_SWITCH").putExtra("extra", false));
        assertEquals(false, jni.state.get("scannerOn"));
    }

    @Test
    public void engineParametersGoToKailibtestOnlyInSysMode() {
        start(0, false);
        // In sys mode both parameters go to kailibtest in order. Parameter 298 with 0 is also
        // stored as illumination false, and 764 with 6 as light 6.
        Device.send(new Intent("com.android.scan.service_settings").putExtra("pda_scan_para", "298")
                .putExtra("pda_scan_para_value", "0"));
        Device.send(new Intent("com.android.scan.service_settings").putExtra("pda_scan_para", "764")
                .putExtra("pda_scan_para_value", "6"));
        assertEquals(Arrays.asList("298=0", "764=6"), Device.kailibParams());
        assertEquals("false", Device.config("illumination"));
        assertEquals("6", Device.config("light"));

        Device.send(new Intent("com.norbeto.action.scan_active_mode").putExtra("active_mode", "manual_mode"));
        // Started services are cleared after the mode change, so the next check sees only what the
        // parameter message causes.
        shadowOf(Device.app()).clearStartedServices();
        Device.send(new Intent("com.android.scan.service_settings").putExtra("pda_scan_para", "306")
                .putExtra("pda_scan_para_value", "1"));
        // In manual mode nothing goes to kailibtest, yet 306 with 1 is still stored as
        // aimingPattern true.
        assertTrue(Device.kailibParams().isEmpty());
        assertEquals("true", Device.config("aimingPattern"));
    }
}
