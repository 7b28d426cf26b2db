/*
 * Exercises the scanner settings screens against the test device. Each test resets the JNI
 * singleton with a scan model and runs the background service for the length of the test. It then
 * opens a screen, acts on its views and checks what reached the JNI state, the "config"
 * preferences or the started-service intents. scanModel is set before the activity is built,
 * because the screen picks its command set from that model. The main looper is idled after each
 * action so queued work reaches the fakes.
 */
package norbeto.com.scaner.subconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.service.Device;
import norbeto.com.service.ServiceBackGround;
import norbeto.com.sys.AdvancedSettingsActivity;
import norbeto.com.sys.Screens;
import norbeto.com.wifitest.R;

@RunWith(RobolectricTestRunner.class)
public class ScannerScreensTest {

    private ServiceController<ServiceBackGround> service;
    private NorbetoJNI jni;

    /**
     * Model 0 with no 550 scanner is the default for each test; the service is created after the
     * reset so that it sees the fresh singleton.
     */
    @Before
    public void startService() {
        jni = Device.reset(0, false);
        service = Robolectric.buildService(ServiceBackGround.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private ActivityController<AdvancedSettingsActivity> openAdvanced(int model) {
        jni.scanModel = model;
        ActivityController<AdvancedSettingsActivity> controller =
                Robolectric.buildActivity(AdvancedSettingsActivity.class).setup();
        Device.idle();
        return controller;
    }

    @Test
    public void advancedSettingsSwitchToManualWhileOpenAndSendThroughTheModelsCommands() {
        ActivityController<AdvancedSettingsActivity> controller = openAdvanced(0);
        assertEquals("manual_mode", Device.config("scan_active_mode"));
        assertEquals(true, jni.state.get("scannerOn"));
        // The first click on upc_a disables it: engine parameter 1 becomes 0 and the config stores
        // "false". The second click sets both back.
        Screens.click(controller.get(), "upc_a");
        assertEquals(0, jni.GetScannerPara(1));
        assertEquals("false", Device.config("upca_enable"));
        Screens.click(controller.get(), "upc_a");
        assertEquals(1, jni.GetScannerPara(1));
        assertEquals("true", Device.config("upca_enable"));
        controller.pause();
        Device.idle();
        assertEquals("sys_mode", Device.config("scan_active_mode"));
    }

    @Test
    public void advancedSettingsUseEachEnginesCommandSet() {
        // For model 4, code128 maps to engine parameter 3.
        Screens.click(openAdvanced(4).get(), "code128");
        assertEquals(0, jni.GetScannerPara(3));
        assertEquals("false", Device.config("code128_enable"));

        // Model 6 sends a text command instead of a numeric parameter.
        Screens.click(openAdvanced(6).get(), "upc_a");
        assertEquals(Arrays.asList("UPBENA0"), jni.textParams);
        assertEquals("false", Device.config("upca_enable"));

        // params is cleared so that the emptiness check below only sees what model 7 sent.
        jni.params.clear();
        AdvancedSettingsActivity unknown = openAdvanced(7).get();
        Screens.click(unknown, "qrcode");
        assertTrue(jni.params.isEmpty());
        // The one text command still present is the model 6 one, so model 7 sent nothing and
        // stored no config.
        assertEquals(1, jni.textParams.size());
        assertEquals(null, Device.config("qrcode_enable"));

        Screens.click(openAdvanced(11).get(), "codabar");
        // Model 11 reaches the engine through service intents, here parameter 7 set to 0.
        assertEquals(Arrays.asList("7=0"), Device.kailibParams());
    }

    @Test
    public void baiShiRowsFollowTheServiceAndSendChangesBack() {
        BaiShiConfigActivity activity = Robolectric.setupActivity(BaiShiConfigActivity.class);
        Device.idle();
        ViewGroup rows = activity.findViewById(R.id.baishi_main);
        // The screen builds nine rows. The tests use row 2 for sound, row 4 for the callback mode,
        // row 5 for continuous scanning and row 6 for the interval.
        assertEquals(9, rows.getChildCount());
        CheckBox sound = rows.getChildAt(2).findViewById(R.id.toggle_btn);
        assertTrue(sound.isChecked());
        sound.performClick();
        CheckBox continuous = rows.getChildAt(5).findViewById(R.id.toggle_btn);
        continuous.performClick();
        EditText interval = rows.getChildAt(6).findViewById(R.id.text_val);
        assertEquals("1000", interval.getText().toString());
        interval.setText("400");
        // The clock is moved on 300 ms before the checks, so the interval edit must reach the
        // device within that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(false, jni.state.get("tone"));
        assertEquals(true, jni.state.get("continuous"));
        // The interval is sent to the engine as the int 400 and stored in the config as the string
        // "400".
        assertEquals(400, jni.state.get("interval"));
        assertEquals("400", Device.config("scanner_interval"));

        CheckBox callback = rows.getChildAt(4).findViewById(R.id.toggle_btn);
        callback.performClick();
        Device.idle();
        assertEquals("false", Device.config("system_mode_callback_mode"));
        // The default of true makes the assertion prove that the started service carried an
        // explicit false.
        assertFalse(Device.lastStartedService("com.norbeto.scanner.result.callbacktype")
                .getBooleanExtra("com.norbeto.scanner.result.callbacktype", true));
    }

    @Test
    public void baseSettingsSendChoicesAndShowDecodes() {
        jni.scanModel = 2;
        BaseSettings activity = Robolectric.setupActivity(BaseSettings.class);
        // Key code 103 is sent to onKeyUp directly, not through the window.
        activity.onKeyUp(103, new KeyEvent(KeyEvent.ACTION_UP, 103));
        assertTrue(jni.GetScannerIsScanning());
        jni.decode("BASE-1");
        Device.idle();
        assertEquals("BASE-1", ((TextView) activity.findViewById(R.id.scan_results)).getText().toString());

        activity.findViewById(R.id.security_level).performClick();
        Device.idle();
        // Choosing item 1 must set engine parameter 1121 to 2.
        chooseInListDialog(activity, 1);
        assertEquals(2, jni.GetScannerPara(1121));

        ((EditText) activity.findViewById(R.id.scan_time)).setText("10");
        // An entry of "10" must leave timerOut unset, while "3000" must arrive as 3.
        assertEquals(null, jni.state.get("timerOut"));
        ((EditText) activity.findViewById(R.id.scan_time)).setText("3000");
        assertEquals(3, jni.state.get("timerOut"));
    }

    @Test
    public void baseSettingsAngleAndPowerReachA1DEngine() {
        // No model is set here, so the reset's model 0 applies.
        BaseSettings activity = Robolectric.setupActivity(BaseSettings.class);
        activity.findViewById(R.id.scan_wide).performClick();
        Device.idle();
        chooseInListDialog(activity, 0);
        // Item 0 of the angle list sets parameter 191 to 181, and item 1 of the power list sets
        // parameter 128 to 1.
        assertEquals(Integer.valueOf(181), jni.params.get(191));
        activity.findViewById(R.id.power_mode).performClick();
        Device.idle();
        chooseInListDialog(activity, 1);
        assertEquals(Integer.valueOf(1), jni.params.get(128));
    }

    @Test
    public void barActivityEnablesTheTypeOrShowsTheUnsupportedError() {
        jni.scanModel = 2;
        BarActivity activity = Robolectric.buildActivity(BarActivity.class, new Intent()
                .putExtra("barcode_name", "QR").putExtra("barcode_type", 293)).setup().get();
        assertEquals("QR", ((TextView) activity.findViewById(R.id.codebar_type)).getText().toString());
        activity.findViewById(R.id.codebar_disable).performClick();
        Device.idle();
        assertEquals(0, jni.GetScannerPara(293));
        activity.findViewById(R.id.codebar_enable).performClick();
        assertEquals(1, jni.GetScannerPara(293));

        BarActivity unsupported = Robolectric.buildActivity(BarActivity.class, new Intent()
                .putExtra("barcode_name", "X").putExtra("barcode_type", 999)).setup().get();
        unsupported.findViewById(R.id.codebar_enable).performClick();
        Device.idle();
        DialogFragment error = (DialogFragment) unsupported.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("不支持此条码配置!", ((TextView) error.getView().findViewById(R.id.common_edit_dialog_text)).getText().toString());

        // Decodes must still reach the test field of the screen that showed the error.
        jni.decode("BAR-2");
        Device.idle();
        assertEquals("BAR-2", ((EditText) unsupported.findViewById(R.id.test_results)).getText().toString());
    }

    @Test
    public void codaBarScreenBindsTheEngineAndDropsDecodes() {
        jni.scanModel = 6;
        CodaBarActivity activity = Robolectric.setupActivity(CodaBarActivity.class);
        // Opening this screen turns scanMessage off.
        assertEquals(false, jni.state.get("scanMessage"));
        activity.onKeyUp(110, new KeyEvent(KeyEvent.ACTION_UP, 110));
        assertTrue(jni.GetScannerIsScanning());
        jni.decode("CB-1");
        Device.idle();
        // The decode must be dropped without finishing the activity.
        assertFalse(activity.isFinishing());
    }

    /**
     * Finds the "dialog" fragment, lays out its list and clicks the row at the given index, then
     * idles so the choice is applied.
     */
    static void chooseInListDialog(android.support.v4.app.FragmentActivity activity, int item) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ListView list = dialog.getView().findViewById(R.id.common_list_dialog_list);
        shadowOf(list).populateItems();
        View row = list.getAdapter().getView(item, null, list);
        list.performItemClick(row, item, item);
        Device.idle();
    }
}
