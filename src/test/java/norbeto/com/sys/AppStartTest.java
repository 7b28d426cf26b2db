/*
 * Checks a cold launch of the settings screen under Robolectric. The application object is
 * MainActivity, and the launch starts ServiceBackGround and then CheckIsOnService. A login dialog
 * guards the screen, and typing the password and pressing OK dismisses the dialog without
 * finishing the activity. After login the scanner switch reads as on.
 */
package norbeto.com.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import norbeto.com.service.CheckIsOnService;
import norbeto.com.service.Device;
import norbeto.com.service.ServiceBackGround;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsServicesAndShowsSettingsBehindLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainActivity);
        Device.reset(0, false);

        ScannerConfigActivity activity = Robolectric.buildActivity(ScannerConfigActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // getNextStartedService hands back starts in the order they were queued, so the background
        // service has to have been started before the check-is-on service.
        assertEquals(ServiceBackGround.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(CheckIsOnService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(login);
        assertTrue(login.isShowing());
        ((EditText) shadowOf(login).getView()).setText("169852");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the OK click posted, so the checks below see the
        // settled dialog and activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(login.isShowing());
        assertFalse(activity.isFinishing());
        CheckBoxPreference scanner = (CheckBoxPreference) activity.findPreference("scanner_button");
        // A checked switch here is the sys_mode state that the scanner-switch test in LauncherTest
        // toggles from.
        assertTrue(scanner.isChecked());
    }
}
