/*
 * Helper actions that tests use to operate preference screens and their dialogs. Most of them end
 * by running pending main-looper work, so callers can assert straight away. The dialog helpers act
 * on the most recently shown AlertDialog, so a test must call them right after the tap that opens
 * the dialog.
 */
package norbeto.com.sys;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import norbeto.com.service.Device;

/** Test helper: what a person does on the settings screens. */
public final class Screens {

    /** Opens the launcher and types the password into its login dialog. */
    public static ScannerConfigActivity openLauncher(String password) {
        // The launch uses ACTION_MAIN, as the launcher does, and then idles so the login dialog is
        // showing before it is looked up.
        ScannerConfigActivity activity = Robolectric.buildActivity(ScannerConfigActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Device.idle();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        type(login, password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        return activity;
    }

    /** Taps the row of a preference in the screen's list. */
    public static void click(PreferenceActivity activity, String key) {
        // Rows are matched by identity against findPreference, so a preference that was removed
        // from the screen, or never added, falls through to fail.
        ListAdapter rows = activity.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == activity.findPreference(key)) {
                // Clicking through the list view by row position and id makes the screen's own
                // item-click handling run.
                activity.getListView().performItemClick(null, i, rows.getItemId(i));
                // Runs main-looper work due within the next 50 ms, which covers short delayed
                // posts from the click as well as immediate ones.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
        }
        fail(key + " is not shown");
    }

    /** Taps an edit-text preference, types the text and presses OK. */
    public static void enter(PreferenceActivity activity, String key, String text) {
        click(activity, key);
        // The edit dialog exists only after the click above; setting its text and pressing OK
        // commits the value the way a person would.
        EditTextPreference preference = (EditTextPreference) activity.findPreference(key);
        preference.getEditText().setText(text);
        ((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The dialog's custom view must be an EditText; any other view makes the cast throw
     * ClassCastException.
     */
    public static void type(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
    }

    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Device.idle();
    }

    /**
     * The item is a zero-based position in the dialog's list.
     */
    public static void choose(AlertDialog dialog, int item) {
        shadowOf(dialog).clickOnItem(item);
        Device.idle();
    }
}
