package com.norbeto.devices;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;

import norbeto.android.app.NorbetoJNI;
import norbeto.android.app.NorbetoKeyEvent;

/**
 * <br>
 * Description:Class for device and scanner model information.<br> 
 * The product model is read from ro.kaili.product.model.<br>
 * 
 */
public class DeviceModel {
	
    private static final String RO_KAILI_PRODUCT_MODEL_KEY = "ro.kaili.product.model"; 
    /**
     * Read once at class load, so a property change after startup is not seen; "norbeto" is
     * returned when the property is unset.
     */
    private static final String RO_KAILI_PRODUCT_MODEL_VALUE = SystemProperties.get(RO_KAILI_PRODUCT_MODEL_KEY, "norbeto");
   
    public static final String MODEL_510 = "510";
    public static final String MODEL_520 = "520";
    public static final String MODEL_520S = "520S";
    public static final String MODEL_521 = "521";
    public static final String MODEL_420 = "420";
    public static final String MODEL_550 = "550";
    public static final String MODEL_560 = "560";
    /**
     * Same value as MODEL_570, so MODEL.equals() cannot tell the two apart; the same holds for the
     * K2, K7 and H8 pairs.
     */
    public static final String MODEL_570N = "570";
    public static final String MODEL_570 = "570";
    public static final String MODEL_585 = "585";
    public static final String MODEL_585P = "585P";
    public static final String MODEL_K2N = "K2";
    public static final String MODEL_K2 = "K2";
    public static final String MODEL_K7N = "K7";
    public static final String MODEL_K7 = "K7";
    
    public static final String MODEL_H8 = "H8";
    public static final String MODEL_H802 = "H802";
    public static final String MODEL_H8O = "H8";
    public static final String MODEL_K9 = "K9";
    
    public static final String MODEL_GEENK_Z2 = "GEENK_Z2";
 
    public static final String MODEL_571 = "W571";
    public static final String MODEL_W170 = "W170";
    public static final String MODEL_H702 = "H702";
    public static final String MODEL_H703 = "H703";
    public static final String MODEL_K211 = "K211";
    public static final String MODEL_K901 = "K901";
    
    private static final boolean DEBUG = false;
	private static final String TAG = "DeviceModel";

    /** SE955 scanner. */
    public static final int SCANNER_MODEL_SE955 = 0;
    /** SE950 scanner. */
    public static final int SCANNER_MODEL_SE950 = 1;
    /** SE4500 scanner. */
    public static final int SCANNER_MODEL_SE4500 = 2;
    /** MDL2001 scanner. */
    public static final int SCANNER_MODEL_MDL2001 = 3;
    /** UE966 scanner. */
    public static final int SCANNER_MODEL_UE966 = 4;
    /** SE965 scanner. */
    public static final int SCANNER_MODEL_SE965 = 5;
    /** N4313 scanner. */
    public static final int SCANNER_MODEL_N4313 = 6;
    /** N3680 scanner. */
    public static final int SCANNER_MODEL_N3680 = 7;
    /** EM1350 scanner. */
    public static final int SCANNER_MODEL_EM1350 = 8;
    /** SE4710 scanner. */
    public static final int SCANNER_MODEL_SE4710 = 9;
    /** SE4710-TC scanner. */
    public static final int SCANNER_MODEL_SE4710_TC = 11;
    /** HN5600 scanner. */
    public static final int SCANNER_MODEL_HN5600 = 10;
    /** W170 scanner. */
    public static final int SCANNER_MODEL_W170 = 12;
    /** K9 scanner */
    public static final int SCANNER_MODEL_K9 = 13;
    /** 5800 */
    public static final int SCANNER_MODEL_5800 = 14;
    /** 2D03 */
    public static final int SCANNER_MODEL_2D03 = 15;
    /** CM60 */
    public static final int SCANNER_MODEL_CM60 = 20;
    
    /** String internal model */
    private static String internalModel = "UNKNOWN";
    
    /** String Model */
    public static final String MODEL = getDeviceInternalModel();
    
    private static String scannerModel = "UNKNOW";
    /**
     * Returns Build.MODEL, except that an H702 whose product property is "H703" reports "H703" and
     * a K900 reports "K901". Each call also overwrites internalModel.
     */
    public static String getDeviceInternalModel()
    {
    	internalModel = Build.MODEL;
    	if(Build.MODEL.equals("H702")) {
    		if(RO_KAILI_PRODUCT_MODEL_VALUE != null && RO_KAILI_PRODUCT_MODEL_VALUE.equals("H703"))
        	internalModel = "H703";
    	}
    	if(Build.MODEL.equals("K900"))
    	{
    		internalModel = "K901";
    	}
    	return internalModel;
    }
    
    /**
     * 
     * Get scanner model.
     * @return Scanner model string, or UNKNOWN if the model code is not recognized.
     */
    public static String getScannerModel(Context context) {
        // The numeric code comes from NorbetoJNI and is mapped to a name below; codes not listed,
        // including 15 (SCANNER_MODEL_2D03 is handled) gaps 16 to 19, give "UNKNOWN".
        int scanmodel = NorbetoJNI.getInstance(context).getmScanModel();
        String model;
        // The order of cases does not matter, since every constant matched here is distinct.
        switch (scanmodel) {
            case SCANNER_MODEL_2D03:
                model = "2D03";
                break;
            case SCANNER_MODEL_SE955:
                model = "SE955";
                break;
            case SCANNER_MODEL_SE950:
                model = "SE950";
                break;
            case SCANNER_MODEL_SE4500:
                model = "SE4500";
                break;
            case SCANNER_MODEL_MDL2001:
                model = "MDL2001";
                break;
            case SCANNER_MODEL_UE966:
                model = "UE966";
                break;
            case SCANNER_MODEL_SE965:
                model = "SE965";
                break;
            case SCANNER_MODEL_N4313:
                model = "N4313";
                break;
            case SCANNER_MODEL_N3680:
                model = "N3680";
                break;
            case SCANNER_MODEL_EM1350:
                model = "EM1350";
                break;
            case SCANNER_MODEL_SE4710:
                model = "SE4710";
                break;
            case SCANNER_MODEL_SE4710_TC:
                model = "SE4710_TC";
                break;
            case SCANNER_MODEL_HN5600:
                model = "HN5600";
                break;
            case SCANNER_MODEL_W170:
                model = "W170";
                break;     
            case SCANNER_MODEL_K9:
                model = "K9";
                break;  
            case SCANNER_MODEL_5800:
                model = "5800";
                break;  
            case SCANNER_MODEL_CM60:
                model = "CM60";
                break;  
            default:
                model = "UNKNOWN";
                break;
        }
        return model;
    }

    /**
     * Check  if the key code is a scan key key.</br>
     * Left scan -- 102; right scan -- 103; on models other than H702 also 110.
     */
    public static boolean isScanKey(int keyCode){
    	
    	// Compares MODEL, which is fixed at class load, so the H702 branch applies to the device
    	// the class was loaded on.
    	if(MODEL.equals(DeviceModel.MODEL_H702)){
    		// On H702 only the two side scan keys count, so Key_Dial (110) is a normal key there.
    		if ((keyCode == NorbetoKeyEvent.Key_ScanLeft || keyCode == NorbetoKeyEvent.Key_ScanRight)) {
    	        return true;
    	    }
    	}else{
    		
    	// On every other model, including H703 which MODEL reports when the property says so,
    	// Key_Dial is also treated as a scan key.
    	if ((keyCode == NorbetoKeyEvent.Key_ScanLeft 
    			|| keyCode == NorbetoKeyEvent.Key_ScanRight
    			|| keyCode == NorbetoKeyEvent.Key_Dial )) {
    	        return true;
    	    }
    	}
	    return false;
    }
}
