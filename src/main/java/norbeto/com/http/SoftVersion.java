/*
 * Holds a version-check reply: a result string plus an App record with name, URL and version. The
 * getters return null when msg is absent.
 */
package norbeto.com.http;

public class SoftVersion
{
   class App
   {
	   String app_name;
	   String app_url;
	   String app_version;
   }
   String result;
   App msg;
   public String getUrl()
   {
	   if(msg != null)
	   return msg.app_url;
	   return null;
   }
   public String getVersion()
   {
	   if(msg != null)
   	   return msg.app_version;
	   return null;
   }
   
   public String getName()
   {
	   if(msg != null)
   	   return msg.app_name;
	   return null;
   }
   
public String getResult() {
	return result;
}
public void setResult(String result) {
	this.result = result;
}
public App getMsg() {
	return msg;
}
public void setMsg(App msg) {
	this.msg = msg;
}
   
}
