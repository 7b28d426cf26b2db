/*
 * Sends text bodies as HTTP POST requests on an AsyncTask and reports the outcome through
 * HttpClientRequestI. Every entry point creates a fresh HttpClientRequest, and the callback is
 * called from doInBackground on the worker thread, not from onPostExecute. Upload turns a request
 * into a blocking call by parking the caller on the shared mDownWait monitor until a callback
 * notifies it.
 */
package norbeto.com.http;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

public class HttpCommonRequest {

    public HttpCommonRequest() {}
    /**
     * onSucess receives the whole response body and onError signals any failure. Both run on the
     * background thread.
     */
    public static interface HttpClientRequestI
	{
		public void onSucess(String json);
		public void onError();
	}
    /**
     * 普通的HTTP请求
     */
    public static void commonRequest(String url,String body, HttpClientRequestI mCallback) {
        new HttpClientRequest(mCallback).execute(url,body);
    }
    
    /**
     * Still sent as POST, only with no body written.
     */
    public static void commonRequest(String url, HttpClientRequestI mCallback) {
        new HttpClientRequest(mCallback).execute(url);
    }
    
    /**
     * 普通的HTTP请求
     */
    public static void request(String body, HttpClientRequestI mCallback) {
        // Always targets one fixed endpoint URL.
        new HttpClientRequest(mCallback).execute("http://203.0.113.25:1980//rfid/card/putInfo",body);
    }
    
    static class HttpClientRequest extends AsyncTask<String, String, String> {
    	HttpClientRequestI mICallback;
    	public HttpClientRequest(HttpClientRequestI mCallback)
    	{
    		this.mICallback = mCallback;
    	}

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String body = null;
            
            // The second parameter is optional and becomes the request body.
            if(params.length > 1)
            {
            	body = params[1];
            }
            java.net.URL rUrl = null;
            try {
                try {
                    rUrl = new java.net.URL(url);
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                    if(mICallback != null)
                        mICallback.onError();
                    return null;
                }
                System.out.println(rUrl.toString());
                HttpURLConnection conn = null;
                try
                {
                	 conn = (HttpURLConnection) rUrl.openConnection();
                }
                catch(IOException e)
                {
                	if(mICallback != null)
        				mICallback.onError();
                	e.printStackTrace();
                	return null;
                }
                
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Content-Type", "text/plain");
                // Method and headers must be set before connect(), since they can't be changed
                // once connected.
                conn.connect();//联结
                if(body != null)
                {
                	// body.getBytes() encodes with the platform default charset.
                	OutputStream dos = conn.getOutputStream();
                    //写入数据
                    dos.write(body.getBytes());
                    dos.flush();
                    dos.close();
                }

                //接受数据
                InputStream is = conn.getInputStream();
                // readLine strips line terminators, so a multi-line response is joined without
                // newlines.
                BufferedReader bis = new BufferedReader(new InputStreamReader(is));
                /*
                 * 以下就是不断读取掉缓冲区里面的数据，然后转换成String类型。
                 */
                String lines = "";
                StringBuffer sb = new StringBuffer("");
                while((lines = bis.readLine()) != null)
                {
                	// Each line is re-encoded in the platform default charset and decoded as UTF-8
                	// before appending.
                	lines = new String(lines.getBytes(),"utf-8");
                    sb.append(lines);
                }
                bis.close();
                conn.disconnect();
                this.mICallback.onSucess(sb.toString());
            } catch(UnsupportedEncodingException e)
            {
            	if(mICallback != null)
    				mICallback.onError();
            	e.printStackTrace();
            } catch(ConnectException e)
            {
            	if(mICallback != null)
    				mICallback.onError();
            	e.printStackTrace();
            } catch(IOException e)
            {
            	if(mICallback != null)
    				mICallback.onError();
            	e.printStackTrace();
            }
            // The task result is always null, so results flow only through the callback.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
    
    /**
     * Shared monitor and flag for Upload. Because they are static, concurrent Upload calls
     * serialize on the monitor.
     */
    static Object mDownWait = new Object();
    static boolean isOk;
    public static boolean Upload(String msg)
    {
    	// The lock is held while the request starts. The callback must take the same lock to
    	// notify, so it can't notify before wait() releases it and the signal is not lost.
    	synchronized(mDownWait)
    	{
    		isOk = false;
    		HttpCommonRequest.request(msg, new HttpClientRequestI() {
    			
    			@Override
    			public void onSucess(String json) {
    				isOk = true;
    				System.out.println("##########:" + json);
    				synchronized(mDownWait)
    				{
    					mDownWait.notify();
    				}
    			}
    			
    			@Override
    			public void onError() {
    				isOk = false;
    				synchronized(mDownWait)
    				{
    					mDownWait.notify();
    				}
    			}
    		});
    		try {
    			// No timeout: the caller stays blocked until a callback fires. An interrupt ends
    			// the wait and returns the current isOk.
    			mDownWait.wait();
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}
    	 return isOk;
    }
    
    
}
