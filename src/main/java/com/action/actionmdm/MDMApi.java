/*
 * Turns a fixed set of device-management requests into calls on one content provider authority,
 * one public method per request. Every method follows the same path. It restores the cached
 * resolver if needed and acquires the provider only to confirm it exists, then releases it. It
 * then calls resolver.call with a method key and a Bundle. Setters put their argument under that
 * key. Getters read the reply Bundle under the same key, and lists travel as one comma-joined
 * string. When the provider is absent, only a debug line is logged and getters return null or
 * false.
 */
package com.action.actionmdm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IContentProvider;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state beyond the context and its resolver, so an instance can be reused for any number
 * of requests in any order.
 */
public class MDMApi {
    private static final String TAG = "act-mdm";

    /**
     * Every request, read or write, goes to this single authority. A device without a provider
     * registered under it makes every method a logged no-op.
     */
    private static final Uri ACTION_MDM_URI = Uri.parse("content://com.action.mdm_provider");

    private Context mContext;

    /**
     * Filled by the constructor. Each method still re-reads it from mContext when it is null
     * before use.
     */
    private ContentResolver resolver = null;

    /**
     * Each of these strings serves twice: as the method name passed to resolver.call and as the
     * Bundle key for the value sent or read back.
     */
    private static final String GET_MEID_IMEI = "get_meid_imei";

    private static final String GET_DISABLE_INSTALL_PKGS = "get_disable_install_pkgs";
    private static final String SET_DISABLE_INSTALL_PKGS = "set_disable_install_pkgs";

    private static final String IS_DISABLE_INSTALL_ALL_APP = "is_disable_install_all_app";
    private static final String SET_DISABLE_INSTALL_ALL_APP = "set_disable_install_all_app";

    private static final String IS_DISABLED_STATUSBAR = "is_disabled_statusbar";
    private static final String SET_DISABLED_STATUSBAR = "set_disabled_statusbar";

    private static final String GET_NOT_DISPLAY_DESKTOP_ICONS = "get_not_display_desktop_icons";
    private static final String SET_NOT_DISPLAY_DESKTOP_ICONS = "set_not_display_desktop_icons";

    /**
     * UNINSTALLER_APP is the method name. The other three are only argument keys inside the Bundle
     * sent with it.
     */
    private static final String UNINSTALLER_PKG = "uninstaller_pkg";
    private static final String UNINSTALLER_ALLUSERS = "uninstaller_allusers";
    private static final String UNINSTALLER_SILENCE = "uninstaller_pkg_silence";
    private static final String UNINSTALLER_APP = "uninstaller_app";

    /**
     * The reboot and shutdown keys are method names only, sent with an empty Bundle.
     */
    private static final String SET_TIME = "set_time";
    private static final String REBOOT_DEVICE_KEY = "reboot_device";
    private static final String SHUTDOWN_DEVICE_KEY = "shutdown_device";

    private static final String SET_TRICOLOR_LAMP = "set_tricolor_lamp";

    public MDMApi(Context context) {
        mContext = context;

        resolver = mContext.getContentResolver();
    }

    /**
     * Returns null in three cases: the provider is missing, the reply Bundle is null, or the reply
     * string is null or empty. Otherwise it returns a fixed-size list backed by the split array,
     * so add or remove throws UnsupportedOperationException.
     */
    public List<String> getMeidAndImei() {
        List<String> meidList = null;

        // Re-creates the resolver when it is null, so the call below always has one.
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        // The acquired provider is only tested for null, then released. The real request goes
        // through resolver.call on the same authority.
        IContentProvider cr = resolver.acquireProvider(ACTION_MDM_URI);
        if(cr != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(cr);

            Bundle bundle = new Bundle();
            // The arg parameter is null and the extras Bundle is empty. The method key alone tells
            // the provider what to return.
            Bundle res_data = resolver.call(ACTION_MDM_URI, GET_MEID_IMEI, null, bundle);

            String meidAndIMEI = null;
            if (res_data != null) {
                meidAndIMEI =  res_data.getString(GET_MEID_IMEI, null);
            }
            // TextUtils.isEmpty treats null and "" alike, so both leave meidList null rather than
            // an empty list.
            if (!TextUtils.isEmpty(meidAndIMEI)) {
                // A reply "A,B" gives [A, B]. String.split drops trailing empty pieces, so "A,B,"
                // also gives [A, B], while "A,,B" keeps an empty middle element.
                meidList = Arrays.asList(meidAndIMEI.split(","));
            }

        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return meidList;
    }

    /**
     * Same request-and-split pattern as getMeidAndImei, using the get_disable_install_pkgs key for
     * both the call and the reply.
     */
    public List<String> getDisableInstallPkgs () {
        List<String> disablePkgList = null;

        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider cr = resolver.acquireProvider(ACTION_MDM_URI);
        if(cr != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(cr);

            Bundle bundle = new Bundle();
            Bundle res_data = resolver.call(ACTION_MDM_URI, GET_DISABLE_INSTALL_PKGS, null, bundle);

            String disablePkgs = null;
            if (res_data != null) {
                disablePkgs =  res_data.getString(GET_DISABLE_INSTALL_PKGS, null);
            }
            if (!TextUtils.isEmpty(disablePkgs)) {
                disablePkgList = Arrays.asList(disablePkgs.split(","));
            }

        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return disablePkgList;
    }


    /**
     * A null or empty list sends nothing at all, so this method never transmits an empty value to
     * the provider.
     */
    public void setDisableInstallPkgs(List<String> pkgList) {
        if (pkgList != null && pkgList.size() > 0) {

            if (resolver == null) {
                resolver = mContext.getContentResolver();
            }

            Iterator<String> it = pkgList.iterator();
            // Joins the names with commas. For ["a","b"] the loop builds "a,b," and the trim below
            // yields "a,b". Because the list is non-empty, the string always ends in a comma, so
            // cutting one character is in range. A null element is appended as the text "null".
            String packages = "";
            while(it.hasNext()) {
                packages += it.next() + ",";
            }
            //去掉最后一个","
            packages = packages.substring(0, packages.length()-1);

            IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
            if(provider != null){
                Log.d(TAG, "find provider " + ACTION_MDM_URI);
                resolver.releaseProvider(provider);

                Bundle bundle = new Bundle();
                // The joined string goes under the same key that names the call, matching how the
                // getter reads its reply.
                bundle.putString(SET_DISABLE_INSTALL_PKGS, packages);

                resolver.call(ACTION_MDM_URI, SET_DISABLE_INSTALL_PKGS, null, bundle);
            }else{
                Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
            }
        }
    }

    /**
     * Defaults to false whenever the provider is missing, the reply is null or the reply lacks the
     * key.
     */
    public boolean isDisableInstallAllApk() {
        boolean isDisable = false;

        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider cr = resolver.acquireProvider(ACTION_MDM_URI);
        if(cr != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(cr);

            Bundle bundle = new Bundle();
            Bundle res_data = resolver.call(ACTION_MDM_URI, IS_DISABLE_INSTALL_ALL_APP, null, bundle);

            if (res_data != null) {
                isDisable =  res_data.getBoolean(IS_DISABLE_INSTALL_ALL_APP, false);
            }
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return isDisable;
    }

    public void setDisableInstallAllApk(boolean isDisable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
        if(provider != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(provider);

            Bundle bundle = new Bundle();
            // The flag is always sent, so passing false is how the setting is turned back off.
            bundle.putBoolean(SET_DISABLE_INSTALL_ALL_APP, isDisable);
            resolver.call(ACTION_MDM_URI, SET_DISABLE_INSTALL_ALL_APP, null, bundle);
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }


    /**
     * Mirrors isDisableInstallAllApk with the status bar key and the same false default.
     */
    public boolean isDisableStatusBar() {
        boolean isDisable = false;

        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider cr = resolver.acquireProvider(ACTION_MDM_URI);
        if(cr != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(cr);

            Bundle bundle = new Bundle();
            Bundle res_data = resolver.call(ACTION_MDM_URI, IS_DISABLED_STATUSBAR, null, bundle);

            if (res_data != null) {
                isDisable =  res_data.getBoolean(IS_DISABLED_STATUSBAR, false);
            }
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return isDisable;
    }

    /**
     * Sends the flag unconditionally once the provider is found; true and false both reach the
     * provider.
     */
    public void setDisableStatusBar(boolean isDisable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
        if(provider != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(provider);

            Bundle bundle = new Bundle();
            bundle.putBoolean(SET_DISABLED_STATUSBAR, isDisable);
            resolver.call(ACTION_MDM_URI, SET_DISABLED_STATUSBAR, null, bundle);
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * Same null-on-missing, comma-split result as getDisableInstallPkgs, read under the
     * desktop-icons key.
     */
    public List<String> getNotDisplayDesktopIcons () {
        List<String> disablePkgList = null;

        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider cr = resolver.acquireProvider(ACTION_MDM_URI);
        if(cr != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(cr);

            Bundle bundle = new Bundle();
            Bundle res_data = resolver.call(ACTION_MDM_URI, GET_NOT_DISPLAY_DESKTOP_ICONS, null, bundle);

            String disablePkgs = null;
            if (res_data != null) {
                disablePkgs =  res_data.getString(GET_NOT_DISPLAY_DESKTOP_ICONS, null);
            }
            if (!TextUtils.isEmpty(disablePkgs)) {
                disablePkgList = Arrays.asList(disablePkgs.split(","));
            }

        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return disablePkgList;
    }


    /**
     * Same join and trim as setDisableInstallPkgs. A null or empty list returns without contacting
     * the provider.
     */
    public void setNotDisplayDesktopIcons(List<String> pkgList) {
        if (pkgList != null && pkgList.size() > 0) {

            if (resolver == null) {
                resolver = mContext.getContentResolver();
            }

            Iterator<String> it = pkgList.iterator();
            String packages = "";
            while(it.hasNext()) {
                packages += it.next() + ",";
            }
            //去掉最后一个","
            packages = packages.substring(0, packages.length()-1);

            IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
            if(provider != null){
                Log.d(TAG, "find provider " + ACTION_MDM_URI);
                resolver.releaseProvider(provider);

                Bundle bundle = new Bundle();
                bundle.putString(SET_NOT_DISPLAY_DESKTOP_ICONS, packages);

                resolver.call(ACTION_MDM_URI, SET_NOT_DISPLAY_DESKTOP_ICONS, null, bundle);
            }else{
                Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
            }
        }
    }

    /**
     * All three arguments go into one Bundle under separate keys, and the call itself uses the
     * uninstaller_app method name. packageName is put as given, with no null or empty check here.
     */
    public void uninstallApp( String packageName, boolean allUsers , boolean silence) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
        if(provider != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(provider);

            Bundle bundle = new Bundle();
            bundle.putString(UNINSTALLER_PKG, packageName);
            bundle.putBoolean(UNINSTALLER_ALLUSERS, allUsers);
            bundle.putBoolean(UNINSTALLER_SILENCE, silence);
            resolver.call(ACTION_MDM_URI, UNINSTALLER_APP, null, bundle);
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * The long is put under set_time unchanged; this method does no conversion or validation.
     */
    public void setTime(long time) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
        if(provider != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(provider);

            Bundle bundle = new Bundle();
            bundle.putLong(SET_TIME, time);
            resolver.call(ACTION_MDM_URI, SET_TIME, null, bundle);
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    public void reboot() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
        if(provider != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(provider);

            Bundle bundle = new Bundle();
            // No arguments are needed, so an empty Bundle accompanies the reboot method key.
            resolver.call(ACTION_MDM_URI, REBOOT_DEVICE_KEY, null, bundle);
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    public void shutdown() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
        if(provider != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(provider);

            Bundle bundle = new Bundle();
            // Same shape as reboot, differing only in the method key.
            resolver.call(ACTION_MDM_URI, SHUTDOWN_DEVICE_KEY, null, bundle);
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * The int is forwarded unchanged under set_tricolor_lamp, with no range check here.
     */
    public void setTricolor(int tricolor) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        IContentProvider provider = resolver.acquireProvider(ACTION_MDM_URI);
        if(provider != null){
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            resolver.releaseProvider(provider);

            Bundle bundle = new Bundle();
            bundle.putInt(SET_TRICOLOR_LAMP, tricolor);
            resolver.call(ACTION_MDM_URI, SET_TRICOLOR_LAMP, null, bundle);
        }else{
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }
}
