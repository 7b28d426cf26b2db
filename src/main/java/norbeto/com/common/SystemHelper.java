/*
 * Static helpers used across the app. The dialog builders pack title, message, style flags and
 * item lists into an argument Bundle and show the fragment under the tag "dialog", and
 * CreateSingleChoiceListDialog funnels into CreateListDialog after turning a map into a list
 * ordered by key. The other methods read the installed version code, delete a file, take the last
 * path segment, format a time, Base64-encode a file, highlight a keyword and test list membership.
 * Nothing is shared between calls except the fixed path constant.
 */
package norbeto.com.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kymjs.kjframe.utils.SystemTool;

public class SystemHelper
{
	/**
	 * Fixed absolute path on external storage for a temporary APK file.
	 */
	public static final String SYSTEM_TEMP_APK = "/sdcard/scanApp.apk";
    /**
     * Single-button edit dialog with only a title. setCancelable(false) before show means back
     * press and outside taps don't dismiss it, so the listener is the only way out.
     */
    public static void CreateEditDialog(FragmentManager FManager,String title,CommonEditDialog.OnEditBtnClickListener mEditListener)
    {
		
		 CommonEditDialog mDialog = new CommonEditDialog();
		   Bundle bundle = new Bundle();
	        bundle.putString("title", title);
	        bundle.putInt("type", CommonDialog.COMMON_DIALOG_SINGLE_BTN);
	        mDialog.setArguments(bundle);
	        mDialog.setDialogOnClickListener(mEditListener);
	        FManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	        mDialog.setCancelable(false);
	        mDialog.show(FManager, "dialog");
    }
    
    /**
     * Same as the title-only overload, but also passes msg under the "msg" argument key.
     */
    public static void CreateEditDialog(FragmentManager FManager,String title,String msg,CommonEditDialog.OnEditBtnClickListener mEditListener)
	{
    	CommonEditDialog mDialog = new CommonEditDialog();
		   Bundle bundle = new Bundle();
	        bundle.putString("title", title);
	        bundle.putInt("type", CommonDialog.COMMON_DIALOG_SINGLE_BTN);
	        bundle.putString("msg", msg);
	        mDialog.setArguments(bundle);
	        mDialog.setDialogOnClickListener(mEditListener);
	        FManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	        mDialog.setCancelable(false);
	        mDialog.show(FManager, "dialog");
	}
    
    /**
     * Looks up this app's own PackageInfo with no extra flags. A missing package throws a
     * RuntimeException, so -1 is never actually returned.
     */
    public static int getAppVersionCode(Context context) {
    	PackageManager packageManager;
    	int versionCode = -1;
    	try {
    		packageManager = context.getPackageManager();
    		PackageInfo packageInfo;
    		packageInfo = packageManager.getPackageInfo(
    				context.getPackageName(), 0);
    		
    		versionCode = packageInfo.versionCode;
    	} catch (PackageManager.NameNotFoundException e) {
    		throw new RuntimeException(SystemTool.class.getName()
    				+ "the application not found");
    	}
    	return versionCode;
    }
    
    
    
    
    /**
     * Neither call's result is checked, so a missing or undeletable file raises no error.
     */
    public static void RemoveFile(String path)
    {
    	File mFile = new File(path);
    	//执行删除
    	mFile.delete();
    	//当程序结束或系统结束时删除临时文件
    	mFile.deleteOnExit();
    }
    
    /**
     * Returns the text after the last slash, e.g. "/sdcard/scanApp.apk" gives "scanApp.apk". A
     * string without a slash comes back unchanged, and one ending in a slash gives "".
     */
    public static String PathToName(String str)
    {
    	if(!str.contains("/"))
    		return str;
    	return str.substring(str.lastIndexOf("/") + 1);
    }
    
    /**
     * A new formatter is built per call in the default locale and time zone, so no
     * SimpleDateFormat instance is shared between threads.
     */
    public static String getTimeString(long millis, String FORMAT) 
    {
        SimpleDateFormat sdr = new SimpleDateFormat(FORMAT);
        return sdr.format(new Date(millis));
    }
    
    
    /**
     * Reads the whole file into one array sized from its length and returns it encoded with
     * Base64.DEFAULT, which wraps output with newlines. Returns null if the file doesn't exist or
     * opening it throws.
     */
    public static String toBase64(String path)
    {
    	System.out.println("#############:" + path);
    	  File mfile = new File(path); 
    	  if(mfile.exists())
    	  {
    		  try (InputStream fis = new FileInputStream(mfile)) {
    			 byte[] buffer = new byte[(int)mfile.length()];    
                 int offset = 0;    
                 // read may return fewer bytes than requested, so the loop keeps filling from
                 // offset until the array is full.
                 while (offset < mfile.length()) {    
                     try {
                         offset += fis.read(buffer, offset, buffer.length    
                                 - offset);
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }
                  // 进行Base64编码    
                 return  new String(Base64.encode(buffer, Base64.DEFAULT));  
			} catch (IOException e) {
				e.printStackTrace();
			}
    		 
    	  }
    	 return null;
    }
    

    /**
     * Pattern.quote makes keyword literal. With text "a.b axb" and keyword "a.b", only [0,3) turns
     * opaque red (ARGB 0xffff0000), not "axb".
     */
    public static SpannableString CreateHightLight(String text,String keyword)
    {

         SpannableString spannableString = new SpannableString(text);   
   
         Pattern highlightPattern = Pattern.compile(Pattern.quote(keyword));   
         Matcher matcher = highlightPattern.matcher(spannableString);   
   
         while (matcher.find()) 
         {  
              final int start = matcher.start();
              final int end = matcher.end();
              // EXCLUSIVE_EXCLUSIVE stops the color spreading to text inserted at either edge of
              // the match.
              spannableString.setSpan(new ForegroundColorSpan(0xffff0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
         }
         return spannableString;
    }
    
    
    
	 /**
	  * style goes straight into the "type" argument, e.g. COMMON_DIALOG_SINGLE_BTN, so the caller
	  * picks the button layout.
	  */
	 public static void CreateDialog(FragmentManager FManager,int style,String title,String msg,CommonDialog.OnBtnClickListener mListener)
	    {
			
			CommonDialog mDialog = new CommonDialog();
			 Bundle bundle = new Bundle();
		        bundle.putString("title", title);
		        bundle.putString("msg", msg);
		        bundle.putInt("type", style);
		        mDialog.setArguments(bundle);
		        mDialog.setDialogOnClickListener(mListener);
		        FManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        mDialog.setCancelable(false);
		        mDialog.show(FManager, "dialog");
	    }
	 
	    /**
	     * True only if some non-null element equals key. A null or empty list or a null key gives
	     * false.
	     */
	    public static boolean IsContainString(String key,ArrayList<String> mList)
	    {
	    	if(mList == null || mList.size() == 0 || key == null)
	    		return false;
	    	
	    	for(int i = 0;mList != null && i < mList.size();i++)
	    	{
	    		 System.out.println("######## " + mList.get(i)  + "  :" + key);
	    		if(mList.get(i) != null && mList.get(i).equals(key))
	    			return true;
	    	}
	    	
	    	return false;
	    }
	   
	    public static void CreateListDialog(FragmentManager FManager,int style,String title,ArrayList<String> list,
	    		ArrayList<String> checked,CommonListDialog.OnListDialogClickListener mListener)
	    {
			
			CommonListDialog mDialog = new CommonListDialog();
			 Bundle bundle = new Bundle();
		        bundle.putString("title", title);
		        bundle.putInt("type", style);
		        bundle.putStringArrayList("items", list);
		        bundle.putStringArrayList("selected", checked);
		        mDialog.setArguments(bundle);
		        mDialog.setDialogOnClickListener(mListener);
		        FManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        // setCancelable(false) is applied only when the HIDDEN_CANCEL bit is clear. With
		        // it set, the fragment keeps its default cancelable state.
		        if((style & CommonListDialog.HIDDEN_CANCEL) != CommonListDialog.HIDDEN_CANCEL)
		        mDialog.setCancelable(false);
		        mDialog.show(FManager, "dialog");
	    }
	    
	    
	    /**
	     * Entries are the map's values in sorted-key order, e.g. {"b":"Two","a":"One"} becomes
	     * ["One","Two"]. A null map shows nothing.
	     */
	    public static void CreateSingleChoiceListDialog(FragmentManager FManager,String title,HashMap<String,String> mHash,ArrayList<String> checked
	    		,CommonListDialog.OnListDialogClickListener mListener)
	    {
	    	ArrayList<String> tempList = new ArrayList<String>();
	    	
	    	if(mHash == null)
	    		return;
	    	Set<String> tempSet = mHash.keySet();
	    	ArrayList<String> tempK = new ArrayList<String>(tempSet);
	    	// Sorting gives a stable order, since HashMap iteration order is unspecified.
	    	Collections.sort(tempK);
	    	
	    	for(int i = 0;i < tempK.size();i++)
	    	{
	    		tempList.add(mHash.get(tempK.get(i)));
	    	}
	    	
	    	CreateListDialog(FManager, CommonListDialog.HIDDEN_CANCEL | CommonListDialog.SINGLE_CHOICE_LISTVIEW
					| CommonListDialog.SINGLE_BTN, title, tempList, checked, mListener);
	    }
    
}
