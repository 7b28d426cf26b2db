/*
 * Tests the two device APIs against a test ContentProvider registered under each API's authority.
 * Values that are set must come back through the getters. Commands must leave their argument
 * bundle in the provider's last-call record. The third test registers no provider, so each call
 * must return a default and none may throw.
 */
package com.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.action.actionmdm.MDMApi;
import com.action.actionscaner.ScanerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceApiTest {

    @Test
    public void mdmApiSetsAndReadsBackThroughTheProvider() {
        // Registers the test provider under the authority the MDM API queries; its state bundle is
        // what the getters read back.
        ActionProvider device = Robolectric.setupContentProvider(ActionProvider.class, "com.action.mdm_provider");
        device.state.putString("meid_imei", "MEID1,IMEI1");
        MDMApi mdm = new MDMApi(RuntimeEnvironment.getApplication());

        // The stored string "MEID1,IMEI1" must come back split at the comma into a two-element
        // list.
        assertEquals(Arrays.asList("MEID1", "IMEI1"), mdm.getMeidAndImei());
        mdm.setDisableInstallPkgs(Arrays.asList("com.a", "com.b"));
        assertEquals(Arrays.asList("com.a", "com.b"), mdm.getDisableInstallPkgs());
        mdm.setDisableInstallPkgs(Arrays.<String>asList());
        assertEquals(Arrays.asList("com.a", "com.b"), mdm.getDisableInstallPkgs());
        mdm.setDisableInstallAllApk(true);
        assertTrue(mdm.isDisableInstallAllApk());
        mdm.setDisableStatusBar(true);
        assertTrue(mdm.isDisableStatusBar());
        mdm.setDisableStatusBar(false);
        assertFalse(mdm.isDisableStatusBar());
        mdm.setNotDisplayDesktopIcons(Arrays.asList("com.c"));
        assertEquals(Arrays.asList("com.c"), mdm.getNotDisplayDesktopIcons());

        mdm.uninstallApp("com.c", true, false);
        Bundle uninstall = device.lastCall.get("uninstaller_app");
        assertEquals("com.c", uninstall.getString("uninstaller_pkg"));
        assertTrue(uninstall.getBoolean("uninstaller_allusers"));
        // The default of true makes the assertion prove that false was actually written for the
        // silence flag.
        assertFalse(uninstall.getBoolean("uninstaller_pkg_silence", true));
        mdm.setTime(1700000000000L);
        assertEquals(1700000000000L, device.state.getLong("time"));
        mdm.setTricolor(2);
        assertEquals(2, device.state.getInt("tricolor_lamp"));
        mdm.reboot();
        assertTrue(device.lastCall.containsKey("reboot_device"));
        mdm.shutdown();
        assertTrue(device.lastCall.containsKey("shutdown_device"));
    }

    @Test
    public void scanerApiSetsAndReadsBackThroughTheProvider() {
        ActionProvider device = Robolectric.setupContentProvider(ActionProvider.class,
                "com.action.actionscaner.scanerprovider");
        device.state.putString("scaner_info", "SE4710 v2");
        ScanerApi scaner = new ScanerApi(RuntimeEnvironment.getApplication());

        scaner.setEnableScaner(true);
        assertTrue(scaner.isEnableScaner());
        scaner.setVibrator(true);
        assertTrue(scaner.isVibrator());
        scaner.setPlaySound(true);
        assertTrue(scaner.isPlaySound());
        scaner.setAutoInput(true);
        assertTrue(scaner.isAutoInput());
        scaner.setUninterrupted(true);
        assertTrue(scaner.isUninterrupted());
        scaner.setUninterruptedTime(500);
        // A time of zero must not replace the stored 500.
        scaner.setUninterruptedTime(0);
        assertEquals(500, device.state.getInt("uninterrupted_time"));
        // Before any set, the lights mode reads as 3.
        assertEquals(3, scaner.getLightsMode());
        scaner.setLightsMode(1);
        assertEquals(1, scaner.getLightsMode());

        Bundle all = new Bundle();
        all.putString("sym_qr_enable", "1");
        scaner.setScanerAllParameter(all);
        assertEquals("1", scaner.getScanerAllParameter().getString("sym_qr_enable"));
        // The single-parameter setter writes into the same map the all-parameter getter returns,
        // replacing the "1" set a moment earlier.
        scaner.setScanerParameter("sym_qr_enable", "0");
        assertEquals("0", scaner.getScanerParameter("sym_qr_enable"));
        scaner.setScanerParameter("aim", true);
        assertEquals(true, scaner.getScanerParameter("aim"));
        assertEquals(true, scaner.getScanerAllParameter().getBoolean("aim"));
        assertEquals("SE4710 v2", scaner.getScanerInfo());
        scaner.scan();
        assertTrue(device.lastCall.containsKey("custom_scan"));
    }

    @Test
    public void withoutTheProvidersEachCallReturnsItsDefault() {
        MDMApi mdm = new MDMApi(RuntimeEnvironment.getApplication());
        ScanerApi scaner = new ScanerApi(RuntimeEnvironment.getApplication());
        // With no provider registered, setters and commands such as reboot must return quietly.
        mdm.setDisableStatusBar(true);
        mdm.reboot();
        assertNull(mdm.getMeidAndImei());
        assertNull(mdm.getDisableInstallPkgs());
        assertFalse(mdm.isDisableStatusBar());
        assertFalse(mdm.isDisableInstallAllApk());
        assertNull(mdm.getNotDisplayDesktopIcons());
        scaner.setEnableScaner(true);
        scaner.scan();
        assertFalse(scaner.isEnableScaner());
        assertEquals(3, scaner.getLightsMode());
        assertNull(scaner.getScanerAllParameter());
        assertNull(scaner.getScanerParameter("sym_qr_enable"));
        // Scanner info falls back to an empty string, while the other getters here fall back to
        // null, false or 3.
        assertEquals("", scaner.getScanerInfo());
    }
}
