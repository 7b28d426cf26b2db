/*
 * Exposes scanner settings and actions from a content provider at one fixed authority as typed
 * Java methods. Every method follows the same path: it gets a ContentResolver from the context if
 * the cached one is null, checks that the provider exists by acquiring and releasing it, then
 * sends a ContentResolver.call whose method name is one of the string constants below, with a
 * Bundle of extras. Getters read the reply Bundle under the same string as the method name. When
 * the provider cannot be found, setters only log, and getters return a fixed default. The only
 * state kept between calls is the context and the cached resolver.
 */
package com.action.actionscaner;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IContentProvider;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class ScanerApi {

    private static final String TAG = "ActScaner";

    /**
     * Every request goes to this single authority, both for the existence check and for each call.
     */
    private static final Uri ACTION_SCAN_URI = Uri.parse("content://com.action.actionscaner.scanerprovider");

    /**
     * Each constant serves twice, as the method name given to call and as the Bundle key the value
     * is written under or read from. For example, isEnableScaner calls "is_enable_scaner" and
     * reads the boolean stored under "is_enable_scaner", so the provider must answer with that
     * exact key.
     */
    private static final String IS_ENABLE_SCANER = "is_enable_scaner";
    private static final String SET_ENABLE_SCANER = "set_enable_scaner";

    private static final String IS_VIBRATOR = "is_vibrator";
    private static final String SET_VIBRATOR = "set_vibrator";

    private static final String IS_PLAY_SOUND = "is_play_sound";
    private static final String SET_PLAY_SOUND = "set_play_sound";

    private static final String IS_AUTO_INPUT = "is_auto_input";
    private static final String SET_AUTO_INPUT = "set_auto_input";

    private static final String IS_UNINTERRUPTED = "is_uninterrupted";
    private static final String SET_UNINTERRUPTED = "set_uninterrupted";

    /**
     * Only a setter exists for this value; nothing in this class reads it back.
     */
    private static final String SET_UNINTERRUPTED_TIME = "set_uninterrupted_time";

    private static final String GET_LIGHTS_MODE = "get_lights_mode";
    private static final String SET_LIGHTS_MODE = "set_lights_mode";

    /**
     * The all-parameter getter hands back the provider's reply Bundle as is, and the setter sends
     * the caller's Bundle as the call extras without adding any keys.
     */
    private static final String GET_SCANER_ALL_PARAMETER = "get_scaner_all_parameter";
    private static final String SET_SCANER_ALL_PARAMETER = "set_scaner_all_parameter";

    private static final String GET_SCANER_PARAMETER = "get_scaner_parameter";
    private static final String SET_SCANER_PARAMETER = "set_scaner_parameter";


    private static final String GET_SCANER_INFO = "get_scaner_info";

    private static final String CUSTOM_SCAN = "custom_scan";

    // Tells the provider whether CUSTOM_VALUE_KEY holds a boolean or a string
    private static final String IS_BOOL = "is_bool";

    /**
     * Single value slot shared by both typed setScanerParameter overloads; the receiver needs
     * IS_BOOL to know whether to read it as a boolean or a string.
     */
    private static final String CUSTOM_VALUE_KEY = "custom-value-key";

    private Context mContext;

    /**
     * Cached resolver; every public method re-fetches it from mContext when it is null before
     * using it.
     */
    private ContentResolver resolver = null;



    /**
     * The resolver is fetched here, so the lazy null checks in the methods only matter if the
     * field is later cleared.
     */
    public ScanerApi (Context context) {
        mContext = context;
        resolver = mContext.getContentResolver();
    }

    /**
     * Returns false both when the provider is missing and when the reply holds no boolean under
     * is_enable_scaner.
     */
    public boolean isEnableScaner() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        boolean isEnable = false;
        // The acquired provider is only tested for null, then released; the actual request goes
        // through resolver.call, which resolves the provider again.
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            // The extras are empty because the query is identified only by the method name.
            Bundle param = new Bundle();
            Bundle bundle = resolver.call(ACTION_SCAN_URI, IS_ENABLE_SCANER, null, param);
            isEnable = bundle.getBoolean(IS_ENABLE_SCANER, false);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return isEnable;
    }


    /**
     * The flag travels under set_enable_scaner, the same string as the method name; nothing is
     * returned, so the caller gets no confirmation that the provider applied it.
     */
    public void setEnableScaner(boolean isEnable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            param.putBoolean(SET_ENABLE_SCANER, isEnable);
            resolver.call(ACTION_SCAN_URI, SET_ENABLE_SCANER, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }


    /**
     * Same pattern as isEnableScaner, reading the boolean under is_vibrator with false as the
     * default.
     */
    public boolean isVibrator() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        boolean isVibrator = false;
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            Bundle bundle = resolver.call(ACTION_SCAN_URI, IS_VIBRATOR, null, param);
            isVibrator = bundle.getBoolean(IS_VIBRATOR, false);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return isVibrator;
    }


    /**
     * Sends the flag under set_vibrator; when the provider is absent the value is dropped after
     * the log line.
     */
    public void setVibrator(boolean isVibrator) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            param.putBoolean(SET_VIBRATOR, isVibrator);
            resolver.call(ACTION_SCAN_URI, SET_VIBRATOR, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }

    /**
     * Reads the boolean under is_play_sound; false when the provider is missing or the key is
     * absent.
     */
    public boolean isPlaySound() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        boolean isPlaySound = false;
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            Bundle bundle = resolver.call(ACTION_SCAN_URI, IS_PLAY_SOUND, null, param);
            isPlaySound = bundle.getBoolean(IS_PLAY_SOUND, false);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return isPlaySound;
    }


    /**
     * Sends the flag under set_play_sound with no reply checked.
     */
    public void setPlaySound(boolean isPlaySound) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            param.putBoolean(SET_PLAY_SOUND, isPlaySound);
            resolver.call(ACTION_SCAN_URI, SET_PLAY_SOUND, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }


    /**
     * Reads the boolean under is_auto_input; false when the provider is missing or the key is
     * absent.
     */
    public boolean isAutoInput() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        boolean isAutoInput = false;
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            Bundle bundle = resolver.call(ACTION_SCAN_URI, IS_AUTO_INPUT, null, param);
            isAutoInput = bundle.getBoolean(IS_AUTO_INPUT, false);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return isAutoInput;
    }


    /**
     * Sends the flag under set_auto_input with no reply checked.
     */
    public void setAutoInput(boolean isAutoInput) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            param.putBoolean(SET_AUTO_INPUT, isAutoInput);
            resolver.call(ACTION_SCAN_URI, SET_AUTO_INPUT, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }


    /**
     * Reads the boolean under is_uninterrupted; false when the provider is missing or the key is
     * absent.
     */
    public boolean isUninterrupted() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        boolean isUninterrupted = false;
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            Bundle bundle = resolver.call(ACTION_SCAN_URI, IS_UNINTERRUPTED, null, param);
            isUninterrupted = bundle.getBoolean(IS_UNINTERRUPTED, false);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return isUninterrupted;
    }

    /**
     * Sends the flag under set_uninterrupted; the duration is set separately through
     * setUninterruptedTime.
     */
    public void setUninterrupted(boolean isUninterrupted) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            param.putBoolean(SET_UNINTERRUPTED, isUninterrupted);
            resolver.call(ACTION_SCAN_URI, SET_UNINTERRUPTED, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }


    public void setUninterruptedTime(int millSeconds) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        // Zero and negative durations return before the provider is contacted and without a log
        // line, so setUninterruptedTime(0) or setUninterruptedTime(-500) does nothing, while 1500
        // is sent as an int under set_uninterrupted_time.
        if (millSeconds <= 0) {
            return;
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            param.putInt(SET_UNINTERRUPTED_TIME, millSeconds);
            resolver.call(ACTION_SCAN_URI, SET_UNINTERRUPTED_TIME, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }

    /**
     * The value 3 is returned both when the provider is missing and when the reply has no int
     * under get_lights_mode, so a caller cannot tell either case apart from a real reply of 3.
     */
    public int getLightsMode() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        int lightsMode = 3;
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            Bundle bundle = resolver.call(ACTION_SCAN_URI, GET_LIGHTS_MODE, null, param);
            lightsMode = bundle.getInt(GET_LIGHTS_MODE, 3);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return lightsMode;
    }

    /**
     * The mode is passed through unchecked; any int reaches the provider under set_lights_mode.
     */
    public void setLightsMode(int lightsMode) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            param.putInt(SET_LIGHTS_MODE, lightsMode);
            resolver.call(ACTION_SCAN_URI, SET_LIGHTS_MODE, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }


    /**
     * Returns null when the provider is missing, otherwise whatever Bundle the call returns, so
     * callers must handle a null result.
     */
    public Bundle getScanerAllParameter() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        Bundle bundle = null;
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            bundle = resolver.call(ACTION_SCAN_URI, GET_SCANER_ALL_PARAMETER, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return bundle;
    }


    /**
     * A null Bundle returns at once, before the resolver is even looked up. Otherwise its keys are
     * sent exactly as given under set_scaner_all_parameter, so they must already match what the
     * provider reads.
     */
    public void setScanerAllParameter(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            resolver.call(ACTION_SCAN_URI, SET_SCANER_ALL_PARAMETER, null, bundle);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }

    /**
     * The parameter name is sent under get_scaner_parameter and the value comes back under that
     * same key. Bundle.get returns it as Object, so the caller must cast to whatever type the
     * provider stored. The result is null when the provider is missing or the reply lacks the key.
     */
    public Object getScanerParameter(String parameter) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        Object object = null;
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            param.putString(GET_SCANER_PARAMETER, parameter);
            Bundle bundle = resolver.call(ACTION_SCAN_URI, GET_SCANER_PARAMETER, null, param);
            object = bundle.get(GET_SCANER_PARAMETER);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return object;
    }

    /**
     * Transport shared by both public overloads: they build and check the Bundle, and this method
     * only sends it under set_scaner_parameter.
     */
    private void setScanerParameter(Bundle param) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            resolver.call(ACTION_SCAN_URI, SET_SCANER_PARAMETER, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }

    /**
     * For ("x", true) the Bundle holds set_scaner_parameter="x", is_bool=true and
     * custom-value-key=true, which the private overload then sends.
     */
    public void setScanerParameter(String parameter, boolean value) {
        // TextUtils.isEmpty is true for both null and "", so either name skips the call silently,
        // with no log.
        if (!TextUtils.isEmpty(parameter)) {
            Bundle param = new Bundle();
            param.putString(SET_SCANER_PARAMETER, parameter);
            param.putBoolean(IS_BOOL, true);
            param.putBoolean(CUSTOM_VALUE_KEY, value);
            setScanerParameter(param);
        }
    }

    /**
     * String variant: is_bool is false, so the receiver reads custom-value-key as a string. Only
     * the name is checked, so a null value is still sent.
     */
    public void setScanerParameter(String parameter, String value) {
        if (!TextUtils.isEmpty(parameter)) {
            Bundle param = new Bundle();
            param.putString(SET_SCANER_PARAMETER, parameter);
            param.putBoolean(IS_BOOL, false);
            param.putString(CUSTOM_VALUE_KEY, value);
            setScanerParameter(param);
        }
    }

    /**
     * Returns "" when the provider is missing. When the reply has no string under get_scaner_info,
     * Bundle.getString yields null, so a caller may see either "" or null.
     */
    public String getScanerInfo() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        String info = "";
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            Bundle bundle = resolver.call(ACTION_SCAN_URI, GET_SCANER_INFO, null, param);
            info = bundle.getString(GET_SCANER_INFO);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
        return info;
    }

    /**
     * Asks the provider to start a scan through custom_scan with empty extras; the method returns
     * without any result.
     */
    public void scan() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        IContentProvider iContentProvider = resolver.acquireProvider(ACTION_SCAN_URI);
        if (iContentProvider != null) {
            Log.d(TAG, "find provider " + ACTION_SCAN_URI);
            resolver.releaseProvider(iContentProvider);
            Bundle param = new Bundle();
            // The reply Bundle is ignored here, so nothing reports whether a scan started.
            resolver.call(ACTION_SCAN_URI, CUSTOM_SCAN, null, param);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
        }
    }
}
