/*
 * Exercises the launcher's light settings on a device reported as K7, built with device model 2
 * and run inside the model.k7 instrumented-package sandbox. Each test resets the device, keeps the
 * returned NorbetoJNI so it can change scanModel, and creates a ServiceBackGround that stopService
 * destroys. With a 2D engine, the brightness slider and the illumination and aiming switches store
 * their values and send engine pairs. Engine broadcasts received before the screen opens set the
 * switches' starting states, and with scanModel 0 the light group is absent.
 */
package norbeto.com.sys;

import static norbeto.com.sys.Screens.click;
import static norbeto.com.sys.Screens.dialog;
import static norbeto.com.sys.Screens.openLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.service.Device;
import norbeto.com.service.ServiceBackGround;
import norbeto.com.wifitest.R;

/** The launcher on a K7, in the K7 sandbox (see norbeto.com.service.ModelK7Test). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "model.k7")
public class LauncherK7Test {

    /**
     * Built and created in startService and destroyed in stopService, so no service instance
     * outlives a test.
     */
    private ServiceController<ServiceBackGround> service;
    /**
     * The stub returned by Device.reset; changing its scanModel before open builds the screen for
     * that engine.
     */
    private NorbetoJNI jni;

    @Before
    public void startService() {
        // Set first so that Build.MODEL already reads K7 when the device and the service are set
        // up.
        ShadowBuild.setModel("K7");
        jni = Device.reset(2, false);
        service = Robolectric.buildService(ServiceBackGround.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private ScannerConfigActivity open() {
        ScannerConfigActivity activity = openLauncher("169852");
        // Drops the starts queued by the launch and login, so later checks see only what the
        // test's taps start.
        shadowOf(Device.app()).clearStartedServices();
        return activity;
    }

    @Test
    public void lightSettingsOfA2DEngineOnK7() {
        ScannerConfigActivity activity = open();
        click(activity, "scannerlight");
        SeekBar brightness = (SeekBar) shadowOf(dialog()).getView();
        // The slider opens at progress 9; setting progress 4 stores light as "5", one above the
        // progress, and sends 764=5.
        assertEquals(9, brightness.getProgress());
        brightness.setProgress(4);
        assertEquals("5", Device.config("light"));

        click(activity, "illumination");
        // Illumination starts on, so the first tap turns it off and switches the summary to the
        // closed text.
        assertEquals("false", Device.config("illumination"));
        assertEquals(Device.app().getString(R.string.fill_light_closed),
                activity.findPreference("illumination").getSummary().toString());
        click(activity, "illumination");
        assertEquals("true", Device.config("illumination"));
        click(activity, "aimingPattern");
        assertEquals("false", Device.config("aimingPattern"));
        // One pair per change, in tap order: the brightness, illumination off, illumination on,
        // then aiming pattern off.
        assertEquals(Arrays.asList("764=5", "298=0", "298=1", "306=0"), Device.kailibParams());
    }

    @Test
    public void lightsSetByEngineParameterBroadcastAreShown() {
        // Pair 298=0 and pair 306=1 arrive before the screen opens. They match what the
        // illumination and aiming switches send in the first test, and they show up as an
        // unchecked illumination switch and a checked aiming switch.
        Device.send(new Intent("com.android.scan.service_settings").putExtra("pda_scan_para", "298")
                .putExtra("pda_scan_para_value", "0"));
        Device.send(new Intent("com.android.scan.service_settings").putExtra("pda_scan_para", "306")
                .putExtra("pda_scan_para_value", "1"));
        ScannerConfigActivity activity = open();
        assertFalse(((CheckBoxPreference) activity.findPreference("illumination")).isChecked());
        assertTrue(((CheckBoxPreference) activity.findPreference("aimingPattern")).isChecked());
    }

    @Test
    public void lightSettingsAreHiddenForA1DEngineOnK7() {
        // Set before open, so the screen is built without the light group.
        jni.scanModel = 0;
        assertNull(open().findPreference("light_settings"));
    }
}
