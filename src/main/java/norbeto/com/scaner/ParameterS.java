/*
 * Short constants that name barcode symbologies and per-symbology options, used as the msk keys of
 * setBarcode in the scanner classes. SE4500, SE955 and UE966 pass many of them unchanged to the
 * engine as parameter numbers, while N4313 turns them into text command prefixes. Changing a value
 * therefore changes which parameter those engines are told to write.
 */
package norbeto.com.scaner;

public class ParameterS {
	/**
	 * All values are distinct; a duplicate would stop the setBarcode switch statements that use
	 * these as case labels from compiling.
	 */
	public static final short CODE39		= 0;
	public static final short CODE128	 	= 8;
	public static final short  CODE32               = 86;
	public static final short CODE93		= 9;
	public static final short CODE11                = 10;
	public static final short EAN8			= 4;
	public static final short UPCA			= 1;
	public static final short UPCE                  = 2;
	public static final short D25			= 5;
	public static final short I25			= 6;
	public static final short CODABAR		= 7;
	public static final short MSI			= 11;
	public static final short EAN13 		= 3;
	public static final short EAN8_TO_13 	= 39;
	public static final short UPCA_CHK 		= 40;
	public static final short UPCE_CHK 		= 41;
	public static final short UPCE1_CHK 		= 42;
	public static final short UPCE1       = 12;
        public static final short  TRIOPTIC = 13;
	public static final short I25_CHK_TYPE 		= 49;
	public static final short MSI_CHK_1_2       = 50;
	public static final short MSI_CHK_SCHEME       = 51;
	public static final short  C11_CHK_TYPE         = 52;
	/**
	 * SE955 and UE966 write their security level to this parameter number.
	 */
	public static final short  LIN_SEC_LEV	      = 78;
	public static final short  UPC_SEC_LEV          = 77;
	public static final short EAN128                = 14;
	public static final short PDF                  = 15;
	public static final short SUPPS                = 16;
	public static final short C39_FULL_ASCII      = 17;
	/**
	 * SE4500 passes 338 straight to the engine, while SE955 and UE966 map this key to a number of
	 * their own.
	 */
	public static final short RSS_14		= 338;
	/**
	 * Used only as a key. SE4500 rejects it with -1, SE955 and UE966 redirect it to NOTIS, and
	 * N4313 sends an inverted command for it.
	 */
	public static final short CODABAR_STRIP     			= 1000;
	public static final short DATAMATRIX           = 292;
	public static final short QRCODE              =  293;
	public static final short MAXICODE             = 294;
	public static final short XMIT_CODE_ID                     =    45;
	public static final short C39_CHK_EN                        =   48;
        public static final short SUPP_REDUN	    =                     80; // supplement redundancy
	public static final short  I25_TO_EAN13            =              82; // I25 to EAN13
	/**
	 * Written in hex, unlike the other constants, and SE4500 passes this value directly as a
	 * parameter number.
	 */
	public static final short C25			=0x198; 
	public static final short XMIT_I25_CHK             =             44;  
	public static final short XMIT_MSI_CHK                  =        46;
	public static final short XMIT_C39_CHK                 =         43;
	public static final short XMIT_C11_CHK                      =    47;
	/**
	 * SE4500, SE955 and UE966 write this key as its own parameter number, while N4313 returns -1
	 * for it.
	 */
	public static final short BOOKLAND                 =              83; 
	public static final short ISBT_128                 =           84;
	public static final short COUPON                   =           85;
	public static final short SIGNATURE                 =          93;
	public static final short POST_US1                 =           89;
	public static final short POST_US2                 =           90;
	public static final short POST_UK                  =           91;
	/**
	 * SE955 and UE966 send the Codabar strip enable flag to this parameter number.
	 */
	public static final short NOTIS                     =              55;
	public static final short CLSI                   =               54;
	public static final short  UPCE_TO_A	  =                    37;
	public static final short  UPCE1_TO_A	      =                   38;
}
