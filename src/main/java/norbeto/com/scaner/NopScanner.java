/*
 * Every ScanCmd operation is a no-op here, so no jni call is ever made: setters do nothing, the
 * int getters, setParameter and the int setBarcode return 0, and the string getter returns null.
 */
package norbeto.com.scaner;

import norbeto.com.common.ScanCmd;

public class NopScanner extends ScanCmd {

	@Override
	public void setLaserTime(int i) { }

	@Override
	public int getLaserTime() { return 0; }

	@Override
	public int setParameter(String name, String arg) { return 0; }

	@Override
	public void setLaserAngle(int i) { }

	@Override
	public int getLaserAngle() { return 0; }

	@Override
	public void setSameCodeTimeout(int i) { }

	@Override
	public int getSameCodeTimeout() { return 0; }

	@Override
	public void setPowermode(int i) { }

	@Override
	public int getPowermode() { return 0; }

	@Override
	public void setSecuritLevel(int i) { }

	@Override
	public int getSecuritLevel() { return 0; }

	/**
	 * Returns 0, the value the other scanner classes use for an accepted symbology, even though
	 * nothing is enabled.
	 */
	@Override
	public int setBarcode(int code, int to13) { return 0; }

	@Override
	public int getBarcode(int into) { return 0; }

	@Override
	public void setBarcode(String str, String num) { } 
	@Override
	public String getBarcode(String num) {  return null; }
 
}
