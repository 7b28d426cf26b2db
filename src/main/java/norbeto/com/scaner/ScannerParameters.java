/*
 * Serializable store of up to 1024 engine parameter values, indexed by parameter number. init
 * binds the transient bridge and activity, then replays each value that is not -1 as a settings
 * Intent to a service, pausing 20 ms between sends.
 */
package norbeto.com.scaner;

import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.sys.MainActivity;

public class ScannerParameters implements Serializable {

	private transient NorbetoJNI jni;
	private transient MainActivity mainActivity;
	/**
	 * A new instance holds all zeros, so init sends every index until entries are set to -1.
	 */
	public int values[] = new int[1024];

	public void init() {
		jni = MainActivity.getMainActivity().getmJni();
		mainActivity = MainActivity.getMainActivity();
		for (int i = 0; i < 1024; i++) {
			if (values[i] != -1) {
				Log.i("wb", "parameter " + i + " value " + values[i]);
				setScannerPara(i, values[i]);
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setScannerPara(int para,int value)
	{
		 Intent intent = new Intent("com.norbeto.scan2d.para.settings");
		 intent.setPackage("com.android.kailibtest"); 
	     intent.putExtra("scan2d_para", para);
	     intent.putExtra("scan2d_para_value", value);
	     mainActivity.startService(intent); 

	}
}
