/*
 * Checks the boot path and the mutual watchdog of the two services. boot() resets the device,
 * optionally installs one package and delivers BOOT_COMPLETED. It expects exactly two service
 * starts, background first, and creates both by hand, keeping them in services so that teardown
 * destroys them. The watchdog test sleeps the thread in real time between looper idles and reads
 * which service was started again after the other fell silent.
 */
package norbeto.com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.systemhelper.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class BootAndWatchdogTest {

    /**
     * BOOT_COMPLETED to the manifest's receiver; the host then runs the services it started, and
     * the main looper goes on past the receiver's two-second delay.
     */
    private NorbetoJNI boot(String installed) {
        // The reset comes first because it clears the started services and broadcasts that the
        // assertions below read.
        NorbetoJNI jni = Device.reset(0, false);
        if (installed != null) {
            PackageInfo app = new PackageInfo();
            app.packageName = installed;
            shadowOf(Device.app().getPackageManager()).installPackage(app);
        }
        Device.send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The two starts are read in order, so the receiver must start the background service
        // before the check service.
        Intent background = shadowOf(Device.app()).getNextStartedService();
        Intent check = shadowOf(Device.app()).getNextStartedService();
        assertEquals(ServiceBackGround.class.getName(), background.getComponent().getClassName());
        assertEquals(CheckIsOnService.class.getName(), check.getComponent().getClassName());
        services.add(Robolectric.buildService(ServiceBackGround.class, background).create());
        services.add(Robolectric.buildService(CheckIsOnService.class, check).create());
        // 2100 ms runs the looper just past the two-second delay, by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return jni;
    }

    /**
     * Field initializers run at construction, so this list exists before any test calls boot().
     */
    private final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();

    @After
    public void stopServices() {
        for (ServiceController<?> service : services) service.destroy();
    }

    @Test
    public void bootStartsBothServicesAndKeepsSysMode() {
        NorbetoJNI jni = boot(null);
        // With no listed app installed, no mode broadcast is sent and the mode stays sys_mode.
        assertTrue(Device.broadcasts("com.norbeto.action.scan_active_mode").isEmpty());
        assertEquals("sys_mode", PreferenceHelper.readString(Device.app(), "config", "scan_active_mode", "sys_mode"));
        assertEquals(true, jni.state.get("scanMessage"));
    }

    @Test
    public void bootWithListedLogisticsAppSwitchesTheRunningServiceToManual() {
        NorbetoJNI jni = boot("com.norbeto.kyeapp");
        assertEquals("manual_mode", Device.config("scan_active_mode"));
        assertEquals(false, jni.state.get("scanMessage"));
        // The -1 default makes the assertion fail if the extra is missing.
        assertEquals(0, Device.lastBroadcast("com.norbeto.action.SCAN_SWITCH").getIntExtra("extra", -1));
    }

    @Test
    public void eachSideRestartsTheOtherWhenItsBeatsStop() throws Exception {
        Device.reset(0, false);
        ServiceController<CheckIsOnService> check = Robolectric.buildService(CheckIsOnService.class).create();
        ServiceController<ServiceBackGround> background = Robolectric.buildService(ServiceBackGround.class).create();
        // Clears the starts made during creation, so that later reads see only watchdog restarts.
        shadowOf(Device.app()).clearStartedServices();
        // Both beat: the main looper delivers each side's heartbeat to the other.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(250);
            Device.idle();
        }
        assertNull(shadowOf(Device.app()).getNextStartedService());

        // The background service stops beating: the watchdog starts it again.
        background.destroy();
        // Three seconds without beats from the background service must make the check service
        // start it again.
        Thread.sleep(3000);
        Device.idle();
        assertEquals(ServiceBackGround.class.getName(),
                shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());

        // And the other way round.
        check.destroy();
        // Cleared before the background service is recreated, so that only the restart of the
        // check service is read.
        shadowOf(Device.app()).clearStartedServices();
        background = Robolectric.buildService(ServiceBackGround.class).create();
        Thread.sleep(3000);
        Device.idle();
        assertEquals(CheckIsOnService.class.getName(),
                shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
        // This service is not in services, so it is destroyed here.
        background.destroy();
    }
}
