package norbeto.com.scaner;

import norbeto.com.common.ScanCmd;

/**
 * Drives the engine with text command names; each call sends a command string and an empty
 * argument.
 */
public class N4313 extends ScanCmd {

	@Override
	public void setLaserTime(int tm) {
		// The time is sent in milliseconds, while the timer-out call gets whole seconds, so 2500
		// ms becomes 2 s.
		jni.SetScannerPara("AOSMPT", tm+"");
		jni.SetScannerTimerOut(tm/1000);
	
	}
	
	@Override
	public int getLaserTime() {
		return 0;
	}
	

	@Override
	public void setLaserAngle(int ag) {
		// Only ANGLE_NARROW selects the alternate angle command; every other value falls back to the 0
		// variant.
		if(ag == ANGLE_NARROW) jni.SetScannerPara("LASANG1", "");
		else jni.SetScannerPara("LASANG0", "");
	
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
		String idx = "";
		// Only SECURITY_LEVLE_1 to _4 map to a level; any other value leaves idx empty, and the empty command is
		// still sent.
		switch(msk){
		case SECURITY_LEVLE_4:
			idx = "PAPLS4";
			break;
		case SECURITY_LEVLE_3:
			idx = "PAPLS3";
			break;
		case SECURITY_LEVLE_2:
			idx = "PAPLS2";
			break;
		case SECURITY_LEVLE_1:
			idx = "PAPLS1";
			break;
		}
		jni.SetScannerPara(idx, "");
	}
	
	@Override
	public int getSecuritLevel() {
		return 0;
	}
	
	//Set Power mode 
	@Override
	public void setPowermode(int msk) {
		// Only POWER_CNT picks power mode 2; every other value sends mode 1.
		if(msk == POWER_CNT)  jni.SetScannerPara("PWRMOD2", "");
		else  jni.SetScannerPara("PWRMOD1", "");
	}


	@Override
	public int getPowermode() {
		return 0;
	}
	
	//Set Barcod enable 
	@Override
	public int setBarcode(int msk, int enb) {
		String idx = "";
		// Most codes share a three-letter prefix that gets DFT and ENA suffixes below; cases that
		// need other commands return early.
		switch(msk){
		case ParameterS.CODE39:
			idx = "C39";
			break;
		case ParameterS.UPCA:
			// defaults use the UPA prefix, enabling uses UPB
			if(enb==1) {
				jni.SetScannerPara("UPADFT", "");
				jni.SetScannerPara("UPBENA1", "");
			}else{
				jni.SetScannerPara("UPBENA0", "");
			}
			return 0;
		case ParameterS.UPCE:
			if(enb==1) {
				jni.SetScannerPara("UPEDFT", "");
				jni.SetScannerPara("UPEEN01", "");
			}else{
				jni.SetScannerPara("UPEEN00", "");
			}
			return 0;
		case ParameterS.EAN13:
			idx = "E13";
			break;
		case ParameterS.EAN8:
			idx = "EA8";
			break;
		case ParameterS.I25:
			idx = "I25";
			break;
		case ParameterS.CODABAR:
			idx = "CBR";
			break;
		case ParameterS.CODE128:
			idx = "128";
			break;
		case ParameterS.CODE93:
			idx = "C93";
			break;
		case ParameterS.CODE11:
			idx = "C11";
			break;
		case ParameterS.MSI:
			idx = "MSI";
			break;
		case ParameterS.CODABAR_STRIP:
			// the command value is the inverse of the enable flag
			if(enb==1) jni.SetScannerPara("CBRSSX0", "");
			else jni.SetScannerPara("CBRSSX1", "");
			return 0;
		case ParameterS.RSS_14:
			idx = "RSS";
			break;
		case ParameterS.C25:
			idx = "CPC";
			break;
		case ParameterS.D25:
		case ParameterS.BOOKLAND:
		case ParameterS.ISBT_128:
		case ParameterS.COUPON:
		case ParameterS.CODE32:
		case ParameterS.SIGNATURE:
		// Codes with no command here return -1 and send nothing.
		default:return -1;
		}
		// Enabling first sends the defaults command, then the enable command; disabling sends only
		// the disable command.
		if(enb==1) {
			jni.SetScannerPara(idx+"DFT", "");
			jni.SetScannerPara(idx+"ENA1", "");
		}else{
			jni.SetScannerPara(idx+"ENA0", "");
		}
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
		// Only the name is sent; the second argument is ignored.
		jni.SetScannerPara(a, "");
		return 0;
		
	}
}
