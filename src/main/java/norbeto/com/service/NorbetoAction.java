package norbeto.com.service;

/**
 * Broadcast action names under the norbeto prefix; BootReceiver writes SCAN_SWITCH as a literal, so
 * both copies must stay the same.
 */
public class NorbetoAction {
	public static final String SCAN_START = "com.norbeto.action.START_SCAN";
	public static final String SCAN_SWITCH = "com.norbeto.action.SCAN_SWITCH";
	public static final String GET_SCANDATA = "com.norbeto.action.GET_SCANDATA";
	public static final String CHANGE_NETWORK = "com.norbeto.action.CHANGE_NETWORK_STATE";
	public static final String STATUSBAR_SWITCH = "com.norbeto.action.STATUSBAR_SWITCH_STATE";
	public static final String HOMEKEY_SWITCH = "com.norbeto.action.HOMEKEY_SWITCH_STATE";
	public static final String SET_DATETIME = "com.norbeto.action.SET_DATETIME";
	public static final String APP_INSTALL = "com.norbeto.action.APP_INSTALL_ENABLE";
	public static final String CONTINUE_SCAN = "com.norbeto.action.CONTINUE_SCAN";
	public static final String SCANNER_CONFIG = "com.norbeto.action.SCANNER_CONFIG";
	public static final String SET_ADB = "com.norbeto.action.SET_ADB";
}
