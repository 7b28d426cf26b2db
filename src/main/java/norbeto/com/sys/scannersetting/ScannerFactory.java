package norbeto.com.sys.scannersetting;

import android.content.Context;

/**
 * Chooses the settings implementation from the scanner model name.
 */
public class ScannerFactory {
    /**
     * Static holder, so each call replaces the instance returned by earlier calls.
     */
    static IScannerSettings iScannerSettings = null;

    public static IScannerSettings getScannerInterface(Context context, String ScannerName) {
        // A null name throws NullPointerException in the string switch. Any name not listed here
        // gets ScannerNorbeto.
        switch (ScannerName) {
            case "SE4500":
            case "SE4710_TC":
            case "SE4710":
                // The application context is used so the settings object does not retain the
                // caller's activity.
                iScannerSettings = new ScannerZebra(context.getApplicationContext());
                break;
            default:
                iScannerSettings = new ScannerNorbeto(context.getApplicationContext());
                break;
        }
        return iScannerSettings;
    }
}
