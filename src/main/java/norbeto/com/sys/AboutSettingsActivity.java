/*
 * Shows an about screen built from a preference resource, with the app's own versionName and a
 * software summary string as summaries, plus an editable update URL. Opening the URL entry fills
 * its editor with the value stored under scan_app_url in the config preferences, or a fixed
 * default. Confirming a new URL broadcasts it with the action com.norbeto.cgm.app.change and the
 * extra APP_URL.
 */
package norbeto.com.sys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.widget.EditText;

import norbeto.com.systemhelper.PreferenceHelper;
import norbeto.com.wifitest.R;

public class AboutSettingsActivity extends PreferenceActivity {

	private Preference softversionPreference;
	private Preference softinformationPreference;
	private EditTextPreference updateurlPreference;

	private String version;
	private EditText updateurlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.aboutpreference);
		softversionPreference = findPreference("version");
		softinformationPreference = findPreference("information");
		updateurlPreference = (EditTextPreference) findPreference("updateurl");

		PackageManager pm = this.getPackageManager();
		// If the lookup of this app's own package fails, the exception is swallowed and version
		// stays null, so the summary is then set to null.
		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(),
					0);
			version = packageInfo.versionName;
		} catch (NameNotFoundException e) {
		}

		softversionPreference.setSummary(version);
		softinformationPreference.setSummary(R.string.software_summary);

		updateurlet = updateurlPreference.getEditText();
		updateurlPreference
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						String result = PreferenceHelper.readString(
								getApplicationContext(), "config",
								"scan_app_url",
								"http://203.0.113.10:6585/rfid/Card/checkScanApp");
						updateurlet.setText(result);
						return false;
					}
				});

		updateurlPreference
				.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						sendAppUpdateUrlConfig(newValue.toString());
						// Returning false keeps the preference from saving the new value, so this
						// screen never changes scan_app_url in the config store. The next open
						// shows the old stored value again.
						return false;
					}
				});
	}

	void sendAppUpdateUrlConfig(String url) {
		Intent intent = new Intent("com.norbeto.cgm.app.change");
		intent.putExtra("APP_URL", url);
		sendBroadcast(intent);
	}
}
