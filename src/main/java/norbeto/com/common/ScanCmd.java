/*
 * Declares the scanner settings that an implementation must provide: enabling and reading barcode
 * types by int code or by string name, security level, power mode, laser time and angle, same-code
 * timeout, and a generic string parameter setter. The int constants 10 to 17 are distinct codes in
 * three named groups.
 */
package norbeto.com.common;

import norbeto.android.app.NorbetoJNI;

public abstract class ScanCmd {
	public static final int ANGLE_WIDE=10;
	public static final int ANGLE_NARROW=11;
	public static final int POWER_CNT=12;
	public static final int POWER_LOW=13;
	public static final int SECURITY_LEVLE_1=14;
	public static final int SECURITY_LEVLE_2=15;
	public static final int SECURITY_LEVLE_3=16;
	public static final int SECURITY_LEVLE_4=17;
	/**
	 * Null until setJni is called; protected so that implementations can use it.
	 */
	protected NorbetoJNI jni;
   public abstract int  setParameter(String parameter ,String value);
   public abstract int  setBarcode(int type,int open);
   public abstract int  getBarcode(int type);
   public abstract void setSecuritLevel(int level);
   public abstract void setPowermode(int m);
   public abstract void setLaserTime(int time);
   public abstract void setLaserAngle(int angle);
   public abstract int  getSecuritLevel();
   public abstract int  getSameCodeTimeout();
   public abstract void setSameCodeTimeout(int time);
   public abstract int  getLaserAngle();
   public abstract int  getLaserTime();
   public abstract int  getPowermode();
   public abstract String getBarcode(String param);
   public abstract void   setBarcode(String param,String value);
	
	public  void setJni(NorbetoJNI jni )
	{
	   this.jni=jni;	
	}
}
