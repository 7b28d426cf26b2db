/*
 * Base screen for scanner settings. onCreate gets the NorbetoJNI instance, turns off its scan
 * messages and calls the subclass initUI. onResume power-cycles the scanner, picks a ScanCmd for
 * the reported scan model and registers this activity as the scan callback. onPause stops the
 * scanner and powers it off, turns scan messages back on and sends a broadcast. Results from
 * onScanResults(String) are posted to mHandler and reach the subclass handleMsg. mCmd is only
 * assigned in onResume.
 */
package norbeto.com.scaner.subconfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.norbeto.devices.DeviceModel;

import norbeto.android.app.NorbetoJNI;
import norbeto.com.common.ScanCmd;
import norbeto.com.scaner.N4313;
import norbeto.com.scaner.NopScanner;
import norbeto.com.scaner.SE4500;
import norbeto.com.scaner.SE955;
import norbeto.com.scaner.UE966;

public abstract class BaseActivity extends FragmentActivity implements NorbetoJNI.ScanCallBack
{
	/**
	 * Assigned in onCreate; every later lifecycle and key method relies on it.
	 */
	NorbetoJNI jni;
	protected ScanCmd mCmd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		jni=NorbetoJNI.getInstance(this);
		jni.TurnOffScanMessage();
		jni.TurnOffScanMessageAddEnter();
		initUI();

		System.out.println("#############onCreate");
	}


	protected abstract void initUI();

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_UP)
		{
			// scan keys
			if (keyCode == 110 || keyCode == 102 || keyCode == 103)
			{
				// A start is only issued when the scanner is idle, so releasing the key again
				// during a scan does not restart it.
				if (!jni.GetScannerIsScanning())
				{
					jni.SetScannerStart();
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		jni.TurnOffScanMessage();
		// Turning the scanner off and then on again gives it a fresh power-up before its model is
		// read below.
		jni.SetScannerOff();
		jni.SetScannerOn();

		// pick the command set matching the installed scan engine
		switch (jni.getmScanModel())
		{
			case DeviceModel.SCANNER_MODEL_SE955:
				mCmd=new SE955();
				mCmd.setJni(jni);
				break;
			case DeviceModel.SCANNER_MODEL_MDL2001:
				mCmd=new SE955();
				mCmd.setJni(jni);
				break;
			case DeviceModel.SCANNER_MODEL_SE965:
				mCmd=new SE955();
				mCmd.setJni(jni);
				break;
			case DeviceModel.SCANNER_MODEL_UE966:
				// This model gets another off/on cycle with a 50 ms sleep. SE4500 waits 500 ms,
				// and N4313 also waits 50 ms after power-on. These sleeps block the UI thread.
				jni.SetScannerOff();
				try
				{
					Thread.sleep(50);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				jni.SetScannerOn();
				mCmd=new UE966();
				mCmd.setJni(jni);
				break;
			case DeviceModel.SCANNER_MODEL_EM1350:
				mCmd=new SE955();
				mCmd.setJni(jni);
				break;
			case DeviceModel.SCANNER_MODEL_SE4500:
				jni.SetScannerOff();
				try
				{
					Thread.sleep(500);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				jni.SetScannerOn();
				mCmd=new SE4500();
				mCmd.setJni(jni);
				break;
			case DeviceModel.SCANNER_MODEL_N4313:
				jni.SetScannerOff();
				try
				{
					Thread.sleep(50);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				jni.SetScannerOn();
				try
				{
					Thread.sleep(50);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				mCmd=new N4313();
				mCmd.setJni(jni);
				break;
			default:
				// NopScanner is the only choice that gets no setJni call.
				mCmd=new NopScanner();
				break;
		}
		// The callback is registered only after mCmd is set.
		jni.setmScanCB(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		jni.SetScannerStop();
		jni.SetScannerOff();
		jni.TurnOnScanMessage();

		Intent intent=new Intent("com.norbeto.scanner.send.resume");
		BaseActivity.this.sendBroadcast(intent);
	}


	@Override
	public void onScanResults(String result, int type)
	{
	}

	@Override
	public void onScanResults(String result)
	{
		// Only obj is read on the handler side; what is never checked.
		Message msg=new Message();
		msg.what=0;
		msg.obj=result;
		mHandler.sendMessage(msg);
	}

	/**
	 * This anonymous Handler is created while the activity is constructed, so it binds to that
	 * thread's Looper and handleMsg runs there.
	 */
	Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			handleMsg((String) msg.obj);
		}
	};

	protected abstract void handleMsg(String result);
}
