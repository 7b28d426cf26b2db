/*
 * Runs the background service with the build model set to K2 and a 550 scanner, then sends
 * broadcasts as another app would and checks the JNI state they leave. The two switch broadcasts
 * set the home-key and status-bar flags from their enable extra. A scan switch to 1 followed by
 * one to 0 must still leave the scanner on.
 */
package norbeto.com.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import norbeto.android.app.NorbetoJNI;

/** A K2 in a sandbox of its own (see ModelK7Test). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "model.k2")
public class ModelK2Test {

    @Test
    public void k2HasTheGeenkSwitchesAndKeepsA550ScannerOn() {
        // The model is set before the reset and before the service is created, so both see K2.
        ShadowBuild.setModel("K2");
        NorbetoJNI jni = Device.reset(0, true);
        ServiceController<ServiceBackGround> service = Robolectric.buildService(ServiceBackGround.class).create();
        Device.send(new Intent("com.geenk.action.HOMEKEY_SWITCH_STATE").putExtra("enable", false));
        assertEquals(false, jni.state.get("homeKey"));
        Device.send(new Intent("com.geenk.action.STATUSBAR_SWITCH_STATE").putExtra("enable", true));
        assertEquals(true, jni.state.get("statusBarExpand"));

        Device.send(new Intent("com.yto.action.SCAN_SWITCH").putExtra("extra", 1));
        Device.send(new Intent("com.yto.action.SCAN_SWITCH").putExtra("extra", 0));
        assertEquals(true, jni.state.get("scannerOn"));
        service.destroy();
    }
}
