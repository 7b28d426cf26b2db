/*
 * Opens each common dialog through SystemHelper on a bare FragmentActivity and drives it by
 * clicking its views. Each listener callback is recorded in answers, so both the order and the
 * content of results can be asserted. The dialog is looked up by the tag "dialog" after the main
 * looper is idled, because fragment transactions commit asynchronously. A null lookup therefore
 * means the dialog was dismissed.
 */
package norbeto.com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import norbeto.com.wifitest.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and an empty
     * answers list.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final ArrayList<String> answers = new ArrayList<String>();

    private DialogFragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private void press(int id) {
        // Idling after the click lets a dismissal commit before the next lookup.
        shown().getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final CommonDialog.OnBtnClickListener buttons = new CommonDialog.OnBtnClickListener() {
        public void onOkDown() { answers.add("ok"); }
        public void onCancelDown() { answers.add("cancel"); }
    };

    private final CommonListDialog.OnListDialogClickListener list = new CommonListDialog.OnListDialogClickListener() {
        public void onOkDownArray(ArrayList<String> selected) { answers.add(String.valueOf(selected)); }
        public void onCancelDown() { answers.add("cancel"); }
    };

    private void tap(int item) {
        ListView view = shown().getView().findViewById(R.id.common_list_dialog_list);
        // populateItems lays out the ListView's rows, which performItemClick needs.
        shadowOf(view).populateItems();
        view.performItemClick(view.getAdapter().getView(item, null, view), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commonDialogReportsItsButtons() {
        SystemHelper.CreateDialog(activity.getSupportFragmentManager(), CommonDialog.COMMON_DIALOG_SINGLE_BTN, "T", "M", buttons);
        // In the single-button mode, cancel is hidden as INVISIBLE rather than removed.
        assertEquals(View.INVISIBLE, shown().getView().findViewById(R.id.common_dialog_cancel).getVisibility());
        press(R.id.common_dialog_ok);
        assertNull(shown());
        SystemHelper.CreateDialog(activity.getSupportFragmentManager(), CommonDialog.COMMON_DIALOG_DOUBLE_BTN, "T", "M", buttons);
        press(R.id.common_dialog_cancel);
        assertEquals(Arrays.asList("ok", "cancel"), answers);
    }

    @Test
    public void editDialogReturnsTheTypedText() {
        SystemHelper.CreateEditDialog(activity.getSupportFragmentManager(), "T", "old", new CommonEditDialog.OnEditBtnClickListener() {
            public void onOkDown(String ret) { answers.add(ret); }
            public void onCancelDown() { answers.add("cancel"); }
        });
        EditText text = shown().getView().findViewById(R.id.common_edit_dialog_edittext);
        assertEquals("old", text.getText().toString());
        text.setText("typed");
        press(R.id.common_edit_dialog_ok);
        assertEquals(Arrays.asList("typed"), answers);
    }

    @Test
    public void singleChoiceTapPicksAndCloses() {
        // Button mode and list mode are combined into one int by OR.
        SystemHelper.CreateListDialog(activity.getSupportFragmentManager(),
                CommonListDialog.SINGLE_BTN | CommonListDialog.SINGLE_CHOICE_LISTVIEW, "T",
                new ArrayList<String>(Arrays.asList("a", "b", "c")), null, list);
        // In single-choice mode, tapping index 1 reports ["b"] and closes the dialog without a
        // button press.
        tap(1);
        assertNull(shown());
        assertEquals(Arrays.asList("[b]"), answers);
    }

    @Test
    public void multiChoiceTogglesAndOkReturnsTheCheckedItems() {
        ArrayList<String> items = new ArrayList<String>(Arrays.asList("a", "b", "c"));
        SystemHelper.CreateListDialog(activity.getSupportFragmentManager(),
                CommonListDialog.MULTI_BTN | CommonListDialog.MULTI_CHOICE_LISTVIEW, "T", items,
                new ArrayList<String>(Arrays.asList("a")), list);
        // Trace of the selection: it starts as [a]; tapping 2 adds c, giving [a, c]; tapping 0
        // drops a, giving [c]; tapping 1 adds b. The result is reported in item order as [b, c].
        tap(2);
        tap(0);
        tap(1);
        // Multi-choice taps leave the dialog open until a button is pressed.
        assertTrue(shown().isVisible());
        press(R.id.common_list_dialog_ok);
        assertEquals(Arrays.asList("[b, c]"), answers);

        SystemHelper.CreateListDialog(activity.getSupportFragmentManager(),
                CommonListDialog.MULTI_BTN | CommonListDialog.MULTI_CHOICE_LISTVIEW, "T", items, null, list);
        tap(0);
        // Cancel reports only "cancel" and no list.
        press(R.id.common_list_dialog_cancel);
        assertEquals(Arrays.asList("[b, c]", "cancel"), answers);
    }
}
