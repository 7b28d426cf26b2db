/*
 * Stores scanner and upload settings in one private SharedPreferences file, using fixed keys and
 * typed getters and setters for booleans, ints and strings. Callers usually go through getInstance
 * for a shared object. Every setter writes synchronously with commit. Every getter returns a fixed
 * default until its key has been stored.
 */
package norbeto.com.systemhelper;

import android.content.Context;
import android.content.SharedPreferences;

public class FilePreference {

    private static final String UPLOAD_TIME="upload_time";//上传时间
    private static final String SCAN_STATE="scan_state";//扫描开关状态
    private static final String FILE_PREFERENCE_NAME="file_ytoservice";//preference 文件名称
    private  static final String DECIMAL_POINT_SETTINGS="decimal_point";//小数点位数
    private static final String LASER_ON_TIME="laser_on_time";//激光开启时间
    private static final String KEY_PRESS_COUNT="keypress_count";//按键扫描触发次数
    private static final String CONTINUE_SCAN="continue_scan";//条码连扫
    private static final String CYCLE_TIME="cycle_time";//条码连扫周期

    private SharedPreferences preferences;
    /**
     * Cached by getInstance and built from the first Context passed in; Contexts passed on later
     * calls are ignored.
     */
    private static FilePreference preference;

    /**
     * Public, so extra instances can be made; they all open the same file name in private mode, so
     * they see the same stored values.
     */
    public FilePreference(Context context){
        preferences=context.getSharedPreferences(FILE_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static FilePreference getInstance(Context context){
        if (preference==null){
            preference=new FilePreference(context);
        }
        return preference;
    }
    /**
     * 条码连扫开or关
     */
    public void setScanContinue(boolean continuetate){
        // commit blocks until the write finishes and returns a success flag, which these setters
        // do not use.
        preferences.edit().putBoolean(CONTINUE_SCAN,continuetate).commit();
    }
    public boolean getScanContinue(){
        return  preferences.getBoolean(CONTINUE_SCAN,false);
    }
    public void setScanOn(boolean scanState){
        preferences.edit().putBoolean(SCAN_STATE,scanState).commit();
    }
    public boolean getScanOnState(){
        return preferences.getBoolean(SCAN_STATE,false);
    }

    public void setDecimalPoint(int position){
        preferences.edit().putInt(DECIMAL_POINT_SETTINGS,position).commit();
    }
    public int getDecimalPoint(){
        // Returns -1 until a value has been stored, so callers can tell "never set" from a stored
        // index.
        return  preferences.getInt(DECIMAL_POINT_SETTINGS,-1);
    }
    public void setUpLoadTime(String time){
        preferences.edit().putString(UPLOAD_TIME,time).commit();
    }
    public String getUpLoadTime(){
        // Returns the string "0" before the first store, not null.
        return preferences.getString(UPLOAD_TIME,"0");
    }
    public void setLaserOnTime(String laserOnTime){
        preferences.edit().putString(LASER_ON_TIME,laserOnTime).commit();
    }
    public void setKeyPressCount(int position){
        preferences.edit().putInt(KEY_PRESS_COUNT,position).commit();
    }
    public int getKeyPressCount(){
        return  preferences.getInt(KEY_PRESS_COUNT,-1);
    }
    public void setCycleTime(int position){
        preferences.edit().putInt(CYCLE_TIME,position).commit();
    }
    public int getCycleTime(){
        // Defaults to 1, unlike the other int settings, which default to -1.
        return  preferences.getInt(CYCLE_TIME,1);
    }
    public String getLaserOnTime(){
        return preferences.getString(LASER_ON_TIME,"0");
    }
    public void saveShutDownTime(String time){
        // Uses a literal key that is not among the constants above, and no getter in this class
        // reads it.
        preferences.edit().putString("关机时间",time).commit();
        System.out.println("关机时间"+time);
    }

}
