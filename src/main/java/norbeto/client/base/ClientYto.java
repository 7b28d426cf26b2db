/*
 * Assigns one set of scanner values to fields inherited from BaseStoreName: setting key names,
 * broadcast names, default settings, the scan-receive action and data key, and the client name.
 */
package norbeto.client.base;

/**
 * 客户端相关的信息
 */
public class ClientYto extends BaseStoreName {
	public ClientYto() {
        // 设置扫码参数的常量
        SOUND = "scanner_sound_play";  	// 声音信号
        VIBRATOR = "scanner_vibrate";  	// 震动信号
        CONTINUE = "scanner_scan_continue";  //持续扫码
        INTERVAL = "scanner_interval";  
        PREFIX = "scanner_prefix";  	//代码前导符
        SUFFIX = "scanner_suffix";		//代码后导符
        
        // 系统服务配置
        SCAN_ACTION_NAME 	= "action_barcode_broadcast";  
        SCAN_ACTION_DATA 	= "key_barcode_broadcast";
        BROADCAST_NAME 		= "com.android.service_settings";  //广播名称
		
		// 默认数值
        mSound = false;  		//默认声音信号关
        mVibrate = false;  		//默认震动信号关
        mContinue = false;  	//默认持续扫码关
        mInterval = 1000;  		//默认间隔时间
        // Prefix and suffix default to empty strings rather than null, so both fields hold a
        // string value.
        mPrefix = "";  			//默认前导符
        mSuffix = "";  			//默认后导符
        
        //设置扫码广播接收的常量
        mActionName = "com.android.receive_scan_action";
        mDataName = "data";
        
        // 客户端名称
        mClientName = "系统";
		
	}
}
