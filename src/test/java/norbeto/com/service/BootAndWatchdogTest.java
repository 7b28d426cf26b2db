package norbeto.com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BootAndWatchdogTest {

    @Test
    public void bootStartsBothServices() {
        Device.reset(0, false);
        Device.send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ServiceBackGround.class.getName(),
                shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
        assertEquals(CheckIsOnService.class.getName(),
                shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(Device.broadcasts("com.norbeto.action.scan_active_mode").isEmpty());
    }

    @Test
    public void bootWithListedLogisticsAppSwitchesToManualAndScannerOff() {
        Device.reset(0, false);
        PackageInfo logistics = new PackageInfo();
        logistics.packageName = "com.norbeto.zt";
        shadowOf(Device.app().getPackageManager()).installPackage(logistics);
        Device.send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("manual_mode", Device.lastBroadcast("com.norbeto.action.scan_active_mode")
                .getStringExtra("active_mode"));
        assertEquals(0, Device.lastBroadcast("com.norbeto.action.SCAN_SWITCH").getIntExtra("extra", -1));
    }

    @Test
    public void eachSideRestartsTheOtherWhenItsBeatsStop() throws Exception {
        Device.reset(0, false);
        ServiceController<CheckIsOnService> check = Robolectric.buildService(CheckIsOnService.class).create();
        ServiceController<ServiceBackGround> background = Robolectric.buildService(ServiceBackGround.class).create();
        shadowOf(Device.app()).clearStartedServices();
        // Both beat: the main looper delivers each side's heartbeat to the other.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(250);
            Device.idle();
        }
        assertNull(shadowOf(Device.app()).getNextStartedService());

        // The background service stops beating: the watchdog starts it again.
        background.destroy();
        Thread.sleep(3000);
        Device.idle();
        assertEquals(ServiceBackGround.class.getName(),
                shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());

        // And the other way round.
        check.destroy();
        shadowOf(Device.app()).clearStartedServices();
        background = Robolectric.buildService(ServiceBackGround.class).create();
        Thread.sleep(3000);
        Device.idle();
        assertEquals(CheckIsOnService.class.getName(),
                shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
        background.destroy();
    }
}
