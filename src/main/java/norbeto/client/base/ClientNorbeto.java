/*
 * Fills every inherited field with one client profile: keys prefixed with scanner_, sound and
 * vibration on, continuous scan off, an interval of 1000, an empty prefix and suffix, and its own
 * broadcast, action and client names.
 */
package norbeto.client.base;

public class ClientNorbeto extends BaseStoreName {

	public ClientNorbeto() {
		
		  SOUND = "scanner_sound_play";
		  VIBRATOR = "scanner_vibrate";
		  CONTINUE = "scanner_scan_continue";
		  INTERVAL = "scanner_interval";
		  PREFIX="scanner_prefix";
		  SUFFIX="scanner_suffix";
		  SCAN_ACTION_NAME="action_barcode_broadcast";
		  SCAN_ACTION_DATA="key_barcode_broadcast";
		  BROADCAST_NAME="com.android.service_settings";
		  mSound=true;	
		  mVibrate=true;
		  mContinue=false;
		  mInterval=1000;
		  mPrefix="";
		  mSuffix="";
		  mActionName="com.android.receive_scan_action";
		  mDataName="data";
		  mClientName="系统";
	}

}
