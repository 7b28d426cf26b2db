/*
 * Drives the app's start-up inside Robolectric in one test method. The boot broadcast is delivered
 * first, and each service start it queues is turned into a created and started service. The
 * launcher activity is then brought up. The main looper is idled after the broadcast and after the
 * activity, so that posted work has run before the next step reads its results. Last, the window
 * and any latest dialog are drawn into one bitmap and saved as PNG, which needs the native
 * graphics mode to produce real pixels.
 */
package norbeto.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import norbeto.com.sys.ScannerConfigActivity;

/**
 * The host's part of starting the app: Robolectric creates the Application from the manifest;
 * this delivers BOOT_COMPLETED, creates the services the receiver started, launches the launcher
 * activity and writes a screenshot of its window with the login dialog to target/screen.png.
 * Run it with: mvn test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the broadcast to the receiver, so that its startService calls are queued before
        // the loop below reads them.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Drains the queue of started-service intents one by one, until getNextStartedService
        // returns null.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // asSubclass throws ClassCastException if the component named in the intent is not a
            // Service.
            Class<? extends Service> cls = Class.forName(started.getComponent().getClassName())
                    .asSubclass(Service.class);
            // startCommand(0, 1) passes no flags and a start id of 1.
            Robolectric.buildService(cls, started).create().startCommand(0, 1);
            System.out.println("Service started: " + cls.getName());
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, ScannerConfigActivity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ScannerConfigActivity activity = Robolectric.buildActivity(ScannerConfigActivity.class, launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity shown: " + activity.getClass().getName());
        Dialog login = ShadowDialog.getLatestDialog();
        System.out.println("Dialog showing: " + (login != null && login.isShowing()));

        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        if (login != null) {
            View dialog = login.getWindow().getDecorView();
            // Centres the dialog over the window. For example, a 480x800 window and a 400x300
            // dialog give a translation of (40, 250).
            canvas.translate((window.getWidth() - dialog.getWidth()) / 2f,
                    (window.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // the target directory does not exist.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
