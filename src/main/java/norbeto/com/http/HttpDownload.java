/*
 * Downloads a URL to a local file on an AsyncTask and reports through HttpDownloadRequestI. The
 * target is opened read-write and truncated, then the response body is copied into it in 8 KB
 * chunks. Failures call onError, and a general I/O failure also deletes the partial file. Success
 * passes the literal "ok" rather than the URL.
 */
package norbeto.com.http;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.concurrent.Executors;

public class HttpDownload {

    public static void StartDownload(String url,String path,HttpDownloadRequestI mCallback) {
        // Each call gets a new cached thread pool, so downloads run concurrently instead of
        // queuing on AsyncTask's default serial executor.
        new HttpDownloadRequest(mCallback).executeOnExecutor(Executors.newCachedThreadPool(), url,path);
    }
    
    public interface HttpDownloadRequestI
	{
		public void onSucess(String url);
		public void onError();
	}
    
    static class HttpDownloadRequest extends AsyncTask<String, String, String> {
      	HttpDownloadRequestI mICallback;
      	public HttpDownloadRequest(HttpDownloadRequestI mCallback)
      	{
      		this.mICallback  = mCallback;
      	}
      	
          @Override
          protected String doInBackground(String... params) {
              String url = params[0];
              // params must hold both URL and destination path; a missing second element throws
              // ArrayIndexOutOfBoundsException.
              String fileName = params[1];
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
                  conn.connect();//联结
                  System.out.println("################## Start Down");
                  RandomAccessFile threadfile = new RandomAccessFile(fileName, "rw");
                  // Truncating first ensures bytes from an older, longer file don't survive after
                  // the new content.
                  threadfile.setLength(0);
                  int bufferSize = 8*1024;
                  InputStream inputStream = null;
                  try
                  {
                	  // HttpURLConnection throws FileNotFoundException here for error responses
                	  // such as 404. The file handle and connection are released before reporting.
                	  inputStream = conn.getInputStream();
                  }
                  catch(FileNotFoundException ne)
                  {
                	  conn.disconnect();
                	  threadfile.close();
                	  System.out.println("####### download FileNotFoundException");
                	  if(mICallback != null)
                		  mICallback.onError();
                	  ne.printStackTrace();
                	  return null;
                  }
                  
                  byte[] buffer = new byte[bufferSize];
                  int length = -1;
                  // read returns -1 at end of stream, which ends the loop. Each chunk is written
                  // at the file pointer, which advances sequentially.
                  while((length = inputStream.read(buffer)) > 0)
                  {
                  	  threadfile.write(buffer,0,length);
                  }
                  inputStream.close();
                  System.out.println("####### download over");
                  threadfile.close();
                  conn.disconnect();
                  this.mICallback.onSucess("ok");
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
              } catch(FileNotFoundException e)
              {
            	  // FileNotFoundException is caught before the general IOException branch, so
            	  // failures that end up here, such as an unopenable destination path, delete no
            	  // file.
            	  System.out.println("####### download FileNotFoundException");
              	if(mICallback != null)
      				mICallback.onError();
              	e.printStackTrace();
              }  
              catch(IOException e)
              {
            	  // Any other I/O failure during the transfer removes the partly written file.
            	  File file = new File(fileName);
                  if(file.exists())
                  	file.delete();
            	  if(mICallback != null)
      				mICallback.onError();
              	e.printStackTrace();
              }
              return null;
          }

          @Override
          protected void onPostExecute(String result) {
              super.onPostExecute(result);
          }
      }
}
