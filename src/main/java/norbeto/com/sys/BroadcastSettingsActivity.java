/*
 * Lets the user edit the scan result action name and its extra key, both kept in the config
 * preferences under keys from ClientNorbeto. onCreate reads the stored values, falling back to
 * ClientNorbeto defaults, into the two summaries. Opening either entry fills its editor with a
 * fully selected placeholder. Confirming writes the new text to config and shows it as the
 * summary.
 */
package norbeto.com.sys;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.text.Selection;
import android.widget.EditText;

import norbeto.client.base.BaseStoreName;
import norbeto.client.base.ClientNorbeto;
import norbeto.com.systemhelper.PreferenceHelper;
import norbeto.com.wifitest.R;

public class BroadcastSettingsActivity extends PreferenceActivity {
	private EditTextPreference scanneractionPreference;
	private EditTextPreference scannerextraPreference;
	BaseStoreName mConfig;
	private EditText actionet;
	private EditText extraet;
	/**
	 * Keys and default values come from ClientNorbeto; the reads and writes below depend on it to
	 * keep those keys the same.
	 */
	public BroadcastSettingsActivity() {
		mConfig = new ClientNorbeto();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.broadcastpreference);
		scanneractionPreference = (EditTextPreference) findPreference("scanneraction");
		actionet = scanneractionPreference.getEditText();
		// MainActivity writes this same key on first start from the tenth line of the scanner
		// config file, so that file's value shows here until the user edits it.
		String oldaction = PreferenceHelper.readString(getApplicationContext(),
				"config", mConfig.SCAN_ACTION_NAME, mConfig.mActionName);
		scanneractionPreference.setSummary(oldaction);

		scannerextraPreference = (EditTextPreference) findPreference("scannerextra");
		String oldextra = PreferenceHelper.readString(getApplicationContext(),
				"config", mConfig.SCAN_ACTION_DATA, mConfig.mDataName);
		scannerextraPreference.setSummary(oldextra);
		extraet = scannerextraPreference.getEditText();

		scanneractionPreference
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						actionet.setText("input action");
						// Selecting all of the placeholder means the first keystroke replaces it
						// instead of adding to it.
						Selection.selectAll(actionet.getText());
						return true;
					}
				});
		scanneractionPreference
				.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						sendActionConfig(newValue.toString());
						// Returning false stops the preference from saving the text under its own
						// key. sendActionConfig has already written it to config, which is the
						// only store onCreate reads.
						return false;
					}

				});
		scannerextraPreference
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						extraet.setText("input extra");
						Selection.selectAll(extraet.getText());
						return true;
					}
				});
		scannerextraPreference
				.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						sendExtraConfig(newValue.toString());
						return false;
					}
				});
	}

	private void sendActionConfig(String newValue) {
		PreferenceHelper.write(getApplication(), "config",
				mConfig.SCAN_ACTION_NAME, newValue);
		scanneractionPreference.setSummary(newValue);
	}

	private void sendExtraConfig(String newValue) {
		// Writes the extra key that is read on start; MainActivity sets the same key from the
		// eleventh line of the config file.
		PreferenceHelper.write(getApplication(), "config",
				mConfig.SCAN_ACTION_DATA, newValue);
		scannerextraPreference.setSummary(newValue);
	}

}
