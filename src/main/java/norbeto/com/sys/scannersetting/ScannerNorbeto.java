/*
 * Turns each scanner-setting call into a broadcast Intent and also keeps a copy of every setting
 * on disk. Nearly every setter passes its own method name and argument to setParameter.
 * setParameter drops the "set_" prefix, broadcasts a one-entry Bundle under the action
 * "com.norbeto.scanner", merges the same entry into the shared sdBundle and rewrites the whole map
 * to /sdcard/bundle1. The constructor fills sdBundle from that file through readBundle, so values
 * saved earlier are carried into every later write. Every setter returns false whatever happens,
 * and two of them neither broadcast nor store anything.
 */
package norbeto.com.sys.scannersetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Implements IScannerSettings by name-driven delegation: each setter's string literal must equal
 * its own method name, because setParameter derives the broadcast and storage key by cutting the
 * first four characters off it.
 */
public class ScannerNorbeto implements IScannerSettings{

	/**
	 * Used only to send the broadcast in setParameter; readBundle and writeBundle work on the file
	 * directly and do not need it.
	 */
	private Context mContext;
	/**
	 * Running union of every key/value set through this instance plus what was loaded from disk;
	 * readBundle always returns a Bundle, even an empty one, so this is never null after
	 * construction.
	 */
	private Bundle sdBundle;
	
	/**
	 * The constructor does file I/O on the calling thread, because readBundle opens and
	 * deserializes /sdcard/bundle1 whenever that file exists.
	 */
	public ScannerNorbeto(Context context) {
		this.mContext = context;
		// Loading here, before any setter runs, means the first writeBundle keeps earlier saved
		// keys instead of replacing the file with a single entry.
		sdBundle =  readBundle();
	}

	/**
	 * Returns false even after a successful broadcast; callers cannot learn from the return value
	 * whether anything was sent or stored. The broadcast key here is "decode_centering_enable".
	 */
	@Override
	public boolean set_decode_centering_enable(Object value) {
		setParameter("set_decode_centering_enable", value);
		return false;
	}

	@Override
	public boolean set_decode_centering_mode(Object value) {
		setParameter("set_decode_centering_mode", value);
		return false;
	}

	/**
	 * The value is sent as value.toString(), so Boolean.TRUE goes out as the string "true" and the
	 * literal "true" goes out the same way.
	 */
	@Override
	public boolean set_decode_debug_window_enable(Object value) {
		setParameter("set_decode_debug_window_enable", value);
		return false;
	}

	/**
	 * Numbers are not range-checked here: an Integer 3 is broadcast and stored as "3", and any
	 * Object whose toString gives text is accepted.
	 */
	@Override
	public boolean set_decode_multiread_count(Object value) {
		setParameter("set_decode_multiread_count", value);
		return false;
	}

	/**
	 * Trace: the key "set_decode_time_limit" becomes "decode_time_limit", and an Integer 500
	 * becomes the Bundle entry decode_time_limit="500", both in the broadcast and in sdBundle.
	 */
	@Override
	public boolean set_decode_time_limit(Object value) {
		setParameter("set_decode_time_limit", value);
		return false;
	}

	@Override
	public boolean set_decode_wait_for_decode_config(Object value) {
		setParameter("set_decode_wait_for_decode_config", value);
		return false;
	}

	@Override
	public boolean set_decode_window_lower_right_x(Object value) {
		setParameter("set_decode_window_lower_right_x", value);
		return false;
	}

	@Override
	public boolean set_decode_window_lower_right_y(Object value) {
		setParameter("set_decode_window_lower_right_y", value);
		return false;
	}

	@Override
	public boolean set_decode_window_upper_left_x(Object value) {
		setParameter("set_decode_window_upper_left_x", value);
		return false;
	}

	@Override
	public boolean set_decode_window_upper_left_y(Object value) {
		setParameter("set_decode_window_upper_left_y", value);
		return false;
	}

	/**
	 * The stored key is "decoding_pref_decode_timeout", which is distinct from
	 * "decode_time_limit"; both can sit in sdBundle at once.
	 */
	@Override
	public boolean set_decoding_pref_decode_timeout(Object value) {
		setParameter("set_decoding_pref_decode_timeout", value);
		return false;
	}

	@Override
	public boolean set_sym_aus_interpret_mode(Object value) {
		setParameter("set_sym_aus_interpret_mode", value);
		return false;
	}

	@Override
	public boolean set_sym_auspost_bar_output_enable(Object value) {
		setParameter("set_sym_auspost_bar_output_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_aztec_advanced_enable(Object value) {
		setParameter("set_sym_aztec_advanced_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_aztec_enable(Object value) {
		setParameter("set_sym_aztec_enable", value);
		return false;
	}

	/**
	 * Max and min are written under separate keys ("sym_aztec_max" and "sym_aztec_min"), and this
	 * class does not compare them with each other.
	 */
	@Override
	public boolean set_sym_aztec_max(Object value) {
		setParameter("set_sym_aztec_max", value);
		return false;
	}

	@Override
	public boolean set_sym_aztec_min(Object value) {
		setParameter("set_sym_aztec_min", value);
		return false;
	}

	/**
	 * Setting the same key twice replaces the earlier value in sdBundle, so the file holds only
	 * the latest value per key.
	 */
	@Override
	public boolean set_sym_chinapost_enable(Object value) {
		setParameter("set_sym_chinapost_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_chinapost_max(Object value) {
		setParameter("set_sym_chinapost_max", value);
		return false;
	}

	@Override
	public boolean set_sym_chinapost_min(Object value) {
		setParameter("set_sym_chinapost_min", value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_check_enable(Object value) {
		setParameter("set_sym_codabar_check_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_check_transmit_enable(Object value) {
		setParameter("set_sym_codabar_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_concatenate_enable(Object value) {
		setParameter("set_sym_codabar_concatenate_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_enable(Object value) {
		setParameter("set_sym_codabar_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_max(Object value) {
		setParameter("set_sym_codabar_max", value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_min(Object value) {
		setParameter("set_sym_codabar_min", value);
		return false;
	}

	@Override
	public boolean set_sym_codabar_start_stop_transmit_enable(Object value) {
		setParameter("set_sym_codabar_start_stop_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_codablock_enable(Object value) {
		setParameter("set_sym_codablock_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_codablock_max(Object value) {
		setParameter("set_sym_codablock_max", value);
		return false;
	}

	@Override
	public boolean set_sym_codablock_min(Object value) {
		setParameter("set_sym_codablock_min", value);
		return false;
	}

	@Override
	public boolean set_sym_code11_check_enable(Object value) {
		setParameter("set_sym_code11_check_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code11_enable(Object value) {
		setParameter("set_sym_code11_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code11_max(Object value) {
		setParameter("set_sym_code11_max", value);
		return false;
	}

	@Override
	public boolean set_sym_code11_min(Object value) {
		setParameter("set_sym_code11_min", value);
		return false;
	}

	/**
	 * Only the "set_" prefix is removed; the rest of the name, including "sym_", stays in the key,
	 * giving "sym_code128_enable".
	 */
	@Override
	public boolean set_sym_code128_enable(Object value) {
		setParameter("set_sym_code128_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code128_max(Object value) {
		setParameter("set_sym_code128_max", value);
		return false;
	}

	@Override
	public boolean set_sym_code128_min(Object value) {
		setParameter("set_sym_code128_min", value);
		return false;
	}

	@Override
	public boolean set_sym_code32_enable(Object value) {
		setParameter("set_sym_code32_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code39_append_enable(Object value) {
		setParameter("set_sym_code39_append_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code39_check_enable(Object value) {
		setParameter("set_sym_code39_check_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code39_check_transmit_enable(Object value) {
		setParameter("set_sym_code39_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code39_enable(Object value) {
		setParameter("set_sym_code39_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code39_fullascii_enable(Object value) {
		setParameter("set_sym_code39_fullascii_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code39_max(Object value) {
		setParameter("set_sym_code39_max", value);
		return false;
	}

	@Override
	public boolean set_sym_code39_min(Object value) {
		setParameter("set_sym_code39_min", value);
		return false;
	}

	@Override
	public boolean set_sym_code39_start_stop_transmit_enable(Object value) {
		setParameter("set_sym_code39_start_stop_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code49_enable(Object value) {
		setParameter("set_sym_code49_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code93_enable(Object value) {
		setParameter("set_sym_code93_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_code93_max(Object value) {
		setParameter("set_sym_code93_max", value);
		return false;
	}

	@Override
	public boolean set_sym_code93_min(Object value) {
		setParameter("set_sym_code93_min", value);
		return false;
	}

	@Override
	public boolean set_sym_composite_enable(Object value) {
		setParameter("set_sym_composite_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_composite_max(Object value) {
		setParameter("set_sym_composite_max", value);
		return false;
	}

	@Override
	public boolean set_sym_composite_min(Object value) {
		setParameter("set_sym_composite_min", value);
		return false;
	}

	@Override
	public boolean set_sym_composite_upc_enable(Object value) {
		setParameter("set_sym_composite_upc_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_couponcode_enable(Object value) {
		setParameter("set_sym_couponcode_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_datamatrix_enable(Object value) {
		setParameter("set_sym_datamatrix_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_datamatrix_max(Object value) {
		setParameter("set_sym_datamatrix_max", value);
		return false;
	}

	@Override
	public boolean set_sym_datamatrix_min(Object value) {
		setParameter("set_sym_datamatrix_min", value);
		return false;
	}

	/**
	 * The value is ignored: nothing is logged, broadcast or saved, and any earlier
	 * "sym_dpm_enable" entry in the file stays unchanged.
	 */
	@Override
	public boolean set_sym_dpm_enable(Object value) {
		return false;
	}

	/**
	 * Digits inside the name pass through untouched; the key becomes
	 * "sym_ean13_2_digit_addenda_enable".
	 */
	@Override
	public boolean set_sym_ean13_2_digit_addenda_enable(Object value) {
		setParameter("set_sym_ean13_2_digit_addenda_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean13_5_digit_addenda_enable(Object value) {
		setParameter("set_sym_ean13_5_digit_addenda_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean13_addenda_required_enable(Object value) {
		setParameter("set_sym_ean13_addenda_required_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean13_addenda_separator_enable(Object value) {
		setParameter("set_sym_ean13_addenda_separator_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean13_check_transmit_enable(Object value) {
		setParameter("set_sym_ean13_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean13_enable(Object value) {
		setParameter("set_sym_ean13_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_2_digit_addenda_enable(Object value) {
		setParameter("set_sym_ean8_2_digit_addenda_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_5_digit_addenda_enable(Object value) {
		setParameter("set_sym_ean8_5_digit_addenda_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_addenda_required_enable(Object value) {
		setParameter("set_sym_ean8_addenda_required_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_addenda_separator_enable(Object value) {
		setParameter("set_sym_ean8_addenda_separator_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_check_transmit_enable(Object value) {
		setParameter("set_sym_ean8_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_ean8_enable(Object value) {
		setParameter("set_sym_ean8_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_gridmatrix_enable(Object value) {
		setParameter("set_sym_gridmatrix_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_gridmatrix_max(Object value) {
		setParameter("set_sym_gridmatrix_max", value);
		return false;
	}

	@Override
	public boolean set_sym_gridmatrix_min(Object value) {
		setParameter("set_sym_gridmatrix_min", value);
		return false;
	}

	/**
	 * The key is "sym_gs1_128_enable"; because keys are plain strings, the trailing "_enable" is
	 * part of the key and is not parsed.
	 */
	@Override
	public boolean set_sym_gs1_128_enable(Object value) {
		setParameter("set_sym_gs1_128_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_gs1_128_max(Object value) {
		setParameter("set_sym_gs1_128_max", value);
		return false;
	}

	@Override
	public boolean set_sym_gs1_128_min(Object value) {
		setParameter("set_sym_gs1_128_min", value);
		return false;
	}

	@Override
	public boolean set_sym_hanxin_enable(Object value) {
		setParameter("set_sym_hanxin_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_hanxin_max(Object value) {
		setParameter("set_sym_hanxin_max", value);
		return false;
	}

	@Override
	public boolean set_sym_hanxin_min(Object value) {
		setParameter("set_sym_hanxin_min", value);
		return false;
	}

	@Override
	public boolean set_sym_iata25_enable(Object value) {
		setParameter("set_sym_iata25_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_iata25_max(Object value) {
		setParameter("set_sym_iata25_max", value);
		return false;
	}

	@Override
	public boolean set_sym_iata25_min(Object value) {
		setParameter("set_sym_iata25_min", value);
		return false;
	}

	@Override
	public boolean set_sym_int25_check_enable(Object value) {
		setParameter("set_sym_int25_check_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_int25_check_transmit_enable(Object value) {
		setParameter("set_sym_int25_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_int25_enable(Object value) {
		setParameter("set_sym_int25_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_int25_max(Object value) {
		setParameter("set_sym_int25_max", value);
		return false;
	}

	@Override
	public boolean set_sym_int25_min(Object value) {
		setParameter("set_sym_int25_min", value);
		return false;
	}

	@Override
	public boolean set_sym_isbt_enable(Object value) {
		setParameter("set_sym_isbt_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_koreapost_enable(Object value) {
		setParameter("set_sym_koreapost_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_koreapost_max(Object value) {
		setParameter("set_sym_koreapost_max", value);
		return false;
	}

	@Override
	public boolean set_sym_koreapost_min(Object value) {
		setParameter("set_sym_koreapost_min", value);
		return false;
	}

	@Override
	public boolean set_sym_matrix25_enable(Object value) {
		setParameter("set_sym_matrix25_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_matrix25_max(Object value) {
		setParameter("set_sym_matrix25_max", value);
		return false;
	}

	@Override
	public boolean set_sym_matrix25_min(Object value) {
		setParameter("set_sym_matrix25_min", value);
		return false;
	}

	@Override
	public boolean set_sym_maxicode_enable(Object value) {
		setParameter("set_sym_maxicode_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_maxicode_max(Object value) {
		setParameter("set_sym_maxicode_max", value);
		return false;
	}

	@Override
	public boolean set_sym_maxicode_min(Object value) {
		setParameter("set_sym_maxicode_min", value);
		return false;
	}

	@Override
	public boolean set_sym_micropdf_enable(Object value) {
		setParameter("set_sym_micropdf_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_micropdf_max(Object value) {
		setParameter("set_sym_micropdf_max", value);
		return false;
	}

	@Override
	public boolean set_sym_micropdf_min(Object value) {
		setParameter("set_sym_micropdf_min", value);
		return false;
	}

	@Override
	public boolean set_sym_msi_check_transmit_enable(Object value) {
		setParameter("set_sym_msi_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_msi_enable(Object value) {
		setParameter("set_sym_msi_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_msi_max(Object value) {
		setParameter("set_sym_msi_max", value);
		return false;
	}

	@Override
	public boolean set_sym_msi_min(Object value) {
		setParameter("set_sym_msi_min", value);
		return false;
	}

	@Override
	public boolean set_sym_ocr_enable(Object value) {
		setParameter("set_sym_ocr_enable", value);
		return false;
	}

	/**
	 * Config values are passed through as their toString() text, so a structured object is sent
	 * only as whatever its toString returns.
	 */
	@Override
	public boolean set_sym_ocr_mode_config(Object value) {
		setParameter("set_sym_ocr_mode_config", value);
		return false;
	}

	@Override
	public boolean set_sym_ocr_template_config(Object value) {
		setParameter("set_sym_ocr_template_config", value);
		return false;
	}

	@Override
	public boolean set_sym_ocr_user_template(Object value) {
		setParameter("set_sym_ocr_user_template", value);
		return false;
	}

	@Override
	public boolean set_sym_pdf417_enable(Object value) {
		setParameter("set_sym_pdf417_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_pdf417_max(Object value) {
		setParameter("set_sym_pdf417_max", value);
		return false;
	}

	@Override
	public boolean set_sym_pdf417_min(Object value) {
		setParameter("set_sym_pdf417_min", value);
		return false;
	}

	/**
	 * Like every other delegating setter, this one fixes its own key; calling it repeatedly costs
	 * a full file rewrite each time.
	 */
	@Override
	public boolean set_sym_post_config(Object value) {
		setParameter("set_sym_post_config", value);
		return false;
	}

	@Override
	public boolean set_sym_postnet_check_transmit_enable(Object value) {
		setParameter("set_sym_postnet_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_qr_enable(Object value) {
		setParameter("set_sym_qr_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_qr_max(Object value) {
		setParameter("set_sym_qr_max", value);
		return false;
	}

	@Override
	public boolean set_sym_qr_min(Object value) {
		setParameter("set_sym_qr_min", value);
		return false;
	}

	@Override
	public boolean set_sym_rss_max(Object value) {
		setParameter("set_sym_rss_max", value);
		return false;
	}

	@Override
	public boolean set_sym_rss_min(Object value) {
		setParameter("set_sym_rss_min", value);
		return false;
	}

	@Override
	public boolean set_sym_rss_rse_enable(Object value) {
		setParameter("set_sym_rss_rse_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_rss_rsl_enable(Object value) {
		setParameter("set_sym_rss_rsl_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_rss_rss_enable(Object value) {
		setParameter("set_sym_rss_rss_enable", value);
		return false;
	}

	/**
	 * Returns false without calling setParameter, so this setting is never broadcast or persisted.
	 */
	@Override
	public boolean set_sym_scan_screen_mode_enable(Object value) {
		return false;
	}

	@Override
	public boolean set_sym_strt25_enable(Object value) {
		setParameter("set_sym_strt25_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_strt25_max(Object value) {
		setParameter("set_sym_strt25_max", value);
		return false;
	}

	@Override
	public boolean set_sym_strt25_min(Object value) {
		setParameter("set_sym_strt25_min", value);
		return false;
	}

	@Override
	public boolean set_sym_telepen_enable(Object value) {
		setParameter("set_sym_telepen_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_telepen_max(Object value) {
		setParameter("set_sym_telepen_max", value);
		return false;
	}

	@Override
	public boolean set_sym_telepen_min(Object value) {
		setParameter("set_sym_telepen_min", value);
		return false;
	}

	@Override
	public boolean set_sym_telepen_telepen_old_style(Object value) {
		setParameter("set_sym_telepen_telepen_old_style", value);
		return false;
	}

	@Override
	public boolean set_sym_tlcode39_enable(Object value) {
		setParameter("set_sym_tlcode39_enable", value);
		return false;
	}

	/**
	 * The key is "sym_translate_upca_to_ean13_enable"; the UPC-A and EAN-13 enable keys are stored
	 * separately.
	 */
	@Override
	public boolean set_sym_translate_upca_to_ean13_enable(Object value) {
		setParameter("set_sym_translate_upca_to_ean13_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_trioptic_enable(Object value) {
		setParameter("set_sym_trioptic_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upca_2_digit_addenda_enable(Object value) {
		setParameter("set_sym_upca_2_digit_addenda_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upca_5_digit_addenda_enable(Object value) {
		setParameter("set_sym_upca_5_digit_addenda_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upca_addenda_required_enable(Object value) {
		setParameter("set_sym_upca_addenda_required_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upca_addenda_separator_enable(Object value) {
		setParameter("set_sym_upca_addenda_separator_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upca_check_transmit_enable(Object value) {
		setParameter("set_sym_upca_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upca_enable(Object value) {
		setParameter("set_sym_upca_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upca_sys_num_transmit_enable(Object value) {
		setParameter("set_sym_upca_sys_num_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_2_digit_addenda_enable(Object value) {
		setParameter("set_sym_upce0_2_digit_addenda_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_5_digit_addenda_enable(Object value) {
		setParameter("set_sym_upce0_5_digit_addenda_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_addenda_required_enable(Object value) {
		setParameter("set_sym_upce0_addenda_required_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_addenda_separator_enable(Object value) {
		setParameter("set_sym_upce0_addenda_separator_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_check_transmit_enable(Object value) {
		setParameter("set_sym_upce0_check_transmit_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_enable(Object value) {
		setParameter("set_sym_upce0_enable", value);
		return false;
	}

	@Override
	public boolean set_sym_upce0_sys_num_transmit_enable(Object value) {
		setParameter("set_sym_upce0_sys_num_transmit_enable", value);
		return false;
	}

	/**
	 * The repeated "upce0" in the name is kept as is, so the key is
	 * "sym_upce0_upce0_expanded_enable".
	 */
	@Override
	public boolean set_sym_upce0_upce0_expanded_enable(Object value) {
		setParameter("set_sym_upce0_upce0_expanded_enable", value);
		return false;
	}

	/**
	 * Last delegating setter; from here on, all setters share the same helper and its side
	 * effects.
	 */
	@Override
	public boolean set_sym_upce1_upce1_enable(Object value) {
		setParameter("set_sym_upce1_upce1_enable", value);
		return false;
	}


	/**
	 * Called by the setters with a String key; the key must be at least four characters long, or
	 * substring(4) throws StringIndexOutOfBoundsException before anything is sent.
	 */
	private void setParameter(Object key,Object value){
		// Logging comes before any conversion, so a null value is still logged as "null" before
		// value.toString() throws NullPointerException on the next lines and nothing is broadcast
		// or saved.
		Log.i("ScannerSettings", "Scanner Norbeto set key = " + key + " value = " + value);
		
		// A fresh Bundle per call means each broadcast carries exactly one entry, not the
		// accumulated settings in sdBundle.
		Bundle bundle = new Bundle();
		// strip the leading "set_" from the setter name
		String k = key.toString().substring(4);
		// Values are always sent as Strings; a receiver reading this entry gets text such as
		// "true" or "3", not a Boolean or Integer.
		bundle.putString(k, value.toString());
		
        // The extras pair "setscanner"="parameters" with the nested Bundle under "parameters";
        // both extra names and the action string must match what the receiving side expects.
        Intent mIntent = new Intent("com.norbeto.scanner");
        mIntent.putExtra("setscanner", "parameters");
        mIntent.putExtra("parameters", bundle);
        // The broadcast goes out before the disk write, so a failure while writing the file still
        // leaves the setting delivered.
        mContext.sendBroadcast(mIntent);

		// keep a persisted copy of all parameters set so far
		sdBundle.putString(k, value.toString());
		// The whole accumulated map is written each time, not just the new entry, because
		// writeBundle truncates and replaces the file.
		writeBundle(sdBundle);
	}
	
	 /**
	  * Returns an empty Bundle when the file is missing or unreadable; any IOException or
	  * ClassNotFoundException is printed and swallowed, so construction carries on.
	  */
	 private Bundle readBundle(){
		 Bundle bundle = new Bundle();
		 // This path must stay identical to the one in writeBundle, or saved settings will not be
		 // found on the next start.
		 File file = new File("/sdcard/bundle1");
	        if(!file.exists()){
	        	return bundle;
	        }
	        try (FileInputStream fileInputStream = new FileInputStream(file)) {
	                HashMap<String,String> map = new HashMap<String,String>();
	                // Only HashMap and String may be resolved while reading; any other class name
	                // in the stream, including a HashMap subclass, throws InvalidClassException,
	                // which the IOException handler catches, leaving the Bundle empty.
	                ObjectInputStream stream = new ObjectInputStream(fileInputStream) {
	                    @Override
	                    protected Class<?> resolveClass(ObjectStreamClass desc)
	                            throws IOException, ClassNotFoundException {
	                        String name = desc.getName();
	                        // The check compares exact class names, so a map with non-String keys
	                        // or values, for example Integer, is rejected instead of being loaded.
	                        if (!HashMap.class.getName().equals(name)
	                                && !String.class.getName().equals(name)) {
	                            throw new InvalidClassException(name, "Unexpected class in parameter file");
	                        }
	                        return super.resolveClass(desc);
	                    }
	                };
	                // The cast is unchecked; the map entries are read through the raw iterator
	                // below and cast to String key by key.
	                map = (HashMap<String, String>) stream.readObject();
	                // Closing the ObjectInputStream also closes fileInputStream; the explicit
	                // close below and the try-with-resources close then repeat that close.
	                stream.close();
					Set keys = map.keySet();
					for (Iterator iterator = keys.iterator(); iterator
							.hasNext();) {
						String key = (String) iterator.next();
						// String.valueOf turns a null map value into the text "null", so such an
						// entry is restored as the four-character string, not as a missing key.
						bundle.putString(key, String.valueOf(map.get(key)));
					}
	                fileInputStream.close();
	            
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        }
		return bundle;
	}
	 /**
	  * Copies the Bundle into a HashMap<String,String> because Bundle is not Serializable, while
	  * this map holds only the two classes readBundle's filter accepts.
	  */
	 private void writeBundle(Bundle bundle){
		 HashMap<String,String> bundleMap = new HashMap<>();
		 Set<String> keys = bundle.keySet();
		 for (String key : keys) {
			// Every value becomes text through String.valueOf, so a null value is saved as "null"
			// and restored as that string by readBundle.
			bundleMap.put(key, String.valueOf(bundle.get(key)));
		}
		 
		 File file = new File("/sdcard/bundle1");
	     // If createNewFile fails, the exception is printed and the method still goes on to open
	     // the file for writing.
	     if(!file.exists()){
	     	try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
	     }
	     // FileOutputStream without append truncates the file, so after a successful write it
	     // holds exactly one serialized map: the current contents of sdBundle.
	     try (FileOutputStream fileInputStream = new FileOutputStream(file)) {
	             ObjectOutputStream stream = new ObjectOutputStream(fileInputStream);
	             stream.writeObject(bundleMap);
	             // Flushing before close pushes the serialized bytes out of the ObjectOutputStream
	             // buffer; errors from either call land in the IOException handler.
	             stream.flush();
	             stream.close();
	            
	     } catch (FileNotFoundException e) {
	         // Write failures are only printed, never rethrown, so setParameter and the setter
	         // that called it cannot tell that persistence failed.
	         e.printStackTrace();
	     } catch (IOException e) {
	         e.printStackTrace();
	     }
	
	}
}
