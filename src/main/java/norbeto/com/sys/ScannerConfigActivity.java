/*
 * Builds a scanner settings screen from R.xml.newpreference behind a login dialog. It loads each
 * setting's saved state from the "config" store through PreferenceHelper into checkboxes and
 * summaries, then wires listeners that save changes and pass them on to the scan side. Changes
 * leave by three routes: broadcasts, startService intents to the com.android.kailibtest package
 * carrying a numeric "scan2d_para" and its value, and direct NorbetoJNI calls. Many paths branch
 * on mJni.is550(), which picks different action names and extra keys. Prefix and suffix are stored
 * as tokens ("", 'space, 'tab, 'enter) or as custom text, and are turned into characters only when
 * sent, while mHandler2 hides or restores groups of preferences.
 */
package norbeto.com.sys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.text.Selection;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import com.norbeto.devices.DeviceModel;

import norbeto.android.app.NorbetoJNI;
import norbeto.client.base.BaseStoreName;
import norbeto.client.base.ClientNorbeto;
import norbeto.com.service.CheckIsOnService;
import norbeto.com.service.ServiceBackGround;
import norbeto.com.sys.scannersetting.ConfigurationSettingsActivity;
import norbeto.com.systemhelper.PreferenceHelper;
import norbeto.com.wifitest.R;

/**
 * Keeps the preferences found in onCreate in fields so that listeners, the dialog handlers below
 * and mHandler2 can later change their checked state, summaries and membership in groups.
 */
public class ScannerConfigActivity extends PreferenceActivity {

	/**
	 * Checked when scan_active_mode is "sys_mode"; the suffix and callback paths call NorbetoJNI
	 * only while this box is checked.
	 */
	private CheckBoxPreference scannerPreference;
	private EditTextPreference scanneractionPreference;
	private EditTextPreference scannerextraPreference;
	private CheckBoxPreference scannersoundPreference;
	private CheckBoxPreference scannervibratePreference;
	private CheckBoxPreference scannercallbackPreference;
	private CheckBoxPreference scannercontinuePreference;
	private EditTextPreference scannertimeoutPreference;
	private EditTextPreference scannerintervalPreference;
	/**
	 * Its summary reflects the stored suffix token or custom text; it is updated by onCreate and
	 * sufbuttonOnClick.
	 */
	private Preference scannerafterPreference;
	/**
	 * Its summary reflects the stored prefix token or custom text; it is updated by onCreate and
	 * prebuttonOnClick.
	 */
	private Preference scannerbeforePreference;
	private CheckBoxPreference illuminationPreference;// 补光灯
	private CheckBoxPreference aimingPatternPreference;// 指示灯
	private Preference scannerlightPreference;
	/**
	 * A fresh SeekBar is created each time showLightModifyDialog opens.
	 */
	private SeekBar lightmodify;
	private Preference broadcastSettings;
	private Preference advancedSettings;
	private Preference encodingtypeSettings;
	private Preference updatePreference;
	/**
	 * Rows shared by the prefix and suffix dialogs. Row index 0..3 maps to the stored tokens "",
	 * 'space, 'tab and 'enter in that order, both in the show*Dialog methods and in the click
	 * handlers.
	 */
	private String prefixs[] = { "NULL", "Space", "Tab", "Enter" };
	/**
	 * Rows 0..3 are stored verbatim as encode_type, so the summary checks in onCreate and
	 * showEncodeDialog must use the same strings.
	 */
	private String encodetypes[] = { "shift-jis", "utf-8", "gb18030", "auto" };
	/**
	 * Shared text box that each show*Dialog replaces. The handlers read whichever box was created
	 * last, so only one of these dialogs may be open at a time.
	 */
	private EditText texta;
	NorbetoJNI mJni;

	/**
	 * Handler instances are created once and reused by every dialog; the int constructor argument
	 * is ignored.
	 */
	private prebuttonOnClick buttonOnClick = new prebuttonOnClick(1);
	private sufbuttonOnClick sufbuttonOnClick = new sufbuttonOnClick(1);
	private encodebuttonOnClick encodebuttonOnClick = new encodebuttonOnClick(1);
	private broadcastbuttonOnClick broadcastbuttonOnClick = new broadcastbuttonOnClick();
	private loginbuttonOnClick mloginbuttonOnClick = new loginbuttonOnClick();
	/**
	 * Replaced on every createLoginDialog call, so loginbuttonOnClick always reads the box of the
	 * dialog shown most recently.
	 */
	private EditText loginET;
	/**
	 * Edit box of the timeout preference; it is kept so the click listener can preset and select
	 * its text.
	 */
	private EditText timeoutet;
	private CheckBoxPreference keyResponsePreference;

	private CheckBoxPreference chk_scanpicklistmode;
	private CheckBoxPreference chk_scanocrmode;

	/**
	 * Starts true and is cleared only for the listed device models fitted with one of the listed
	 * scanner modules. If it is still true at the end of onCreate, the light_settings category is
	 * removed.
	 */
	private boolean removeUnuseFunction = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The preferences must be inflated before any findPreference call below; otherwise those
		// calls return null.
		addPreferencesFromResource(R.xml.newpreference);
		// This check uses Build.MODEL, while the light-settings check further down uses
		// DeviceModel.MODEL.
		if ("K7".equalsIgnoreCase(Build.MODEL)) {
			Intent intent = new Intent("com.norbeto.hsm_fix_exposure");
			intent.putExtra("hsm_fix_exposure", 1);
			sendBroadcast(intent);
		}
		// mJni must be set before the is550() and scanner-model checks that follow.
		mJni = NorbetoJNI.getInstance(getApplicationContext());
		// Both services are started on every onCreate; starting a service that is already running
		// only delivers another start command.
		startService(new Intent(ScannerConfigActivity.this,
				ServiceBackGround.class));
		startService(new Intent(ScannerConfigActivity.this,
				CheckIsOnService.class));
		// The login dialog cannot be cancelled. It is shown over the screen built below, and its
		// negative button finishes the activity.
		createLoginDialog();
		scannerPreference = (CheckBoxPreference) findPreference("scanner_button");
		// A missing value counts as "sys_mode", so the box starts checked on first run.
		String scan_active_mode = PreferenceHelper.readString(
				getApplicationContext(), "config", "scan_active_mode",
				"sys_mode");
		if (scan_active_mode.equals("sys_mode")) {
			scannerPreference.setChecked(true);
			// Only on 550 devices is sys_mode re-announced on open, with "app" set to "self".
			if (mJni.is550()) {
				Intent intent1 = new Intent(
						"com.norbeto.action.scan_active_mode");
				intent1.putExtra("active_mode", "sys_mode");
				intent1.putExtra("app", "self");
				sendBroadcast(intent1);
			}
		} else {
			scannerPreference.setChecked(false);
		}

		chk_scanpicklistmode = (CheckBoxPreference) findPreference("scannerpicklistmode");
		// Pick-list mode defaults to off when nothing has been stored.
		chk_scanpicklistmode.setChecked(PreferenceHelper.readBoolean(
				getApplicationContext(), "config",
				"scanner_picklistmode", false));

		chk_scanocrmode = (CheckBoxPreference) findPreference("scannerocrmode");
		// OCR mode defaults to on when nothing has been stored.
		chk_scanocrmode.setChecked(PreferenceHelper.readBoolean(
				getApplicationContext(), "config",
				"scanner_scanocrmode", true));

		scannersoundPreference = (CheckBoxPreference) findPreference("scannersound");
		// Key names and defaults for sound, vibration and continuous scanning come from mConfig,
		// not from literals.
		Boolean soundcheck = PreferenceHelper.readBoolean(
				getApplicationContext(), "config", mConfig.SOUND, mConfig.mSound);
		scannersoundPreference.setChecked(soundcheck);
		scannervibratePreference = (CheckBoxPreference) findPreference("scannervibrate");
		Boolean vibratecheck = PreferenceHelper.readBoolean(
				getApplicationContext(), "config", mConfig.VIBRATOR,
				mConfig.mVibrate);
		scannervibratePreference.setChecked(vibratecheck);
		scannercallbackPreference = (CheckBoxPreference) findPreference("scannercallback");
		Boolean callbackcheck = PreferenceHelper.readBoolean(
				getApplicationContext(), "config", "system_mode_callback_mode",
				false);
		scannercallbackPreference.setChecked(callbackcheck);
		scannercontinuePreference = (CheckBoxPreference) findPreference("scannercontinue");
		Boolean continuecheck = PreferenceHelper.readBoolean(
				getApplicationContext(), "config", mConfig.CONTINUE,
				mConfig.mContinue);
		scannercontinuePreference.setChecked(continuecheck);

		scannertimeoutPreference = (EditTextPreference) findPreference("scannertimeout");
		int timeout = PreferenceHelper.readInt(getApplicationContext(),
				"config", "scanner_timeout", 100);
		// 99 is how setTimeoutConfig stores an input of 10. Other values are shown divided by 10,
		// so a stored 30 shows 3, and the default of 100 also shows 10 through the else branch.
		if (timeout == 99) {
			scannertimeoutPreference
					.setSummary(R.string.current_scan_duration_ten);
		} else {
			scannertimeoutPreference.setSummary(getResources().getString(
					R.string.current_scan_duration)
					+ (timeout / 10));
		}

		EditTextPreference delete_prefix = (EditTextPreference) findPreference("deleteprefix");
		// The summary is the same fixed text whatever count has been saved.
		delete_prefix.setSummary("设置位数");
		EditTextPreference delete_suffix = (EditTextPreference) findPreference("deletesuffix");
		delete_suffix.setSummary("设置位数");

		delete_prefix
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						Toast.makeText(ScannerConfigActivity.this,
								"value " + newValue, Toast.LENGTH_SHORT).show();
						// Stores the count as entered, like the suffix setting below. Empty or
						// non-numeric text is refused.
						int prefv;
						try {
							prefv = Integer.valueOf((String) newValue);
						} catch (NumberFormatException e) {
							return false;
						}
						PreferenceHelper.write(ScannerConfigActivity.this,
								"config", "deletePrefix", prefv);
						return true;
					}
				});

		delete_suffix
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						Toast.makeText(ScannerConfigActivity.this,
								"value " + newValue, Toast.LENGTH_SHORT).show();
						// Stores the count as entered, like the prefix setting above. Empty or
						// non-numeric text is refused.
						int prefv;
						try {
							prefv = Integer.valueOf((String) newValue);
						} catch (NumberFormatException e) {
							return false;
						}
						PreferenceHelper.write(ScannerConfigActivity.this,
								"config", "deleteSuffix", prefv);
						return true;
					}
				});

		// Kept so the timeout click listener can overwrite and select the text before the dialog
		// appears.
		timeoutet = scannertimeoutPreference.getEditText();

		scannerintervalPreference = (EditTextPreference) findPreference("scannerinterval");
		// The interval defaults to 1000 and is shown as the raw number.
		int interval = PreferenceHelper.readInt(getApplicationContext(),
				"config", mConfig.INTERVAL, 1000);
		scannerintervalPreference.setSummary(getResources().getString(
				R.string.current_scan_interval)
				+ interval);

		final EditText intervalET = scannerintervalPreference.getEditText();
		scannerlightPreference = findPreference("scannerlight");
		// The summary is always the only_k7 string, whatever the device.
		scannerlightPreference.setSummary(R.string.only_k7);

		illuminationPreference = (CheckBoxPreference) findPreference("illumination");
		Boolean illuminationCheck = PreferenceHelper.readBoolean(
				getApplicationContext(), "config", "illumination", true);
		// The summary follows the stored value; the checkbox state is set from the same value just
		// after.
		if (illuminationCheck) {
			illuminationPreference
					.setSummary(R.string.fill_light_opened);
		} else {
			illuminationPreference
					.setSummary(R.string.fill_light_closed);
		}
		illuminationPreference.setChecked(illuminationCheck);

		aimingPatternPreference = (CheckBoxPreference) findPreference("aimingPattern");
		Boolean aimingCheck = PreferenceHelper.readBoolean(
				getApplicationContext(), "config", "aimingPattern", true);
		if (aimingCheck) {
			aimingPatternPreference
					.setSummary(R.string.aiming_opened);
		} else {
			aimingPatternPreference
					.setSummary(R.string.aiming_closed);
		}
		aimingPatternPreference.setChecked(aimingCheck);

		scannerbeforePreference = findPreference("scannerbefore");
		// Each of the four tokens gets its own summary string. Any other value is custom text
		// appended to prefix_other, so typed text such as "space" (with no apostrophe) is shown as
		// custom.
		String prefix = PreferenceHelper.readString(getApplicationContext(),
				"config", mConfig.PREFIX, mConfig.mPrefix);
		Log.i("xjj", "onCreate prefix:" + prefix);
		if (prefix.equals("'space")) {
			scannerbeforePreference.setSummary(R.string.prefix_space);
		} else if (prefix.equals("'tab")) {
			scannerbeforePreference.setSummary(R.string.prefix_tab);
		} else if (prefix.equals("")) {
			scannerbeforePreference.setSummary(R.string.prefix_null);
		} else if (prefix.equals("'enter")) {
			scannerbeforePreference.setSummary(R.string.prefix_enter);
		} else {
			scannerbeforePreference.setSummary(getResources().getString(
					R.string.prefix_other)
					+ prefix);
		}

		scannerafterPreference = findPreference("scannerafter");
		// The suffix default comes from mConfig.mSuffix and is mapped to summaries the same way as
		// the prefix.
		String suffix = PreferenceHelper.readString(getApplicationContext(),
				"config", mConfig.SUFFIX, mConfig.mSuffix);
		Log.i("xjj", "onCreate suffix:" + suffix);
		if (suffix.equals("'space")) {
			scannerafterPreference.setSummary(R.string.suffix_space);
		} else if (suffix.equals("'tab")) {
			scannerafterPreference.setSummary(R.string.suffix_tab);
		} else if (suffix.equals("")) {
			scannerafterPreference.setSummary(R.string.suffix_null);
		} else if (suffix.equals("'enter")) {
			scannerafterPreference.setSummary(R.string.suffix_enter);
		} else {
			scannerafterPreference.setSummary(getResources().getString(
					R.string.suffix_other)
					+ suffix);
		}

		broadcastSettings = findPreference("broadcastsettings");
		advancedSettings = findPreference("barcodetype");
		updatePreference = findPreference("about");
		encodingtypeSettings = findPreference("encodingtype");
		String encodingType = PreferenceHelper.readString(
				getApplicationContext(), "config", "encode_type",
				"utf-8");
		// The four known encodings get their own strings; anything else is shown after
		// encode_others. The default here is "utf-8".
		if (encodingType.equals("shift-jis")) {
			encodingtypeSettings.setSummary(R.string.encode_shift_jis);
		} else if (encodingType.equals("utf-8")) {
			encodingtypeSettings.setSummary(R.string.encode_utf_8);
		} else if (encodingType.equals("gb18030")) {
			encodingtypeSettings.setSummary(R.string.encode_gb18030);
		} else if (encodingType.equals("auto")) {
			encodingtypeSettings.setSummary(R.string.encode_auto);
		} else {
			encodingtypeSettings.setSummary(getResources().getString(
					R.string.encode_others)
					+ encodingType);
		}
		keyResponsePreference = (CheckBoxPreference) findPreference("keyresponse");
		// The key-response box starts unchecked when nothing has been stored.
		Boolean bl = PreferenceHelper.readBoolean(getApplicationContext(),
				"config", "key_response", false);
		if (bl) {
			keyResponsePreference.setChecked(true);
		} else {
			keyResponsePreference.setChecked(false);
		}
		// In manual mode, message 1 empties base_settings. The message has zero delay but still
		// runs on the main looper only after onCreate returns.
		if (scan_active_mode.equals("manual_mode")) {
			mHandler2.sendEmptyMessageDelayed(1, 0);
		}

		// 除以下机型上的特定扫描模组外，隐藏灯光设置
		if (DeviceModel.MODEL.equals("K7")
				|| "K7_JST".equals(DeviceModel.MODEL)
				|| DeviceModel.MODEL.equals("K2")
				|| DeviceModel.MODEL.equals("520")
				|| DeviceModel.MODEL.equals("GEENK_Z2")
				) {
			// The scanner module is queried only on the listed models. SE4500, SE4710 and
			// SE4710_TC keep the light settings; every other module falls to default and loses
			// them.
			int scannerModel = mJni.GetScannerModel();
			switch (scannerModel) {
			case DeviceModel.SCANNER_MODEL_SE4500:
			case DeviceModel.SCANNER_MODEL_SE4710:
				removeUnuseFunction = false;
				break;
			case DeviceModel.SCANNER_MODEL_SE4710_TC:
				removeUnuseFunction = false;
				break;
			default:
				break;

			}
		}

		// Message 3 removes the light_settings category from the screen.
		if (removeUnuseFunction) {
			mHandler2.sendEmptyMessageDelayed(3, 0);
		}

		// This check uses getmScanModel(), not the GetScannerModel() call above. broadcastSettings
		// is removed from its group, but its click listener is still attached below.
		if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_HN5600) {
			PreferenceGroup preferenceCategory = (PreferenceGroup) findPreference("advanced_settings");
			preferenceCategory.removePreference(broadcastSettings);
		}

		// The checkbox toggles before this listener runs, so isChecked() already shows the new
		// state. The unchecked branch stores "sys_mode", posts message 1, broadcasts "manual_mode"
		// and calls ScannerSwitch(0). The checked branch stores "manual_mode", posts message 2 and
		// broadcasts "sys_mode".
		scannerPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {

						if (!scannerPreference.isChecked()) {

							PreferenceHelper.write(getApplicationContext(),
									"config", "scan_active_mode", "sys_mode");
							// The 10 ms delay lets the click finish before mHandler2 changes the
							// preference groups.
							mHandler2.sendEmptyMessageDelayed(1, 10);
							Intent intent1 = new Intent(
									"com.norbeto.action.scan_active_mode");
							intent1.putExtra("active_mode", "manual_mode");
							intent1.putExtra("app", "self");
							sendBroadcast(intent1);
							ScannerSwitch(0);
						} else {
							PreferenceHelper.write(getApplicationContext(),
									"config", "scan_active_mode", "manual_mode");
							mHandler2.sendEmptyMessageDelayed(2, 10);
							Intent intent1 = new Intent(
									"com.norbeto.action.scan_active_mode");
							intent1.putExtra("active_mode", "sys_mode");
							intent1.putExtra("app", "self");
							sendBroadcast(intent1);
						}
						return true;
					}
				});
		// isChecked() is the new state here, so unchecking sends false. Only a broadcast is sent;
		// nothing is written to "config" in this listener.
		scannersoundPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						if (!scannersoundPreference.isChecked()) {
							sendSoundConfig(false);
						} else {
							sendSoundConfig(true);
						}
						return true;
					}
				});
		scannervibratePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						if (!scannervibratePreference.isChecked()) {
							sendVibratorConfig(false);
						} else {
							sendVibratorConfig(true);
						}
						return true;
					}
				});

		// The broadcast-callback switch is sent first, then the new state is saved. The Use/Unuse
		// methods read the stored suffix and scannerPreference, not this saved flag.
		scannercallbackPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						if (!scannercallbackPreference.isChecked()) {
							UnUseBroadcastCallback();
							PreferenceHelper.write(
									ScannerConfigActivity.this, "config",
									"system_mode_callback_mode", false);
						} else {

							UseBroadcastCallback();

							PreferenceHelper.write(
									ScannerConfigActivity.this, "config",
									"system_mode_callback_mode", true);
						}
						return true;
					}
				});

		// Change listeners run before the toggle, so isChecked() is the old state and the first
		// branch enables pick-list mode (para 402, value 2; disabling sends 0). Returning true
		// lets the checkbox toggle and keep its value.
		chk_scanpicklistmode
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						if (!chk_scanpicklistmode.isChecked()) {
							PreferenceHelper.write(
									ScannerConfigActivity.this, "config",
									"scanner_picklistmode", true);

							Intent intent = new Intent(
									"com.norbeto.scan2d.para.settings");
							intent.setPackage("com.android.kailibtest");
							intent.putExtra("scan2d_para", 402);
							intent.putExtra("scan2d_para_value", 2);
							// setPackage targets the com.android.kailibtest package, because
							// startService needs an intent that names its target rather than an
							// action alone.
							startService(intent);
						} else {
							PreferenceHelper.write(
									ScannerConfigActivity.this, "config",
									"scanner_picklistmode", false);
							Intent intent = new Intent(
									"com.norbeto.scan2d.para.settings");
							intent.setPackage("com.android.kailibtest");
							intent.putExtra("scan2d_para", 402);
							intent.putExtra("scan2d_para_value", 0);
							startService(intent);
						}
						return true;
					}
				});
		chk_scanocrmode
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// As with the pick-list box, the old state is read, so this branch enables
						// OCR. It sends two service parameters and one "com.norbeto.scanner"
						// broadcast carrying "sym_ocr_enable" as a string.
						if (!chk_scanocrmode.isChecked()) {
							PreferenceHelper.write(
									ScannerConfigActivity.this, "config",
									"scanner_scanocrmode", true);
							Intent intent = new Intent(
									"com.norbeto.scan2d.para.settings");
							intent.setPackage("com.android.kailibtest");
							intent.putExtra("scan2d_para", 680);
							intent.putExtra("scan2d_para_value", 1);
							startService(intent);

							Intent intent4 = new Intent(
									"com.norbeto.scan2d.para.settings");
							intent4.setPackage("com.android.kailibtest");
							intent4.putExtra("scan2d_para", 687);
							intent4.putExtra("scan2d_para_value", 4);
							startService(intent4);

							Bundle outbundle = new Bundle();
							outbundle.putString("sym_ocr_enable", "1");

							Intent intent1 = new Intent("com.norbeto.scanner");
							intent1.putExtra("setscanner", "parameters");
							intent1.putExtra("parameters", outbundle);
							sendBroadcast(intent1);

						} else {
							// Disabling mirrors the branch above, sending 0 for both parameters
							// and "0" for sym_ocr_enable.
							PreferenceHelper.write(
									ScannerConfigActivity.this, "config",
									"scanner_scanocrmode", false);

							Intent intent = new Intent(
									"com.norbeto.scan2d.para.settings");
							intent.setPackage("com.android.kailibtest");
							intent.putExtra("scan2d_para", 680);
							intent.putExtra("scan2d_para_value", 0);
							startService(intent);

							Intent intent4 = new Intent(
									"com.norbeto.scan2d.para.settings");
							intent4.setPackage("com.android.kailibtest");
							intent4.putExtra("scan2d_para", 687);
							intent4.putExtra("scan2d_para_value", 0);
							startService(intent4);

							Bundle outbundle = new Bundle();
							outbundle.putString("sym_ocr_enable", "0");

							Intent intent1 = new Intent("com.norbeto.scanner");
							intent1.putExtra("setscanner", "parameters");
							intent1.putExtra("parameters", outbundle);
							sendBroadcast(intent1);
						}
						return true;
					}
				});
		// isChecked() already holds the new state, so the value sent matches what the user now
		// sees.
		scannercontinuePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						if (!scannercontinuePreference.isChecked()) {
							sendContinueConfig(false);
						} else {
							sendContinueConfig(true);
						}
						return true;
					}
				});

		// Empty text is ignored. The key listener admits only digits, so parseInt sees a digit
		// string; the value is broadcast and shown, but this listener does not write it to
		// "config".
		scannerintervalPreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						if (!newValue.toString().equals("")) {
							Log.i("test", "newValue:" + newValue.toString());
							int interval = Integer.parseInt(newValue.toString());
							sendIntervalConfig(interval);
							scannerintervalPreference.setSummary(getResources()
									.getString(R.string.current_scan_interval)
									+ interval);

						}
						return true;
					}
				});

		// Only the digit keys are accepted, while the reported input type stays plain text.
		intervalET.setKeyListener(new NumberKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9' };
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT;
			}
		});

		// Fills the box with the input_duration_toast text and selects it all, so typing replaces
		// it. setText is not filtered by the digit-only key listener.
		scannertimeoutPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						timeoutet
								.setText(R.string.input_duration_toast);
						Selection.selectAll(timeoutet.getText());
						return true;
					}
				});

		// Empty text and the untouched preset text are both skipped. Because true is returned
		// either way, the preference still keeps whatever was entered.
		scannertimeoutPreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						if (!newValue.toString().equals("")
								&& !newValue
										.toString()
										.equals(getResources()
												.getString(
														R.string.input_duration_toast))) {
							int timeoutstatus = Integer.parseInt(newValue
									.toString());
							setTimeoutConfig(timeoutstatus);
						}

						return true;
					}
				});

		timeoutet.setKeyListener(new NumberKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9' };
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT;
			}
		});

		scannerlightPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						showLightModifyDialog();
						return true;
					}
				});
		// Reads the stored flag rather than the checkbox and sends its opposite, so the saved
		// value flips on every click. The default of true matches onCreate.
		illuminationPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Boolean illuminationmode = PreferenceHelper
								.readBoolean(getApplicationContext(),
										"config", "illumination", true);
						if (illuminationmode) {
							sendIlluminationConfig(false);
							illuminationPreference
									.setSummary(R.string.fill_light_closed);
						} else {
							sendIlluminationConfig(true);
							illuminationPreference
									.setSummary(R.string.fill_light_opened);
						}
						return true;
					}
				});
		// Works like the illumination toggle: the stored flag is read, sendAimPatternConfig saves
		// its opposite, and the summary is set to match.
		aimingPatternPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Boolean aimingpatternmode = PreferenceHelper
								.readBoolean(getApplicationContext(),
										"config", "aimingPattern", true);
						if (aimingpatternmode) {
							sendAimPatternConfig(false);
							aimingPatternPreference
									.setSummary(R.string.aiming_closed);
						} else {
							sendAimPatternConfig(true);
							aimingPatternPreference
									.setSummary(R.string.aiming_opened);
						}
						return true;
					}
				});
		scannerbeforePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						showPreDialog();
						return true;
					}
				});

		scannerafterPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						showSufDialog();
						return true;
					}
				});

		broadcastSettings
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						showBroadcastDialog();
						return true;
					}
				});

		// Opens YtoAdvanceSettingsActivity in manual mode and ConfigurationSettingsActivity
		// otherwise, based on the stored mode rather than the checkbox. Returning false leaves the
		// click unconsumed, so the preference's default click handling still runs.
		advancedSettings
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {

						String mode = PreferenceHelper.readString(
								getApplicationContext(), "config",
								"scan_active_mode", "sys_mode");
						if (mode.equals("manual_mode")) {
							Intent intent = new Intent(
									ScannerConfigActivity.this,
									YtoAdvanceSettingsActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									ScannerConfigActivity.this,
									ConfigurationSettingsActivity.class);
							startActivity(intent);
						}
						return false;
					}
				});
		// Returning false leaves the preference's own default click handling in place after
		// opening AboutSettingsActivity.
		updatePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent intent = new Intent(ScannerConfigActivity.this,
								AboutSettingsActivity.class);
						startActivity(intent);
						return false;
					}
				});

		encodingtypeSettings
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						showEncodeDialog();
						return true;
					}
				});
		// isChecked() is the new state, so the broadcast value and the stored key_response always
		// match what is shown.
		keyResponsePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						if (keyResponsePreference.isChecked()) {
							OnOffKeyResponse(true);
							PreferenceHelper.write(ScannerConfigActivity.this,
									"config", "key_response", true);
						} else {
							OnOffKeyResponse(false);
							PreferenceHelper.write(ScannerConfigActivity.this,
									"config", "key_response", false);
						}
						return true;
					}
				});
	}

	/** 广播按键响应的开关状态 */
	private void OnOffKeyResponse(boolean value) {
		// The broadcast carries 1 for on and 0 for off under keycode_result_value.
		Intent intent = new Intent("keycode_result");
		if (value) {
			intent.putExtra("keycode_result_value", 1);
		} else {
			intent.putExtra("keycode_result_value", 0);
		}

		sendBroadcast(intent);
	}

	void sendActionConfig(String msg) {
		PreferenceHelper.write(this.getApplication(), "config",
				mConfig.SCAN_ACTION_NAME, msg);
		scanneractionPreference.setSummary(msg);
	}

	void sendExtraConfig(String msg) {
		PreferenceHelper.write(this.getApplication(), "config",
				mConfig.SCAN_ACTION_DATA, msg);
		scannerextraPreference.setSummary(msg);
	}

	/**
	 * The checkbox state is passed straight through as a boolean "sound_play" extra.
	 */
	void sendSoundConfig(boolean mode) {
		Intent intent = new Intent("com.norbeto.scanner.sound.settings");
		intent.putExtra("sound_play", mode);
		this.sendBroadcast(intent);
	}

	/**
	 * The extra key is "viberate", spelled as it stands; receivers must use the same spelling.
	 */
	void sendVibratorConfig(boolean mode) {
		Intent intent = new Intent("com.norbeto.scanner.vibrator.settings");
		intent.putExtra("viberate", mode);
		this.sendBroadcast(intent);
	}

	/**
	 * Switches results to the broadcast callback. If the stored suffix is 'enter (and, off 550,
	 * also 'tab) and system mode is checked, it calls TurnOnScanMessage and puts the suffix
	 * character back into the suffix setting, undoing what UnUseBroadcastCallback and
	 * sendSuffixConfig do when the callback is off.
	 */
	public void UseBroadcastCallback() {
		Intent callbackkintent = new Intent(
				"com.norbeto.scanner.result.callbacktype");
		callbackkintent.putExtra("com.norbeto.scanner.result.callbacktype", true);
		// 550 devices take a plain broadcast; other devices get the same intent as a service start
		// aimed at com.android.kailibtest.
		if (mJni.is550()) {
			this.sendBroadcast(callbackkintent);
		} else {
			callbackkintent.setPackage("com.android.kailibtest");
			this.startService(callbackkintent);
		}
		String suffix = PreferenceHelper.readString(getApplicationContext(),
				"config", mConfig.SUFFIX, mConfig.mSuffix);
		// On 550 only 'enter is re-applied, with "\r\n" under the "suffix" key. The other path
		// below handles 'tab with "\t" and 'enter with "\r\n" under "setting_content".
		if (mJni.is550()) {
			if (suffix.equals("'enter")) {

				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessage();
					Intent intent = new Intent("com.norbeto.scanner.suffix.settings");
					intent.putExtra("suffix", "\r\n");
					this.sendBroadcast(intent);
				}
			}
		} else {
			if (suffix.equals("'tab")) {

				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessage();
					Intent intent = new Intent(
							"com.norbeto.scanner.suffix.set");
					intent.putExtra("setting_content", "\t");
					this.sendBroadcast(intent);
				}

			} else if (suffix.equals("'enter")) {
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessage();
					Intent intent = new Intent(
							"com.norbeto.scanner.suffix.set");
					intent.putExtra("setting_content", "\r\n");
					this.sendBroadcast(intent);
				}
			}
		}

	}

	/**
	 * The reverse of UseBroadcastCallback. It sends callbacktype false, clears the suffix string
	 * and, while system mode is checked, calls the matching TurnOnScanMessageAdd* method for a
	 * stored 'enter or 'tab.
	 */
	public void UnUseBroadcastCallback() {
		Intent unCallbackkintent = new Intent(
				"com.norbeto.scanner.result.callbacktype");
		unCallbackkintent.putExtra("com.norbeto.scanner.result.callbacktype",
				false);
		if (mJni.is550()) {
			this.sendBroadcast(unCallbackkintent);
		} else {
			unCallbackkintent.setPackage("com.android.kailibtest");
			this.startService(unCallbackkintent);
		}
		String suffix = PreferenceHelper.readString(getApplicationContext(),
				"config", mConfig.SUFFIX, mConfig.mSuffix);
		// On 550 the empty suffix is broadcast before the JNI call; on the other path the JNI call
		// comes first.
		if (mJni.is550()) {
			if (suffix.equals("'enter")) {
				if (scannerPreference.isChecked()) {
					Intent intent1 = new Intent("com.norbeto.scanner.suffix.settings");
					intent1.putExtra("suffix", "");
					this.sendBroadcast(intent1);
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessageAddEnter();
				}

			}
		} else {
			if (suffix.equals("'tab")) {
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessageAddTab();
					Intent intent = new Intent(
							"com.norbeto.scanner.suffix.set");
					intent.putExtra("setting_content", "");
					this.sendBroadcast(intent);
				}

			} else if (suffix.equals("'enter")) {
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessageAddEnter();
					Intent intent = new Intent(
							"com.norbeto.scanner.suffix.set");
					intent.putExtra("setting_content", "");
					this.sendBroadcast(intent);
				}

			}
		}

	}

	/**
	 * This action sits under com.android.scanner, unlike the sound and vibrator actions under
	 * com.norbeto.scanner.
	 */
	void sendContinueConfig(boolean mode) {
		Intent intent = new Intent("com.android.scanner.continue.settings");
		intent.putExtra("scan_continue", mode);
		this.sendBroadcast(intent);

	}

	/**
	 * The interval is sent as an int extra with no range check; callers pass whatever digits were
	 * typed.
	 */
	void sendIntervalConfig(int sendinterval) {
		Intent intent = new Intent("com.android.scanner.interval.settings");
		intent.putExtra("interval", sendinterval);
		this.sendBroadcast(intent);
	}

	/**
	 * Turns a token into characters before sending: 'enter becomes "\r\n", 'tab "\t", 'space " ",
	 * and "" or custom text is sent as it stands. The token itself, not the characters, is stored
	 * under mConfig.PREFIX, so onCreate and showPreDialog can recognise it later.
	 */
	void sendPrefixConfig(String sendprefix) {
		// 550 devices use the prefix.settings action with a "prefix" extra; others use prefix.set
		// with "setting_content". The 550 branch broadcasts before storing, the other stores
		// first.
		if (mJni.is550()) {
			Intent intent = new Intent("com.norbeto.scanner.prefix.settings");
			if (sendprefix.equals("'enter")) {
				intent.putExtra("prefix", "\r\n");

			} else if (sendprefix.equals("'tab")) {
				intent.putExtra("prefix", "\t");

			} else if (sendprefix.equals("'space")) {
				intent.putExtra("prefix", " ");

			} else {
				intent.putExtra("prefix", sendprefix);
			}
			this.sendBroadcast(intent);
			PreferenceHelper.write(this.getApplication(), "config",
					mConfig.PREFIX, sendprefix);
		} else {
			Intent intent = new Intent(
					"com.norbeto.scanner.prefix.set");
			if (sendprefix.equals("'enter")) {
				intent.putExtra("setting_content", "\r\n");

			} else if (sendprefix.equals("'tab")) {
				intent.putExtra("setting_content", "\t");

			} else if (sendprefix.equals("'space")) {
				intent.putExtra("setting_content", " ");

			} else {
				intent.putExtra("setting_content", sendprefix);
			}

			PreferenceHelper.write(this.getApplication(), "config",
					mConfig.PREFIX, sendprefix);
			this.sendBroadcast(intent);
		}

	}

	/**
	 * Sends the suffix and adjusts NorbetoJNI scan messages to match. The JNI calls happen only
	 * while system mode is checked, and the token is always stored under mConfig.SUFFIX at the
	 * end.
	 */
	void sendSuffixConfig(String sendsuffix) {
		if (mJni.is550()) {

			Intent intent = new Intent("com.norbeto.scanner.suffix.settings");
			if (sendsuffix.equals("'enter")) {

				// With the broadcast callback off, 'enter is not sent as characters: the suffix is
				// cleared and, in system mode, TurnOnScanMessageAddEnter is called. With the
				// callback on, TurnOnScanMessage is used and "\r\n" is sent.
				if (!scannercallbackPreference.isChecked()) {
					intent.putExtra("suffix", "");
					this.sendBroadcast(intent);
					if (scannerPreference.isChecked()) {
						NorbetoJNI
								.getInstance(getApplicationContext())
								.TurnOnScanMessageAddEnter();
					}

				} else {

					if (scannerPreference.isChecked()) {
						NorbetoJNI.getInstance(getApplicationContext())
								.TurnOnScanMessage();
					}
					intent.putExtra("suffix", "\r\n");
					this.sendBroadcast(intent);
				}
			} else if (sendsuffix.equals("'tab")) {

				intent.putExtra("suffix", "\t");
				this.sendBroadcast(intent);
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessage();
				}
			} else if (sendsuffix.equals("'space")) {

				intent.putExtra("suffix", " ");
				this.sendBroadcast(intent);
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessage();
				}
			} else {
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessage();
				}
				intent.putExtra("suffix", sendsuffix);
				this.sendBroadcast(intent);
			}

			PreferenceHelper.write(this.getApplication(), "config",
					mConfig.SUFFIX, sendsuffix);
		} else {

			Intent intent = new Intent(
					"com.norbeto.scanner.suffix.set");
			// Same callback-dependent split for 'enter as on 550, but with the prefix-style
			// "setting_content" key.
			if (sendsuffix.equals("'enter")) {

				if (!scannercallbackPreference.isChecked()) {
					intent.putExtra("setting_content", "");
					this.sendBroadcast(intent);
					if (scannerPreference.isChecked()) {
						NorbetoJNI
								.getInstance(getApplicationContext())
								.TurnOnScanMessageAddEnter();
					}

				} else {

					if (scannerPreference.isChecked()) {
						NorbetoJNI.getInstance(getApplicationContext())
								.TurnOnScanMessage();
					}
					intent.putExtra("setting_content", "\r\n");
					this.sendBroadcast(intent);
				}
			} else if (sendsuffix.equals("'tab")) {
				// Off 550, 'tab is handled by TurnOnScanMessageAddTab, and the suffix string is
				// cleared.
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessageAddTab();
				}
				intent.putExtra("setting_content", "");
				this.sendBroadcast(intent);
			} else if (sendsuffix.equals("'space")) {

				// For 'space and for custom or empty text, TurnOffScanMessageAddEnter runs before
				// TurnOnScanMessage, and the real characters go in setting_content.
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOffScanMessageAddEnter();
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessage();
				}
				intent.putExtra("setting_content", " ");
				this.sendBroadcast(intent);
			} else {

				intent.putExtra("setting_content", sendsuffix);
				this.sendBroadcast(intent);
				if (scannerPreference.isChecked()) {
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOffScanMessageAddEnter();
					NorbetoJNI.getInstance(getApplicationContext())
							.TurnOnScanMessage();
				}

			}
			PreferenceHelper.write(this.getApplication(), "config",
					mConfig.SUFFIX, sendsuffix);
		}

	}

	/**
	 * Maps an entered 1..10 to a stored value: 1..9 become 10..90 and 10 becomes 99. For example,
	 * 3 is stored as 30 and shown as 3, while 10 is stored as 99 and gets its own summary.
	 */
	void setTimeoutConfig(int timeoutstatus) {
		int scannertimeout = 0;
		switch (timeoutstatus) {
		case 1:
			scannertimeout = 10;
			break;
		case 2:
			scannertimeout = 20;
			break;
		case 3:
			scannertimeout = 30;
			break;
		case 4:
			scannertimeout = 40;
			break;
		case 5:
			scannertimeout = 50;
			break;
		case 6:
			scannertimeout = 60;
			break;
		case 7:
			scannertimeout = 70;
			break;
		case 8:
			scannertimeout = 80;
			break;
		case 9:
			scannertimeout = 90;
			break;
		case 10:
			scannertimeout = 99;
			break;
		}
		// Any input outside 1..10, including 0, leaves scannertimeout at 0 and only shows a toast;
		// nothing is stored or sent.
		if (scannertimeout == 0) {
			Toast.makeText(getApplicationContext(),
					R.string.input_duration_toast,
					Toast.LENGTH_SHORT).show();
		} else {

			PreferenceHelper.write(getApplicationContext(), "config",
					"scanner_timeout", scannertimeout);
			if (scannertimeout == 99) {
				scannertimeoutPreference
						.setSummary(R.string.current_scan_duration_ten);
			} else {
				scannertimeoutPreference.setSummary(getResources().getString(
						R.string.current_scan_duration)
						+ (scannertimeout / 10));
			}

			// The same value that was stored (10..90 or 99) is sent as para 136.
			Intent intent = new Intent("com.norbeto.scan2d.para.settings");
			intent.setPackage("com.android.kailibtest");
			intent.putExtra("scan2d_para", 136);
			intent.putExtra("scan2d_para_value", scannertimeout);
			startService(intent);
		}

	}

	/**
	 * Preselects the row for the stored prefix. The default here is "", so an unset prefix
	 * preselects the NULL row.
	 */
	private void showPreDialog() {
		int selectItem = -1;
		String prefix = PreferenceHelper.readString(getApplicationContext(),
				"config", mConfig.PREFIX, "");
		if (prefix.equals("'space")) {
			selectItem = 1;
		} else if (prefix.equals("'tab")) {
			selectItem = 2;
		} else if (prefix.equals("")) {
			selectItem = 0;
		} else if (prefix.equals("'enter")) {
			selectItem = 3;
		} else {
			// -1 means no row is preselected, which is how custom text appears.
			selectItem = -1;
		}
		texta = new EditText(this);
		texta.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.edittext));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prefix_settings);
		// One listener handles both rows and buttons: rows arrive as index i >= 0, and buttons as
		// the negative BUTTON_* constants.
		builder.setSingleChoiceItems(prefixs, selectItem, buttonOnClick);
		builder.setView(texta);
		builder.setPositiveButton(R.string.set_prefix, buttonOnClick);
		builder.setNegativeButton(R.string.cancel, buttonOnClick);
		builder.show();
	}

	/**
	 * Turns dialog events into prefix changes. prefix1 and prefix2 only hold the last value chosen
	 * or typed.
	 */
	private class prebuttonOnClick implements DialogInterface.OnClickListener {
		private String prefix1 = null;
		private String prefix2 = null;

		public prebuttonOnClick(int i) {
		}

		public void onClick(DialogInterface dialog, int i) {
			if (i >= 0) {
				if (i == 0) {
					prefix1 = "";
					sendPrefixConfig(prefix1);
					scannerbeforePreference.setSummary(R.string.prefix_null);
					// Picking a row does not close a single-choice dialog on its own, so each row
					// branch cancels it after applying the choice.
					dialog.cancel();
				} else if (i == 1) {
					prefix1 = "'space";
					sendPrefixConfig(prefix1);
					scannerbeforePreference.setSummary(R.string.prefix_space);
					dialog.cancel();
				} else if (i == 2) {
					prefix1 = "'tab";
					sendPrefixConfig(prefix1);
					scannerbeforePreference.setSummary(R.string.prefix_tab);
					dialog.cancel();
				} else if (i == 3) {
					prefix1 = "'enter";
					sendPrefixConfig(prefix1);
					scannerbeforePreference.setSummary(R.string.prefix_enter);
					dialog.cancel();
				}
			} else if (i == DialogInterface.BUTTON_POSITIVE) {
				prefix2 = texta.getText().toString();
				Log.i("xjj", "prefix2:" + prefix2);
				if (prefix2.equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.prefix_input_toast),
							Toast.LENGTH_SHORT).show();
				} else {
					sendPrefixConfig(prefix2);
					scannerbeforePreference
							.setSummary(getResources().getString(R.string.prefix_other)
									+ prefix2);
				}
			} else if (i == DialogInterface.BUTTON_NEGATIVE) {
				dialog.cancel();
			}
		}
	}

	/**
	 * Works like showPreDialog, but the default is mConfig.mSuffix and the buttons use
	 * sufbuttonOnClick.
	 */
	private void showSufDialog() {
		int selectItem = -1;
		String suffix = PreferenceHelper.readString(getApplicationContext(),
				"config", mConfig.SUFFIX, mConfig.mSuffix);
		if (suffix.equals("'space")) {
			selectItem = 1;
		} else if (suffix.equals("'tab")) {
			selectItem = 2;
		} else if (suffix.equals("")) {
			selectItem = 0;
		} else if (suffix.equals("'enter")) {
			selectItem = 3;
		} else {
			selectItem = -1;
		}
		texta = new EditText(this);
		texta.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.edittext));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.suffix_settings);
		builder.setSingleChoiceItems(prefixs, selectItem, sufbuttonOnClick);
		builder.setView(texta);
		builder.setPositiveButton(R.string.set_suffix, sufbuttonOnClick);
		builder.setNegativeButton(R.string.cancel, sufbuttonOnClick);
		builder.show();
	}

	/**
	 * Preselects the stored encoding. The default is "", so if nothing has been stored no row is
	 * selected, even though onCreate shows utf-8.
	 */
	private void showEncodeDialog() {
		int selectItem = -1;
		String encodetype = PreferenceHelper.readString(
				getApplicationContext(), "config", "encode_type", "");
		if (encodetype.equals("shift-jis")) {
			selectItem = 0;
		} else if (encodetype.equals("utf-8")) {
			selectItem = 1;
		} else if (encodetype.equals("gb18030")) {
			selectItem = 2;
		} else if (encodetype.equals("auto")) {
			selectItem = 3;
		} else {
			selectItem = -1;
		}
		texta = new EditText(this);
		texta.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.edittext));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.title_activity_encoding_type);
		builder.setSingleChoiceItems(encodetypes, selectItem, encodebuttonOnClick);
		builder.setView(texta);
		builder.setPositiveButton(R.string.set_encode, encodebuttonOnClick);
		builder.setNegativeButton(R.string.cancel, encodebuttonOnClick);
		builder.show();
	}

	/**
	 * Mirrors prebuttonOnClick for the suffix, with sendSuffixConfig doing the extra JNI work.
	 */
	private class sufbuttonOnClick implements DialogInterface.OnClickListener {
		private String suffix1 = null;
		private String suffix2 = null;

		public sufbuttonOnClick(int i) {
		}

		public void onClick(DialogInterface dialog, int i) {
			if (i >= 0) {
				if (i == 0) {
					suffix1 = "";
					sendSuffixConfig(suffix1);
					scannerafterPreference.setSummary(R.string.suffix_null);
					dialog.cancel();
				} else if (i == 1) {
					suffix1 = "'space";
					sendSuffixConfig(suffix1);
					scannerafterPreference.setSummary(R.string.suffix_space);
					dialog.cancel();
				} else if (i == 2) {
					suffix1 = "'tab";
					sendSuffixConfig(suffix1);
					scannerafterPreference.setSummary(R.string.suffix_tab);
					dialog.cancel();
				} else if (i == 3) {
					suffix1 = "'enter";
					sendSuffixConfig(suffix1);
					scannerafterPreference.setSummary(R.string.suffix_enter);
					dialog.cancel();
				}
			} else if (i == DialogInterface.BUTTON_POSITIVE) {
				suffix2 = texta.getText().toString();
				Log.i("xlf", "suffix2:" + suffix2);
				// As with the prefix, empty custom text only shows a toast.
				if (suffix2.equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.suffix_input_toast),
							Toast.LENGTH_SHORT).show();
				} else {
					// sendSuffixConfig does not touch the summary, so setting it before the call
					// makes no difference.
					scannerafterPreference.setSummary(getResources().getString(
							R.string.suffix_other)
							+ suffix2);
					sendSuffixConfig(suffix2);
				}
			} else if (i == DialogInterface.BUTTON_NEGATIVE) {
				dialog.cancel();
			}
		}
	}

	/**
	 * Rows store one of encodetypes; the positive button stores the typed text as a custom
	 * encoding.
	 */
	private class encodebuttonOnClick implements DialogInterface.OnClickListener {
		private String encodetype1 = null;
		private String encodetype2 = null;

		public encodebuttonOnClick(int i) {
		}

		public void onClick(DialogInterface dialog, int i) {
			if (i >= 0) {
				Log.i("xlf", "i" + i);
				if (i == 0) {
					encodetype1 = "shift-jis";
					sendEncodetypeConfig(encodetype1);
					encodingtypeSettings.setSummary(R.string.encode_shift_jis);
					dialog.cancel();
				} else if (i == 1) {
					encodetype1 = "utf-8";
					sendEncodetypeConfig(encodetype1);
					encodingtypeSettings.setSummary(R.string.encode_utf_8);
					dialog.cancel();
				} else if (i == 2) {
					encodetype1 = "gb18030";
					sendEncodetypeConfig(encodetype1);
					encodingtypeSettings.setSummary(R.string.encode_gb18030);
					dialog.cancel();
				} else if (i == 3) {
					encodetype1 = "auto";
					sendEncodetypeConfig(encodetype1);
					encodingtypeSettings.setSummary(R.string.encode_auto);
					dialog.cancel();
				}
			} else if (i == DialogInterface.BUTTON_POSITIVE) {
				encodetype2 = texta.getText().toString();
				Log.i("xlf", "encodetype2:" + encodetype2);
				// As with the prefix, empty text only shows a toast.
				if (encodetype2.equals("")) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.encode_input_toast),
							Toast.LENGTH_SHORT).show();
				} else {
					encodingtypeSettings.setSummary(getResources().getString(
							R.string.encode_others)
							+ encodetype2);
					sendEncodetypeConfig(encodetype2);
				}
			} else if (i == DialogInterface.BUTTON_NEGATIVE) {
				dialog.cancel();
			}
		}
	}

	/**
	 * Asks for text before opening broadcast settings; the box is the shared texta field.
	 */
	private void showBroadcastDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.input_administrator_password);
		texta = new EditText(this);
		builder.setView(texta);
		builder.setPositiveButton(R.string.ok, broadcastbuttonOnClick);
		builder.setNegativeButton(R.string.cancel, broadcastbuttonOnClick);
		builder.show();
	}

	private class broadcastbuttonOnClick implements DialogInterface.OnClickListener {

		public broadcastbuttonOnClick() {
		}

		public void onClick(DialogInterface dialog, int i) {
			if (i == DialogInterface.BUTTON_POSITIVE) {
				// Only an exact match of a fixed string opens BroadcastSettingsActivity. Any other
				// text does nothing beyond the dialog closing on the button press.
				if (texta.getText().toString().equals("norbeto")) {
					Intent intent = new Intent(ScannerConfigActivity.this,
							BroadcastSettingsActivity.class);
					startActivity(intent);
				}

			} else if (i == DialogInterface.BUTTON_NEGATIVE) {
				dialog.cancel();
			}
		}
	}

	/**
	 * The stored light level (1..10, default 10) is shifted to slider range 0..9. For example, a
	 * stored 10 gives progress 9, the far end of the bar.
	 */
	private void showLightModifyDialog() {
		int progressvalue = PreferenceHelper.readInt(getApplicationContext(),
				"config", "light", 10) - 1;

		lightmodify = new SeekBar(this.getApplicationContext());
		lightmodify.setMax(9);
		lightmodify.setProgress(progressvalue);
		// The listener is attached after setProgress, so opening the dialog does not resend the
		// current level; every later change, user or not, is sent at once.
		lightmodify.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				sendLightConfig(progress);
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.adjust_brightness);
		builder.setView(lightmodify);
		builder.show();
	}

	/**
	 * Undoes the slider shift: progress 0 stores and sends 1, progress 9 sends 10, as para 764.
	 */
	void sendLightConfig(int progress) {
		int light = progress + 1;
		Log.i("xjj", "sendLightConfig:" + light);
		PreferenceHelper.write(getApplicationContext(), "config", "light", light);

		Intent intent = new Intent("com.norbeto.scan2d.para.settings");
		intent.setPackage("com.android.kailibtest");
		intent.putExtra("scan2d_para", 764);
		intent.putExtra("scan2d_para_value", light);
		startService(intent);
	}

	/**
	 * Stores the flag, then sends para 298 as 1 or 0. The illumination click listener reads this
	 * stored flag to decide the next toggle.
	 */
	void sendIlluminationConfig(boolean mode) {
		PreferenceHelper.write(getApplicationContext(), "config", "illumination", mode);

		Intent intent = new Intent("com.norbeto.scan2d.para.settings");
		intent.setPackage("com.android.kailibtest");
		intent.putExtra("scan2d_para", 298);
		if (mode) {
			intent.putExtra("scan2d_para_value", 1);
		} else {
			intent.putExtra("scan2d_para_value", 0);
		}
		startService(intent);
	}

	/**
	 * Stores the flag, then sends para 306 as 1 or 0; the aiming click listener reads this stored
	 * flag back.
	 */
	void sendAimPatternConfig(boolean mode) {
		PreferenceHelper.write(getApplicationContext(), "config",
				"aimingPattern", mode);
		Intent intent = new Intent("com.norbeto.scan2d.para.settings");
		intent.setPackage("com.android.kailibtest");
		intent.putExtra("scan2d_para", 306);
		if (mode) {
			intent.putExtra("scan2d_para_value", 1);
		} else {
			intent.putExtra("scan2d_para_value", 0);
		}

		startService(intent);
	}

	/**
	 * Stores the encoding string as entered, then broadcasts the same string.
	 */
	private void sendEncodetypeConfig(String encodetype) {
		PreferenceHelper.write(getApplicationContext(), "config",
				"encode_type", encodetype);
		Intent intent = new Intent("com.norbeto.scannerencoding.type");
		intent.putExtra("encodingtype", encodetype);
		sendBroadcast(intent);
	}

	IntentFilter mFilter = new IntentFilter();
	/**
	 * Supplies the key names and defaults (SOUND/mSound, PREFIX/mPrefix, SUFFIX/mSuffix and
	 * others) used with the "config" store. It is set when the activity is constructed, so it is
	 * ready before onCreate.
	 */
	BaseStoreName mConfig = new ClientNorbeto();

	/**
	 * Broadcasts the given int under "extra"; the only call in this class passes 0.
	 */
	private void ScannerSwitch(int i) {
		Intent intent = new Intent();
		intent.setAction("com.yto.action.SCAN_SWITCH");
		intent.putExtra("extra", i);
		sendBroadcast(intent);
	}

	/**
	 * Created as a field on the main thread, so its messages run there after the posting code
	 * returns. Message 1 empties base_settings, 2 restores eight preferences to it, and 3 removes
	 * the light_settings category.
	 */
	Handler mHandler2 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings")).removeAll();
				break;
			// Re-adding works because the removed preferences are still held in fields. Restoring
			// fails if onCreate has not set those fields.
			case 2:
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings"))
						.addPreference(scannersoundPreference);
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings"))
						.addPreference(scannervibratePreference);
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings"))
						.addPreference(scannercallbackPreference);
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings"))
						.addPreference(scannercontinuePreference);
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings"))
						.addPreference(scannertimeoutPreference);
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings"))
						.addPreference(scannerintervalPreference);
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings"))
						.addPreference(chk_scanpicklistmode);
				((PreferenceGroup) ScannerConfigActivity.this
						.findPreference("base_settings"))
						.addPreference(chk_scanocrmode);

				break;
			// Fails if light_settings is missing, for example if it was already removed.
			case 3: {
				PreferenceScreen screen = getPreferenceScreen();
				PreferenceCategory cate = (PreferenceCategory) ScannerConfigActivity.this
						.findPreference("light_settings");
				screen.removePreference(cate);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * The first press of Back (not auto-repeats) finishes the activity. False is returned for
	 * every key and super is not called, so no key is marked as handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}

		return false;
	}

	/**
	 * A wrong code shows a toast and opens a new login dialog, since the button press closes the
	 * current one. The right code closes the dialog, and the negative button leaves the activity.
	 */
	private class loginbuttonOnClick implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// The text is compared with a fixed string; there is no other check.
				if (!loginET.getText().toString().equals("169852")) {
					Toast.makeText(getApplicationContext(),
							R.string.input_error_toast,
							Toast.LENGTH_SHORT).show();
					createLoginDialog();
				} else {
					dialog.dismiss();
				}

			} else if (which == DialogInterface.BUTTON_NEGATIVE) {
				ScannerConfigActivity.this.finish();
			}

		}

	}

	/**
	 * Creates a new EditText each time, and setCancelable(false) stops Back or an outside tap from
	 * closing the dialog without a button press.
	 */
	private void createLoginDialog() {
		loginET = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.input_password);
		builder.setView(loginET);
		builder.setPositiveButton(R.string.login, mloginbuttonOnClick);
		builder.setNegativeButton(R.string.exit, mloginbuttonOnClick);
		builder.setCancelable(false);
		builder.show();
	}

}
