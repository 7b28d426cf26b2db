/*
 * Stand-in for the handheld's scanner and system bridge (the device is not here). It does not
 * rebuild the device: it keeps what the app asks of it, so that a run can read that back, and
 * answers the getters from the same state. A run sets the scanner model and the 550 flag, and
 * hands it a decoded text with decode(), which reaches the registered ScanCallBack as the
 * engine's result would.
 */
package norbeto.android.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NorbetoJNI {

    public interface ScanCallBack {
        void onScanResults(String scanResult);

        void onScanResults(String scanResult, int scanType);
    }

    private static NorbetoJNI sInstance;

    /** Scanner model code answered by getmScanModel and GetScannerModel; set by the run. */
    public int scanModel = -1;
    /** Answer of is550(); set by the run. */
    public boolean model550;
    /** Switches and values the app set, by name (e.g. "scannerOn", "tone", "statusBarExpand"). */
    public final Map<String, Object> state = new HashMap<String, Object>();
    /** Numeric engine parameters set through SetScannerPara(int, int) and setScanner2D. */
    public final Map<Integer, Integer> params = new HashMap<Integer, Integer>();
    /** Text engine commands in the order sent through SetScannerPara(String, String). */
    public final List<String> textParams = new ArrayList<String>();
    /** Apk paths handed to the silent install. */
    public final List<String> installed = new ArrayList<String>();
    private ScanCallBack mScanCB;

    public static synchronized NorbetoJNI getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NorbetoJNI();
        }
        return sInstance;
    }

    /** The engine decoded text: delivered to the registered callback, and the scan ends. */
    public void decode(String text) {
        state.put("scanning", false);
        if (mScanCB != null && is("scannerOn")) {
            mScanCB.onScanResults(text);
        }
    }

    private boolean is(String key) {
        return Boolean.TRUE.equals(state.get(key));
    }

    public int getmScanModel() { return scanModel; }
    public int GetScannerModel() { return scanModel; }
    public boolean is550() { return model550; }
    public void setmScanCB(ScanCallBack cb) { mScanCB = cb; }

    public void SetScannerOn() { state.put("scannerOn", true); }
    public void SetScannerOff() { state.put("scannerOn", false); state.put("scanning", false); }
    public void SetScannerStart() { if (is("scannerOn")) state.put("scanning", true); }
    public void SetScannerStop() { state.put("scanning", false); }
    public boolean GetScannerIsScanning() { return is("scanning"); }

    public void SetScannerPara(int para, int value) { params.put(para, value); }
    public void SetScannerPara(String command, String value) { textParams.add(command + value); }
    public void setScanner2D(int para, int value) { params.put(para, value); }
    public int GetScannerPara(int para) {
        Integer value = params.get(para);
        return value == null ? 0 : value;
    }
    public void SetScannerTimerOut(int seconds) { state.put("timerOut", seconds); }
    public void SetContinueScannerInterval(int interval) { state.put("interval", interval); }

    public void TurnOnScanMessage() { state.put("scanMessage", true); }
    public void TurnOffScanMessage() { state.put("scanMessage", false); }
    public void TurnOnScanMessageAddEnter() { state.put("addEnter", true); }
    public void TurnOffScanMessageAddEnter() { state.put("addEnter", false); }
    public void TurnOnScanMessageAddTab() { state.put("addTab", true); }
    public void TurnOnOffScanMessageTone(boolean on) { state.put("tone", on); }
    public void TurnOnOffScanMessageVibrator(boolean on) { state.put("vibrator", on); }
    public void TurnOnContinueScannerMessage() { state.put("continuous", true); }
    public void TurnOffContinueScannerMessage() { state.put("continuous", false); }
    public void UseBroadcastCallback() { state.put("broadcastCallback", true); }
    public void UnUseBroadcastCallback() { state.put("broadcastCallback", false); }

    public void SetMachineCode(String code) { state.put("machineCode", code); }
    public String GetMachineCode() { return (String) state.get("machineCode"); }
    public void SetSystemTime(String time) { state.put("time", time); }
    public void SetSystemReboot() { state.put("power", "reboot"); }
    public void SetSystemShutdown() { state.put("power", "shutdown"); }
    public void TurnOnStatusBarExpand() { state.put("statusBarExpand", true); }
    public void TurnOffStatusBarExpand() { state.put("statusBarExpand", false); }
    public void TurnOnInstallManager() { state.put("installManager", true); }
    public void TurnOffInstallManager() { state.put("installManager", false); }
    public void TurnOnUSBDebug() { state.put("usbDebug", true); }
    public void TurnOffUSBDebug() { state.put("usbDebug", false); }
    public void CfgAnyKeyWakeUp() { state.put("wakeUp", "anykey"); }
    public void CfgPowerKeyWakeUp() { state.put("wakeUp", "power"); }
    public void enableKeydownTone() { state.put("keyTone", true); }
    public void disableKeydownTone() { state.put("keyTone", false); }
    public void turnOnOffNfc(boolean on) { state.put("nfc", on); }
    public void turnOnOffGPS(boolean on) { state.put("gps", on); }
    public void TurnOnScreenLock() { state.put("screenLock", true); }
    public void TurnOffScreenLock() { state.put("screenLock", false); }
    public void Enable_touch_screen() { state.put("touch", true); }
    public void Disable_touch_screen() { state.put("touch", false); }
    public void TurnOnOffBrowser(boolean on) { state.put("browser", on); }
    public void TurnOnOffAdbroot(boolean on) { state.put("adbRoot", on); }
    public void Enable_home_touch_screen() { state.put("homeKey", true); }
    public void Disable_home_touch_screen() { state.put("homeKey", false); }
    public void Enable_menu_touch_screen() { state.put("menuKey", true); }
    public void Disable_menu_touch_screen() { state.put("menuKey", false); }
    public void Enable_back_touch_screen() { state.put("backKey", true); }
    public void Disable_back_touch_screen() { state.put("backKey", false); }
    public void disableKeypadEnableCustom(String keys, boolean disable) { state.put("keys:" + keys, disable); }
    public void HideIcon(ArrayList<String> packages, boolean hide) {
        for (String name : packages) state.put("icon:" + name, hide);
    }
    public void NorbetoInstallApkWithSilence(String path, boolean silent) { installed.add(path); }
}
