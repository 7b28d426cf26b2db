/*
 * Stand-in for the two content providers that the handheld's system apps serve
 * (content://com.action.mdm_provider and content://com.action.actionscaner.scanerprovider); the
 * device is not here. One class serves both authorities: each set_* call keeps its value under
 * the name after "set_", each get_* and is_* call answers from that name under its own method
 * name, scanner parameters are kept one by one and as a whole, and every call's extras are kept
 * by method name. What only the device knows (its IMEI/MEID, the scanner info) a run puts into
 * state as "meid_imei" and "scaner_info".
 */
package com.action;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ActionProvider extends ContentProvider {

    public final Bundle state = new Bundle();
    public final Bundle parameters = new Bundle();
    public final Map<String, Bundle> lastCall = new HashMap<String, Bundle>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        lastCall.put(method, extras);
        Bundle reply = new Bundle();
        String name = method.substring(method.indexOf('_') + 1);
        if (method.equals("set_scaner_all_parameter")) {
            parameters.putAll(extras);
        } else if (method.equals("get_scaner_all_parameter")) {
            reply.putAll(parameters);
        } else if (method.equals("set_scaner_parameter")) {
            String key = extras.getString(method);
            copy(extras, "custom-value-key", parameters, key);
        } else if (method.equals("get_scaner_parameter")) {
            copy(parameters, extras.getString(method), reply, method);
        } else if (method.startsWith("set_")) {
            copy(extras, method, state, name);
        } else if (method.startsWith("get_") || method.startsWith("is_")) {
            copy(state, name, reply, method);
        }
        return reply;
    }

    private static void copy(Bundle from, String fromKey, Bundle to, String toKey) {
        Object value = from.get(fromKey);
        if (value instanceof Boolean) to.putBoolean(toKey, (Boolean) value);
        else if (value instanceof Integer) to.putInt(toKey, (Integer) value);
        else if (value instanceof Long) to.putLong(toKey, (Long) value);
        else if (value != null) to.putString(toKey, value.toString());
    }

    @Override
    public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return null; }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] args) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
