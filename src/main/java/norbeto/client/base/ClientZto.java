/*
 * Fills every inherited field with another profile: unprefixed key names, the
 * scanner.service_settings broadcast name, its own action name, sound, vibration and continuous
 * scan all off, and an interval of 1000.
 */
package norbeto.client.base;

public class ClientZto extends BaseStoreName {

	public ClientZto() {
		SOUND = "sound_play";
		VIBRATOR = "vibrate";
		CONTINUE = "scan_continue";
		INTERVAL = "interval";
		PREFIX="prefix";
		SUFFIX="suffix";
		SCAN_ACTION_NAME="action_barcode_broadcast";
		SCAN_ACTION_DATA="key_barcode_broadcast";
		BROADCAST_NAME="com.android.scanner.service_settings";
		mSound=false;
		mVibrate=false;
		mContinue=false;
		mInterval=1000;
		mPrefix="";
		mSuffix="";
		mActionName="com.zto.android.receive_scan_action";
		mDataName="data";
		mClientName="中通";
	}

}
