/*
 * Fills every inherited field with a profile that uses the same unprefixed keys and broadcast name
 * as ClientZto, except that its vibrator key is the string viberate, and it has its own action
 * name and client name.
 */
package norbeto.client.base;

public class Clientbaishi extends BaseStoreName {

	public Clientbaishi() {
		SOUND = "sound_play";
		VIBRATOR = "viberate";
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
		mActionName="com.best.android.receivescanaction";
		mDataName="data";
		mClientName="百世";
	}

}
