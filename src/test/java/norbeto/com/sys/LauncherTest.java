/*
 * Drives the main settings screen after login on the default model 0, with a ServiceBackGround
 * created for each test and destroyed afterwards. Through the Screens helpers, each test taps
 * rows, fills edit dialogs and picks list items. It then checks values in the "config" store via
 * Device.config, state recorded on the NorbetoJNI stub, and intents recorded as broadcasts,
 * service starts or engine pairs. The open helper clears earlier broadcasts and service starts, so
 * the checks see only what the test caused. The cases cover login, the scanner switch, base
 * switches, numeric entries and their ranges, text dialogs with empty input, rows hidden per
 * scanner model and navigation to sub-screens.
 */
package norbeto.com.sys;

import static norbeto.com.sys.Screens.choose;
import static norbeto.com.sys.Screens.click;
import static norbeto.com.sys.Screens.dialog;
import static norbeto.com.sys.Screens.enter;
import static norbeto.com.sys.Screens.openLauncher;
import static norbeto.com.sys.Screens.press;
import static norbeto.com.sys.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.service.Device;
import norbeto.com.service.ServiceBackGround;
import norbeto.com.sys.scannersetting.ConfigurationSettingsActivity;
import norbeto.com.wifitest.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * One service per test, created before the launcher opens and destroyed when the test ends.
     */
    private ServiceController<ServiceBackGround> service;
    /**
     * The stub returned by Device.reset; tests read its state map and set scanModel before open,
     * so the screen is built for that model.
     */
    private NorbetoJNI jni;

    @Before
    public void startService() {
        jni = Device.reset(0, false);
        service = Robolectric.buildService(ServiceBackGround.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private ScannerConfigActivity open() {
        ScannerConfigActivity activity = openLauncher("169852");
        // Launch and login have already broadcast and started services; clearing both makes
        // lastBroadcast and lastStartedService refer to the test's taps.
        shadowOf(Device.app()).clearBroadcastIntents();
        shadowOf(Device.app()).clearStartedServices();
        return activity;
    }

    /**
     * Throws if the key is absent, since findPreference then returns null, or if the preference
     * has no summary.
     */
    private static String summary(ScannerConfigActivity activity, String key) {
        return activity.findPreference(key).getSummary().toString();
    }

    /**
     * Resolves a string resource through the application, so the expected texts come from the same
     * resources the screen uses.
     */
    private static String text(int id) {
        return Device.app().getString(id);
    }

    @Test
    public void loginRefusesAWrongPasswordAndExitCloses() {
        // A wrong password brings a toast and a fresh login dialog, and the activity stays open.
        ScannerConfigActivity activity = openLauncher("123");
        assertEquals(text(R.string.input_error_toast), ShadowToast.getTextOfLatestToast());
        AlertDialog again = dialog();
        assertTrue(again.isShowing());
        type(again, "169852");
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertFalse(again.isShowing());
        assertFalse(activity.isFinishing());

        // A second launch, built without the main intent, is finished when its login dialog's
        // negative button is pressed.
        ScannerConfigActivity other = Robolectric.buildActivity(ScannerConfigActivity.class).setup().get();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void scannerSwitchChangesModeAndHidesOrRestoresTheBaseSettings() {
        ScannerConfigActivity activity = open();
        PreferenceGroup base = (PreferenceGroup) activity.findPreference("base_settings");
        // Turning the switch off stores manual_mode, empties the base group, broadcasts
        // SCAN_SWITCH with extra 0 and leaves scanMessage false on the stub.
        click(activity, "scanner_button");
        assertEquals("manual_mode", Device.config("scan_active_mode"));
        assertEquals(0, base.getPreferenceCount());
        assertEquals(0, Device.lastBroadcast("com.yto.action.SCAN_SWITCH").getIntExtra("extra", -1));
        assertEquals(false, jni.state.get("scanMessage"));

        click(activity, "scanner_button");
        assertEquals("sys_mode", Device.config("scan_active_mode"));
        // Turning it back on brings all 8 base rows back in their order, with scannersound first
        // and scannerocrmode last.
        assertEquals(8, base.getPreferenceCount());
        assertEquals("scannersound", base.getPreference(0).getKey());
        assertEquals("scannerocrmode", base.getPreference(7).getKey());
        assertEquals(true, jni.state.get("scanMessage"));
    }

    @Test
    public void storedManualModeStartsWithTheBaseSettingsHidden() {
        // The mode is stored before the screen is built, so the screen starts unchecked and with
        // the base group empty.
        Device.app().getSharedPreferences("config", 0).edit().putString("scan_active_mode", "manual_mode").commit();
        ScannerConfigActivity activity = open();
        assertFalse(((CheckBoxPreference) activity.findPreference("scanner_button")).isChecked());
        assertEquals(0, ((PreferenceGroup) activity.findPreference("base_settings")).getPreferenceCount());
    }

    @Test
    public void baseSwitchesReachTheService() {
        ScannerConfigActivity activity = open();
        // Sound starts on, so the first tap sets tone to false and the second sets it back to
        // true.
        click(activity, "scannersound");
        assertEquals(false, jni.state.get("tone"));
        click(activity, "scannersound");
        assertEquals(true, jni.state.get("tone"));
        // Vibrate also starts on; its tap updates both the stub and the stored value.
        click(activity, "scannervibrate");
        assertEquals(false, jni.state.get("vibrator"));
        assertEquals("false", Device.config("scanner_vibrate"));
        // Continuous mode starts off, unlike sound and vibrate.
        click(activity, "scannercontinue");
        assertEquals(true, jni.state.get("continuous"));
        click(activity, "scannercontinue");
        assertEquals(false, jni.state.get("continuous"));

        click(activity, "scannercallback");
        assertEquals("true", Device.config("system_mode_callback_mode"));
        // The callback setting travels as a service start whose action and boolean extra share one
        // name, and the extra follows the switch.
        assertTrue(Device.lastStartedService("com.norbeto.scanner.result.callbacktype")
                .getBooleanExtra("com.norbeto.scanner.result.callbacktype", false));
        click(activity, "scannercallback");
        assertEquals("false", Device.config("system_mode_callback_mode"));
        // The default of true makes this assertion fail when the extra is missing, not only when
        // it is true.
        assertFalse(Device.lastStartedService("com.norbeto.scanner.result.callbacktype")
                .getBooleanExtra("com.norbeto.scanner.result.callbacktype", true));

        click(activity, "keyresponse");
        // Key response is broadcast as an int, 1 for on and 0 for off.
        assertEquals(1, Device.lastBroadcast("keycode_result").getIntExtra("keycode_result_value", -1));
        assertEquals("true", Device.config("key_response"));
        click(activity, "keyresponse");
        assertEquals(0, Device.lastBroadcast("keycode_result").getIntExtra("keycode_result_value", -1));
    }

    @Test
    public void timeoutAcceptsOneToTenOnly() {
        ScannerConfigActivity activity = open();
        enter(activity, "scannertimeout", "3");
        // The entered value is multiplied by ten, so 3 is stored as 30 and sent as 136=30.
        assertEquals("30", Device.config("scanner_timeout"));
        assertEquals(text(R.string.current_scan_duration) + "3", summary(activity, "scannertimeout"));
        enter(activity, "scannertimeout", "10");
        // 10 is the top value; it is stored as 99, not 100, and has its own summary text.
        assertEquals("99", Device.config("scanner_timeout"));
        assertEquals(text(R.string.current_scan_duration_ten), summary(activity, "scannertimeout"));
        assertEquals(Arrays.asList("136=30", "136=99"), Device.kailibParams());

        enter(activity, "scannertimeout", "0");
        // 0 is refused with a toast and 11 changes nothing; neither sends a pair, so the list
        // still has 2 entries.
        assertEquals(text(R.string.input_duration_toast), ShadowToast.getTextOfLatestToast());
        enter(activity, "scannertimeout", "11");
        assertEquals("99", Device.config("scanner_timeout"));
        assertEquals(2, Device.kailibParams().size());
    }

    @Test
    public void intervalAndDeleteCountsAreStoredAndUsedByForwarding() {
        ScannerConfigActivity activity = open();
        enter(activity, "scannerinterval", "250");
        // The interval reaches the stub as the integer 250 and appears in the summary.
        assertEquals(250, jni.state.get("interval"));
        assertEquals(text(R.string.current_scan_interval) + "250", summary(activity, "scannerinterval"));

        enter(activity, "deleteprefix", "2");
        enter(activity, "deletesuffix", "3");
        assertEquals("2", Device.config("deletePrefix"));
        assertEquals("3", Device.config("deleteSuffix"));
        Device.send(new Intent("com.norbeto.cenon.receivescanaction").putExtra("data", "AB12345XYZ"));
        // With a prefix count of 2 and a suffix count of 3, AB12345XYZ is forwarded as 12345: AB
        // comes off the front and XYZ off the back.
        assertEquals("12345", Device.lastBroadcast("com.android.receive_scan_action").getStringExtra("data"));
        enter(activity, "deletesuffix", "0");
        // Zero is a valid count and is stored.
        assertEquals("0", Device.config("deleteSuffix"));
        // An empty count changes nothing.
        enter(activity, "deleteprefix", "");
        enter(activity, "deletesuffix", "");
        assertEquals("2", Device.config("deletePrefix"));
        assertEquals("0", Device.config("deleteSuffix"));
    }

    @Test
    public void pickListAndOcrSendEngineParameters() {
        ScannerConfigActivity activity = open();
        click(activity, "scannerpicklistmode");
        // Pick-list mode starts off; each tap stores the new state and sends one engine pair.
        assertEquals("true", Device.config("scanner_picklistmode"));
        click(activity, "scannerpicklistmode");
        assertEquals("false", Device.config("scanner_picklistmode"));
        // OCR starts on, so the first tap turns it off.
        click(activity, "scannerocrmode");
        assertEquals("false", Device.config("scanner_scanocrmode"));
        // OCR goes out both as a broadcast bundle entry, sym_ocr_enable, and as two engine pairs
        // per tap.
        assertEquals("0", Device.lastBroadcast("com.norbeto.scanner").getBundleExtra("parameters").getString("sym_ocr_enable"));
        click(activity, "scannerocrmode");
        assertEquals("1", Device.lastBroadcast("com.norbeto.scanner").getBundleExtra("parameters").getString("sym_ocr_enable"));
        // The pairs in send order are pick-list on, pick-list off, OCR off as two pairs and OCR on
        // as two pairs.
        assertEquals(Arrays.asList("402=2", "402=0", "680=0", "687=0", "680=1", "687=4"), Device.kailibParams());
    }

    @Test
    public void prefixSuffixAndEncodingDialogs() {
        ScannerConfigActivity activity = open();
        click(activity, "scannerbefore");
        // Item 2 of the prefix list stores the marker 'tab and broadcasts a real tab character.
        choose(dialog(), 2);
        assertEquals("'tab", Device.config("scanner_prefix"));
        assertEquals("\t", Device.lastBroadcast("com.norbeto.scanner.prefix.set").getStringExtra("setting_content"));
        assertEquals(text(R.string.prefix_tab), summary(activity, "scannerbefore"));
        click(activity, "scannerbefore");
        type(dialog(), "PRE");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("PRE", Device.config("scanner_prefix"));
        // Typed text is stored as typed and shown after the other-prefix label.
        assertEquals(text(R.string.prefix_other) + "PRE", summary(activity, "scannerbefore"));
        click(activity, "scannerbefore");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // OK with an empty field shows a toast and keeps the previous prefix.
        assertEquals(text(R.string.prefix_input_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("PRE", Device.config("scanner_prefix"));

        // Enter without the callback: an empty broadcast suffix and the engine adds the enter.
        click(activity, "scannerafter");
        choose(dialog(), 3);
        assertEquals("'enter", Device.config("scanner_suffix"));
        assertEquals("", Device.lastBroadcast("com.norbeto.scanner.suffix.set").getStringExtra("setting_content"));
        assertEquals(true, jni.state.get("addEnter"));
        click(activity, "scannerafter");
        type(dialog(), "END");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("END", Device.config("scanner_suffix"));
        // A typed suffix turns the engine-added enter back off.
        assertEquals(false, jni.state.get("addEnter"));
        click(activity, "scannerafter");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.suffix_input_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("END", Device.config("scanner_suffix"));

        click(activity, "encodingtype");
        choose(dialog(), 2);
        // Item 2 of the encoding list stores gb18030 and broadcasts it under encodingtype.
        assertEquals("gb18030", Device.config("encode_type"));
        assertEquals("gb18030", Device.lastBroadcast("com.norbeto.scannerencoding.type").getStringExtra("encodingtype"));
        click(activity, "encodingtype");
        type(dialog(), "big5");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // A typed encoding is shown after the other-encoding label; the empty entry that follows
        // is refused and leaves it stored.
        assertEquals(text(R.string.encode_others) + "big5", summary(activity, "encodingtype"));
        click(activity, "encodingtype");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.encode_input_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("big5", Device.config("encode_type"));
    }

    @Test
    public void lightSettingsAreHiddenOnOtherModels() {
        ScannerConfigActivity activity = open();
        // On model 0 the light group is removed, while the broadcast row in the advanced group
        // stays.
        assertNull(activity.findPreference("light_settings"));
        assertTrue(((PreferenceGroup) activity.findPreference("advanced_settings"))
                .findPreference("broadcastsettings") != null);
    }

    @Test
    public void broadcastSettingsAreHiddenForScannerModel10() {
        // Set before open, so the advanced group is built without the broadcast row.
        jni.scanModel = 10;
        ScannerConfigActivity activity = open();
        assertNull(((PreferenceGroup) activity.findPreference("advanced_settings")).findPreference("broadcastsettings"));
    }

    @Test
    public void navigationOpensTheSubScreens() {
        ScannerConfigActivity activity = open();
        click(activity, "broadcastsettings");
        // The broadcast settings sit behind a second password, and a wrong one starts no activity.
        type(dialog(), "wrong");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, "broadcastsettings");
        type(dialog(), "norbeto");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(BroadcastSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, "barcodetype");
        assertEquals(ConfigurationSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen the barcode row opens depends on the scanner switch: configuration settings
        // in sys_mode, and YtoAdvanceSettingsActivity after switching to manual.
        click(activity, "scanner_button");
        click(activity, "barcodetype");
        assertEquals(YtoAdvanceSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, "about");
        assertEquals(AboutSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
