/*
 * A settings screen for a barcode scanner that talks to it only through broadcasts and intents.
 * onResume reads stored preferences, registers mReceiver and broadcasts a request for the
 * scanner's settings. When the answer arrives, the receiver stores the values and signals
 * mHandler, which builds all rows of toggles and text fields in mLL from them. Each row forwards
 * its changes as a broadcast carrying the new value; some go first through mHandler2 with a short
 * delay. mHandler2 also shows or hides the scanner option rows to match the system scan toggle.
 */
package norbeto.com.scaner.subconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import norbeto.com.systemhelper.PreferenceHelper;
import norbeto.com.common.EditTextLable;
import norbeto.com.common.ToggleSettings;
import norbeto.com.wifitest.R;

public class BaiShiConfigActivity extends FragmentActivity{

	ToggleSettings mSoundSetting;
	ToggleSettings mScanModeSetting;
	ToggleSettings mVibratorSetting;
	ToggleSettings mContinueSetting;
	ToggleSettings mSystemCallbackModeSetting;
	EditTextLable mInterValSetting;
	EditTextLable mPrefixSetting;
	EditTextLable mSuffixSetting;
	EditTextLable mAppUpdateUrl;
	
	/**
	 * Values from the scanner's last settings broadcast; mHandler uses them as the starting state
	 * of the rows it builds.
	 */
	boolean mSound;
	boolean mViberator;
	boolean mScanMode;
	String mScanActiveMode;
	String mAppUrl;
	boolean mSystemCallBack;
	/**
	 * True when the stored active mode is sys_mode. It gives the system scan toggle its starting
	 * state and decides whether the option rows start shown.
	 */
	boolean mScanActiveModeFlag = false;
	
	String mPrefix;
	String mSuffix;
	int mInterval;
	
	/**
	 * Created on the first resume and reused for each later registration.
	 */
	IntentFilter mFileter;
	LinearLayout mLL;
	
	// 1-3 switch sound/vibration/continuous off, 11-13 on; 4 hides and 14 shows the scanner options
	Handler mHandler2 = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				sendSoundConfig(false);
				break;
			case 2:
				sendVibratorConfig(false);
				break;
			case 3:
				sendContinueConfig(false);
				break;
			case 4:
				// Records the hidden state; mHandler reads this flag as the system scan toggle's
				// starting value when it builds the rows.
				mScanActiveModeFlag = false;
				mSoundSetting.setVisibility(View.GONE);
				mVibratorSetting.setVisibility(View.GONE);
				mContinueSetting.setVisibility(View.GONE);
				mInterValSetting.setVisibility(View.GONE);
				mPrefixSetting.setVisibility(View.GONE);
				mSuffixSetting.setVisibility(View.GONE);
				mSystemCallbackModeSetting.setVisibility(View.GONE);
				break;
			
			case 11:
				sendSoundConfig(true);
				break;
			case 12:
				sendVibratorConfig(true);
				break;
			case 13:
				sendContinueConfig(true);
				break;
			case 14:
				mScanActiveModeFlag = true;
				mSoundSetting.setVisibility(View.VISIBLE);
				mVibratorSetting.setVisibility(View.VISIBLE);
				mContinueSetting.setVisibility(View.VISIBLE);
				mInterValSetting.setVisibility(View.VISIBLE);
				mPrefixSetting.setVisibility(View.VISIBLE);
				mSuffixSetting.setVisibility(View.VISIBLE);
				mSystemCallbackModeSetting.setVisibility(View.VISIBLE);
				mSuffixSetting.requestFocus();
				break;
			}
		}
		
	};
	
	// builds the settings list once the scanner has sent its current settings
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for any message and adds every row to mLL. onResume cleared mLL before sending
			// the request that leads here.
			mAppUpdateUrl = new EditTextLable(
					BaiShiConfigActivity.this, "App升级地址", mAppUrl,
					new EditTextLable.onTextChangedListener() {
						@Override
						public void onTextChanged(String text) {

							sendAppUpdateUrlConfig(text);
						}
					});
			mLL.addView(mAppUpdateUrl);
			
			// Turning system scan on or off broadcasts the new active mode. About 10 ms later it
			// shows (14) or hides (4) the option rows through mHandler2.
			mScanModeSetting = new ToggleSettings(BaiShiConfigActivity.this, "系统扫描", mScanActiveModeFlag, new ToggleSettings.onSelectedListener() {
				
				@Override
				public void onSelected(boolean on) {
					if(on){
						mHandler2.sendEmptyMessageDelayed(14, 10);
						Intent _intent = new Intent("com.norbeto.action.scan_active_mode");
						_intent.putExtra("active_mode", "sys_mode");
						sendBroadcast(_intent);
					}else{
						mHandler2.sendEmptyMessageDelayed(4, 10);
						Intent _intent = new Intent("com.norbeto.action.scan_active_mode");
						_intent.putExtra("active_mode", "manual_mode");
						sendBroadcast(_intent);
					}
				}
			});
			mLL.addView(mScanModeSetting);
			
			// The sound, vibration and continuous toggles do not broadcast themselves. They post
			// 11/1, 12/2 or 13/3 to mHandler2 after 100, 100 or 200 ms, and its handler sends the
			// config broadcast.
			mSoundSetting = new ToggleSettings(BaiShiConfigActivity.this, "扫描声音", mSound, new ToggleSettings.onSelectedListener(){

				@Override
				public void onSelected(boolean on) {
					if(on){
						mHandler2.sendEmptyMessageDelayed(11, 100);
					}else{
						mHandler2.sendEmptyMessageDelayed(1, 100);
					}
				}});
			mLL.addView(mSoundSetting);
			
			mVibratorSetting = new ToggleSettings(BaiShiConfigActivity.this, "扫描震动", mViberator, new ToggleSettings.onSelectedListener() {
				
				@Override
				public void onSelected(boolean on) {
					if(on){
						mHandler2.sendEmptyMessageDelayed(12, 100);
					}else{
						mHandler2.sendEmptyMessageDelayed(2, 100);
					}
				}
			});
			mLL.addView(mVibratorSetting);
			
			// Unlike the other toggles, this one acts at once and also saves the choice under
			// system_mode_callback_mode. onResume reads that key back as this toggle's starting
			// value.
			mSystemCallbackModeSetting = new ToggleSettings(BaiShiConfigActivity.this, "扫描回调", mSystemCallBack, new ToggleSettings.onSelectedListener() {
				
				@Override
				public void onSelected(boolean on) {
					if(on){
						UseBroadcastCallback();
					}else{
						UnUseBroadcastCallback();
					}
					PreferenceHelper.write(BaiShiConfigActivity.this, "config", 
							"system_mode_callback_mode", on);
				}
			});
			mLL.addView(mSystemCallbackModeSetting);
			
			mContinueSetting = new ToggleSettings(BaiShiConfigActivity.this, "连续扫描", mScanMode, new ToggleSettings.onSelectedListener() {
				
				@Override
				public void onSelected(boolean on) {
					if(on){
						mHandler2.sendEmptyMessageDelayed(13, 200);
					}else{
						mHandler2.sendEmptyMessageDelayed(3, 200);
					}
				}
			});
			mLL.addView(mContinueSetting);
			
			// The int is shown through string concatenation. Numeric mode makes an emptied field
			// report "0", so clearing it sends interval 0 instead of passing "" to parseInt.
			mInterValSetting = new EditTextLable(BaiShiConfigActivity.this, "时间间隔", ""+mInterval, new EditTextLable.onTextChangedListener() {
				
				@Override
				public void onTextChanged(String text) {
					int intval = Integer.parseInt(text);
					sendIntervalConfig(intval);
				}
			});
			mInterValSetting.setNumMode();
			mLL.addView(mInterValSetting);
			
			mPrefixSetting = new EditTextLable(BaiShiConfigActivity.this, "扫描前缀", mPrefix, new EditTextLable.onTextChangedListener() {
				
				@Override
				public void onTextChanged(String text) {
					sendPrefixConfig(text);
				}
			});
			mLL.addView(mPrefixSetting);
			
			mSuffixSetting = new EditTextLable(BaiShiConfigActivity.this, "扫描后缀", mSuffix, new EditTextLable.onTextChangedListener() {
				
				@Override
				public void onTextChanged(String text) {
					sendSuffixConfig(text);
				}
			});
			mLL.addView(mSuffixSetting);
			
		 	// Sets the starting visibility with the same codes and delay the system scan toggle
		 	// uses.
		 	if(mScanActiveModeFlag){
		 		mHandler2.sendEmptyMessageDelayed(14, 10);
		 	}else{
		 		mHandler2.sendEmptyMessageDelayed(4, 10);
		 	}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baishi_config);
		mLL = (LinearLayout) findViewById(R.id.baishi_main);
		
	}
	/**
	 * Asks the scanner to deliver results by broadcast. On a device whose Build.MODEL is "550" the
	 * intent is broadcast; on any other model it goes to a fixed package through startService.
	 */
	public void UseBroadcastCallback(){
		
		Intent intent = new Intent("com.norbeto.scanner.result.callbacktype");
		intent.putExtra("com.norbeto.scanner.result.callbacktype", true);
		Build bd = new Build();
		if(bd.MODEL.toString().equals("550")){
			sendBroadcast(intent);
		}else{
			intent.setPackage("com.android.kailibtest");
			startService(intent);
		}
		
		
	}
	/**
	 * Same routing as UseBroadcastCallback, with the extra set to false.
	 */
	public void UnUseBroadcastCallback(){
		Intent intent = new Intent("com.norbeto.scanner.result.callbacktype");
		intent.putExtra("com.norbeto.scanner.result.callbacktype", false);
		Build bd = new Build();
		if(bd.MODEL.toString().equals("550")){
			sendBroadcast(intent);
		}else{
			intent.setPackage("com.android.kailibtest");
			startService(intent);
		}
	}
	/**
	 * Each send method puts one value in a broadcast with its own action and extra key. The
	 * continuous and interval actions use a different action prefix from the rest.
	 */
	void sendSoundConfig(boolean onOff){
		Intent mIntent = new Intent("com.norbeto.scanner.sound.settings");
		mIntent.putExtra("sound_play", onOff);
		sendBroadcast(mIntent);
	}
	
	void sendVibratorConfig(boolean onOff){
		Intent mIntent = new Intent("com.norbeto.scanner.vibrator.settings");
		mIntent.putExtra("viberate", onOff);
		sendBroadcast(mIntent);
	}
	
	void sendContinueConfig(boolean onOff){
		Intent mIntent = new Intent("com.android.scanner.continue.settings");
		mIntent.putExtra("scan_continue", onOff);
		sendBroadcast(mIntent);
	}
	
	void sendIntervalConfig(int val){
		Intent mIntent = new Intent("com.android.scanner.interval.settings");
		mIntent.putExtra("interval", val);
		sendBroadcast(mIntent);
	}
	
	void sendPrefixConfig(String prefix){
		Intent mIntent = new Intent("com.norbeto.scanner.prefix.settings");
		mIntent.putExtra("prefix", prefix);
		sendBroadcast(mIntent);
	}
	
	void sendSuffixConfig(String suffix){
		Intent mIntent = new Intent("com.norbeto.scanner.suffix.settings");
		mIntent.putExtra("suffix", suffix);
		sendBroadcast(mIntent);
	}
	
	void sendAppUpdateUrlConfig(String url){
		Intent mIntent = new Intent("com.norbeto.cgm.app.change");
		mIntent.putExtra("APP_URL", url);
		sendBroadcast(mIntent);
	}
	
	BroadcastReceiver mReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the settings answer is handled. Missing boolean and int extras fall back to
			// false and 0; a missing prefix or suffix becomes null.
			if(intent.getAction().equals("com.norbeto.scanner.send.settings")){
				mSound = intent.getBooleanExtra("sound_play",false);
				mViberator = intent.getBooleanExtra("viberate",false);
				mScanMode = intent.getBooleanExtra("scan_continue",false);
				mInterval = intent.getIntExtra("interval", 0);
				mPrefix = intent.getStringExtra("prefix");
				mSuffix = intent.getStringExtra("suffix");
				
				// Hands off to mHandler, which builds the rows from the values just stored, after
				// onReceive returns.
				mHandler.sendEmptyMessage(0);
				
			}
			
		}
		
	};
	/**
	 * Requests the scanner's current settings; the reply is expected at mReceiver.
	 */
	void getInfo(){
		Intent mIntent = new Intent("com.norbeto.scanner.get.settings");
		sendBroadcast(mIntent);
	}
	@Override
	protected void onResume() {

		super.onResume();
		
		if(mFileter == null){
			mFileter = new IntentFilter("com.norbeto.scanner.send.settings");
		}
		// Removes the rows from an earlier resume so they are rebuilt from the fresh answer.
		mLL.removeAllViews();
		
		mScanActiveMode = PreferenceHelper.readString(this, "config", 
				"scan_active_mode", "sys_mode");
		mAppUrl = PreferenceHelper.readString(this, "config", 
				"scan_app_url", "http://203.0.113.10:6585/rfid/Card/checkScanApp");
		
		mSystemCallBack = PreferenceHelper.readBoolean(this, "config", 
				"system_mode_callback_mode", true);
		
		System.out.println("#######" + mScanActiveMode);
		// A stored value other than sys_mode or manual_mode leaves the flag unchanged, which is
		// false before the first toggle.
		if(mScanActiveMode.equals("sys_mode")){
			mScanActiveModeFlag = true;
		}else if(mScanActiveMode.equals("manual_mode")){
			mScanActiveModeFlag = false;
		}
		System.out.println("###### Flag   "  + mScanActiveModeFlag);
		// Registered before getInfo so that the reply to that request can be received.
		registerReceiver(mReceiver, mFileter);
		getInfo();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume; each resume registers again.
		unregisterReceiver(mReceiver);
	}
	

}
