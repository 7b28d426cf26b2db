/*
 * Edits scanner symbology options through a preference screen and keeps them as a 1024-slot int
 * table stored on disk. onCreate loads the table with readValues, which deserializes a
 * ScannerParameters object from path or falls back to built-in defaults, then binds each listed
 * preference to onPreferenceChange. Each accepted change writes one fixed slot of values in memory
 * only. onDestroy passes the whole table to saveValues, which serializes it back to the same file.
 */
package norbeto.com.sys;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import norbeto.com.scaner.ScannerParameters;
import norbeto.com.wifitest.R;

public class YtoAdvanceSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener{
    private MainActivity mainActivity;

    /**
     * Shared by readValues and saveValues, so the table is read from and written to the same file.
     */
    String path = "sdcard/Scanner.out";
    /**
     * Slot table indexed by fixed positions set in onPreferenceChange; readValues fills unused
     * slots with -1.
     */
    int[] values;
    /**
     * Checkbox changes store 1 for checked and 0 for unchecked.
     */
    private int enable = 1;
    private int disable = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.ytoadvancedpreference);

        // readValues returns either the stored table or the default one. Slot 764 is then set to
        // 10 on every open, overriding whatever the file held, and that value is saved on destroy.
        values = readValues();
        values[764] = 10;

        // Must run after values is set, since the listeners it attaches write straight into the
        // table.
        initView();
    }

    /**
     * Each key has to exist in the preference XML with the matching type: findPreference returns
     * null for an unknown key, and the casts in the bind helpers fail on a wrong type.
     */
    private void initView() {
        bindCheckBoxPreference("upc_enable");
        bindCheckBoxPreference("code128_enable");
        bindEditTextPreference("code128_length1");
        bindEditTextPreference("code128_length2");
        bindCheckBoxPreference("code39_enable");
        bindEditTextPreference("code39_length1");
        bindEditTextPreference("code39_length2");
        bindCheckBoxPreference("code93_enable");
        bindEditTextPreference("code93_length1");
        bindEditTextPreference("code93_length2");
        bindCheckBoxPreference("code11_enable");
        bindEditTextPreference("code11_length1");
        bindEditTextPreference("code11_length2");
        bindCheckBoxPreference("itf_enable");
        bindEditTextPreference("itf_length1");
        bindEditTextPreference("itf_length2");
        bindCheckBoxPreference("codabar_enable");
        bindCheckBoxPreference("pdf417_enable");
        bindCheckBoxPreference("micropdf417_enable");
        bindCheckBoxPreference("datamatrix_enable");
        bindCheckBoxPreference("qrcode_enable");
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // The text entries are lengths: an empty or non-numeric one is refused, and the old value stays.
        try {
            if (newValue instanceof String) Integer.valueOf((String) newValue);
        } catch (NumberFormatException e) {
            return false;
        }
        // Maps each key to one table slot. For example, code128_length1 set to "20" stores 20 in
        // values[209], and checking code39_enable stores 1 in values[0]. An unlisted key leaves
        // the table as it is.
        switch (key){
            case "upc_enable":
                // A checkbox delivers its new state as a Boolean, which is unboxed here.
                values[1] = (boolean) newValue ? enable : disable;
                break;
            case "code128_enable":
                values[8] = (boolean) newValue ? enable : disable;
                break;
            case "code128_length1":
                values[209] = Integer.valueOf((String)newValue);
                break;
            case "code128_length2":
                values[210] = Integer.valueOf((String)newValue);
                break;
            case "code39_enable":
                values[0] = (boolean) newValue ? enable : disable;
                break;
            case "code39_length1":
                values[18] = Integer.valueOf((String)newValue);
                break;
            case "code39_length2":
                values[19] = Integer.valueOf((String)newValue);
                break;
            case "code93_enable":
                values[9] = (boolean) newValue ? enable : disable;
                break;
            case "code93_length1":
                values[26] = Integer.valueOf((String)newValue);
                break;
            case "code93_length2":
                values[27] = Integer.valueOf((String)newValue);
                break;
            case "code11_enable":
                values[10] = (boolean) newValue ? enable : disable;
                break;
            case "code11_length1":
                values[28] = Integer.valueOf((String)newValue);
                break;
            case "code11_length2":
                values[29] = Integer.valueOf((String)newValue);
                break;
            case "itf_enable":
                values[6] = (boolean) newValue ? enable : disable;
                break;
            case "itf_length1":
                values[22] = Integer.valueOf((String)newValue);
                break;
            case "itf_length2":
                values[23] = Integer.valueOf((String)newValue);
                break;
            case "codabar_enable":
                values[7] = (boolean) newValue ? enable : disable;
                break;
            case "pdf417_enable":
                values[15] = (boolean) newValue ? enable : disable;
                break;
            case "micropdf417_enable":
                values[227] = (boolean) newValue ? enable : disable;
                break;
            case "datamatrix_enable":
                values[292] = (boolean) newValue ? enable : disable;
                break;
            case "qrcode_enable":
                values[293] = (boolean) newValue ? enable : disable;
                break;
            default:break;
        }
        // Returning true lets the preference keep the new value, so the screen and the table stay
        // in step.
        return true;
    }

    /**
     * Writes the table each time, creating the file where it is missing, so the file always holds
     * the last values.
     */
    public void saveValues(int[] values){
        // The table is wrapped in a ScannerParameters object and init is called on it before
        // writing.
        ScannerParameters scannerParameters = new ScannerParameters();
        scannerParameters.values = values;
        scannerParameters.init();

        File file = new File(path);
        try {
            // Returns false without error when the file already exists; the FileOutputStream then
            // truncates it before the object is written.
            file.createNewFile();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(scannerParameters);
            out.flush();
            // On an exception after the stream opens, close is skipped and the file stays on disk
            // empty or partly written.
            out.close();
            Log.i("wb","write object success");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("wb","write object failed " + e.toString().trim());
        }
    }

    public int[] readValues(){
        int[] v = new int[1024];
        for(int i = 0; i < 1024; i++){
            v[i] = -1;
        }

        File file = new File(path);
        if(file.exists()){
            try {
                // The overridden resolveClass checks every class descriptor in the stream against
                // isStoredParameterClass. Any other class raises InvalidClassException, an
                // IOException, so the catch below handles it and the defaults are returned.
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!isStoredParameterClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "unexpected class in scanner parameters");
                        }
                        return super.resolveClass(desc);
                    }
                };
                ScannerParameters scannerParameters = (ScannerParameters) in.readObject();
                in.close();
                Log.i("wb","read object success");
                // Logs each slot holding something other than -1.
                for(int i = 0; i < 1024; i++){
                    if(scannerParameters.values[i] != -1) {
                        Log.i("wb", "read " + i + " " + scannerParameters.values[i]);
                    }
                }
                if(scannerParameters != null)
                return scannerParameters.values;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            Log.i("wb","read object failed");
        }

        // Default table used when the file is missing or cannot be read. Every slot starts at -1.
        // The two length slots for code128, code39, code93 and itf get 7 and 41 (code39 gives
        // values[18]=7, values[19]=41). The pdf417, micropdf417, datamatrix and qrcode enable
        // slots get 0, and the code11 length slots stay -1.
        int[] value = new int[1024];
        for(int i = 0; i < 1024; i++){
            value[i] = -1;
        }
        value[209] = 7;
        value[210] = 41;
        value[18] = 7;
        value[19] = 41;
        value[26] = 7;
        value[27] = 41;
        value[22] = 7;
        value[23] = 41;

        value[15] = 0;
        value[227] = 0;
        value[292] = 0;
        value[293] = 0;
        return value;
    }

    /**
     * Whitelist for deserialization: the ScannerParameters class, one-dimensional primitive arrays
     * and four java.lang classes.
     */
    private static boolean isStoredParameterClass(String name) {
        if (name.equals(ScannerParameters.class.getName())) {
            return true;
        }
        // Matches JVM array names of length two, such as "[I" for int[]. Its second letter is one
        // of the primitive type codes, so "[I" passes while "[[I" (length 3) and
        // "[Ljava.lang.String;" fail.
        if (name.length() == 2 && name.charAt(0) == '[') {
            return "ZBCSIJFD".indexOf(name.charAt(1)) >= 0;
        }
        // Number is listed with Integer because deserializing an Integer also resolves its
        // superclass descriptor.
        return name.equals("java.lang.String")
                || name.equals("java.lang.Number")
                || name.equals("java.lang.Integer")
                || name.equals("java.lang.Boolean");
    }

    @Override
    protected void onDestroy() {
        // The only place the table is saved, so changes reach the file only once the activity is
        // destroyed.
        saveValues(values);
        super.onDestroy();
    }

    /**
     * The activity itself is the listener, so every bound checkbox goes through
     * onPreferenceChange.
     */
    private void bindCheckBoxPreference(String key) {
        final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(key);
        checkBoxPreference.setOnPreferenceChangeListener(this);
    }

    /**
     * Text entries share the same listener, where non-numeric input is refused.
     */
    private void bindEditTextPreference(String key) {
        final EditTextPreference editTextPreference = (EditTextPreference) findPreference(key);
        editTextPreference.setOnPreferenceChangeListener(this);
    }
}
