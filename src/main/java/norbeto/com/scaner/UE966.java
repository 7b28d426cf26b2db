/*
 * Configures a scanner engine by writing numbered parameters through the inherited jni bridge.
 * Laser time goes both to an engine parameter and to the bridge timeout. Angle, power mode and
 * security level each send one fixed value picked by the argument, and setBarcode maps a
 * ParameterS key to a parameter number or rejects it. Same-code timeout and the string barcode
 * methods are empty, and most getters return 0.
 */
package norbeto.com.scaner;

import norbeto.com.common.ScanCmd;

public class UE966 extends ScanCmd {

	
	@Override
	public void setLaserTime(int tm) {
		// tm = 2000 writes 20 to 0x88 and sets a 2 s timeout; values under 100 write 0 to both.
		jni.SetScannerPara(0x88, tm/100);
		jni.SetScannerTimerOut(tm / 1000);

	}

	@Override
	public int getLaserTime() {
		// The value is in the tm/100 units that setLaserTime writes, not in milliseconds.
		return jni.GetScannerPara(0x88);
	}

	@Override
	public void setLaserAngle(int ag) {
		// Only ANGLE_NARROW writes 181 to parameter 191; any other value, including an unknown
		// one, writes 183.
		if (ag == ANGLE_NARROW)
			jni.SetScannerPara(191, 181);
		else
			jni.SetScannerPara(191, 183);

	}

	@Override
	public int getLaserAngle() {
		return 0;
	}

	@Override
	public void setSameCodeTimeout(int ms) {
	}

	@Override
	public int getSameCodeTimeout() {
		return 0;
	}

	// Security level
	@Override
	public void setSecuritLevel(int msk) {
		int i = 0;
		// Any value other than SECURITY_LEVLE_1 to _4 gives level 0; _3 and _4 both give level 3.
		switch (msk) {
		default:i=0;break;
		case SECURITY_LEVLE_1:i=1;break;
		case SECURITY_LEVLE_2:i=2;break;
		case SECURITY_LEVLE_3:i = 3; break;
		case SECURITY_LEVLE_4:i=3;break;
		}
		jni.SetScannerPara(ParameterS.LIN_SEC_LEV, i);
	}

	@Override
	public int getSecuritLevel() {
		return 0;
	}

	// Set Power mode
	@Override
	public void setPowermode(int msk) {
		switch(msk) {
		// POWER_CNT writes 0 to parameter 128; every other value writes 1.
		case POWER_CNT: jni.SetScannerPara(128,0);break;
		default: jni.SetScannerPara(128,1);break;
		}
	}

	@Override
	public int getPowermode() {
		return 0;
	}

	// Set Barcod enable
	@Override
	public int setBarcode(int msk, int enb) {
		int idx = 0;
		// Keys not remapped below keep their ParameterS value as the parameter number; for
		// example, EAN8 writes parameter 4.
		switch (msk) {
		case ParameterS.CODE39:	 	idx =  ParameterS.CODE39; break;
		case ParameterS.UPCA:		idx =  ParameterS.UPCA; break;
		case ParameterS.UPCE:		idx =  ParameterS.UPCE; break;
		case ParameterS.EAN13:		idx =  ParameterS.EAN13; break;
		case ParameterS.EAN8:		idx =  ParameterS.EAN8; break;
		case ParameterS.D25:		idx =  ParameterS.D25; break;
		case ParameterS.I25:		idx =  ParameterS.I25; break;
		case ParameterS.CODABAR:	idx =  ParameterS.CODABAR; break;
		case ParameterS.CODE128:	idx =  ParameterS.CODE128; break;
		case ParameterS.CODE93:		idx =  ParameterS.CODE93; break;
		case ParameterS.CODE11:		idx =  ParameterS.CODE11; break;
		case ParameterS.MSI:		idx =  ParameterS.MSI; break;
		// engine-specific parameter numbers
		case ParameterS.RSS_14:		idx =  61522; break;
		case ParameterS.C25:		idx =  61592; break;
		case ParameterS.BOOKLAND:	idx =  ParameterS.BOOKLAND; break; //83
		case ParameterS.CODABAR_STRIP:
			// The strip flag is sent to parameter NOTIS (55) instead of a Codabar-specific number.
			idx = ParameterS.NOTIS;
			break;
		default:
			// Any unlisted key returns -1 with no write.
			return -1;
		}
		// enb is passed unchanged, and 0 is returned regardless of the bridge result.
		jni.SetScannerPara(idx, enb);
		return 0;
	}

	@Override
	public int getBarcode(int msk) {
		return 0;
	}

	@Override
	public void setBarcode(String barCode, String mask) {
	}

	@Override
	public String getBarcode(String barCode) {
		return null;
	}

	@Override
	public int setParameter(String a, String b) {
		// Both arguments must parse as decimal integers; otherwise NumberFormatException is thrown
		// and nothing is written.
		jni.SetScannerPara(Integer.parseInt(a), Integer.parseInt(b));
		return 0;

	}
	
}
