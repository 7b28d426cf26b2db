/*
 * Holds integer key codes for the device's function, scan, dial, digit, volume, direction, OK and
 * hang-up keys, as constants only.
 */
package norbeto.android.app;

/**
 * <br>
 * Description: Define customer key values for some keys that are not defined in the standard.
 */
public class NorbetoKeyEvent {
	
	/** Define and expand keys. */
	public static final int Key_F1 = 0x60;
	public static final int Key_F2 = 0x61;		
	public static final int Key_F3 = 0x40;
	public static final int Key_F4 = 0x2;
	public static final int Key_F5 = 0x6A;	
	public static final int Key_F6 = 0x6B;
	public static final int Key_F7 = 0x68;	
	public static final int Key_F8 = 0x69;	
	/**
	 * Left scan is 0x66 (102) and right scan is 0x67 (103); with Key_Dial at 0x6e (110), these are
	 * the codes DeviceModel.isScanKey tests.
	 */
	public static final int Key_ScanLeft = 0x66;
 	public static final int Key_ScanRight = 0x67;
 	public static final int Key_LeftFuntion = 0x52;
 	public static final int Key_RightFuntion = 0x43;
 	public static final int Key_Dial = 0x6e;

    /**
     * The digits run contiguously from 7 to 16, so digit d is Key_0 + d; for example, Key_5 = 7 +
     * 5 = 12 (0xC).
     */
    public static final int Key_0 = 0x7;
    public static final int Key_1 = 0x8;
    public static final int Key_2 = 0x9;
    public static final int Key_3 = 0xA;
    public static final int Key_4 = 0xB;
    public static final int Key_5 = 0xC;
    public static final int Key_6 = 0xD;
    public static final int Key_7 = 0xE;
    public static final int Key_8 = 0xF;
    public static final int Key_9 = 0x10;
    public static final int Key_Star = 0x11;
    public static final int Key_Pound = 0x12;

    public static final int Key_VolumeUp = 0x18;
    public static final int Key_VolumeDown = 0x19;

    public static final int Key_Up = 0x13;
    public static final int Key_Down = 0x14;
    public static final int Key_Left = 0x15;
    public static final int Key_Right = 0x16;
    public static final int Key_OK = 0x17;
    
    public static final int Key_HangUp = 4;// 拒绝接听电话
    
  }
