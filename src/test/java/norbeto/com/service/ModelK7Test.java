/*
 * Checks that on a K7 the background service applies the stored key switches and light level when
 * it is created, and answers the YTO home-key switch. The model is set and the preferences are
 * written before the service is built, so they are already in place when it starts.
 */
package norbeto.com.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

import norbeto.android.app.NorbetoJNI;

/**
 * DeviceModel.MODEL is fixed when its class loads, so each model runs in a sandbox of its own
 * (the instrumented package name only tells the sandboxes apart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "model.k7")
public class ModelK7Test {

    @Test
    public void k7AppliesStoredKeysAndLightAndHasTheYtoHomeKeySwitch() {
        ShadowBuild.setModel("K7");
        NorbetoJNI jni = Device.reset(0, false);
        // Only the menu key is stored as off, so menuKey ends false while home and back, with
        // nothing stored, come out true.
        Device.app().getSharedPreferences("config", 0).edit().putString("pda_key_menu", "off")
                .putInt("light", 7).commit();
        ServiceController<ServiceBackGround> service = Robolectric.buildService(ServiceBackGround.class).create();
        assertEquals(true, jni.state.get("homeKey"));
        assertEquals(false, jni.state.get("menuKey"));
        assertEquals(true, jni.state.get("backKey"));
        // The stored light of 7 reaches the engine library as the single parameter pair 764=7.
        assertEquals(Arrays.asList("764=7"), Device.kailibParams());

        // The YTO action carries a boolean extra here, and false turns the home key off.
        Device.send(new Intent("com.yto.action.HOMEKEY_SWITCH_STATE").putExtra("extra", false));
        assertEquals(false, jni.state.get("homeKey"));
        service.destroy();
    }
}
