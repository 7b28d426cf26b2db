/*
 * Keeps ServiceBackGround running through a heartbeat. A worker thread broadcasts heartbeat.one
 * every half second, and a registered receiver stamps mPassTime in whole seconds whenever
 * heartbeat.two arrives. The thread starts ServiceBackGround whenever the last stamp is more than
 * one second old, until onDestroy clears the loop flag and unregisters the receiver.
 */
package norbeto.com.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class CheckIsOnService extends Service {

	Context mContext ;
	int mPassTime;
	IntentFilter mFilter = new IntentFilter("com.norbeto.cgm.heartbeat.two");
	private boolean mLoopCheckHeartBeat = true;
	BroadcastReceiver mBroadcast = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.norbeto.cgm.heartbeat.two")) {
				
				mPassTime = (int) (System.currentTimeMillis() / 1000);
			} 
		}
	};
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		HeartBeatThread mHeartBeat = new HeartBeatThread();
		mHeartBeat.start();
		mContext = this;
		registerReceiver(mBroadcast, mFilter);
		// Seeded at creation so the first checks see a fresh stamp instead of zero and do not
		// start the service at once.
		mPassTime = (int) (System.currentTimeMillis() / 1000);
		
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		mLoopCheckHeartBeat = false;
		unregisterReceiver(mBroadcast);
	}
	
	
	class HeartBeatThread extends Thread {
	   
		@Override
		public void run() { 
		    super.run();
		    int mCurTime;
		    while (mLoopCheckHeartBeat) {
				
				try {
					Thread.sleep(500);
					Intent mIntent = new Intent("com.norbeto.cgm.heartbeat.one");
					mContext.sendBroadcast(mIntent);
					mCurTime = (int) (System.currentTimeMillis() / 1000);
					// The gap is counted in whole seconds. With a stamp of 100, a current time of
					// 101 passes, while 102 starts the service; the start then repeats every half
					// second until a reply arrives.
					if (mCurTime - mPassTime > 1) {
						Intent intent = new Intent(mContext,ServiceBackGround.class);
						mContext.startService(intent);
					}
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
			}
	    }
	}

	@Override
	public int onStartCommand(Intent intent, int flags,int startId){
	   return super.onStartCommand(intent, START_STICKY, startId);
	}
}
