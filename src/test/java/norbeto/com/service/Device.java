package norbeto.com.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.systemhelper.FilePreference;

/** Test helper: a fresh device stand-in, and what the app sent. */
public final class Device {

    /**
     * Forgets the singletons of the last test and what the app sent at its start, and gives a
     * device with this scanner model.
     */
    public static NorbetoJNI reset(int scanModel, boolean is550) {
        // Starts and broadcasts from earlier steps are cleared, so lookups see only what follows.
        shadowOf(app()).clearStartedServices();
        shadowOf(app()).clearBroadcastIntents();
        // The static singletons are nulled so getInstance builds new ones; otherwise state would
        // carry over between tests.
        ReflectionHelpers.setStaticField(NorbetoJNI.class, "sInstance", null);
        ReflectionHelpers.setStaticField(FilePreference.class, "preference", null);
        NorbetoJNI jni = NorbetoJNI.getInstance(app());
        // Set after getInstance, so they apply to the new instance.
        jni.scanModel = scanModel;
        jni.model550 = is550;
        return jni;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Another app's broadcast, delivered once the main looper runs. */
    public static void send(Intent intent) {
        app().sendBroadcast(intent);
        // Receivers run before this returns.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found.add(intent);
        }
        return found;
    }

    public static Intent lastBroadcast(String action) {
        List<Intent> found = broadcasts(action);
        // Null when none was sent; otherwise the latest in send order.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Engine parameters asked of the kailibtest service, as "para=value", in order. */
    public static List<String> kailibParams() {
        List<String> found = new ArrayList<String>();
        for (Intent intent : shadowOf(app()).getAllStartedServices()) {
            if ("com.android.kailibtest".equals(intent.getPackage())
                    && intent.hasExtra("scan2d_para")) {
                // -1 stands for an extra that is absent.
                found.add(intent.getIntExtra("scan2d_para", -1) + "="
                        + intent.getIntExtra("scan2d_para_value", -1));
            }
        }
        return found;
    }

    public static Intent lastStartedService(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(app()).getAllStartedServices()) {
            if (action.equals(intent.getAction())) last = intent;
        }
        return last;
    }

    public static String config(String key) {
        // getAll ignores the stored type, so booleans come back as "true" or "false", ints as
        // digits, and a missing key as null. Mode 0 is MODE_PRIVATE.
        Object value = app().getSharedPreferences("config", 0).getAll().get(key);
        return value == null ? null : value.toString();
    }
}
