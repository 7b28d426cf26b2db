/*
 * Holds a client's scanner settings as public, non-final fields: the upper-case fields hold string
 * key names and the m-prefixed fields hold the values that go with them. ClientNorbeto, ClientZto
 * and Clientbaishi each assign all eighteen fields in their constructors; until then they are
 * null, false or 0.
 */
package norbeto.client.base;

public abstract class BaseStoreName {
	
	public String SOUND;		//播音设置
	public String VIBRATOR;		//震动设置
	public String CONTINUE;		//连续扫描
	public String INTERVAL;		//扫描间隔
	public String PREFIX;
	public String SUFFIX;
	public String SCAN_ACTION_NAME;
	public String SCAN_ACTION_DATA;
	public String BROADCAST_NAME;
	
	public  boolean mSound;
	public  boolean mVibrate;
	public  boolean mContinue;
	public  int mInterval; 
	public  String mPrefix;
	public  String mSuffix;
	public  String mActionName;
	public  String mDataName;
	public	String mClientName;
}
