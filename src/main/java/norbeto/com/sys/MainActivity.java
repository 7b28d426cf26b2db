/*
 * Serves as the app's Application object: at process start it becomes the default handler for
 * uncaught exceptions and gets the NorbetoJNI singleton. While the first_start flag in the config
 * preferences is still true, it runs one-time setup. For three DeviceModel scanner models it sends
 * scan2d parameter intents to a service in the com.android.kailibtest package, then clears the
 * flag and reads a scanner config file whose first eleven lines seed config preferences. For the
 * same models it then sends two more parameter intents and records matching enable flags. Any
 * uncaught exception restarts ServiceBackGround and CheckIsOnService.
 */
package norbeto.com.sys;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.Thread.UncaughtExceptionHandler;

import com.norbeto.devices.DeviceModel;

import norbeto.android.app.NorbetoJNI;
import norbeto.client.base.BaseStoreName;
import norbeto.client.base.ClientNorbeto;
import norbeto.com.scaner.ScannerParameters;
import norbeto.com.service.CheckIsOnService;
import norbeto.com.service.ServiceBackGround;
import norbeto.com.systemhelper.PreferenceHelper;

public class MainActivity extends Application implements UncaughtExceptionHandler{

	private String TAG = "MainActivity";
	private static MainActivity mainActivity;
	private Context mContext;
	BaseStoreName mConfig = new ClientNorbeto();
	ScannerParameters scannerParameters;
	private NorbetoJNI mJni ;
	@Override
	public void onCreate() {

		super.onCreate();
		Log.i(TAG, "onCreate");
		mainActivity = this;
		mContext = this;
		Thread.setDefaultUncaughtExceptionHandler(this);

		mJni = NorbetoJNI.getInstance(getApplicationContext());
		// The default of true means a fresh install, or cleared data, runs the block below once;
		// the flag is written false inside it.
		Boolean firstStart = PreferenceHelper.readBoolean(
				getApplicationContext(), "config", "first_start", true);
		if (firstStart) {

			int model = NorbetoJNI.getInstance(getApplicationContext())
					.getmScanModel();
			if (model == DeviceModel.SCANNER_MODEL_SE4710 || model == DeviceModel.SCANNER_MODEL_SE4710_TC
					|| model == DeviceModel.SCANNER_MODEL_SE4500) {
				// Each intent names one scan2d parameter and its value and is started as a service
				// restricted to the package set below. The two sent here go out before the config
				// file is read.
				Intent auimIntent = new Intent("com.norbeto.scan2d.para.settings");
				auimIntent.setPackage("com.android.kailibtest");
				auimIntent.putExtra("scan2d_para", 22);
				auimIntent.putExtra("scan2d_para_value", 1);
				startService(auimIntent);
				
				Intent timIntent = new Intent("com.norbeto.scan2d.para.settings");
				timIntent.setPackage("com.android.kailibtest");
				timIntent.putExtra("scan2d_para", 23);
				timIntent.putExtra("scan2d_para_value", 30);
				startService(timIntent);
			}

			Log.i(TAG, "ScannerSettings first start");
			// The flag is cleared before the file is touched, so a missing or unreadable file does
			// not make the setup run again on the next start.
			PreferenceHelper.write(getApplicationContext(), "config",
					"first_start", false);
			// Runs chmod through a su shell and waits for it to finish, so the read on the next
			// line is attempted only after the shell has exited.
			initChmod("data/app/scanner_config.txt");
			readFileOnLine("data/app/scanner_config.txt");
			
			// These are the same three models as above, checked again through mJni. Besides
			// sending each parameter, this block records code93_enable and micropdf_enable as true
			// in config.
			if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500 || mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710
					|| mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710_TC) {
				Intent codeIntent = new Intent("com.norbeto.scan2d.para.settings");
				codeIntent.setPackage("com.android.kailibtest");
				codeIntent.putExtra("scan2d_para", 9);
				codeIntent.putExtra("scan2d_para_value", 1);
				startService(codeIntent);
				PreferenceHelper.write(mContext, "config", "code93_enable", true);
				Intent micropdfIntent = new Intent("com.norbeto.scan2d.para.settings");
				micropdfIntent.setPackage("com.android.kailibtest");
				micropdfIntent.putExtra("scan2d_para", 227);
				micropdfIntent.putExtra("scan2d_para_value", 1);
				startService(micropdfIntent);
				PreferenceHelper.write(mContext, "config", "micropdf_enable", true);
			}
		}

	}

	/**
	 * Registered in onCreate as the default handler for all threads. It logs the throwable and
	 * does not pass it on to any other handler.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.i(TAG, "uncaughtException:"+throwable);
		 
		// Restarts both services.
		startService(new Intent(getApplicationContext(), ServiceBackGround.class));
		
		startService(new Intent(getApplicationContext(), CheckIsOnService.class));

	}

	public static MainActivity getMainActivity() {

		return mainActivity;
	}

	/**
	 * Starts a su process, writes the chmod command and exit to its standard input, and waits for
	 * it to end. Every failure is swallowed, so the caller cannot tell whether the mode changed.
	 */
	private void initChmod(String ChmodStr) {
		Process process = null;
		DataOutputStream os = null;
		try {
			String cmd = "chmod 644 " + ChmodStr;
			process = Runtime.getRuntime().exec("su"); // 切换到root帐号
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
	}

	public NorbetoJNI getmJni() {
		return mJni;
	}

	private void readFileOnLine(String str) {
		File f = new File(str);
		try (FileInputStream fis = new FileInputStream(f)) {
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line = "";
			String tmp = "";
			int i = 1;
			while ((tmp = br.readLine()) != null) {
				// Collects the whole file only so that its length can be logged after the loop.
				line = line + tmp + "\n";
				if (i == 1) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp1 = tmp.substring(first_reg + 1);
					if (temp1.equals("1")) {

						PreferenceHelper.write(getApplicationContext(),
								"config", "scan_active_mode", "sys_mode");
					} else {
						PreferenceHelper.write(getApplicationContext(),
								"config", "scan_active_mode", "manual_mode");
					}
				} else if (i == 2) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp2 = tmp.substring(first_reg + 1);
					if (temp2.equals("1")) {
						PreferenceHelper.write(getApplicationContext(),
								"config", mConfig.SOUND, true);
					} else {
						PreferenceHelper.write(getApplicationContext(),
								"config", mConfig.SOUND, false);
					}
				} else if (i == 3) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp3 = tmp.substring(first_reg + 1);
					if (temp3.equals("1")) {
						PreferenceHelper.write(getApplicationContext(),
								"config", mConfig.VIBRATOR, true);
					} else {
						PreferenceHelper.write(getApplicationContext(),
								"config", mConfig.VIBRATOR, false);
					}
				} else if (i == 4) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp4 = tmp.substring(first_reg + 1);
					if (temp4.equals("1")) {
						PreferenceHelper.write(getApplicationContext(),
								"config", "system_mode_callback_mode", true);
					} else {
						PreferenceHelper.write(getApplicationContext(),
								"config", "system_mode_callback_mode", false);
					}
				} else if (i == 5) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp5 = tmp.substring(first_reg + 1);
					if (temp5.equals("1")) {
						PreferenceHelper.write(getApplicationContext(),
								"config", mConfig.CONTINUE, true);
					} else {
						PreferenceHelper.write(getApplicationContext(),
								"config", mConfig.CONTINUE, false);
					}
				} else if (i == 6) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp6 = tmp.substring(first_reg + 1);
					// A value that is not a number is skipped, and the default stays.
					try {
						PreferenceHelper.write(getApplicationContext(), "config",
								mConfig.INTERVAL, Integer.parseInt(temp6));
					} catch (NumberFormatException e) {
					}
				} else if (i == 7) {
					// The prefix and suffix are stored as plain text. With a value such as a=b,
					// only b is kept, since the split is at the last equals sign.
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp7 = tmp.substring(first_reg + 1);
					PreferenceHelper.write(getApplicationContext(), "config",
							mConfig.PREFIX, temp7);
				} else if (i == 8) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp8 = tmp.substring(first_reg + 1);
					PreferenceHelper.write(this, "config", mConfig.SUFFIX,
							temp8);
				} else if (i == 9) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp9 = tmp.substring(first_reg + 1);
					// The stored value is one more than the file's, so a file value of 0 is saved
					// as 1. A value that is not a number is skipped.
					try {
						PreferenceHelper.write(getApplicationContext(), "config",
								"light", Integer.parseInt(temp9) + 1);
					} catch (NumberFormatException e) {
					}
				} else if (i == 10) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp10 = tmp.substring(first_reg + 1);
					PreferenceHelper.write(getApplicationContext(), "config",
							mConfig.SCAN_ACTION_NAME, temp10);
				} else if (i == 11) {
					String reg = "=";
					int first_reg = tmp.lastIndexOf(reg);
					String temp11 = tmp.substring(first_reg + 1);
					PreferenceHelper.write(getApplicationContext(), "config",
							mConfig.SCAN_ACTION_DATA, temp11);
				}
				i++;
			}
			Log.i("xjj", "String:" + line.length());
			br.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
