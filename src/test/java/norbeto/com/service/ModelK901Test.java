package norbeto.com.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** A K900, which DeviceModel reports as K901, in a sandbox of its own (see ModelK7Test). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "model.k901")
public class ModelK901Test {

    @Test
    public void k901AnswersTheSerialNumber() {
        // The model must be set before create(), since DeviceModel.MODEL is read once when its
        // class loads.
        ShadowBuild.setModel("K900");
        Device.reset(0, false).SetMachineCode("MC-1");
        ServiceController<ServiceBackGround> service = Robolectric.buildService(ServiceBackGround.class).create();
        // The default model answers this with the machine code instead.
        Device.send(new Intent("com.android.receive_get_pda_sn"));
        // The build serial, not the machine code.
        assertEquals(Build.SERIAL, Device.lastBroadcast("com.android.receive_pda_sn").getStringExtra("pda_sn"));
        service.destroy();
    }
}
