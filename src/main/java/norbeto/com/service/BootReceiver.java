/*
 * Reacts to the boot-completed broadcast by starting ServiceBackGround and CheckIsOnService, then
 * checks every installed package name against a fixed list. For each installed package that
 * matches, it schedules a pair of broadcasts on the main looper: the first asks for manual_mode as
 * the active scan mode, and the second is a scan-switch broadcast with the int extra 0. A separate
 * helper builds a launcher install-shortcut broadcast that opens ScannerConfigActivity.
 */
package norbeto.com.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

import norbeto.com.sys.ScannerConfigActivity;
import norbeto.com.wifitest.R;

public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = "BootReceiver";

    /**
     * These are exact, case-sensitive package names. An installed package triggers the broadcasts
     * only if its name equals one entry in full, so a prefix or a differently cased name does not
     * match.
     */
    private String[] appPackageName = {"com.example.daydayapplication.activity",
            "com.norbeto.aneapp.activity",
            "com.norbeto.anenetapp",
            "com.norbeto.ane.express.center",
            "com.norbeto.dyapp.print",
            "com.norbeto.duoduo",
            "com.norbeto.huadongapp",
            "com.norbeto.gzstoapp",
            "com.norbeto.hnlb",
            "com.norbeto.kyeapp",
            "com.norbeto.expresscollectapp",
            "com.norbeto.kjapp.activity",
            "com.norbeto.lstapp",
            "com.norbeto.LJSApp",
            "com.norbeto.lht",
            "com.norbeto.lbapp",
            "com.norbeto.mb",
            "com.norbeto.carcityapp",
            "com.norbeto.qianyi",
            "com.norbeto.qlsp",
            "com.norbeto.stoapp.activity",
            "com.zltd.sto",
            "com.example.sto_jisan_app",
            "com.norbeto.stodeliverygoods",
            "com.norbeto.szstoapp",
            "com.norbeto.sutongapp",
            "com.norbeto.sure",
            "com.norbeto.tjstoapp",
            "com.norbeto.ttkapp.activity",
            "com.norbeto.huahangapp",
            "com.norbeto.sinfor",
            "com.norbeto.yckyapp",
            "com.norbeto.klapollo",
            "com.norbeto.zt",
            "com.norbeto.ztonetapp"
    };

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent serviceIntent = new Intent(context, ServiceBackGround.class);
            context.startService(serviceIntent);

            // CheckIsOnService runs its own heartbeat loop and starts ServiceBackGround again
            // whenever replies stop, so this second start keeps the background service coming back
            // after boot.
            Intent checkIntent = new Intent(context, CheckIsOnService.class);
            context.startService(checkIntent);

            // The outer loop runs for every installed package, so with several listed apps
            // installed the mode and switch broadcasts are sent once per match, two seconds on.
            List<PackageInfo> packages = context.getPackageManager()
                    .getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                for (int j = 0; j < appPackageName.length; j++) {
                    if (packageInfo.packageName.equals(appPackageName[j])) {
                        Log.i(TAG,"need change mode to manual_mode");
                        // The extra value manual_mode is the same string MainActivity stores under
                        // scan_active_mode when the first line of the config file is not 1.
                        final Intent mIntent = new Intent("com.norbeto.action.scan_active_mode");
                        mIntent.putExtra("active_mode", "manual_mode");

                        final Intent disableIntent = new Intent();
                        disableIntent.setAction("com.norbeto.action.SCAN_SWITCH");
                        // The extra is the int 0 under the key extra, so a receiver must read it
                        // with an int getter to see that value.
                        disableIntent.putExtra("extra", 0);

                        // Sent two seconds later from the main looper, once the services started
                        // above have registered their receivers; the receiver itself does not wait.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The mode broadcast always goes out before the switch broadcast
                                // within each run.
                                context.sendBroadcast(mIntent);
                                context.sendBroadcast(disableIntent);
                            }
                        }, 2000);
                        // This leaves only the inner loop, so one installed package matches at
                        // most one entry; a name listed twice would still schedule a single pair.
                        break;
                    }
                }
            }
        }

    }

    /**
     * Builds an install-shortcut broadcast whose nested intent is a MAIN, LAUNCHER start of
     * ScannerConfigActivity. The name extra is the literal text as given, and the icon comes from
     * this app's drawable resource.
     */
    private void addShortcut(Context context) {
        Log.i(TAG, "addShortcut");
        Intent intent = new Intent(ACTION_ADD_SHORTCUT);
        // 不允许重复创建
        intent.putExtra("duplicate", false);
        // 应用的名字
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                "2131492946");
        // 快捷图片
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
                R.drawable.icon);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClass(context, ScannerConfigActivity.class);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        context.sendBroadcast(intent);
    }

    public final static String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String NORBETO_DISABLE_SCAN_MESSAGE = "com.norbeto.disable.scan.message";

}
