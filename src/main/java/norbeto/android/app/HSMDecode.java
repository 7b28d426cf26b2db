/*
 * Runs barcode scanning as a polling loop on a background thread. openHsm connects the decoder
 * library, resets the static flags and starts the Task thread. startDecode and stopDecode only set
 * or clear g_bKeepGoing, which the thread checks every 50 ms and the decoder also reads through
 * onKeepGoingCallback. When the flag is set, the thread waits up to mTimeOut ms for one read,
 * clears the flag, and reports the text or null to the callback through both onScanResults
 * overloads. closeHsm clears bRunThread, which ends the loop, and then disconnects. The decoder,
 * result and flags are static, so every instance shares them.
 */
package norbeto.android.app;

import android.util.Log;

import com.hsm.barcode.DecodeResult;
import com.hsm.barcode.Decoder;
import com.hsm.barcode.DecoderException;
import com.hsm.barcode.DecoderListener;

public class HSMDecode implements DecoderListener {
	NorbetoJNI.ScanCallBack mScan;
	private static Decoder m_decDecoder = null;
	private static DecodeResult m_decResult = new DecodeResult();
	private static volatile boolean g_bKeepGoing = false;
	private static volatile boolean bRunThread = false;
	/**
	 * Milliseconds passed to each waitForDecodeTwo call; setTimeout changes it for the next wait.
	 */
	private int mTimeOut = 10000;
	private static final int DELAY_TIME = 50;
	private static boolean isFlagDecoding = false;
	private static volatile boolean toScanStop = false;
	private static volatile boolean bOkToScan = false;

	public HSMDecode(NorbetoJNI.ScanCallBack scan) {
		this.mScan = scan;
	}

	@Override
	public boolean onKeepGoingCallback() {
		return g_bKeepGoing;
	}

	@Override
	public boolean onMultiReadCallback() {
		return false;
	}

	public synchronized void openHsm() {
		Log.i("xlf", "openHsm");
		if (m_decDecoder != null)
			m_decDecoder = null;
		if (m_decDecoder == null)
			m_decDecoder = new Decoder();
		g_bKeepGoing = false;
		bRunThread = false;
		toScanStop = false;
		bOkToScan = false;
		try {
			m_decDecoder.connectDecoderLibrary();
			g_bKeepGoing = false;
			// This is set only after connectDecoderLibrary succeeds, so a DecoderException leaves
			// no polling thread running.
			bRunThread = true;
			new Thread(new Task()).start();
			m_decDecoder.setDecoderListeners(this);
		} catch (DecoderException e) {
			e.printStackTrace();
		}

	}

	public synchronized void startDecode() {
		Log.i("xlf", "startDecode");
		// A second call while a scan is pending does nothing, so it does not restart the wait.
		if (g_bKeepGoing)
			return;
		if (m_decDecoder == null)
			m_decDecoder = new Decoder();
		g_bKeepGoing = true;
	}

	public synchronized void stopDecode() {
		Log.i("xlf", "stopDecode");
		if (g_bKeepGoing) {
			if (m_decDecoder == null) {
				m_decDecoder = new Decoder();
			}
			Log.d("ScanerService", "report SetScannerStop....");
			g_bKeepGoing = false;
		}
	}

	public synchronized void closeHsm() {
		Log.i("xlf", "closeHsm");
		if (m_decDecoder == null) {
			m_decDecoder = new Decoder();
		}
		g_bKeepGoing = false;
		bRunThread = false;
		toScanStop = false;
		bOkToScan = false;
		try {
			m_decDecoder.disconnectDecoderLibrary();
		} catch (DecoderException e) {
			e.printStackTrace();
		}
		m_decDecoder = null;
	}

	public synchronized boolean isScanning() {
		return g_bKeepGoing;
	}

	public synchronized void setTimeout(int timeout) {
		mTimeOut = timeout;
	}

	/** Polls the decoder while scanning is requested and reports each result or timeout. */
	class Task implements Runnable {
		public void run() {
			byte[] contentBuffer = null;
			String result = null;
			while (bRunThread) {
				try {
					Thread.sleep(DELAY_TIME);
					// Locks the shared result object, so only one thread fills and reads it at a
					// time.
					synchronized (m_decResult) {
						if (g_bKeepGoing) {
							try {
								if (m_decDecoder == null) {
									bRunThread = false;
									g_bKeepGoing = false;
									return;
								} else {
									m_decDecoder.waitForDecodeTwo(mTimeOut,
											m_decResult);
								}
							} catch (DecoderException e) {
								g_bKeepGoing = false;
							}
							if (m_decResult.length > 0) {
								try {

									// The flag is cleared before the result is reported, so each
									// startDecode gives at most one report and another scan needs
									// a new call.
									g_bKeepGoing = false;
									contentBuffer = m_decDecoder
											.getBarcodeByteData();
									// The decoder bytes are read as GBK text; an encoding failure
									// is caught below and ends the thread.
									result = new String(contentBuffer, "gbk");
									Log.i("xlf", "" + result);
									if (mScan != null) {
										Log.i("xlf",
												"mScan" + mScan.toString());
										mScan.onScanResults(result, 0);
										mScan.onScanResults(result);
									}
								} catch (Exception e) {
									g_bKeepGoing = false;
									return;
								}
							} else { // nothing decoded
								g_bKeepGoing = false;
								if (mScan != null) {
									mScan.onScanResults(null, 0);
									mScan.onScanResults(null);
								}
							}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Does nothing when no decoder is open, and any exception from the library is ignored.
	 */
	public void disableSymbology(int key) {
		if (m_decDecoder != null)
			try {
				m_decDecoder.disableSymbology(key);
			} catch (Exception e) {
			}
	}

}
