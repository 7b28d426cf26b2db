/*
 * Implements the scanner-settings interface by turning each setter call into one integer key/value
 * pair sent to an external service through an Android Intent. Setters that have a key pass their
 * value to the private setParameter helper along with a fixed integer key, and setParameter
 * converts both to integers, logs them, and starts the service with an explicit target package.
 * Setters without a key ignore their value and show a short "no parameters" toast instead. Every
 * setter returns false on both paths, and the only state shared between calls is the Context
 * stored at construction.
 */
package norbeto.com.sys.scannersetting;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * Each interface method is handled in one of two ways: it forwards to setParameter with a
 * hard-coded key, or it only shows a toast. Whether a setting is supported therefore depends only
 * on which of these two bodies the method has. Several methods reuse the same key, so different
 * settings can produce identical intents.
 */
public class ScannerZebra implements IScannerSettings {
	
	/**
	 * Used for both toasts and startService, so it must stay valid for as long as any setter may
	 * be called. It is set only by the constructor and is never reassigned.
	 */
	Context mContext;
	/**
	 * Stores the context without checking it. If null is passed, construction still succeeds, and
	 * the failure appears only at the first setter call, when Toast.makeText or startService
	 * dereferences it.
	 */
	public ScannerZebra(Context context){
		mContext = context;

	}
	
	/**
	 * Unsupported setting: the argument is never read, so passing null here causes no error. Any
	 * Toast.makeText(...).show() call needs a thread with a Looper, normally the main thread, so
	 * these stubs should not be called from a plain worker thread.
	 */
	@Override
	public boolean set_decode_centering_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Same stub pattern as above: only a toast, and false is returned. Because the forwarding
	 * setters also return false, the return value cannot tell a caller whether a setting was sent
	 * or skipped.
	 */
	@Override
	public boolean set_decode_centering_mode(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decode_debug_window_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decode_multiread_count(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decode_time_limit(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decode_wait_for_decode_config(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decode_window_lower_right_x(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decode_window_lower_right_y(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decode_window_upper_left_x(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decode_window_upper_left_y(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_decoding_pref_decode_timeout(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_aus_interpret_mode(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * First setter that forwards: the key and the raw value go to setParameter, which does all the
	 * conversion and sending. Any value whose toString() is not a plain integer fails there rather
	 * than here.
	 */
	@Override
	public boolean set_sym_auspost_bar_output_enable(Object value) {
		setParameter(291, value);
		return false;
	}

	@Override
	public boolean set_sym_aztec_advanced_enable(Object value) {
		setParameter(589, value);
		return false;
	}

	@Override
	public boolean set_sym_aztec_enable(Object value) {
		setParameter(574, value);
		return false;
	}

	@Override
	public boolean set_sym_aztec_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_aztec_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_chinapost_enable(Object value) {
		setParameter(408, value);
		return false;
	}

	@Override
	public boolean set_sym_chinapost_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_chinapost_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_codabar_check_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_codabar_check_transmit_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_codabar_concatenate_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Codabar enable sends key 7, and the length limits below use 24 for the minimum and 25 for
	 * the maximum. Code 11, Code 93, Interleaved 2 of 5 and MSI follow the same pairing, where the
	 * minimum key is one less than the maximum key.
	 */
	@Override
	public boolean set_sym_codabar_enable(Object value) {
		setParameter(7, value);
		return false;
	}

	/**
	 * Sends the maximum-length value unchanged. No check in this class ensures that the maximum is
	 * at least the minimum sent through set_sym_codabar_min.
	 */
	@Override
	public boolean set_sym_codabar_max(Object value) {
		setParameter(25, value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_min(Object value) {
		setParameter(24, value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_start_stop_transmit_enable(Object value) {
		setParameter(855, value);
		return false;
	}

	@Override
	public boolean set_sym_codablock_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_codablock_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_codablock_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_code11_check_enable(Object value) {
		setParameter(52, value);
		return false;
	}

	@Override
	public boolean set_sym_code11_enable(Object value) {
		setParameter(10, value);
		return false;
	}

	@Override
	public boolean set_sym_code11_max(Object value) {
		setParameter(29, value);
		return false;
	}

	@Override
	public boolean set_sym_code11_min(Object value) {
		setParameter(28, value);
		return false;
	}

	@Override
	public boolean set_sym_code128_enable(Object value) {
		setParameter(8, value);
		return false;
	}

	@Override
	public boolean set_sym_code128_max(Object value) {
		setParameter(210,value);
		return false;
	}

	@Override
	public boolean set_sym_code128_min(Object value) {
		setParameter(209, value);
		return false;
	}

	@Override
	public boolean set_sym_code32_enable(Object value) {
		setParameter(86, value);
		return false;
	}

	@Override
	public boolean set_sym_code39_append_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_code39_check_enable(Object value) {
		setParameter(48, value);
		return false;
	}

	@Override
	public boolean set_sym_code39_check_transmit_enable(Object value) {
		setParameter(43, value);
		return false;
	}

	/**
	 * Key 0 is a valid key here. setParameter turns key.toString() into Integer 0, so a zero key
	 * is sent like any other key.
	 */
	@Override
	public boolean set_sym_code39_enable(Object value) {
		setParameter(0, value);
		return false;
	}

	@Override
	public boolean set_sym_code39_fullascii_enable(Object value) {
		setParameter(17, value);
		return false;
	}

	@Override
	public boolean set_sym_code39_max(Object value) {
		setParameter(19, value);
		return false;
	}

	@Override
	public boolean set_sym_code39_min(Object value) {
		setParameter(18, value);
		return false;
	}

	@Override
	public boolean set_sym_code39_start_stop_transmit_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_code49_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_code93_enable(Object value) {
		setParameter(9, value);
		return false;
	}

	@Override
	public boolean set_sym_code93_max(Object value) {
		setParameter(27, value);
		return false;
	}

	@Override
	public boolean set_sym_code93_min(Object value) {
		setParameter(26, value);
		return false;
	}

	@Override
	public boolean set_sym_composite_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_composite_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_composite_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * The composite UPC flag is the only composite setting that forwards, using key 344. The
	 * composite enable, max and min setters above are stubs.
	 */
	@Override
	public boolean set_sym_composite_upc_enable(Object value) {
		setParameter(344, value);
		return false;
	}

	/**
	 * Sends key 85, the same key as set_sym_upca_5_digit_addenda_enable. The two calls create
	 * identical intents, so the receiver cannot tell them apart.
	 */
	@Override
	public boolean set_sym_couponcode_enable(Object value) {
		setParameter(85, value);
		return false;
	}

	@Override
	public boolean set_sym_datamatrix_enable(Object value) {
		setParameter(292, value);
		return false;
	}

	@Override
	public boolean set_sym_datamatrix_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_datamatrix_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Keys 207 (2-digit addenda), 208 (5-digit addenda) and 16 (addenda required) are shared with
	 * the EAN-8 setters. Key 16 is also shared with the UPC-A and UPC-E0 setters. Calling the
	 * EAN-13 or EAN-8 version with the same value sends exactly the same intent.
	 */
	@Override
	public boolean set_sym_ean13_2_digit_addenda_enable(Object value) {
		setParameter(207, value);
		return false;
	}

	@Override
	public boolean set_sym_ean13_5_digit_addenda_enable(Object value) {
		setParameter(208, value);
		return false;
	}

	@Override
	public boolean set_sym_ean13_addenda_required_enable(Object value) {
		setParameter(16, value);
		return false;
	}

	/**
	 * Unlike the EAN-8 separator setter, which sends key 80, the EAN-13 separator setting is a
	 * stub here.
	 */
	@Override
	public boolean set_sym_ean13_addenda_separator_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_ean13_check_transmit_enable(Object value) {
		setParameter(1882, value);
		return false;
	}

	@Override
	public boolean set_sym_ean13_enable(Object value) {
		setParameter(3, value);
		return false;
	}

	/**
	 * Same key 207 as the EAN-13 2-digit addenda setter. The two setters are interchangeable in
	 * what they send.
	 */
	@Override
	public boolean set_sym_ean8_2_digit_addenda_enable(Object value) {
		setParameter(207, value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_5_digit_addenda_enable(Object value) {
		setParameter(208, value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_addenda_required_enable(Object value) {
		setParameter(16, value);
		return false;
	}

	/**
	 * Key 80 appears only in this setter. The matching EAN-13, UPC-A and UPC-E0 separator setters
	 * only show a toast.
	 */
	@Override
	public boolean set_sym_ean8_addenda_separator_enable(Object value) {
		setParameter(80, value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_check_transmit_enable(Object value) {
		setParameter(1881, value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_enable(Object value) {
		setParameter(4, value);
		return false;
	}

	@Override
	public boolean set_sym_gridmatrix_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_gridmatrix_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_gridmatrix_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_gs1_128_enable(Object value) {
		setParameter(14, value);
		return false;
	}

	@Override
	public boolean set_sym_gs1_128_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_gs1_128_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Han Xin enable sends key 1167. Its max and min setters below are stubs, so only the on/off
	 * state can be changed through this class.
	 */
	@Override
	public boolean set_sym_hanxin_enable(Object value) {
		setParameter(1167, value);
		return false;
	}

	@Override
	public boolean set_sym_hanxin_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_hanxin_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_iata25_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_iata25_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_iata25_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_int25_check_enable(Object value) {
		setParameter(49, value);
		return false;
	}

	@Override
	public boolean set_sym_int25_check_transmit_enable(Object value) {
		setParameter(44, value);
		return false;
	}

	@Override
	public boolean set_sym_int25_enable(Object value) {
		setParameter(6, value);
		return false;
	}

	@Override
	public boolean set_sym_int25_max(Object value) {
		setParameter(23, value);
		return false;
	}

	@Override
	public boolean set_sym_int25_min(Object value) {
		setParameter(22, value);
		return false;
	}

	@Override
	public boolean set_sym_isbt_enable(Object value) {
		setParameter(84, value);
		return false;
	}

	@Override
	public boolean set_sym_koreapost_enable(Object value) {
		setParameter(581, value);
		return false;
	}

	@Override
	public boolean set_sym_koreapost_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_koreapost_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Matrix 2 of 5 uses 618 to enable, 619 for the minimum and 620 for the maximum. This is the
	 * same min-then-max ordering as the smaller keys.
	 */
	@Override
	public boolean set_sym_matrix25_enable(Object value) {
		setParameter(618, value);
		return false;
	}

	@Override
	public boolean set_sym_matrix25_max(Object value) {
		setParameter(620, value);
		return false;
	}

	@Override
	public boolean set_sym_matrix25_min(Object value) {
		setParameter(619, value);
		return false;
	}

	@Override
	public boolean set_sym_maxicode_enable(Object value) {
		setParameter(294, value);
		return false;
	}

	@Override
	public boolean set_sym_maxicode_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_maxicode_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_micropdf_enable(Object value) {
		setParameter(227, value);
		return false;
	}

	@Override
	public boolean set_sym_micropdf_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_micropdf_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_msi_check_transmit_enable(Object value) {
		setParameter(46, value);
		return false;
	}

	@Override
	public boolean set_sym_msi_enable(Object value) {
		setParameter(11, value);
		return false;
	}

	@Override
	public boolean set_sym_msi_max(Object value) {
		setParameter(31, value);
		return false;
	}

	@Override
	public boolean set_sym_msi_min(Object value) {
		setParameter(30, value);
		return false;
	}

	@Override
	public boolean set_sym_ocr_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_ocr_mode_config(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_ocr_template_config(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_ocr_user_template(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_pdf417_enable(Object value) {
		setParameter(15, value);
		return false;
	}

	@Override
	public boolean set_sym_pdf417_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_pdf417_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_post_config(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_postnet_check_transmit_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_qr_enable(Object value) {
		setParameter(293, value);
		return false;
	}

	@Override
	public boolean set_sym_qr_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_qr_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_rss_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_rss_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_rss_rse_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_rss_rsl_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_rss_rss_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_strt25_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_strt25_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_strt25_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_telepen_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_telepen_max(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_telepen_min(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_telepen_telepen_old_style(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_tlcode39_enable(Object value) {
		setParameter(371, value);
		return false;
	}

	@Override
	public boolean set_sym_translate_upca_to_ean13_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_trioptic_enable(Object value) {
		setParameter(13, value);
		return false;
	}

	/**
	 * The UPC-A 2-digit addenda setting is a stub, while the 5-digit setting just below forwards.
	 */
	@Override
	public boolean set_sym_upca_2_digit_addenda_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Uses key 85, which set_sym_couponcode_enable also sends.
	 */
	@Override
	public boolean set_sym_upca_5_digit_addenda_enable(Object value) {
		setParameter(85, value);
		return false;
	}

	/**
	 * Key 16 again. UPC-A, UPC-E0, EAN-8 and EAN-13 "addenda required" all send this one key.
	 */
	@Override
	public boolean set_sym_upca_addenda_required_enable(Object value) {
		setParameter(16, value);
		return false;
	}

	@Override
	public boolean set_sym_upca_addenda_separator_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_upca_check_transmit_enable(Object value) {
		setParameter(40, value);
		return false;
	}

	@Override
	public boolean set_sym_upca_enable(Object value) {
		setParameter(1, value);
		return false;
	}

	@Override
	public boolean set_sym_upca_sys_num_transmit_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_upce0_2_digit_addenda_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_upce0_5_digit_addenda_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_upce0_addenda_required_enable(Object value) {
		setParameter(16, value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_addenda_separator_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_upce0_check_transmit_enable(Object value) {
		setParameter(41, value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_enable(Object value) {
		setParameter(2, value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_sys_num_transmit_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean set_sym_upce0_upce0_expanded_enable(Object value) {
		Toast.makeText(mContext, "no parameters", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * UPC-E1 has a forwarding setter for enable only, key 12. No other UPC-E1 setting is
	 * forwarded.
	 */
	@Override
	public boolean set_sym_upce1_upce1_enable(Object value) {
		setParameter(12, value);
		return false;
	}

	/**
	 * Sends key 1438 with the value converted to an int. As with every other forwarding setter,
	 * the value must be numeric text.
	 */
	@Override
	public boolean set_sym_dpm_enable(Object value) {
		setParameter(1438, value);
		return false;
	}

	/**
	 * Key 716. Like the other forwarding setters, it returns false after sending, whatever the
	 * service later does with the request.
	 */
	@Override
	public boolean set_sym_scan_screen_mode_enable(Object value) {
		setParameter(716, value);
		return false;
	}

	/**
	 * Both parameters are Object, and each is converted through toString(). A null key or value
	 * therefore throws NullPointerException, and no log line is written for a null key. The call
	 * sends the request but does not wait for it: startService returns before the service handles
	 * the intent, and nothing in this method reports back whether the setting was applied.
	 */
	private void setParameter(Object key,Object value){
		Log.i("scanner","key: " + key + " value:" + value);
		// Each call builds a new Intent with a fixed action string. Repeated settings become
		// separate service starts and are not batched.
		Intent intent = new Intent("com.norbeto.scan2d.para.settings");
		// Integer.valueOf(key.toString()) turns the int keys used by the setters into an Integer
		// extra. For example, 574 becomes "574" and then Integer 574. The receiver therefore gets
		// an int extra, not a String.
		intent.putExtra("scan2d_para", Integer.valueOf(key.toString()));
		// Integer.parseInt needs decimal integer text. Integer 1 gives 1 and the String "20" gives
		// 20, but Boolean true gives "true", which throws NumberFormatException. Boolean switches
		// must therefore be passed as numbers such as 0 or 1.
		intent.putExtra("scan2d_para_value", Integer.parseInt(value.toString()));
		// Setting the package makes the intent explicit, so only a service in that package can
		// receive it. If that package is not installed, the intent resolves to nothing.
		intent.setPackage("com.android.kailibtest");
		// Uses the stored context to start the service. On newer Android versions, starting a
		// service while the app is in the background can throw IllegalStateException, and this
		// exception propagates to the setter's caller.
		mContext.startService(intent);
	}
}
