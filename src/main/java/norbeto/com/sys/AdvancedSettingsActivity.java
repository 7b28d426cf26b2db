/*
 * Lets the user switch single barcode symbologies on or off for whatever scan engine the device
 * reports, and keeps each choice as a boolean in the "config" key-value store. onCreate may move
 * the scan trigger into manual mode, power-cycles engines other than SE4500/SE4710/SE4710_TC, sets
 * every checkbox from the store and attaches one click listener per checkbox. Each listener asks
 * the shared NorbetoJNI instance for the model at click time. It then either power-cycles the
 * engine and sends the change through a new ScanCmd object (SE955, UE966 or N4313), or, for the
 * SE4500/SE4710/SE4710_TC models, passes a parameter id and value to a service by intent. onPause
 * and onResume swap the trigger mode by broadcast, and only while needChange is 0.
 */
package norbeto.com.sys;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.norbeto.devices.DeviceModel;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.common.ScanCmd;
import norbeto.com.scaner.N4313;
import norbeto.com.scaner.ParameterS;
import norbeto.com.scaner.SE955;
import norbeto.com.scaner.UE966;
import norbeto.com.systemhelper.PreferenceHelper;
import norbeto.com.wifitest.R;

// 高级设置界面，可以设置扫描头功能
public class AdvancedSettingsActivity extends PreferenceActivity {
	
	/**
	 * Checkbox for UPC-A. Like the fields below, it is found by key in onCreate and read again in
	 * its own listener, where isChecked() already holds the state after the click.
	 */
	private CheckBoxPreference upc_a_preference;
	/**
	 * Checkbox for UPC-E; its listener sends ParameterS.UPCE and stores upce_enable.
	 */
	private CheckBoxPreference upc_e_preference;
	/**
	 * Checkbox for EAN-8; its listener sends ParameterS.EAN8 and stores ean8_enable.
	 */
	private CheckBoxPreference ean_8_preference;
	/**
	 * Checkbox for EAN-13; its listener sends ParameterS.EAN13 and stores ean13_enable.
	 */
	private CheckBoxPreference ean_13_preference;
	/**
	 * Its listener skips the model check and always sends to the 2D settings service, with value 2
	 * rather than 1 when checked.
	 */
	private CheckBoxPreference ean_13_with_supplementals;
	/**
	 * Its listener also skips the model check, sending the literal parameter id 1882 with 0 or 1.
	 */
	private CheckBoxPreference ean_13_with_checkdigtal;
	
	
	/**
	 * Bookland checkbox; its listener has the same nine-constant model chain as UPC-A, with
	 * ParameterS.BOOKLAND.
	 */
	private CheckBoxPreference bookland_preference;
	/**
	 * Code 128 checkbox; handled through the same model chain as the other single-symbology boxes.
	 */
	private CheckBoxPreference code128_preference;
	private CheckBoxPreference code39_preference;
	/**
	 * Code 93 checkbox. When nothing is stored yet it starts unchecked in onCreate.
	 */
	private CheckBoxPreference code93_preference;
	private CheckBoxPreference codabar_preference;
	/**
	 * DataMatrix checkbox; it is handled like the linear symbologies, including the command-object
	 * branches for engines driven over mJni.
	 */
	private CheckBoxPreference datamatrix_preference;
	private CheckBoxPreference qrcode_preference;
	
	/**
	 * MicroPDF417 checkbox. Its listener acts only for SE4500/SE4710/SE4710_TC; on any other model
	 * a click flips the box but sends nothing and writes nothing.
	 */
	private CheckBoxPreference micropdf_preference;
	
	
	/**
	 * Shared instance from NorbetoJNI.getInstance. Every listener uses it to power-cycle the engine
	 * and to read the current scan model.
	 */
	private NorbetoJNI mJni;
	/**
	 * Model read once in onCreate and used there only for the power-cycle choice and a log line.
	 * The listeners call mJni.getmScanModel() again on each click, so they see the model as it is
	 * at that moment.
	 */
	int mScanMode;
	/**
	 * Replaced by a new command object each time a command-object branch runs, so it keeps only
	 * the last one built; the intent branches leave it unchanged.
	 */
	protected ScanCmd mCmd;
	/**
	 * 1 means this screen changed no trigger mode. onCreate sets it to 0 only when the stored mode
	 * was system mode. Nothing sets it back to 1, so 0 lasts for the life of the activity. onPause
	 * and onResume act only on 0.
	 */
	private  int needChange = 1;//是否需要改变扫描触发模式

	/**
	 * Setup order matters: trigger mode first, then the 200 ms pause, then the power cycle, and
	 * only then checkbox state and listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference XML must define every key looked up below. findPreference returns null
		// for a missing key, and the setChecked call that follows would then throw.
		addPreferencesFromResource(R.xml.advancedpreference);
		// The listeners reach this same instance through the field, to power the engine and to ask
		// for the model.
		mJni = NorbetoJNI.getInstance(getApplicationContext());
		
		// Read once, for the power-cycle decision below; later clicks do not use this copy.
		mScanMode = mJni.getmScanModel();
		Log.i("wubin", "model " + mScanMode);
		
		//如果ARM的扫描头为系统模式，改为人为模式，退出界面的时候改回来
		//PreferenceHelper为键值对存储
		String active_mode = PreferenceHelper.readString(getApplicationContext(), "config",
				"scan_active_mode", "sys_mode");
		
		// The store read falls back to "sys_mode" when the key is absent, so a device with nothing
		// stored takes this branch. Example: stored "sys_mode" gives needChange 0 and a
		// "manual_mode" broadcast. Stored "manual_mode" skips both and leaves needChange at 1.
		if (active_mode.equals("sys_mode"))
		{
			needChange = 0;
			// Any receiver registered for this action gets the wanted mode in the "active_mode"
			// extra; nothing here waits for it to be handled.
			Intent intent = new Intent("com.norbeto.action.scan_active_mode");  
			intent.putExtra("active_mode", "manual_mode");
			sendBroadcast(intent);
		}
		
		// Pauses 200 ms between the possible mode broadcast and the power cycle. It runs whether
		// or not a broadcast was sent, and it blocks the main thread, since onCreate runs there.
		// An interrupt is only printed, so the pause may end early.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// 2D扫描头不需要重新上电
		if (mScanMode != DeviceModel.SCANNER_MODEL_SE4500
				&& mScanMode != DeviceModel.SCANNER_MODEL_SE4710
				&& mScanMode != DeviceModel.SCANNER_MODEL_SE4710_TC
				)
		{
			// For every model other than the three excluded ones, the engine is switched off, held
			// off for 200 ms and switched on again before any symbology command can be sent. The
			// excluded models keep their current power state.
			mJni.SetScannerOff();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mJni.SetScannerOn();
		}
		
		//UPC-A
	    upc_a_preference = (CheckBoxPreference) findPreference("upc_a");
	    // b is a boxed Boolean reused for each read; setChecked unboxes it.
	    Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "upca_enable", true);
	    upc_a_preference.setChecked(b);
	    
	    //UPC-E
	    upc_e_preference = (CheckBoxPreference) findPreference("upc_e");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "upce_enable", true);
	    upc_e_preference.setChecked(b);
	    
	    //EAN-8
	    ean_8_preference = (CheckBoxPreference) findPreference("ean_8");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "ean8_enable", true);
	    ean_8_preference.setChecked(b);
	    
	    //EAN-13
	    ean_13_preference = (CheckBoxPreference) findPreference("ean_13");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "ean13_enable", true);
	    ean_13_preference.setChecked(b);
	    
	    //EAN_13_with_supplementals
	    ean_13_with_supplementals = (CheckBoxPreference) findPreference("ean_13_with_supplementals");
	    // The store keys for the two EAN-13 options carry a b_ prefix, unlike the other *_enable
	    // keys, and the listeners write the same prefixed keys.
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "b_ean_13_with_supplementals", true);
	    ean_13_with_supplementals.setChecked(b);
	  
	    //EAN_13_with_checkdigtal
	    ean_13_with_checkdigtal = (CheckBoxPreference) findPreference("ean_13_with_checkdigtal");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "b_ean_13_with_checkdigtal", true);
	    ean_13_with_checkdigtal.setChecked(b);

	    //Bookland
	    bookland_preference = (CheckBoxPreference) findPreference("bookland");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "bookland_enable", true);
	    bookland_preference.setChecked(b);
	    
	    //code128
	    code128_preference = (CheckBoxPreference) findPreference("code128");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "code128_enable", true);
	    code128_preference.setChecked(b);
	    
	    //Code 39
	    code39_preference = (CheckBoxPreference) findPreference("code39");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "code39_enable", true);
	    code39_preference.setChecked(b);
	    
	    //Code 93
	    code93_preference = (CheckBoxPreference) findPreference("code93");
	    // One of the two boxes that start unchecked when nothing is stored; every other box
	    // defaults to checked.
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "code93_enable", false);
	    code93_preference.setChecked(b);
	    
	    //Codabar
	    codabar_preference = (CheckBoxPreference) findPreference("codabar");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "codabar_enable", true);
	    codabar_preference.setChecked(b);
	    
	    //DataMatrix
	    datamatrix_preference = (CheckBoxPreference) findPreference("datamatrix");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "datamatrix_enable", true);
	    datamatrix_preference.setChecked(b);
	    
	    //QR Code
	    qrcode_preference = (CheckBoxPreference) findPreference("qrcode");
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "qrcode_enable", true);
	    qrcode_preference.setChecked(b);
	    
	    //MicroPDF417
	    micropdf_preference = (CheckBoxPreference) findPreference("micropdf417");
	    // The other box that defaults to unchecked.
	    b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "micropdf_enable", false);
	    micropdf_preference.setChecked(b);
	    
	    // By the time the click listener runs, CheckBoxPreference has already flipped its state,
	    // so isChecked() is the newly wanted state. The branches are tested in order, and each
	    // test calls getmScanModel() again: up to nine calls when no constant matches. With no
	    // match, the engine and the store stay unchanged while the box stays flipped.
	    upc_a_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "upca_enable", true);

				// SE955 path: off and on with no pause, then a new SE955 command object bound to
				// mJni sends UPC-A as 0 or 1, then the same state is written to upca_enable.
				// Example: unchecking sends setBarcode(UPCA, 0) and stores false.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					// On every path the new command object gets mJni before any setBarcode call.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// UPC-A
					if (!upc_a_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCA, 0);
						// The store is written only after setBarcode returns. If setBarcode
						// throws, nothing is stored and the box still shows the new state.
						PreferenceHelper.write(getApplicationContext(), "config",
								"upca_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCA, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upca_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 takes the same steps as SE955, including the SE955 command object.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// UPC-A
					if (!upc_a_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCA, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upca_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCA, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upca_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966 path: off/on with no pause, then off, 50 ms, on, so the engine is
					// power-cycled twice before the UE966 command object sends the change.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// UPC-A
					if (!upc_a_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCA, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upca_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCA, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upca_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// The only model branch with no power cycle: the SE955 command object is built
					// and used at once on the running engine.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// UPC-A
					if (!upc_a_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCA, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upca_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCA, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upca_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965 repeats the SE955 steps exactly, with the same command class.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// UPC-A
					if (!upc_a_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCA, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upca_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCA, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upca_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313 path: the same double power cycle as UE966, plus another 50 ms after
					// the second power-on before the N4313 object is built. That is about 100 ms
					// of sleep on the main thread per click.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// UPC-A
					if (!upc_a_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCA, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upca_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCA, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upca_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// No power cycle and no command object here. The change goes by intent to a
					// service in the package named below, which setPackage makes explicit, as
					// service intents must be on current Android.
					intent2d.setPackage("com.android.kailibtest");
				
					// The cast makes putExtra store an int extra, so a receiver that reads
					// "scan2d_para" as an int finds it. The value 0 or 1 follows in
					// "scan2d_para_value".
					intent2d.putExtra("scan2d_para", (int) ParameterS.UPCA);
					
					if (!upc_a_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upca_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						// The store is written before startService is called, so it changes even
						// when no matching service exists and startService returns null.
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upca_enable", true);
					}
					
					// startService only queues the request; whether the engine applied it is not
					// reported back to this listener.
					startService(intent2d);
				}

				// Returning true marks the click as handled, so Preference does not go on to its
				// default handling, such as starting an intent attached to the preference.
				return true;
			}
		});
	    
	    // UPC-E follows the UPC-A listener step for step, with ParameterS.UPCE and key
	    // upce_enable.
	    upc_e_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "upce_enable", true);

				// Example: SE955 fitted and the box newly checked gives SetScannerOff,
				// SetScannerOn, setBarcode(UPCE, 1), then upce_enable stored as true.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// UPC-E
					if (!upc_e_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upce_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upce_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 again uses the SE955 command object, with the same quick off/on.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// UPC-E
					if (!upc_e_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upce_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upce_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966 double cycle: the only pause is the 50 ms between the second off and
					// on.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// UPC-E
					if (!upc_e_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upce_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upce_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350 sends UPC-E straight to the running engine, with no power change.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// UPC-E
					if (!upc_e_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upce_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upce_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965 is handled the same way as SE955 here.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// UPC-E
					if (!upc_e_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upce_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upce_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313: the double cycle, then a further 50 ms wait before the command object
					// is made.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// UPC-E
					if (!upc_e_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.UPCE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upce_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.UPCE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upce_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// The same explicit-package service intent as the other listeners' 2D paths.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.UPCE);
					
					if (!upc_e_preference.isChecked()) {
						// The 2D path logs under the "xlf" tag only in this listener, once for
						// each outcome.
						Log.i("xlf","upc_e false");
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"upce_enable", false);
					} else {
						Log.i("xlf","upc_e true");
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"upce_enable", true);
					}
					
					// Runs after the store write in both log branches.
					startService(intent2d);
				}

				return true;
			}
		});
	    
	    // EAN-8 listener: same chain and order as UPC-A, with ParameterS.EAN8 and key ean8_enable.
	    ean_8_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "ean8_enable", true);

				// The model is checked here at click time, so a model read that differs from the
				// one seen in onCreate changes which branch runs.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Ean-8
					if (!ean_8_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN8, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean8_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN8, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean8_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001: quick off/on, then the SE955 command object.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Ean-8
					if (!ean_8_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN8, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean8_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN8, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean8_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// Example for UE966 with the box newly unchecked: off, on, off, 50 ms, on,
					// setBarcode(EAN8, 0), ean8_enable stored as false.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// Ean-8
					if (!ean_8_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN8, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean8_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN8, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean8_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350: no power change before the command.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Ean-8
					if (!ean_8_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN8, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean8_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN8, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean8_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965 follows the SE955 path.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Ean-8
					if (!ean_8_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN8, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean8_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN8, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean8_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313: double cycle and the extra 50 ms, as in the other listeners.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					// The N4313 object is created only after both sleeps, so the engine has been
					// on for at least 50 ms when setBarcode runs.
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// Ean-8
					if (!ean_8_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN8, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean8_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN8, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean8_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D models get the EAN-8 id with value 0 or 1 through the settings service.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.EAN8);
					
					if (!ean_8_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean8_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean8_enable", true);
					}
					
					// Reached only by the three 2D constants; the other engines were set directly
					// by command objects above.
					startService(intent2d);
				}

				return true;
			}
		});
	    
	    // EAN-13 listener: same chain as UPC-A, with ParameterS.EAN13 and key ean13_enable. Its
	    // two EAN-13 options have listeners of their own below.
	    ean_13_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "ean13_enable", true);

				// SE955 first: power-cycle, command object, then the store write.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Ean-13
					if (!ean_13_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN13, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean13_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN13, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean13_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 shares the SE955 command class.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Ean-13
					if (!ean_13_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN13, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean13_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN13, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean13_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966: power is cycled twice before the UE966 command object is used.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// Ean-13
					if (!ean_13_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN13, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean13_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN13, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean13_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350 path: command object only, no power change.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					

					// Ean-13
					if (!ean_13_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN13, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean13_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN13, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean13_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965: same steps as the SE955 branch.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Ean-13
					if (!ean_13_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN13, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean13_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN13, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean13_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313: double cycle, then 50 ms more before the command.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// Ean-13
					if (!ean_13_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.EAN13, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean13_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.EAN13, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean13_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D models: EAN-13 id goes to the service by explicit-package intent.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.EAN13);
					
					if (!ean_13_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"ean13_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"ean13_enable", true);
					}
					
					// The store already holds the new state when this request is queued.
					startService(intent2d);
				}

				return true;
			}
		});
	   
	    
	    // Unlike the single-symbology listeners, this one has no model chain: every model takes
	    // the intent path, and engines driven by command objects get no setBarcode call from it.
	    ean_13_with_supplementals.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// The same explicit-package settings service the other 2D paths use.
					intent2d.setPackage("com.android.kailibtest");
					// This listener does not check the scan model and always sends to the 2D
					// service, whatever engine is fitted. The parameter id is ParameterS.SUPPS,
					// 16.
					intent2d.putExtra("scan2d_para", (int) ParameterS.SUPPS);
					
					// Unchecked sends 0 and stores false.
					if (!ean_13_with_supplementals.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"b_ean_13_with_supplementals", false);
					} else {
						// Checked sends 2, not the 1 that the other listeners send, while the
						// store keeps only true. onCreate uses that boolean only to set the box.
						intent2d.putExtra("scan2d_para_value", 2);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"b_ean_13_with_supplementals", true);
					}
					// Sent on every click, whatever the fitted model.
					startService(intent2d);
				
				return true;
			}
		});
	    
	    
	    // Like the supplementals listener, this one skips the model check and goes by intent for
	    // all models.
	    ean_13_with_checkdigtal.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					intent2d.setPackage("com.android.kailibtest");
					// The parameter id is the literal 1882, not a ParameterS constant, so it is
					// already an int and needs no cast.
					intent2d.putExtra("scan2d_para", 1882);
					
					// Unchecked sends 0 and checked sends 1, with the boolean stored under
					// b_ean_13_with_checkdigtal.
					if (!ean_13_with_checkdigtal.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"b_ean_13_with_checkdigtal", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"b_ean_13_with_checkdigtal", true);
					}
					// Queued on every click, with the store already written above.
					startService(intent2d);
				return true;
			}
		});
	    
	    //Bookland
	    bookland_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			// Bookland listener: the same nine-constant chain as UPC-A, with ParameterS.BOOKLAND
			// and key bookland_enable.
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "bookland_enable", true);

				// SE955: quick off/on, command object, setBarcode, then the store write.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Bookland
					if (!bookland_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.BOOKLAND, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"bookland_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.BOOKLAND, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"bookland_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 path, with the SE955 command object.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Bookland
					if (!bookland_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.BOOKLAND, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"bookland_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.BOOKLAND, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"bookland_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966: double power cycle with a single 50 ms pause.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// Bookland
					if (!bookland_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.BOOKLAND, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"bookland_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.BOOKLAND, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"bookland_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350: setBarcode on the running engine.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Bookland
					if (!bookland_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.BOOKLAND, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"bookland_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.BOOKLAND, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"bookland_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965: handled the same way as SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// Bookland
					if (!bookland_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.BOOKLAND, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"bookland_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.BOOKLAND, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"bookland_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313: double cycle plus the trailing 50 ms.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// Bookland
					if (!bookland_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.BOOKLAND, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"bookland_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.BOOKLAND, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"bookland_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D models: Bookland id by intent, value 0 or 1.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.BOOKLAND);
					
					if (!bookland_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"bookland_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"bookland_enable", true);
					}
					
					startService(intent2d);
				}

				return true;
			}
		});
	    
	    //code128
	    code128_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			// Code 128 listener: same chain, ParameterS.CODE128, key code128_enable.
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "code128_enable", true);

				// Example, SE955 fitted and box newly unchecked: off, on, setBarcode(CODE128, 0),
				// code128_enable stored as false.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code128
					if (!code128_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE128, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code128_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE128, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code128_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 is treated as SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code128
					if (!code128_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE128, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code128_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE128, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code128_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966: second off/on with 50 ms between.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// code128
					if (!code128_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE128, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code128_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE128, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code128_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350: no power change.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code128
					if (!code128_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE128, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code128_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE128, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code128_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965: same as SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code128
					if (!code128_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE128, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code128_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE128, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code128_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313: double cycle and then 50 ms more.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// code128
					if (!code128_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE128, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code128_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE128, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code128_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D service path for Code 128.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.CODE128);
					
					if (!code128_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code128_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code128_enable", true);
					}
					
					startService(intent2d);
				}

				return true;
			}
		});
	    
	    //Code 39
	    code39_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			// Code 39 listener: same chain, ParameterS.CODE39, key code39_enable.
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "code39_enable", true);

				// The branch order sets which model wins; the constants are tested one after
				// another, and only the first match runs.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code39
					if (!code39_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE39, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code39_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE39, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code39_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 via the SE955 class.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code39
					if (!code39_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE39, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code39_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE39, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code39_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966 double cycle.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// code39
					if (!code39_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE39, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code39_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE39, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code39_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350 sends without power-cycling.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code39
					if (!code39_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE39, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code39_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE39, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code39_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965 as SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code39
					if (!code39_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE39, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code39_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE39, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code39_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313 double cycle plus the trailing wait.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// code39
					if (!code39_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE39, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code39_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE39, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code39_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D service path for Code 39.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.CODE39);
					
					if (!code39_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code39_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code39_enable", true);
					}
					
					startService(intent2d);
				}

				return true;
			}
		});
	    
	    
	    //Code 93
	    code93_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			// Code 93 listener: same chain, ParameterS.CODE93, key code93_enable. onCreate shows
			// this box unchecked when nothing has been stored.
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "code93_enable", true);

				// SE955: quick power cycle, then the command.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code93
					if (!code93_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE93, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code93_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE93, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code93_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 uses SE955 commands.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code93
					if (!code93_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE93, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code93_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE93, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code93_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966: the engine goes through two off/on cycles.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// code93
					if (!code93_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE93, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code93_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE93, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code93_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350: command only.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code93
					if (!code93_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE93, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code93_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE93, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code93_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965 follows SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// code93
					if (!code93_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE93, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code93_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE93, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code93_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313: two cycles and about 100 ms of sleeps in total.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// code93
					if (!code93_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODE93, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code93_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODE93, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code93_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D service path for Code 93.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.CODE93);
					
					if (!code93_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"code93_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"code93_enable", true);
					}
					
					startService(intent2d);
				}

				return true;
			}
		});
	    
	    //Codabar
	    codabar_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			// Codabar listener: same chain, ParameterS.CODABAR, key codabar_enable.
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "codabar_enable", true);

				// SE955: off, on, command, store.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// codabar
					if (!codabar_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODABAR, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"codabar_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODABAR, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"codabar_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 via the SE955 class.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// codabar
					if (!codabar_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODABAR, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"codabar_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODABAR, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"codabar_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966 double cycle before the UE966 object.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// codabar
					if (!codabar_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODABAR, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"codabar_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODABAR, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"codabar_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350: no power cycle.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// codabar
					if (!codabar_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODABAR, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"codabar_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODABAR, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"codabar_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965 same as SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// codabar
					if (!codabar_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODABAR, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"codabar_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODABAR, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"codabar_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313 double cycle plus 50 ms.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// codabar
					if (!codabar_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.CODABAR, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"codabar_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.CODABAR, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"codabar_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D service path for Codabar.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.CODABAR);
					
					if (!codabar_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"codabar_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"codabar_enable", true);
					}
					
					startService(intent2d);
				}

				return true;
			}
		});
	    
	    
	    //DataMatrix
	    datamatrix_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			// DataMatrix listener: same chain, ParameterS.DATAMATRIX, key datamatrix_enable. The
			// command-object branches send it to those engines too.
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "datamatrix_enable", true);

				// SE955 path, with a power cycle before the command.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// datamatrix
					if (!datamatrix_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"datamatrix_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"datamatrix_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 via SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// datamatrix
					if (!datamatrix_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"datamatrix_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"datamatrix_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966 double cycle.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// datamatrix
					if (!datamatrix_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"datamatrix_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"datamatrix_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350: no power change.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// datamatrix
					if (!datamatrix_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"datamatrix_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"datamatrix_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965 as SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// datamatrix
					if (!datamatrix_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"datamatrix_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"datamatrix_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313 double cycle and trailing wait.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// datamatrix
					if (!datamatrix_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"datamatrix_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.DATAMATRIX, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"datamatrix_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D service path for DataMatrix.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.DATAMATRIX);
					
					if (!datamatrix_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"datamatrix_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"datamatrix_enable", true);
					}
					
					startService(intent2d);
				}

				return true;
			}
		});
	    
	    
	    //QRCode
	    qrcode_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			// QR Code listener: same chain, ParameterS.QRCODE, key qrcode_enable.
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Boolean b = PreferenceHelper.readBoolean(getApplicationContext(), "config", "qrcode_enable", true);

				// SE955: quick off/on, then the command.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE955)
				{
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// qrcode
					if (!qrcode_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.QRCODE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"qrcode_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.QRCODE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"qrcode_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_MDL2001) 
				{
					// MDL2001 via SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// qrcode
					if (!qrcode_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.QRCODE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"qrcode_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.QRCODE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"qrcode_enable", true);
					}				
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_UE966)
				{
					// UE966 double cycle.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					mCmd = new UE966();
					mCmd.setJni(mJni);
					
					// qrcode
					if (!qrcode_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.QRCODE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"qrcode_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.QRCODE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"qrcode_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_EM1350)
				{
					// EM1350: setBarcode on the running engine.
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// qrcode
					if (!qrcode_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.QRCODE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"qrcode_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.QRCODE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"qrcode_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE965)
				{
					// SE965 same as SE955.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					
					mCmd = new SE955();
					mCmd.setJni(mJni);
					
					// qrcode
					if (!qrcode_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.QRCODE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"qrcode_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.QRCODE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"qrcode_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_N4313)
				{
					// N4313: double cycle, then 50 ms more.
					mJni.SetScannerOff();
					mJni.SetScannerOn();
					// 需要上电两次
					mJni.SetScannerOff();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mJni.SetScannerOn();
					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mCmd = new N4313();
					mCmd.setJni(mJni);
					
					// qrcode
					if (!qrcode_preference.isChecked()) {
						mCmd.setBarcode(ParameterS.QRCODE, 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"qrcode_enable", false);
					} else {
						mCmd.setBarcode(ParameterS.QRCODE, 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"qrcode_enable", true);
					}
				}
				else if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					// 2D service path for QR Code.
					intent2d.setPackage("com.android.kailibtest");
				
					intent2d.putExtra("scan2d_para", (int) ParameterS.QRCODE);
					
					if (!qrcode_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						PreferenceHelper.write(getApplicationContext(), "config",
								"qrcode_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"qrcode_enable", true);
					}
					
					startService(intent2d);
				}

				// The last single-symbology listener; every one of them returns true whichever
				// branch ran, including none.
				return true;
			}
		});	    
	    
	    //MicroPDF417，只有2D扫描头支持
	    micropdf_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Only the three 2D constants are accepted. For any other model the listener just
				// returns true: the box flips on screen, micropdf_enable keeps its old value, and
				// onCreate shows the old value the next time the screen opens.
				if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
						|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC
						)
				{
					//2D扫描头
					Intent intent2d = new Intent("com.norbeto.scan2d.para.settings");  
					intent2d.setPackage("com.android.kailibtest");
				
					// The literal id 227, not a ParameterS constant, is sent with value 0 or 1.
					intent2d.putExtra("scan2d_para", 227);
					
					if (!micropdf_preference.isChecked()) {
						intent2d.putExtra("scan2d_para_value", 0);
						// As in the other intent paths, the store is written before the request is
						// queued.
						PreferenceHelper.write(getApplicationContext(), "config",
								"micropdf_enable", false);
					} else {
						intent2d.putExtra("scan2d_para_value", 1);
						PreferenceHelper.write(getApplicationContext(), "config",
		    					"micropdf_enable", true);
					}
					
					// Sent only when one of the three model tests above matched.
					startService(intent2d);
				}

				return true;
			}
		}); 
	    
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Back from a pause, the screen takes manual mode again, as onCreate did.
		if (needChange == 0)
		{
			// onResume also runs right after onCreate, so when needChange is 0 the first display
			// sends "manual_mode" twice: once from onCreate and once here.
			Intent intent = new Intent("com.norbeto.action.scan_active_mode");
			intent.putExtra("active_mode", "manual_mode");
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onPause() {
		// onPause runs on every pause, not only when leaving, so "sys_mode" is rebroadcast each
		// time the screen is covered, and onResume switches back to manual mode.
		super.onPause();		
		//是否需要改回系统模式
		if (needChange == 0)
		{
			// The restored mode is the literal "sys_mode"; the store is not read again. needChange
			// is 0 only when "sys_mode" was stored at onCreate, so this sends back that same
			// value.
			Intent intent = new Intent("com.norbeto.action.scan_active_mode");  
			intent.putExtra("active_mode", "sys_mode");
			sendBroadcast(intent);
		}
	}

}
