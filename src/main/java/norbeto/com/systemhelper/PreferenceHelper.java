/*
 * Each call opens the named file in private mode through the given Context and reads or writes one
 * key. Reads return the caller's default when the key is absent. Writes go through a fresh editor
 * that is committed synchronously before the method returns.
 */
package norbeto.com.systemhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values of a named private SharedPreferences file.
 */
public class PreferenceHelper {

	private static SharedPreferences get(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static boolean readBoolean(Context context, String file, String key, boolean defValue) {
		return get(context, file).getBoolean(key, defValue);
	}

	/**
	 * As with any SharedPreferences getter, a key stored under another type makes the read throw
	 * ClassCastException instead of returning the default.
	 */
	public static String readString(Context context, String file, String key, String defValue) {
		return get(context, file).getString(key, defValue);
	}

	public static int readInt(Context context, String file, String key, int defValue) {
		return get(context, file).getInt(key, defValue);
	}

	/**
	 * commit() writes to disk before returning, and its success flag is dropped here.
	 */
	public static void write(Context context, String file, String key, boolean value) {
		get(context, file).edit().putBoolean(key, value).commit();
	}

	public static void write(Context context, String file, String key, String value) {
		get(context, file).edit().putString(key, value).commit();
	}

	public static void write(Context context, String file, String key, int value) {
		get(context, file).edit().putInt(key, value).commit();
	}
}
