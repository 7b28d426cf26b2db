/*
 * Drives a scanner engine through numeric parameter writes on the inherited jni bridge. Symbology
 * enables and the security level are each written as a parameter-number/value pair, and the laser
 * time only sets the bridge timeout. Angle, power mode, same-code timeout and the string barcode
 * methods do nothing, and most getters return 0.
 */
package norbeto.com.scaner;

import norbeto.com.common.ScanCmd;

public class SE4500 extends ScanCmd {
	



	@Override
	public int getLaserTime() {
		// This class never writes parameter 0x88, so the result is whatever the engine currently
		// holds.
		return jni.GetScannerPara(0x88);
	}
	
	@Override
	public void setLaserTime(int tm) {
		// Integer division to whole seconds: 2500 ms gives 2, and anything under 1000 gives 0.
		jni.SetScannerTimerOut(tm/1000);
	
	}
	

	@Override
	public void setLaserAngle(int ag) {
	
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
		int i=0;
		// Any value other than SECURITY_LEVLE_1 to _4 gives level 0; _3 and _4 both give level 3.
		switch(msk){
		default:i=0;break;
		case SECURITY_LEVLE_1:i=1;break;
		case SECURITY_LEVLE_2:i=2;break;
		case SECURITY_LEVLE_3:
		case SECURITY_LEVLE_4:i=3;break;
		}
		// security level parameter number of this engine
		jni.SetScannerPara(1121,i);
		
		return;
	}
	
	@Override
	public int getSecuritLevel() {
		return 0;
	}
	
	//Set Power mode 
	@Override
	public void setPowermode(int msk) {
	}


	@Override
	public int getPowermode() {
		return 0;
	}
	
	//Set Barcod enable 
	@Override
	public int setBarcode(int msk, int enb) {
		int idx=0;
		// Each accepted key is used as its own engine parameter number; for example, CODE128
		// writes parameter 8.
		switch(msk){
		case ParameterS.CODE39:		idx = ParameterS.CODE39;break;
		case ParameterS.UPCA:		idx = ParameterS.UPCA		;break;
		case ParameterS.UPCE:		idx = ParameterS.UPCE		;break;
		case ParameterS.EAN13:		idx = ParameterS.EAN13	;break;
		case ParameterS.EAN8:		idx = ParameterS.EAN8		;break;
		case ParameterS.D25:		idx = ParameterS.D25		;break;
		case ParameterS.I25:		idx = ParameterS.I25		;break;
		case ParameterS.CODABAR:	idx = ParameterS.CODABAR	;break;
		case ParameterS.CODE128:	idx = ParameterS.CODE128	;break;
		case ParameterS.CODE93:	idx = ParameterS.CODE93		;break;
		case ParameterS.CODE11:	idx = ParameterS.CODE11		;break;
		case ParameterS.MSI:		idx = ParameterS.MSI	;break;
		case ParameterS.RSS_14:	idx = ParameterS.RSS_14	;break;
		case ParameterS.BOOKLAND:	idx = ParameterS.BOOKLAND	;break;
		// Codabar strip has no parameter on this engine, so it returns -1 without a write, as
		// unlisted keys do.
		case ParameterS.CODABAR_STRIP:
			return -1;
		case ParameterS.DATAMATRIX:idx=ParameterS.DATAMATRIX;break;
		case ParameterS.QRCODE:    idx=ParameterS.QRCODE;break;
		case ParameterS.C25: idx=ParameterS.C25;break;
		default: return -1;
		}
		// enb is written unchanged as the value, and 0 is returned whatever the bridge does.
		jni.SetScannerPara(idx,enb);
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
	public String getBarcode(String barCode){
		return null;
	}
	
	@Override
	public int setParameter(String a,String b) {
		// Both strings must be decimal integers, or Integer.parseInt throws NumberFormatException
		// before anything is sent.
		jni.SetScannerPara(Integer.parseInt(a),Integer.parseInt(b));
		return 0;
		
	}
}
