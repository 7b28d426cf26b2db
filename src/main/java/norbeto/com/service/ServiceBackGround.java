package norbeto.com.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.devices.DeviceModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import norbeto.android.app.NorbetoJNI;
import norbeto.client.base.BaseStoreName;
import norbeto.client.base.ClientNorbeto;
import norbeto.com.common.ScanCmd;
import norbeto.com.common.SystemHelper;
import norbeto.com.http.HttpCommonRequest;
import norbeto.com.http.HttpDownload;
import norbeto.com.http.SoftVersion;
import norbeto.com.scaner.N4313;
import norbeto.com.scaner.NopScanner;
import norbeto.com.scaner.SE4500;
import norbeto.com.scaner.SE955;
import norbeto.com.scaner.UE966;
import norbeto.com.systemhelper.FilePreference;
import norbeto.com.systemhelper.PreferenceHelper;

import org.kymjs.kjframe.utils.SystemTool;
import org.mozilla.universalchardet.UniversalDetector;

/**
 * Implements the bridge's scan callback itself so that ScannerOn can register the service; the
 * one-argument onScanResults below then re-broadcasts each result and can restart scanning when
 * continuous scanning is stored as on.
 */
public class ServiceBackGround extends Service implements NorbetoJNI.ScanCallBack {

    /**
     * Not final: onCreate overwrites it with mConfig.BROADCAST_NAME before building the intent
     * filter, so the receiver's comparison against SCAN_SETTINGS uses the replaced value, not this
     * literal.
     */
    public static String SCAN_SETTINGS = "com.android.scanner.service_settings";
    public static final String DISABLE_KEY_VALUE = "com.android.key.service_settings";
    public static final String GET_DEVICE_SN = "com.android.receive_get_pda_sn";
    public static final String GET_BRAND = "com.android.receive_get_pda_brand";
    public static final String HIDDEN_ICON = "com.android.icon.service_settings";
    public static final String SEND_DEVICE_SN = "com.android.receive_pda_sn";
    public static final String SCAN_GET_SETTINGS = "com.norbeto.scanner.get.settings";
    public static final String SCAN_SEND_SETTINGS = "com.norbeto.scanner.send.settings";
    public static final String SCAN_VIBRATOR_SETTINGS = "com.norbeto.scanner.vibrator.settings";
    public static final String SCAN_CONTINUE_SETTINGS = "com.android.scanner.continue.settings";
    public static final String SCAN_SOUND_SETTINGS = "com.norbeto.scanner.sound.settings";
    public static final String SCAN_RESUME_SETTINGS = "com.norbeto.scanner.send.resume";
    public static final String SCAN_INTERVAL_SETTINGS = "com.android.scanner.interval.settings";
    public static final String SCAN_PREFIX_SETTINGS = "com.norbeto.scanner.prefix.settings";
    public static final String SCAN_SUFFIX_SETTINGS = "com.norbeto.scanner.suffix.settings";
    public static final String SCAN_PARAMETER_SETTINGS = "com.android.scan.service_settings";
    public static final String SCAN_ACTIVE_MODE = "com.norbeto.action.scan_active_mode";
    public final static String SCAN_SYSTEM_MODE_CALLBACK_MODE = "com.norbeto.action.system_mode_callback_mode";
    public static final String SCANNER_ON_OFF = "com.norbeto.action.SCAN_SWITCH";
    public static final String SCANNER_START_SCAN = "com.norbeto.action.START_SCAN";
    public static final String SCANNER_STOP_SCAN = "com.norbeto.action.STOP_SCAN";
    public static final String SCANNER_CONTINUES_SCAN = "com.norbeto.action.CONTINUE_SCAN";
    public static final String APP_URL_CHANGE = "com.norbeto.cgm.app.change";
    public static final String SCANNER_GET_SCAN_RESULT = "com.norbeto.action.GET_SCANDATA";

    /**
     * Treated in onReceive exactly like SCAN_SETTINGS, so both actions run the same settings
     * branch.
     */
    public static final String BARCODE_SERVICE = "com.android.service_settings";
    public static final String BARCODE_RESULT_ACTION = "com.android.receive_scan_action";
    public static final String HOMEKEY_ENABLE = "com.norbeto.action.HOMEKEY_SWITCH_STATE";
    public static final String STATUSBAR_ENABLE = "com.norbeto.action.STATUSBAR_SWITCH_STATE";
    public static final String CLOCK_SETTING = "com.norbeto.action.SET_DATETIME";
    public static final String ENABLE_INSTALL = "com.norbeto.action.APP_INSTALL_ENABLE";
    public static final String ENABLE_ADB = "com.norbeto.action.SET_ADB";
    public static final String HEART_BEAT_ONE = "com.norbeto.cgm.heartbeat.one";
    public static final String HEART_BEAT_TWO = "com.norbeto.cgm.heartbeat.two";
    public static final String SCAN_RESULTS = "com.norbeto.cenon.receivescanaction";
    public static final String ENABLE_CALLBACK = "com.norbeto.action.SET_CALLBACK";

    /**
     * Replaced by a new filter in onCreate; this initial empty instance is never registered.
     */
    IntentFilter mFilter = new IntentFilter();
    private String TAG = "ServiceBackGround";
    /**
     * Installed app version code, filled in onCreate and passed to checkNeedDownload as the
     * version to compare against.
     */
    private int M_VERSION = 0;
    Context mContext;
    /**
     * Cached scan settings; every change made through the receiver is also written to the "config"
     * preferences so onCreate can restore them on the next start.
     */
    boolean mSound;
    boolean mViberator;
    boolean mScanMode;
    int mInterval;
    private boolean mNeedUpdate = false;
    /**
     * True while the switch-on path has powered the scanner and pushed its parameters; a repeated
     * switch-on is skipped while it is set, and handleroff or the camera action clear it.
     */
    private boolean currentState = false;
    /**
     * True while a delayed power-off message 0 is queued in handleroff, so a switch-on arriving
     * within the delay knows to cancel it.
     */
    private boolean currentStateMsg = false;
    String mPrefix;
    String mSuffix;
    String mAppUrl;
    String mScanActionName;
    String mScanDataName;
    String mScanActiveMode;
    /**
     * Volatile so that clearing them in onDestroy is seen by the background threads, which check
     * them once per loop iteration.
     */
    private volatile boolean mLoopCheckUpdate = true;
    private volatile boolean mLoopCheckHeartBeat = true;
    /**
     * Whether results are delivered by broadcast callback; setConfig reloads it from preferences
     * each time it runs.
     */
    private boolean mSystemModeCallbackMode = true;
    /**
     * Whole seconds since the epoch at the last HEART_BEAT_ONE broadcast, compared by
     * HeartBeatThread against the current second.
     */
    private int mPassTime = 0;
    /**
     * Screen-off timeout read when a switch-off request is handled, capped at 300000 ms.
     */
    float result = 0;

    public static final int DELAY_TIME = 0;
    /**
     * Heartbeat period of 500 ms; the update check runs every 900000 ms, which is 15 minutes.
     */
    public static final int CHECK_HEART_BEAT_TIME_IN_MILLIS = 500;
    private static final int CHECK_APP_UPDATE_TIME_IN_MILLIS = 900000;

    NorbetoJNI mJni;
    protected ScanCmd mCmd;
    /**
     * Supplies the preference key names and default values used for every scan setting read or
     * written here.
     */
    BaseStoreName mConfig = new ClientNorbeto();

    /**
     * Taken from mJni.is550() in onCreate; chooses between the two result-forwarding and
     * prefix/suffix paths throughout the class.
     */
    private boolean is550 = false;
    static Object mWait = new Object();
    static Object mLock = new Object();
    /**
     * Milliseconds of the last accepted scan start or last received result; read and written only
     * while holding the service's monitor, which is used to debounce start requests.
     */
    private long currentTime;
    private int in = 0;
    private int out = 1;
    /**
     * Minimum result length for one of the forwarded result broadcasts; loaded in onCreate with a
     * default of 1 and updated by the minlength action.
     */
    private int minlength = 0;
    private WifiManager mWifiManager;
    /**
     * Stays 0 until the first switch request sends its one-off parameter bundle, then becomes 1
     * and is never reset, so the bundle is sent once per service lifetime.
     */
    int count = 0;
    private String old_mode;


    /**
     * Gates the extra per-extra log lines in the receiver; it is false here, so those lines are
     * skipped.
     */
    private boolean debug = false;
    /**
     * Single receiver for every action in mFilter; after two independent checks at the top, the
     * else-if chain compares the action against each constant in turn and only the first match
     * runs.
     */
    BroadcastReceiver mBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.norbeto.minlength".equals(intent.getAction()))
            {
                // A missing extra yields 1; the value is pushed to the scanner before being
                // persisted.
                minlength = intent.getIntExtra("minlength", 1);
                Log.i("scanlog", "minlength = " + minlength);
                // Four parameter pairs are set, each pair giving one parameter the new minimum and
                // its partner 41; every setScannerPara call blocks 50 ms, so the eight calls take
                // at least 400 ms.
                setScannerPara(209, minlength);
                setScannerPara(210, 41);
                setScannerPara(18, minlength);
                setScannerPara(19, 41);
                setScannerPara(26, minlength);
                setScannerPara(27, 41);
                setScannerPara(22, minlength);
                setScannerPara(23, 41);

                // Persisted so that onCreate restores it and the first switch request copies it
                // into the bundle's per-symbology minimum lengths.
                PreferenceHelper.write(mContext, "config", "minlength", minlength);
            }
            if ("com.norbeto.2d".equals(intent.getAction()))
            {
                // Stored flag is later copied by the first switch request into the enable entries
                // for the 2D symbologies in the parameter bundle; a missing extra stores 0.
                PreferenceHelper.write(mContext, "config", "2d", intent.getIntExtra("2d", 0));
            }


            Log.i("scandbg", "action:"+intent.getAction());

            // Settings branch: every extra is optional, and the ones that are absent leave the
            // current value and the hardware unchanged.
            if (intent.getAction().equals(SCAN_SETTINGS) || intent.getAction().equals(
                    BARCODE_SERVICE))
            {

                // Each getter falls back to the current field value, so an intent carrying only
                // one setting keeps the other three as they were.
                mSound = intent.getBooleanExtra(mConfig.SOUND, mSound);
                mViberator = intent.getBooleanExtra(mConfig.VIBRATOR, mViberator);
                mScanMode = intent.getBooleanExtra(mConfig.CONTINUE, mScanMode);
                mInterval = intent.getIntExtra(mConfig.INTERVAL, mInterval);
                PreferenceHelper.write(mContext, "config", mConfig.SOUND, mSound);
                PreferenceHelper.write(mContext, "config", mConfig.VIBRATOR, mViberator);
                PreferenceHelper.write(mContext, "config", mConfig.CONTINUE, mScanMode);
                PreferenceHelper.write(mContext, "config", mConfig.INTERVAL, mInterval);
                // String extras replace the cached value only when present; a missing prefix keeps
                // the old one instead of clearing it.
                String prefix = intent.getStringExtra(mConfig.PREFIX);
                if (prefix != null)
                {
                    mPrefix = prefix;
                }
                String suffix = intent.getStringExtra(mConfig.SUFFIX);
                if (suffix != null)
                {
                    mSuffix = suffix;
                }
                String actionName = intent.getStringExtra(mConfig.SCAN_ACTION_NAME);
                if (actionName != null)
                {
                    mScanActionName = actionName;
                }
                String dataName = intent.getStringExtra(mConfig.SCAN_ACTION_DATA);
                if (dataName != null)
                {
                    mScanDataName = dataName;
                }
                // Written before setConfig is called because setConfig reads prefix and suffix
                // from preferences, not from these fields.
                PreferenceHelper.write(mContext, "config", mConfig.PREFIX, mPrefix);
                PreferenceHelper.write(mContext, "config", mConfig.SUFFIX, mSuffix);
                PreferenceHelper.write(mContext, "config", mConfig.SCAN_ACTION_NAME,
                        mScanActionName);
                PreferenceHelper.write(mContext, "config", mConfig.SCAN_ACTION_DATA,
                        mScanDataName);

                // Re-applies tone, vibration, interval, continuous mode, prefix and suffix;
                // setConfig does nothing unless the active mode is "sys_mode".
                setConfig();

                // The remaining extras are device controls passed straight to the bridge; for most
                // of them the value "on" turns the feature on and any other present value turns it
                // off.
                String deviceSN = intent.getStringExtra("pda_sn");
                if (deviceSN != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_sn");
                    }

                    mJni.SetMachineCode(deviceSN);
                }
                String deviceTime = intent.getStringExtra("pda_systime");
                if (deviceTime != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_systime");
                    }

                    mJni.SetSystemTime(deviceTime);
                }
                String deviceStatus = intent.getStringExtra("pda_statusbar");
                if (deviceStatus != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_statusbar");
                    }

                    // Exact match on "on": a value such as "ON" or "true" takes the off branch.
                    if (deviceStatus.equals("on"))
                    {
                        mJni.TurnOnStatusBarExpand();
                    } else
                    {
                        mJni.TurnOffStatusBarExpand();
                    }
                }
                String deviceInstall = intent.getStringExtra("pda_app_install");
                if (deviceInstall != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_app_install");
                    }

                    if (deviceInstall.equals("on"))
                    {
                        mJni.TurnOnInstallManager();
                    } else
                    {
                        mJni.TurnOffInstallManager();
                    }
                }
                String deviceAdb = intent.getStringExtra("pda_usb_debug");
                if (deviceAdb != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_usb_debug");
                    }

                    if (deviceAdb.equals("on"))
                    {
                        mJni.TurnOnUSBDebug();
                    } else
                    {
                        mJni.TurnOffUSBDebug();
                    }
                }
                String wakeUp = intent.getStringExtra("pda_key_wakeup");
                if (wakeUp != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_key_wakeup");
                    }

                    // Only "anykey" selects any-key wake-up; any other present value selects
                    // power-key wake-up.
                    if (wakeUp.equals("anykey"))
                    {
                        mJni.CfgAnyKeyWakeUp();
                    } else
                    {
                        mJni.CfgPowerKeyWakeUp();
                    }
                }
                String keySound = intent.getStringExtra("pda_key_sound");
                if (keySound != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_key_sound");
                    }

                    if (keySound.equals("on"))
                    {
                        mJni.enableKeydownTone();
                    } else
                    {
                        mJni.disableKeydownTone();
                    }
                }


                String nfc = intent.getStringExtra("pda_nfc");
                if (nfc != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_nfc");
                    }

                    if (nfc.equals("on"))
                    {
                        mJni.turnOnOffNfc(true);
                    } else
                    {
                        mJni.turnOnOffNfc(false);
                    }
                }
                String gps = intent.getStringExtra("pda_gps");
                if (gps != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_gps");
                    }

                    if (gps.equals("on"))
                    {
                        mJni.turnOnOffGPS(true);
                    } else
                    {
                        mJni.turnOnOffGPS(false);
                    }
                }
                String lock = intent.getStringExtra("pda_lock");
                if (lock != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_lock");
                    }

                    if (lock.equals("on"))
                    {
                        mJni.TurnOnScreenLock();
                    } else
                    {
                        mJni.TurnOffScreenLock();
                    }
                }
                String tp = intent.getStringExtra("pda_tp");
                if (tp != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_tp");
                    }

                    if (tp.equals("on"))
                    {
                        mJni.Enable_touch_screen();
                    } else
                    {
                        mJni.Disable_touch_screen();
                    }
                }
                String browser = intent.getStringExtra("pda_browser");
                if (browser != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_browser");
                    }

                    if (browser.equals("on"))
                    {
                        mJni.TurnOnOffBrowser(true);
                    } else
                    {
                        mJni.TurnOnOffBrowser(false);
                    }
                }
                String root = intent.getStringExtra("pda_root");
                if (root != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_root");
                    }

                    if (root.equals("on"))
                    {
                        mJni.TurnOnOffAdbroot(true);
                    } else
                    {
                        mJni.TurnOnOffAdbroot(false);
                    }
                }
                // On devices where is550 is true, the home-key extra is ignored entirely and not
                // persisted.
                if (!is550)
                {
                    String keyhome = intent.getStringExtra("pda_key_home");
                    if (keyhome != null)
                    {
                        if (debug)
                        {
                            Log.i("scanlog", "extra pda_key_home");
                        }

                        // These key extras test for "off" rather than "on", so any value other
                        // than "off" enables the key.
                        if (keyhome.equals("off"))
                        {
                            mJni.Disable_home_touch_screen();
                        } else
                        {
                            mJni.Enable_home_touch_screen();
                        }

                        // Saved so that setConfig can restore the key state on the model it checks
                        // for.
                        PreferenceHelper.write(mContext, "config", "pda_key_home", keyhome);
                    }
                }
                String keymenu = intent.getStringExtra("pda_key_menu");
                if (keymenu != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_key_menu");
                    }

                    if (keymenu.equals("off"))
                    {
                        mJni.Disable_menu_touch_screen();
                    } else
                    {
                        mJni.Enable_menu_touch_screen();
                    }

                    PreferenceHelper.write(mContext, "config", "pda_key_menu", keymenu);
                }
                String keyback = intent.getStringExtra("pda_key_back");
                if (keyback != null)
                {
                    if (debug)
                    {
                        Log.i("scanlog", "extra pda_key_back");
                    }

                    if (keyback.equals("off"))
                    {
                        mJni.Disable_back_touch_screen();
                    } else
                    {
                        mJni.Enable_back_touch_screen();
                    }

                    PreferenceHelper.write(mContext, "config", "pda_key_back", keyback);
                }
                // Only the exact values "reboot" and "shutdown" act; anything else is ignored.
                String shutdown = intent.getStringExtra("pda_shutdown");
                if (shutdown != null)
                {
                    if (shutdown.equals("reboot"))
                    {
                        mJni.SetSystemReboot();
                    } else if (shutdown.equals("shutdown"))
                    {
                        mJni.SetSystemShutdown();
                    }
                }
            } else if (intent.getAction().equals(DISABLE_KEY_VALUE))
            {
                // A missing flag means false; the key string is passed to the bridge as received.
                boolean disableKey = intent.getBooleanExtra("pda_key_dis", false);
                String keyValue = intent.getStringExtra("pda_key_dis_string");
                mJni.disableKeypadEnableCustom(keyValue, disableKey);
            } else if (intent.getAction().equals(HIDDEN_ICON))
            {
                boolean hideIcon = intent.getBooleanExtra("pda_icon_dis", false);
                String value = intent.getStringExtra("pda_icon_dis_string");
                // Semicolon-separated package list; for example "a;b;c" becomes three entries
                // handed to HideIcon with one flag for all of them.
                String[] values = value.split(";");
                ArrayList<String> arraylist = new ArrayList<String>();
                if (values != null && values.length != 0)
                {
                    for (int i = 0; i < values.length; i++)
                    {
                        arraylist.add(values[i]);
                    }
                } else
                {
                    arraylist.add(value);
                }

                mJni.HideIcon(arraylist, hideIcon);
            } else if (intent.getAction().equals(GET_DEVICE_SN))
            {
                if (debug)
                {
                    Log.i("scanlog", "extra GET_DEVICE_SN");
                }
                // Replies on SEND_DEVICE_SN with the bridge's machine code under "pda_sn".
                Intent intent_Result = new Intent(SEND_DEVICE_SN);
                String deviceSN = mJni.GetMachineCode();
                intent_Result.putExtra("pda_sn", deviceSN);
                // On one model the reply's "pda_sn" is overwritten with the platform serial number
                // before sending.
                if (DeviceModel.MODEL.equalsIgnoreCase("K901"))
                {
                    intent_Result.putExtra("pda_sn", Build.SERIAL);
                    Log.i("scanlog", "pda_sn " + Build.SERIAL);
                }
                mContext.sendBroadcast(intent_Result);
            } else if ("com.action.actionscaner.SCAN_RESULT".equals((intent.getAction().toString()
                    .trim())))
            {
                // Relays the "scanResult" extra to the configured result action and data name,
                // falling back to mConfig's defaults when nothing is stored.
                String actionName = PreferenceHelper.readString(getApplicationContext(),
                        "config", mConfig.SCAN_ACTION_NAME, mConfig.mActionName);
                String dataName = PreferenceHelper.readString(getApplicationContext(),
                        "config", mConfig.SCAN_ACTION_DATA, mConfig.mDataName);
                Intent intent2 = new Intent(actionName);

                intent2.putExtra(dataName, intent.getStringExtra("scanResult"));
                mContext.sendBroadcast(intent2);

            } else if (intent.getAction().equals(SCAN_RESULTS))
            {
                // Built here but sent after the branch below, so every SCAN_RESULTS broadcast
                // produces it, with a "data" byte array when a result string was present.
                Intent intent4 = new Intent();
                intent4.setAction("com.geenk.action.GET_SCANDATA");
                // The two device families use different extra names for the result text: "result"
                // when is550, "data" otherwise.
                if (is550)
                {
                    String resultText = intent.getStringExtra("result");
                    if (resultText != null) intent4.putExtra("data", resultText.getBytes());

                } else
                {
                    String str = intent.getStringExtra("data");
                    // A result carrying the clipboard scheme prefix is copied to the clipboard
                    // with the prefix removed, and a short toast is shown; it is still forwarded
                    // below with the prefix intact.
                    if (str != null && str.startsWith("norbetoClip://"))
                    {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("OcrText", str.replace("norbetoClip://", "")));
                        Toast.makeText(getApplicationContext(), "内容已复制到剪贴板", Toast
                                .LENGTH_SHORT).show();
                    }
                    if (str != null)
                    {
                        // Fan-out to further result actions; only intent5 is held back by
                        // minlength, e.g. with minlength 6 the result "12345" is not sent on that
                        // action but is still sent on the other two.
                        intent4.putExtra("data", str.getBytes());
                        Intent intent5 = new Intent();
                        intent5.setAction("com.yto.action.GET_SCANDATA");
                        intent5.putExtra("data", str.getBytes());
                        if (str.length() < minlength)
                        {
                            Log.i("scanlog", "short to minlength not transmit");
                        } else
                        {
                            sendBroadcast(intent5);
                        }
                        Intent intent8 = new Intent();
                        intent8.setAction("com.best.android.receivescanaction");
                        intent8.putExtra("data", str);
                        sendBroadcast(intent8);

                        Intent intent10 = new Intent();
                        intent10.setAction("com.sgm.feb");
                        intent10.putExtra("data", str);
                        sendBroadcast(intent10);
                    }

                    Log.i("scanlog", "scannnnnnnnnn");
                    // Also re-sent in the extra layout of a common scanner data-wedge intent, with
                    // the label type fixed to code128 whatever was actually scanned.
                    Intent intent6 = new Intent("com.bluefletch.motorola.datawedge.ACTION");
                    intent6.putExtra("com.motorolasolutions.emdk.datawedge.data_string", str);
                    intent6.putExtra("com.motorolasolutions.emdk.datawedge.label_type", "code128");
                    intent6.putExtra("com.motorolasolutions.emdk.datawedge.source", "scanner");
                    sendBroadcast(intent6);
                }
                sendBroadcast(intent4);
                // Main delivery to the client-configured action and data name, read from
                // preferences on every result.
                String actionName = PreferenceHelper.readString(getApplicationContext(),
                        "config", mConfig.SCAN_ACTION_NAME, mConfig.mActionName);
                String dataName = PreferenceHelper.readString(getApplicationContext(),
                        "config", mConfig.SCAN_ACTION_DATA, mConfig.mDataName);
                Intent intent2 = new Intent(actionName);
                // On is550 devices the result is forwarded unchanged, with no prefix/suffix
                // trimming and no type or raw bytes.
                if (is550)
                {
                    intent2.putExtra(dataName, intent.getStringExtra("result"));
                    Log.i("scandbg", "extra:" + dataName + ":" + intent.getStringExtra("result"));


                } else
                {
                    // For the scanner models listed in the condition, raw bytes are preferred when
                    // the sender supplied them; every other model uses the "data" string.
                    int scanType = mJni.getmScanModel();
                    if (scanType == DeviceModel.SCANNER_MODEL_SE4500 || scanType == DeviceModel.SCANNER_MODEL_HN5600
                            || scanType == DeviceModel.SCANNER_MODEL_SE4710_TC || scanType == DeviceModel.SCANNER_MODEL_SE4710)
                    {
                        if (intent.getByteArrayExtra("databytearray") != null)
                        {
                            // Charset of the raw bytes, stored under "encode_type" with "utf-8" as
                            // default.
                            String encodeType = PreferenceHelper.readString(mContext, "config", "encode_type", "utf-8");
                            try
                            {
                                String utf_8 = "utf-8";
                                // Decodes the bytes with the stored charset and round-trips
                                // through UTF-8, which leaves the decoded text as is; an unknown
                                // charset name throws UnsupportedEncodingException, and then no
                                // data extra is added at all.
                                byte[] databytearray = new String(intent.getByteArrayExtra("databytearray"), encodeType).getBytes(utf_8);
                                String sendString = new String(databytearray, utf_8);

                                // For type 97 every ASCII letter is removed, e.g. "A123B" becomes
                                // "123".
                                if (intent.getIntExtra("type", -1) == 97)
                                {
                                    sendString = sendString.replaceAll("[a-zA-Z]", "");
                                }

                                // For type 99 a 12-character result gets a leading "0", making 13
                                // characters; other lengths are kept.
                                if (intent.getIntExtra("type", -1) == 99)
                                {
                                    if (sendString.length() == 12)
                                    {
                                        sendString = "0" + sendString;
                                    }

                                }

                                // Number of characters to cut from the front and back, both 0 when
                                // nothing is stored.
                                int front = PreferenceHelper.readInt(ServiceBackGround.this, "config", "deletePrefix", 0);
                                int back = PreferenceHelper.readInt(ServiceBackGround.this, "config", "deleteSuffix", 0);

                                // Strictly less, so at least one character survives: with front 2
                                // and back 1, "AB12345X" (8 chars) becomes "12345", while for
                                // "ABC" (3 chars) the sum is not less than 3 and the string is
                                // sent untrimmed.
                                if ((front + back) < sendString.length())
                                {
                                    sendString = sendString.substring(front, sendString.length() - back);
                                    Log.i("scanlog", "sendString " + sendString + "delete prefix + suffix" + front + " + " + back);

                                }

                                intent2.putExtra(dataName, sendString);

                            } catch (UnsupportedEncodingException e)
                            {
                                e.printStackTrace();
                            }
                        } else
                        {
                            String str = intent.getStringExtra("data");
                            int front = PreferenceHelper.readInt(ServiceBackGround.this, "config", "deletePrefix", 0);
                            int back = PreferenceHelper.readInt(ServiceBackGround.this, "config", "deleteSuffix", 0);

                            if (str != null && (front + back) < str.length())
                            {
                                str = str.substring(front, str.length() - back);
                                Log.i("scanlog", "sendString " + str + "delete prefix + suffix" + front + " + " + back);

                            }
                            intent2.putExtra(dataName, str);
                        }
                    } else
                    {
                        String str = intent.getStringExtra("data");
                        int front = PreferenceHelper.readInt(ServiceBackGround.this, "config", "deletePrefix", 0);
                        int back = PreferenceHelper.readInt(ServiceBackGround.this, "config", "deleteSuffix", 0);

                        if (str != null && (front + back) < str.length())
                        {
                            str = str.substring(front, str.length() - back);
                            Log.i("scanlog", "sendString " + str + "delete prefix + suffix" + front + " + " + back);

                        }
                        intent2.putExtra(dataName, str);
                    }


                    // Type and raw bytes are forwarded on every non-is550 result, with -1 and null
                    // when the sender omitted them.
                    intent2.putExtra("type", intent.getIntExtra("type", -1));
                    intent2.putExtra("databytearray", intent.getByteArrayExtra("databytearray"));
                }

                mContext.sendBroadcast(intent2);
            } else if (intent.getAction().equals(SCAN_VIBRATOR_SETTINGS))
            {
                if (debug)
                {
                    Log.i("scanlog", "extra SCAN_VIBRATOR_SETTINGS");
                }
                // This action uses the extra name "viberate", not mConfig.VIBRATOR, and applies
                // the change immediately instead of through setConfig.
                mViberator = intent.getBooleanExtra("viberate", mViberator);
                PreferenceHelper.write(mContext, "config", mConfig.VIBRATOR, mViberator);
                mJni.TurnOnOffScanMessageVibrator(mViberator);
            } else if (intent.getAction().equals(SCAN_CONTINUE_SETTINGS))
            {
                if (debug)
                {
                    Log.i("scanlog", "extra SCAN_CONTINUE_SETTINGS");
                }
                // Goes through setConfig because switching continuous mode changes the order in
                // which scan messages are turned on.
                mScanMode = intent.getBooleanExtra("scan_continue", mScanMode);
                PreferenceHelper.write(mContext, "config", mConfig.CONTINUE, mScanMode);
                setConfig();
            } else if (intent.getAction().equals(SCAN_SOUND_SETTINGS))
            {
                if (debug)
                {
                    Log.i("scanlog", "extra SCAN_SOUND_SETTINGS");
                }
                // Uses the extra "sound_play"; applied directly to the bridge in any mode.
                mSound = intent.getBooleanExtra("sound_play", mSound);
                PreferenceHelper.write(mContext, "config", mConfig.SOUND, mSound);
                mJni.TurnOnOffScanMessageTone(mSound);
            } else if (intent.getAction().equals(SCAN_INTERVAL_SETTINGS))
            {
                if (debug)
                {
                    Log.i("scanlog", "extra SCAN_INTERVAL_SETTINGS");
                }
                // A missing "interval" keeps the current value; setConfig then passes it to
                // SetContinueScannerInterval.
                mInterval = intent.getIntExtra("interval", mInterval);
                System.out.println("###########interval:" + mInterval);
                PreferenceHelper.write(mContext, "config", mConfig.INTERVAL, mInterval);
                setConfig();
            } else if (intent.getAction().equals(SCAN_GET_SETTINGS))
            {
                if (debug)
                {
                    Log.i("scanlog", "extra SCAN_GET_SETTINGS");
                }
                // Replies with the cached values, not a fresh read of preferences.
                Intent settings = new Intent(SCAN_SEND_SETTINGS);
                settings.putExtra("sound_play", mSound);
                settings.putExtra("viberate", mViberator);
                settings.putExtra("scan_continue", mScanMode);
                settings.putExtra("interval", mInterval);
                settings.putExtra("prefix", mPrefix);
                settings.putExtra("suffix", mSuffix);
                settings.putExtra("clientName", mConfig.mClientName);
                sendBroadcast(settings);
            } else if (intent.getAction().equals(SCAN_RESUME_SETTINGS))
            {
                if (debug)
                {
                    Log.i("scanlog", "extra SCAN_RESUME_SETTINGS");
                }
                // Re-applies all stored settings without changing any.
                setConfig();
            } else if (intent.getAction().equals(SCAN_ACTIVE_MODE))
            {
                if (debug)
                {
                    Log.i("scanlog", "extra SCAN_ACTIVE_MODE");
                }
                // Local value shadowing the field of the same name; read from preferences with
                // "sys_mode" as default.
                String old_mode = PreferenceHelper.readString(mContext, "config", "scan_active_mode", "sys_mode");
                String mode = intent.getStringExtra("active_mode");

                String app = intent.getStringExtra("app");
                // The saved mode and mScanActiveMode change only when the requested mode differs
                // from the stored one (or in the both-"sys_mode" case below); unknown mode strings
                // are cached in mScanActiveMode but not written to preferences.
                if (!mode.equals(old_mode))
                {
                    mScanActiveMode = intent.getStringExtra("active_mode");
                    System.out.println("########mScanActiveMode###:" + mScanActiveMode);
                    if (mScanActiveMode.equals("sys_mode"))
                    {
                        PreferenceHelper.write(mContext, "config", "scan_active_mode",
                                "sys_mode");

                        setConfig();

                        System.out.println("#################:" +
                                PreferenceHelper.readString(mContext, "config",
                                        "scan_active_mode", "sys_mode"));

                    } else if (mScanActiveMode.equals("manual_mode"))
                    {
                        PreferenceHelper.write(mContext, "config", "scan_active_mode",
                                "manual_mode");
                        System.out.println("#################:" +
                                PreferenceHelper.readString(mContext, "config",
                                        "scan_active_mode", "sys_mode"));
                        // Manual mode turns system scan messages off; results then come only
                        // through a callback registered with the bridge.
                        mJni.TurnOffScanMessage();
                    }

                    // When the switch to manual mode is requested with app "3rd-app", other
                    // components are told via "needchange".
                    if (mode.equals("manual_mode") && app != null && app.equals
                            ("3rd-app"))
                    {
                        Intent change = new Intent("com.android.action.needchange");
                        change.putExtra("needchange", true);
                        sendBroadcast(change);

                    }

                }
                // A repeated "sys_mode" request while already in system mode re-runs setConfig,
                // refreshing all settings.
                if (mode.equals("sys_mode") && old_mode.equals("sys_mode"))
                {
                    mScanActiveMode = intent.getStringExtra("active_mode");
                    if (mScanActiveMode.equals("sys_mode"))
                    {
                        PreferenceHelper.write(mContext, "config", "scan_active_mode",
                                "sys_mode");

                        setConfig();
                    }
                }
            } else if (intent.getAction().equals(SCANNER_ON_OFF))
            {
                // Switching on re-registers mScanCallBack after powering up, so results go through
                // mHandler rather than to the service's own onScanResults.
                boolean switchState = intent.getBooleanExtra("extra", false);
                if (switchState)
                {
                    mJni.SetScannerOn();
                    mJni.setmScanCB(mScanCallBack);
                } else
                {
                    mJni.SetScannerOff();
                }
            } else if (intent.getAction().equals(SCANNER_START_SCAN))
            {
                // A start while already scanning is ignored.
                if (!mJni.GetScannerIsScanning())
                {
                    mJni.SetScannerStart();
                }
            } else if (intent.getAction().equals(SCANNER_STOP_SCAN))
            {
                mJni.SetScannerStop();
            } else if (intent.getAction().equals(SCANNER_CONTINUES_SCAN))
            {
                boolean continueScan = intent.getBooleanExtra("extra", false);
                if (continueScan)
                {
                    // Read by mHandler after each manual-mode result to decide whether to start
                    // the next scan.
                    mManualCntScan = true;
                } else
                {
                    mManualCntScan = false;
                }
            } else if (intent.getAction().equals(HEART_BEAT_ONE))
            {
                // Refreshes the heartbeat timestamp; HeartBeatThread starts CheckIsOnService when
                // more than one second passes without this.
                mPassTime = (int) (System.currentTimeMillis() / 1000);
            } else if (intent.getAction().equals(HOMEKEY_ENABLE))
            {
                // Enabling re-enables the home key before telling the navigation bar to leave
                // back-only mode (0); disabling sets back-only mode (1) first and then disables
                // the home key.
                boolean enable = intent.getBooleanExtra("enable", false);
                if (enable)
                {
                    mJni.Enable_home_touch_screen();
                    Intent intent1 = new Intent(
                            "com.android.intent.action.NAVIGATIONBUTTON_BACKONLY");
                    intent1.putExtra("BackOnly_KEY", 0);
                    sendBroadcast(intent1);
                } else
                {
                    Intent intent1 = new Intent(
                            "com.android.intent.action.NAVIGATIONBUTTON_BACKONLY");
                    intent1.putExtra("BackOnly_KEY", 1);
                    sendBroadcast(intent1);
                    mJni.Disable_home_touch_screen();
                }
            } else if (intent.getAction().equals(STATUSBAR_ENABLE))
            {
                boolean enable = intent.getBooleanExtra("enable", false);
                if (enable)
                {
                    mJni.TurnOnStatusBarExpand();
                } else
                {
                    mJni.TurnOffStatusBarExpand();
                }
            } else if (intent.getAction().equals(CLOCK_SETTING))
            {
                String time = intent.getStringExtra("datetime");
                // The "datetime" string is passed to the bridge unchanged.
                mJni.SetSystemTime(time);
            } else if (intent.getAction().equals(ENABLE_INSTALL))
            {
                boolean enable = intent.getBooleanExtra("enable", false);
                if (enable)
                {
                    mJni.TurnOnInstallManager();
                } else
                {
                    mJni.TurnOffInstallManager();
                }
            } else if (intent.getAction().equals(ENABLE_ADB))
            {
                boolean enable = intent.getBooleanExtra("enable", false);
                if (enable)
                {
                    mJni.TurnOnUSBDebug();
                } else
                {
                    mJni.TurnOffUSBDebug();
                }
            } else if (intent.getAction().equals(GET_BRAND))
            {
                Intent i = new Intent("com.android.receive_pda_brand");
                i.putExtra("pda_brand", "norbeto");
                mContext.sendBroadcast(i);
            } else if (intent.getAction().equals(APP_URL_CHANGE))
            {
                // Used as the update-check address from the next AppThread cycle on.
                mAppUrl = intent.getStringExtra("APP_URL");
                PreferenceHelper.write(mContext, "config", "scan_app_url", mAppUrl);
            } else if (intent.getAction().equals(SCAN_SYSTEM_MODE_CALLBACK_MODE))
            {
                // Persisted so that setConfig, which reloads this flag, keeps the same choice.
                boolean mode = intent.getBooleanExtra("mode", true);
                PreferenceHelper.write(mContext, "config", "system_mode_callback_mode", mode);
                if (mode)
                {
                    mJni.UseBroadcastCallback();
                } else
                {
                    mJni.UnUseBroadcastCallback();
                }
            } else if (intent.getAction().equals(SCAN_PARAMETER_SETTINGS))
            {

                // In "sys_mode" the parameter is also forwarded to the parameter service; in every
                // mode three parameters are persisted. Both extras must be decimal strings for
                // Integer.parseInt.
                if (mScanActiveMode.equals("sys_mode"))
                {

                    String para = intent.getStringExtra("pda_scan_para");
                    String para_value = intent.getStringExtra("pda_scan_para_value");
                    Intent intent2 = new Intent("com.norbeto.scan2d.para.settings");
                    intent2.setPackage("com.android.kailibtest");
                    intent2.putExtra("scan2d_para", Integer.parseInt(para));
                    intent2.putExtra("scan2d_para_value", Integer.parseInt(para_value));
                    startService(intent2);
                    if (para.equals("764"))
                    {
                        // Parameter 764 is stored as an integer under "light"; 298 and 306 are
                        // stored as booleans, any nonzero value being true.
                        PreferenceHelper.write(getApplicationContext(), "config", "light", Integer.parseInt
                                (para_value));
                    } else if (para.equals("298"))
                    {
                        PreferenceHelper.write(getApplicationContext(), "config", "illumination",
                                Integer
                                        .parseInt(para_value) != 0);
                    } else if (para.equals("306"))
                    {
                        PreferenceHelper.write(getApplicationContext(), "config", "aimingPattern",
                                Integer
                                        .parseInt(para_value) != 0);
                    }
                } else
                {
                    String para = intent.getStringExtra("pda_scan_para");
                    String para_value = intent.getStringExtra("pda_scan_para_value");

                    if (para.equals("764"))
                    {
                        PreferenceHelper.write(getApplicationContext(), "config", "light", Integer.parseInt
                                (para_value));
                    } else if (para.equals("298"))
                    {
                        PreferenceHelper.write(getApplicationContext(), "config", "illumination",
                                Integer
                                        .parseInt(para_value) != 0);
                    } else if (para.equals("306"))
                    {
                        PreferenceHelper.write(getApplicationContext(), "config", "aimingPattern",
                                Integer
                                        .parseInt(para_value) != 0);
                    }
                }

            } else if (intent.getAction().equals("com.yto.action.SCAN_SWITCH"))
            {
                // Runs only for the first switch request in the service's lifetime, sending
                // symbology enables and minimum lengths built from stored preferences.
                if (count == 0)
                {

                    Bundle bundle = new Bundle();
                    // Stored 2D flag, 1 when nothing is stored, written as a string into each 2D
                    // enable entry.
                    int value = PreferenceHelper.readInt(mContext, "config", "2d", 1);
                    bundle.putString("sym_qr_enable", value + "");
                    bundle.putString("sym_datamatrix_enable", value + "");
                    bundle.putString("sym_matrix25_enable", value + "");
                    bundle.putString("sym_micropdf_enable", value + "");
                    bundle.putString("sym_pdf417_enable", value + "");

                    // Stored minimum length, default 1, copied to every per-symbology minimum
                    // entry.
                    int m_value = PreferenceHelper.readInt(mContext, "config", "minlength", 1);

                    bundle.putString("sym_codabar_min", m_value + "");
                    bundle.putString("sym_code128_min", m_value + "");
                    bundle.putString("sym_code39_min", m_value + "");
                    bundle.putString("sym_code93_min", m_value + "");
                    bundle.putString("sym_gs1_128_min", m_value + "");
                    bundle.putString("sym_int25_min", m_value + "");


                    // These linear symbologies are always enabled, whatever the stored settings.
                    bundle.putString("sym_upca_enable", "1");
                    bundle.putString("sym_ean13_enable", "1");
                    bundle.putString("sym_codabar_enable", "1");
                    bundle.putString("sym_code128_enable", "1");
                    bundle.putString("sym_code39_enable", "1");
                    bundle.putString("sym_code93_enable", "1");
                    Intent intent2 = new Intent("com.norbeto.scanner");
                    intent2.putExtra("setscanner", "parameters");
                    intent2.putExtra("parameters", bundle);
                    sendBroadcast(intent2);
                    count = 1;
                }
                if (is550)
                {
                    // Only an "extra" of exactly 1 switches on; 0, a missing extra or any other
                    // number switches off.
                    int extra = intent.getIntExtra("extra", 0);
                    if (extra == 1)
                    {
                        ScannerOn();
                        FilePreference.getInstance(mContext).setScanOn(true);
                    } else
                    {
                        if (mJni.GetScannerIsScanning())
                        {
                            mJni.SetScannerStop();
                        }
                        // On one model the scanner is only stopped, not powered off, and the
                        // stored scan-on state stays unchanged.
                        if (!Build.MODEL.equals("K2"))
                        {
                            ScannerOff();
                            FilePreference.getInstance(mContext).setScanOn(false);
                        }
                    }
                } else
                {
                    int extra = intent.getIntExtra("extra", 0);
                    if (extra == 1)
                    {
                        // A pending delayed power-off is cancelled, so an on request within the
                        // sixty seconds keeps the scanner running.
                        if (currentStateMsg)
                        {
                            handleroff.removeMessages(0);
                        }
                        // Power-up and parameter push happen only when the scanner is not already
                        // marked on, so repeated on requests do not resend parameters.
                        if (!currentState)
                        {

                            ScannerOn();

                            // Stored setting (default 1) is pushed to five scanner parameters with
                            // 100 ms pauses between them, blocking the receiving thread for at
                            // least 400 ms.
                            int qrType = PreferenceHelper.readInt(mContext, "config","qr_settings", 1);
                            Log.i("scandbg", "qrvalue:" + qrType);
                            mJni.SetScannerPara(292, qrType);
                            try
                            {
                                Thread.sleep(100);
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            mJni.SetScannerPara(293, qrType);
                            try
                            {
                                Thread.sleep(100);
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            mJni.SetScannerPara(15, qrType);

                            try
                            {
                                Thread.sleep(100);
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            mJni.SetScannerPara(573, qrType);
                            try
                            {
                                Thread.sleep(100);
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            mJni.SetScannerPara(574, qrType);

                            // Defaults 9 and 30 apply until a SCANNER_CONFIG broadcast stores
                            // other values.
                            int lightType = PreferenceHelper.readInt(mContext, "config", "light_settings", 9);
                            mJni.SetScannerPara(764, lightType);
                            int timeType = PreferenceHelper.readInt(mContext, "config", "time_out", 30);
                            mJni.setScanner2D(136, timeType);

                            // Marked on only after all parameters are pushed; the scan-on state is
                            // also stored for onScanResults' continuous check.
                            currentState = true;
                            FilePreference.getInstance(mContext).setScanOn(true);
                        }
                    } else
                    {
                        // An off request while not marked on does nothing.
                        if (currentState)
                        {

                            if (mJni.GetScannerIsScanning())
                            {
                                mJni.SetScannerStop();
                            }
                            currentStateMsg = true;
                            if (handleroff != null)
                            {
                                // Screen-off timeout in ms, capped at 300000.
                                result = Settings.System.getInt(getContentResolver(), Settings
                                        .System.SCREEN_OFF_TIMEOUT, 0);
                                if (result > 300000)
                                {
                                    result = 300000;
                                }

                                // Power-off is deferred 60000 ms to handleroff; an on request or
                                // the camera action within that window cancels it.
                                handleroff.sendEmptyMessageDelayed(0, 60000);
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.yto.action.START_SCAN"))
            {
                System.out.println("####this is my service Receive com.yto.action.SCAN_START");
                // Locks the same monitor as onScanResults, so currentTime is read and written
                // consistently between the two.
                synchronized (ServiceBackGround.this)
                {
                    // Debounce: with the last start at t=1000 ms, a request at t=1050 is ignored,
                    // and if the scanner is still scanning currentTime moves to 1050, so a request
                    // at t=1120 is ignored as well.
                    if (System.currentTimeMillis() - currentTime < 100)
                    {
                        if (mJni.GetScannerIsScanning())
                        {
                            currentTime = System.currentTimeMillis();
                        }
                        System.out.println("####this time so short");
                    } else
                    {
                        System.out.println("####do start");
                        mJni.SetScannerStart();
                        currentTime = System.currentTimeMillis();
                    }
                }

            } else if (intent.getAction().equals("com.yto.action.STOP_SCAN"))
            {
                System.out.println("####this is my service Receive com.yto.action.SCAN_STOP");
                try
                {
                    // Stop is issued 100 ms after the request arrives.
                    Thread.sleep(100);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                mJni.SetScannerStop();
            } else if (intent.getAction().equals("com.yto.action.CONTINUE_SCAN"))
            {
                int extra = intent.getIntExtra("extra", 0);
                if (extra == 1)
                {
                    // Stored continuous flag is read by onScanResults, which restarts scanning
                    // after each result while it and the scan-on state are set.
                    FilePreference.getInstance(mContext).setScanContinue(true);
                    mJni.TurnOnContinueScannerMessage();
                } else
                {
                    FilePreference.getInstance(mContext).setScanContinue(false);
                    mJni.TurnOffContinueScannerMessage();
                }
            } else if (intent.getAction().equals("com.yto.action.SCANNER_CONFIG"))
            {
                // Both default to 0; the three known parameters are stored for the next power-on,
                // where they are read back.
                int para = intent.getIntExtra("para", 0);
                int value = intent.getIntExtra("value", 0);
                Log.i("scandbg", "para:" + para);
                Log.i("scandbg", "value:" + value);
                // Only a value of exactly 1 stores 1; every other value stores 0.
                if (para==293)
                {
                    if (value==1)
                    {
                        PreferenceHelper.write(mContext,"config","qr_settings",1);
                    }
                    else
                    {
                        PreferenceHelper.write(mContext,"config","qr_settings",0);
                    }
                }
                else if (para==764)
                {
                    PreferenceHelper.write(mContext,"config","light_settings",value);
                }
                else if (para==136)
                {
                    PreferenceHelper.write(mContext,"config","time_out",value);
                }
                // Applied to the hardware at once only for the two scanner models listed; others
                // pick up the stored values on their next power-on.
                if (mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4500||mJni.getmScanModel() == DeviceModel.SCANNER_MODEL_SE4710)
                {
                    mJni.SetScannerPara(para, value);
                }
            } else if (intent.getAction().equals("com.yto.action.STATUSBAR_SWITCH_STATE"))
            {
                boolean extra = intent.getBooleanExtra("extra", false);
                if (extra)
                {
                    mJni.TurnOnStatusBarExpand();
                } else
                {
                    mJni.TurnOffStatusBarExpand();
                }
            } else if (intent.getAction().equals("com.yto.action.SET_DATETIME"))
            {
                // Only positive values are applied, passed to the bridge as a decimal string.
                if (intent.getLongExtra("datetime", 0) > 0)
                {
                    mJni.SetSystemTime(intent.getLongExtra("datetime", 0) + "");
                }
            } else if (intent.getAction().equals("com.yto.action.APP_INSTALL_ENABLE"))
            {
                boolean extra = intent.getBooleanExtra("enable", false);
                if (extra)
                {
                    mJni.TurnOnInstallManager();
                } else
                {
                    mJni.TurnOffInstallManager();
                }
            } else if (intent.getAction().equals("com.yto.action.CHANGE_NETWORK_STATE"))
            {
                // "type" selects Wi-Fi or mobile data and must be present; "enable" defaults to
                // true.
                String type = intent.getStringExtra("type");
                boolean extra = intent.getBooleanExtra("enable", true);

                if (type.equals("wifi"))
                {
                    setWifi(extra);
                } else if (type.equals("mobile"))
                {

                    setMobileDataEnabled(mContext, extra);
                }

            } else if (intent.getAction().equals("com.yto.action.SET_ADB"))
            {
                boolean extra = intent.getBooleanExtra("enable", false);
                NorbetoJNI.getInstance(mContext).TurnOnOffAdbroot(extra);
            } else if (intent.getAction().equals("com.yto.action.HOMEKEY_SWITCH_STATE"))
            {
                boolean enable = intent.getBooleanExtra("extra", false);
                // Acts only on the two models listed; elsewhere the request is accepted and
                // ignored.
                if (DeviceModel.MODEL.equals("K7") || DeviceModel.MODEL.equals("K2"))
                {
                    if (enable)
                    {
                        NorbetoJNI.getInstance(mContext).Enable_home_touch_screen();
                    } else
                    {
                        NorbetoJNI.getInstance(mContext).Disable_home_touch_screen();
                    }
                }

            } else if (intent.getAction().equals("com.yto.action.USE_CAMERA"))
            {
                // Powers off at once and clears both state flags, then removes any queued message
                // 0 so a pending delayed off does not fire later.
                ScannerOff();
                FilePreference.getInstance(mContext).setScanOn(false);
                currentState = false;
                currentStateMsg = false;
                handleroff.removeMessages(0);
            } else if (intent.getAction().equals(ENABLE_CALLBACK))
            {
                boolean enable = intent.getBooleanExtra("enable", false);
                if (enable)
                {
                    NorbetoJNI.getInstance(mContext).UseBroadcastCallback();
                } else
                {
                    NorbetoJNI.getInstance(mContext).UnUseBroadcastCallback();
                }

            } else if (intent.getAction().equals("com.geenk.action.SCAN_SWITCH") || intent.getAction().equals
                    ("com.geenk.action.START_SCAN") || intent.getAction().equals
                    ("com.geenk.action.STOP_SCAN"))
            {
                // accepted, nothing to do
            } else if (intent.getAction().equals("com.geenk.action.HOMEKEY_SWITCH_STATE"))
            {
                Log.i("scandbg", "HOMEKEY_SWITCH:" + intent.getBooleanExtra("enable", false));
                boolean enable = intent.getBooleanExtra("enable", false);
                if (DeviceModel.MODEL.equals("K2") || DeviceModel.MODEL.equals("GEENK_Z2"))
                {
                    if (enable)
                    {
                        NorbetoJNI.getInstance(mContext).Enable_home_touch_screen();
                    } else
                    {
                        NorbetoJNI.getInstance(mContext).Disable_home_touch_screen();
                    }
                }

            } else if (intent.getAction().equals("com.geenk.action.STATUSBAR_SWITCH_STATE"))
            {
                Log.i("scandbg", "STATUSBAR_SWITCH:" + intent.getBooleanExtra("enable", false));
                boolean enable = intent.getBooleanExtra("enable", false);
                if (DeviceModel.MODEL.equals("K2") || DeviceModel.MODEL.equals("GEENK_Z2"))
                {
                    if (enable)
                    {
                        NorbetoJNI.getInstance(mContext).TurnOnStatusBarExpand();
                    } else
                    {
                        NorbetoJNI.getInstance(mContext).TurnOffStatusBarExpand();
                    }
                }

            } else if (intent.getAction().equals("com.geenk.action.SET_DATETIME"))
            {
                Log.i(TAG, "datetime:" + intent.getLongExtra("datetime", 0));
                if (intent.getLongExtra("datetime", 0) > 0)
                {
                    mJni.SetSystemTime(intent.getLongExtra("datetime", 0) + "");
                }
            } else if (intent.getAction().equals("com.geenk.action.HARDWARE_SCAN_SWITCH"))
            {
                // accepted, nothing to do
            } else if (intent.getAction().equals("com.geenk.action.SET_APN"))
            {

                // Re-broadcast under the other action family with the same "apn_data" string.
                Intent intent1 = new Intent("com.yto.action.SET_APN");
                intent1.putExtra("apn_data", intent.getStringExtra("apn_data"));
                sendBroadcast(intent1);
            } else if (intent.getAction().equals("com.cenon.norbeto.camerain"))
            {
                // accepted, nothing to do
            } else if (intent.getAction().equals("com.cenon.norbeto.cameraout"))
            {
                // accepted, nothing to do
            }
        }
    };


    /**
     * Applies all cached scan settings to the bridge, but only in "sys_mode": messages off, a 200
     * ms pause, scanner stopped and off, tone, vibration and interval, messages back on, then
     * prefix, suffix and callback mode.
     */
    void setConfig()
    {
        if (mScanActiveMode.equals("sys_mode"))
        {
            Log.i(TAG, "TurnOffScanMessage");
            mJni.TurnOffScanMessage();
            try
            {
                // Gives the bridge 200 ms after scan messages are turned off before the scanner is
                // stopped.
                Thread.sleep(200);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // On one model and on one scanner type, the scanner is left powered during
            // reconfiguration.
            if (!DeviceModel.MODEL.equals("H8") && mJni.getmScanModel() != DeviceModel.SCANNER_MODEL_HN5600)
            {
                Log.i(TAG, "SetScannerStop");
                mJni.SetScannerStop();
                Log.i(TAG, "SetScannerOff");
                mJni.SetScannerOff();
            }

            Log.i(TAG, "TurnOffContinueScannerMessage");
            mJni.TurnOffContinueScannerMessage();
            Log.i(TAG, "TurnOnOffScanMessageTone");
            mJni.TurnOnOffScanMessageTone(mSound);
            Log.i(TAG, "TurnOnOffScanMessageVibrator");
            mJni.TurnOnOffScanMessageVibrator(mViberator);
            Log.i(TAG, "SetContinueScannerInterval");
            mJni.SetContinueScannerInterval(mInterval);

            // Continuous scanning is turned on after scan messages; in single mode continuous is
            // turned off first and then messages are turned on.
            if (mScanMode)
            {
                Log.i(TAG, "TurnOnScanMessage");
                mJni.TurnOnScanMessage();
                Log.i(TAG, "TurnOnContinueScannerMessage");
                mJni.TurnOnContinueScannerMessage();
            } else
            {
                Log.i(TAG, "TurnOnContinueScannerMessage");
                mJni.TurnOffContinueScannerMessage();
                Log.i(TAG, "TurnOnScanMessage");
                mJni.TurnOnScanMessage();
            }

            // Read from preferences, not mPrefix/mSuffix, so callers must persist new values
            // before calling this method.
            String suffix = PreferenceHelper.readString(getApplicationContext(), "config",
                    mConfig.SUFFIX, mConfig.mSuffix);
            String prefix = PreferenceHelper.readString(getApplicationContext(), "config",
                    mConfig.PREFIX, mConfig.mPrefix);
            // Reloaded each time with false as the fallback when nothing is stored.
            mSystemModeCallbackMode = PreferenceHelper.readBoolean(mContext, "config",
                    "system_mode_callback_mode", false);
            if (is550)
            {
                // Symbolic tokens "'enter", "'tab" and "'space" stand for "\r\n", "\t" and " ";
                // any other value is sent as a literal suffix.
                if (suffix.equals("'enter"))
                {
                    if (mSystemModeCallbackMode)
                    {
                        Intent i = new Intent(SCAN_SUFFIX_SETTINGS);
                        i.putExtra("suffix", "\r\n");
                        sendBroadcast(i);
                    } else
                    {
                        Intent i = new Intent(SCAN_SUFFIX_SETTINGS);
                        i.putExtra("suffix", "");
                        sendBroadcast(i);
                        // Without broadcast callback the broadcast suffix is emptied and the
                        // bridge appends the enter key itself.
                        NorbetoJNI.getInstance(getApplicationContext()).TurnOnScanMessageAddEnter();
                    }
                } else if (suffix.equals("'tab"))
                {
                    Intent i = new Intent(SCAN_SUFFIX_SETTINGS);
                    i.putExtra("suffix", "\t");
                    sendBroadcast(i);
                } else if (suffix.equals("'space"))
                {
                    Intent i = new Intent(SCAN_SUFFIX_SETTINGS);
                    i.putExtra("suffix", " ");
                    sendBroadcast(i);
                } else
                {
                    Intent i = new Intent(SCAN_SUFFIX_SETTINGS);
                    // Any suffix starting with a line break is replaced whole by "\r\n", e.g.
                    // "\nX" is sent as "\r\n" and the "X" is dropped.
                    if (suffix.startsWith("\r\n"))
                    {
                        i.putExtra("suffix", "\r\n");
                    } else if (suffix.startsWith("\n"))
                    {
                        i.putExtra("suffix", "\r\n");
                    } else if (suffix.startsWith("\r"))
                    {
                        i.putExtra("suffix", "\r\n");
                    } else
                    {
                        i.putExtra("suffix", suffix);
                    }
                    sendBroadcast(i);
                }

                // Prefix tokens map the same way as suffix tokens, but a prefix starting with a
                // line break is sent unchanged.
                Intent i = new Intent(SCAN_PREFIX_SETTINGS);
                if (prefix.equals("'enter"))
                {
                    i.putExtra("prefix", "\r\n");
                } else if (prefix.equals("'tab"))
                {
                    i.putExtra("prefix", "\t");
                } else if (prefix.equals("'space"))
                {
                    i.putExtra("prefix", " ");
                } else
                {
                    i.putExtra("prefix", prefix);
                }
                sendBroadcast(i);
            } else
            {
                // Devices that are not is550 use different actions with the extra
                // "setting_content", and here both enter and tab move to the bridge when broadcast
                // callback is off.
                if (suffix.equals("'enter"))
                {
                    if (mSystemModeCallbackMode)
                    {
                        Intent i = new Intent("com.norbeto.scanner.suffix.set");
                        i.putExtra("setting_content", "\r\n");
                        sendBroadcast(i);
                    } else
                    {
                        Intent i = new Intent("com.norbeto.scanner.suffix.set");
                        i.putExtra("setting_content", "");
                        sendBroadcast(i);
                        NorbetoJNI.getInstance(getApplicationContext()).TurnOnScanMessageAddEnter();
                    }
                } else if (suffix.equals("'tab"))
                {
                    if (mSystemModeCallbackMode)
                    {
                        Intent i = new Intent("com.norbeto.scanner.suffix.set");
                        i.putExtra("setting_content", "\t");
                        sendBroadcast(i);
                    } else
                    {
                        Intent i = new Intent("com.norbeto.scanner.suffix.set");
                        i.putExtra("setting_content", "");
                        sendBroadcast(i);
                        NorbetoJNI.getInstance(getApplicationContext()).TurnOnScanMessageAddTab();
                    }
                } else if (suffix.equals("'space"))
                {
                    Intent i = new Intent("com.norbeto.scanner.suffix.set");
                    i.putExtra("setting_content", " ");
                    sendBroadcast(i);
                } else
                {
                    Intent i = new Intent("com.norbeto.scanner.suffix.set");
                    // Only a leading "\r\n" is normalised on this path; "\nX" is sent as it is.
                    if (suffix.startsWith("\r\n"))
                    {
                        i.putExtra("setting_content", "\r\n");
                    } else
                    {
                        i.putExtra("setting_content", suffix);
                    }
                    sendBroadcast(i);
                }

                Intent i = new Intent("com.norbeto.scanner.prefix.set");
                if (prefix.equals("'enter"))
                {
                    i.putExtra("setting_content", "\r\n");
                } else if (prefix.equals("'tab"))
                {
                    i.putExtra("setting_content", "\t");
                } else if (prefix.equals("'space"))
                {
                    i.putExtra("setting_content", " ");
                } else
                {
                    i.putExtra("setting_content", prefix);
                }
                sendBroadcast(i);
            }

            // Callback mode is applied last, after the suffix choice that depended on it.
            if (mSystemModeCallbackMode)
            {
                mJni.UseBroadcastCallback();
            } else
            {
                mJni.UnUseBroadcastCallback();
            }

            // On one model, also restores the home, menu and back key states saved by the settings
            // branch (default "on") and resends the stored "light" value, default 10, as parameter
            // 764.
            if (DeviceModel.MODEL.equals("K7"))
            {
                String keyhome = PreferenceHelper.readString(getApplicationContext(), "config",
                        "pda_key_home", "on");
                if (keyhome.equals("on"))
                {
                    mJni.Enable_home_touch_screen();
                } else
                {
                    mJni.Disable_home_touch_screen();
                }

                String keymenu = PreferenceHelper.readString(getApplicationContext(), "config",
                        "pda_key_menu", "on");

                if (keymenu.equals("on"))
                {
                    mJni.Enable_menu_touch_screen();
                } else
                {
                    mJni.Disable_menu_touch_screen();
                }
                String keyback = PreferenceHelper.readString(getApplicationContext(), "config",
                        "pda_key_back", "on");
                if (keyback.equals("on"))
                {
                    mJni.Enable_back_touch_screen();
                } else
                {
                    mJni.Disable_back_touch_screen();
                }

                int light = PreferenceHelper.readInt(getApplicationContext(), "config", "light",
                        10);
                Intent intent2 = new Intent("com.norbeto.scan2d.para.settings");
                intent2.setPackage("com.android.kailibtest");
                intent2.putExtra("scan2d_para", 764);
                intent2.putExtra("scan2d_para_value", light);
                startService(intent2);
            }
        }
    }

    /**
     * Sends one parameter to the external parameter service and then blocks 50 ms, so consecutive
     * calls are spaced at least 50 ms apart.
     */
    private void setScannerPara(int para, int para_value)
    {
        Intent intent2 = new Intent("com.norbeto.scan2d.para.settings");
        intent2.setPackage("com.android.kailibtest");
        intent2.putExtra("scan2d_para", para);
        intent2.putExtra("scan2d_para_value", para_value);
        getApplicationContext().startService(intent2);
        try
        {
            Thread.sleep(50);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Returns null, so the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Order matters: preferences and the bridge are loaded and settings applied before the
     * receiver is registered, so no broadcast sees unset fields.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        minlength = PreferenceHelper.readInt(this, "config", "minlength", 1);
        // Must run before the filter is built, since the filter and onReceive both use the
        // replaced action name.
        SCAN_SETTINGS = mConfig.BROADCAST_NAME;
        mFilter = new IntentFilter(SCAN_SETTINGS);
        mFilter.addAction(SCAN_RESULTS);
        mFilter.addAction(SCAN_VIBRATOR_SETTINGS);
        mFilter.addAction(SCAN_SOUND_SETTINGS);
        mFilter.addAction(SCAN_INTERVAL_SETTINGS);
        mFilter.addAction(SCAN_CONTINUE_SETTINGS);
        mFilter.addAction(SCAN_GET_SETTINGS);
        mFilter.addAction(SCAN_RESUME_SETTINGS);
        mFilter.addAction(SCANNER_ON_OFF);
        mFilter.addAction(SCANNER_START_SCAN);
        mFilter.addAction(SCANNER_STOP_SCAN);
        mFilter.addAction(SCANNER_CONTINUES_SCAN);
        mFilter.addAction(HOMEKEY_ENABLE);
        mFilter.addAction(STATUSBAR_ENABLE);
        mFilter.addAction(CLOCK_SETTING);
        mFilter.addAction(ENABLE_INSTALL);
        mFilter.addAction(ENABLE_ADB);
        mFilter.addAction(SCAN_ACTIVE_MODE);
        mFilter.addAction(HIDDEN_ICON);
        mFilter.addAction(DISABLE_KEY_VALUE);
        mFilter.addAction(GET_DEVICE_SN);
        mFilter.addAction(APP_URL_CHANGE);
        mFilter.addAction(HEART_BEAT_ONE);
        mFilter.addAction(GET_BRAND);
        mFilter.addAction(SCAN_SYSTEM_MODE_CALLBACK_MODE);
        mFilter.addAction(SCAN_PARAMETER_SETTINGS);
        mFilter.addAction("com.norbeto.minlength");
        mFilter.addAction("com.norbeto.2d");
        mFilter.addAction("com.action.actionscaner.SCAN_RESULT");
        mFilter.addAction(ENABLE_CALLBACK);


        mFilter.addAction("com.yto.action.SCAN_SWITCH");
        mFilter.addAction("com.yto.action.START_SCAN");
        mFilter.addAction("com.yto.action.STOP_SCAN");
        mFilter.addAction("com.yto.action.GET_SCANDATA");
        mFilter.addAction("com.yto.action.SCANNER_CONFIG");
        mFilter.addAction("com.yto.action.CONTINUE_SCAN");
        mFilter.addAction("com.yto.action.HOMEKEY_SWITCH_STATE");
        mFilter.addAction("com.yto.action.STATUSBAR_SWITCH_STATE");
        mFilter.addAction("com.yto.action.SET_DATETIME");
        mFilter.addAction("com.yto.action.CHANGE_NETWORK_STATE");
        mFilter.addAction("com.yto.action.APP_INSTALL_ENABLE");
        mFilter.addAction("com.yto.action.SET_ADB");
        mFilter.addAction("com.yto.action.USE_CAMERA");


        mFilter.addAction("com.geenk.action.SCAN_SWITCH");
        mFilter.addAction("com.geenk.action.START_SCAN");
        mFilter.addAction("com.geenk.action.STOP_SCAN");
        mFilter.addAction("com.geenk.action.GET_SCANDATA");
        mFilter.addAction("com.geenk.action.HOMEKEY_SWITCH_STATE");
        mFilter.addAction("com.geenk.action.STATUSBAR_SWITCH_STATE");
        mFilter.addAction("com.geenk.action.SET_DATETIME");
        mFilter.addAction("com.geenk.action.SET_APN");
        mFilter.addAction("com.geenk.action.HARDWARE_SCAN_SWITCH");

        mFilter.addAction("com.cenon.norbeto.camerain");
        mFilter.addAction("com.cenon.norbeto.cameraout");


        // Set before the preference reads below, which go through mContext.
        mContext = this;
        mSound = PreferenceHelper.readBoolean(mContext, "config", mConfig.SOUND, mConfig.mSound);
        mViberator = PreferenceHelper.readBoolean(mContext, "config", mConfig.VIBRATOR,
                mConfig.mVibrate);
        mScanMode = PreferenceHelper.readBoolean(mContext, "config", mConfig.CONTINUE,
                mConfig.mContinue);
        mInterval = PreferenceHelper.readInt(mContext, "config", mConfig.INTERVAL, mConfig
                .mInterval);
        // Defaults to "sys_mode"; setConfig and the parameter branch compare against it, so it
        // must be set before either runs.
        mScanActiveMode = PreferenceHelper.readString(mContext, "config", "scan_active_mode",
                "sys_mode");
        mPrefix = PreferenceHelper.readString(mContext, "config", mConfig.PREFIX, mConfig.mPrefix);
        mSuffix = PreferenceHelper.readString(mContext, "config", mConfig.SUFFIX, mConfig.mSuffix);
        mScanActionName = PreferenceHelper.readString(mContext, "config",
                mConfig.SCAN_ACTION_NAME, mConfig.mActionName);
        mScanDataName = PreferenceHelper.readString(mContext, "config", mConfig.SCAN_ACTION_DATA,
                mConfig.mDataName);
        // Falls back to DEFAULT_URL when no update address is stored.
        mAppUrl = PreferenceHelper.readString(mContext, "config", "scan_app_url", DEFAULT_URL);
        mSystemModeCallbackMode = PreferenceHelper.readBoolean(mContext, "config",
                "system_mode_callback_mode", true);
        M_VERSION = SystemHelper.getAppVersionCode(this);
        mJni = NorbetoJNI.getInstance(this);
        // Must be known before setConfig runs below, since its prefix/suffix path depends on it.
        is550 = mJni.is550();
        // Several scanner models share the SE955 command class; any model not listed gets
        // NopScanner, which is not handed the bridge.
        switch (mJni.getmScanModel()) {
            case DeviceModel.SCANNER_MODEL_EM1350:
                mCmd = new SE955();
                mCmd.setJni(mJni);
                break;
            case DeviceModel.SCANNER_MODEL_SE955:
                mCmd = new SE955();
                mCmd.setJni(mJni);
                break;
            case DeviceModel.SCANNER_MODEL_SE965:
                mCmd = new SE955();
                mCmd.setJni(mJni);
                break;
            case DeviceModel.SCANNER_MODEL_UE966:
                mCmd = new UE966();
                mCmd.setJni(mJni);
                break;
            case DeviceModel.SCANNER_MODEL_N4313:
                mCmd = new N4313();
                mCmd.setJni(mJni);
                break;
            case DeviceModel.SCANNER_MODEL_MDL2001:
                mCmd = new SE955();
                mCmd.setJni(mJni);
                break;
            case DeviceModel.SCANNER_MODEL_SE4500:
                mCmd = new SE4500();
                mCmd.setJni(mJni);
                break;
            default:
                mCmd = new NopScanner();
        }
        Log.i(TAG, "########" + mScanActiveMode + "sound:" + mSound);
        // In "manual_mode" system messages are turned off and results are routed through
        // mScanCallBack; any other stored mode applies nothing here.
        if (mScanActiveMode.equals("sys_mode"))
        {
            setConfig();
        } else if (mScanActiveMode.equals("manual_mode"))
        {
            mJni.TurnOffScanMessage();
            mJni.setmScanCB(mScanCallBack);

        }

        // An empty stored action or data name falls back to mConfig's defaults; this runs after
        // setConfig, which does not use these fields.
        if (mScanActionName.equals(""))
        {
            mScanActionName = mConfig.mActionName;
        }

        if (mScanDataName.equals(""))
        {
            mScanDataName = mConfig.mDataName;
        }
        registerReceiver(mBroadcast, mFilter);
        new AppThread().start();
        new HeartBeatThread().start();
        // Seeds the heartbeat time; HeartBeatThread's first check happens only after its 500 ms
        // sleep, so it never sees the initial 0.
        mPassTime = (int) (System.currentTimeMillis() / 1000);
        // Waits 10 seconds before loading the saved parameter file, without blocking onCreate.
        new Thread(new Runnable() {


            @Override
            public void run() {

                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                setScannerDefault();

            }
        }).start();

    }

    @Override
    public void onDestroy()
    {
        // After the flags are cleared each thread exits only when its current sleep ends, which
        // can take up to 15 minutes for AppThread.
        super.onDestroy();
        unregisterReceiver(mBroadcast);
        mLoopCheckHeartBeat = false;
        mLoopCheckUpdate = false;
    }

    /**
     * Sleeps first, so the first update check happens 15 minutes after start, and only when a
     * network connection is present.
     */
    class AppThread extends Thread
    {
        @Override
        public void run()
        {
            super.run();
            while (mLoopCheckUpdate)
            {
                try
                {
                    Thread.sleep(CHECK_APP_UPDATE_TIME_IN_MILLIS);
                    if (SystemTool.checkNet(mContext))
                    {
                        updateApp();
                    }
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every 500 ms broadcasts HEART_BEAT_TWO; if the last HEART_BEAT_ONE was at second 100 and the
     * check runs at second 102, 2 > 1 and CheckIsOnService is started, again on each tick until a
     * new HEART_BEAT_ONE arrives.
     */
    class HeartBeatThread extends Thread
    {
        @Override
        public void run() {
            super.run();
            while (mLoopCheckHeartBeat) {
                try {
                    Thread.sleep(CHECK_HEART_BEAT_TIME_IN_MILLIS);
                    sendBroadcast(new Intent(HEART_BEAT_TWO));
                    int passTime = (int) (System.currentTimeMillis() / 1000);
                    if ((passTime - mPassTime) > 1)
                    {
                        Intent i = new Intent(mContext, CheckIsOnService.class);
                        mContext.startService(i);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setZtodefault() {
        Bundle bundle = new Bundle();


        int value = PreferenceHelper.readInt(mContext, "config", "2d", 1);

        bundle.putString("sym_code39_enable", "1");
        Intent intent2 = new Intent("com.norbeto.scanner");
        intent2.putExtra("setscanner", "parameters");
        intent2.putExtra("parameters", bundle);

    }

    /**
     * Rebuilds the URL with its file name URL-encoded, e.g. a name "my app.apk" becomes
     * "my+app.apk", and downloads to path with mCallback handling the outcome.
     */
    private void Download(String updateUrl, String path) {
        String appName = SystemHelper.PathToName(updateUrl);
        appName = URLEncoder.encode(appName);
        String url = updateUrl.substring(0, updateUrl.lastIndexOf("/")) + "/" + appName;
        HttpDownload.StartDownload(url, path, mCallback);
    }

    /**
     * Fetches version JSON from mAppUrl; when checkNeedDownload accepts the reported version, the
     * old package file for this client is deleted and a new one downloaded.
     */
    private void updateApp() {
        HttpCommonRequest.commonRequest(mAppUrl, new HttpCommonRequest.HttpClientRequestI() {
            @Override
            public void onSucess(String msg) {
                if (msg != null && !msg.equals("")) {
                    Gson gson = new Gson();
                    try {
                        // Malformed JSON throws JsonSyntaxException, which is caught and ignored,
                        // so no download starts.
                        SoftVersion soft = gson.fromJson(msg, SoftVersion.class);
                        Log.i(TAG, "#######" + soft.getUrl() + "############:" + soft.getVersion());
                        Log.i(TAG, "#######MMMMMMMMMMMM:" + M_VERSION + " " + Integer.parseInt(soft.getVersion()));
                        if (checkNeedDownload(Integer.parseInt(soft.getVersion()), M_VERSION))
                        {
                            Log.i(TAG, "start_download");

                            // Each of the three client names uses its own file path, the last two
                            // also adding a matching suffix to the download URL; any other client
                            // name downloads nothing.
                            if (mConfig.mClientName.equals("系统"))
                            {
                                SystemHelper.RemoveFile("/sdcard/scanApp.apk");
                                System.gc();
                                Download(soft.getUrl(), "/sdcard/scanApp.apk");
                            } else if (mConfig.mClientName.equals("百世"))
                            {
                                SystemHelper.RemoveFile("/sdcard/scanApp.apk.bs");
                                System.gc();
                                Download(soft.getUrl() + ".bs", "/sdcard/scanApp.apk.bs");
                            } else if (mConfig.mClientName.equals("中通"))
                            {
                                SystemHelper.RemoveFile("/sdcard/scanApp.apk.zt");
                                System.gc();
                                Download(soft.getUrl() + ".zt", "/sdcard/scanApp.apk.zt");
                            }

                            mNeedUpdate = true;
                        }
                    } catch (JsonSyntaxException e) {
                    }
                }

            }

            @Override
            public void onError() {

            }
        });


    }

    /**
     * Callback that only prints the response or an empty marker.
     */
    HttpCommonRequest.HttpClientRequestI mTestCallback = new HttpCommonRequest
            .HttpClientRequestI()
    {
        @Override
        public void onSucess(String msg)
        {
            System.out.println("^^^^^^^^" + msg);
        }

        @Override
        public void onError()
        {
            System.out.println("^^^^^^^^");
        }
    };
    /**
     * Runs on the thread whose looper created the service; broadcasts each manual-mode result on
     * SCANNER_GET_SCAN_RESULT and, when mManualCntScan is set, starts the next scan at once.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Intent intent = new Intent(SCANNER_GET_SCAN_RESULT);
            intent.putExtra("data", (String) msg.obj);

            mContext.sendBroadcast(intent);

            if (mManualCntScan)
            {
                mJni.SetScannerStart();
            }
        }
    };
    // forwards manual-mode scan results to mHandler on the main thread
    NorbetoJNI.ScanCallBack mScanCallBack = new NorbetoJNI.ScanCallBack() {
        @Override
        public void onScanResults(String scanResult) {
            // Passes the result to mHandler, so delivery and any restart happen on that handler's
            // thread rather than the bridge's callback thread.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = scanResult;
            mHandler.sendMessage(msg);
        }

        // Typed results are not used in manual mode.
        @Override
        public void onScanResults(String scanResult, int scanType) {
        }
    };
    /**
     * Set and cleared by SCANNER_CONTINUES_SCAN; false until the first such broadcast.
     */
    boolean mManualCntScan;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns whatever the base Service returns for this start request.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    public static final String DEFAULT_URL = "http://203.0.113.10:6585/rfid/Card/checkScanApp";

    /**
     * Compares versions digit-wise: the hundreds digit must match, then everything above the
     * thousands place is compared, then the last two digits; e.g. 21305 vs 20303 gives 21 > 20,
     * true; 20312 vs 20305 gives 20 == 20 and 12 > 5, true; 12305 vs 12203 gives hundreds digits 3
     * and 2, false.
     */
    private boolean checkNeedDownload(int newVersion, int oldVersion) {

        Log.i(TAG, "updateVersion:" + newVersion);
        Log.i(TAG, "currentVersion:" + oldVersion);

        int updateTempCus = newVersion / 100 % 10;
        int currentTempCus = oldVersion / 100 % 10;
        Log.i(TAG, "customerUpdate:" + updateTempCus);
        Log.i(TAG, "customerCurrent:" + currentTempCus);

        // A different hundreds digit rules out an update, however much larger the new number is.
        if (updateTempCus == currentTempCus)
        {
            int updateTemp = newVersion / 1000;
            int currentTemp = oldVersion / 1000;
            int updateVersion = newVersion % 100;
            int currentVersion = oldVersion % 100;
            Log.i(TAG, "VersionUpdate:" + updateVersion);
            Log.i(TAG, "VersionCurrent:" + currentVersion);
            if (updateTemp > currentTemp)
            {
                return true;
            } else if (updateTemp == currentTemp)
            {
                if (updateVersion > currentVersion)
                {
                    return true;
                }

            }
        }


        return false;
    }

    /**
     * On a successful download installs the client's package file without prompting; on failure
     * deletes the partial file so the next cycle starts clean.
     */
    HttpDownload.HttpDownloadRequestI mCallback = new HttpDownload.HttpDownloadRequestI() {
        @Override
        public void onSucess(String msg) {
            if (mConfig.mClientName.equals("系统"))
            {
                mJni.NorbetoInstallApkWithSilence("/sdcard/scanApp.apk", true);
            } else if (mConfig.mClientName.equals("百世"))
            {
                mJni.NorbetoInstallApkWithSilence("/sdcard/scanApp.apk.bs", true);
            } else if (mConfig.mClientName.equals("中通"))
            {
                mJni.NorbetoInstallApkWithSilence("/sdcard/scanApp.apk.zt", true);
            }
        }

        @Override
        public void onError() {
            if (mConfig.mClientName.equals("系统"))
            {
                SystemHelper.RemoveFile("/sdcard/scanApp.apk");
            } else if (mConfig.mClientName.equals("百世"))
            {
                SystemHelper.RemoveFile("/sdcard/scanApp.apk.bs");
            } else if (mConfig.mClientName.equals("中通"))
            {
                SystemHelper.RemoveFile("/sdcard/scanApp.apk.zt");
            }
        }
    };

    /**
     * Registers the service itself as the bridge's result receiver before powering up, so results
     * then reach onScanResults here instead of mScanCallBack.
     */
    public void ScannerOn() {
        if (mJni != null)
        {
            mJni = NorbetoJNI.getInstance(this);
        }
        mJni.setmScanCB(this);
        mJni.SetScannerOn();
    }

    /**
     * Does nothing when the bridge has not been obtained yet.
     */
    public void ScannerOff() {
        if (mJni == null) {
            return;
        }
        mJni.SetScannerOff();
    }

    public void startScan() {
        if (mJni == null) {
            return;
        }
        mJni.SetScannerStart();
    }

    /**
     * Restarts scanning for SCAN_CONTINUE messages posted by onScanResults; other message codes
     * are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCAN_CONTINUE) {
                startScan();
            }
        }
    };
    /**
     * Message code only compared against msg.what in handler.
     */
    private static final int SCAN_CONTINUE = 85;

    /**
     * Switches Wi-Fi through the platform WifiManager; the manager is fetched again on each call.
     */
    public void setWifi(boolean open) {
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (open) {
            mWifiManager.setWifiEnabled(true);

            System.out.println("##############setWifi on");
        } else {
            mWifiManager.setWifiEnabled(false);
            System.out.println("##############setWifi false");
        }

    }

    /**
     * Calls the connectivity manager's setMobileDataEnabled through reflection; returns 0 when the
     * call succeeds and -1 on any exception.
     */
    public int setMobileDataEnabled(Context context, boolean enabled) {
        System.out.println("##############setMobile " + enabled);
        final ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);

        try {
            // hidden API, reached through reflection
            mConnectivityManager.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class)
                    .invoke(mConnectivityManager, enabled);

            return 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Strips one trailing "\r\n", e.g. "ABC\r\n" becomes "ABC", and sends the result as bytes on
     * two GET_SCANDATA actions; a null result sends nothing but still reaches the continuous
     * check.
     */
    @Override
    public void onScanResults(String mScanResults) {
        if (mScanResults != null)
        {
            if (mScanResults.endsWith("\r\n")) {
                mScanResults = mScanResults.substring(0, mScanResults.length() - 2);
            }
            // Recording the result time under the shared monitor makes a start request within 100
            // ms of a result count as too soon.
            synchronized (this) { currentTime = System.currentTimeMillis(); }
            Intent intent = new Intent();
            intent.setAction("com.yto.action.GET_SCANDATA");
            intent.putExtra("data", mScanResults.getBytes());
            sendBroadcast(intent);

            Intent intent3 = new Intent();
            intent3.setAction("com.geenk.action.GET_SCANDATA");
            intent3.putExtra("data", mScanResults.getBytes());
            sendBroadcast(intent3);
        }

        System.out.println("#####::::ScanContinue:::"+FilePreference.getInstance(mContext).getScanContinue());

        // Restarts scanning only when both the stored continuous flag and the stored scan-on state
        // are set; the zero-delay message runs startScan on handler's thread.
        if (FilePreference.getInstance(mContext).getScanContinue() && FilePreference
        .getInstance
        (mContext).getScanOnState())
        {
            handler.sendEmptyMessageDelayed(SCAN_CONTINUE, 0);
        }
    }

    /**
     * Feeds all bytes to the universal charset detector and returns its guess, or "UTF-8" when it
     * cannot decide.
     */
    public static String guessEncoding(byte[] bytes)
    {


        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(bytes, 0, bytes.length);
        detector.dataEnd();
        String encoding = detector.getDetectedCharset();
        detector.reset();
        if (encoding == null)
        {
            encoding = "UTF-8";
        }
        Log.i("scandbg", "encoding:" + encoding);
        return encoding;


    }

    /**
     * On one model only, sends the saved parameter bundle to the scanner; an empty bundle sends
     * nothing.
     */
    private void setScannerDefault()
    {
        if (Build.MODEL.equals("K211"))
        {
            Bundle bundle = readBundle();
            if (!bundle.isEmpty())
            {
                Intent intent2 = new Intent("com.norbeto.scanner");
                intent2.putExtra("setscanner", "parameters");
                intent2.putExtra("parameters", bundle);
                mContext.sendBroadcast(intent2);
            }
        }
    }

    /**
     * Loads a serialized map of strings from a fixed file into a Bundle; a missing file or any
     * read error yields an empty or partly filled bundle instead of an exception.
     */
    private Bundle readBundle()
    {
        Bundle bundle = new Bundle();

        File file = new File("/sdcard/bundle1");
        HashMap map;
        FileInputStream fileInput;
        ObjectInputStream objectInput;
        if (!file.exists())
        {
            return bundle;
        } else
        {
            try
            {
                map = new HashMap<String, String>();
                fileInput = new FileInputStream(file);
                try
                {
                    // The file is a HashMap of Strings; any other class in it is refused.
                    objectInput = new ObjectInputStream(fileInput) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc)
                                throws IOException, ClassNotFoundException {
                            // Only HashMap and String may be deserialized; any other class in the
                            // stream throws InvalidClassException, caught below as an IOException.
                            if (!HashMap.class.getName().equals(desc.getName())
                                    && !String.class.getName().equals(desc.getName()))
                            {
                                throw new InvalidClassException(desc.getName(), "Unexpected class in parameter file");
                            }
                            return super.resolveClass(desc);
                        }
                    };
                    map = (HashMap) objectInput.readObject();
                    objectInput.close();
                } finally
                {
                    // The file stream is closed whether or not reading succeeded.
                    fileInput.close();
                }
                for (String key : (Set<String>) map.keySet())
                {
                    // Each value is stored through String.valueOf, so a null value becomes the
                    // string "null".
                    bundle.putString(key, String.valueOf(map.get(key)));
                }
                return bundle;
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

            return bundle;
        }
    }

    /**
     * Typed results are not used when the service itself is the registered callback.
     */
    @Override
    public void onScanResults(String mScanResults, int mScanType) {

    }

    /**
     * Delayed power-off scheduled by a switch-off request: message 0 powers the scanner down,
     * stores scan-on as false and clears both state flags so the next switch-on powers up and
     * pushes parameters again.
     */
    private Handler handleroff = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ScannerOff();
                FilePreference.getInstance(mContext).setScanOn(false);
                currentState = false;
                currentStateMsg = false;

            }
        }
    };
}
