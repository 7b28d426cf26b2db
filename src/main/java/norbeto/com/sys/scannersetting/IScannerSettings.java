/*
 * Declares one setter per scanner option: symbology enables with their min and max bounds,
 * addenda, check-digit and transmit flags, OCR and postal settings, and decode timing and window
 * values. Each method takes a single Object and returns a boolean, so an implementation has to
 * check and convert the argument's type itself. ScannerFactory hands out ScannerZebra or
 * ScannerNorbeto, chosen by scanner name, and callers work only through this interface. Adding a
 * method here means both of those classes must implement it.
 */
package norbeto.com.sys.scannersetting;

public interface IScannerSettings {
	/**
	 * EAN-8 settings: the enable flag, then separate flags for 2-digit and 5-digit addenda, for
	 * whether addenda are required, for the addenda separator and for transmitting the check
	 * digit. EAN-13 repeats the same six.
	 */
	boolean set_sym_ean8_enable(Object Value);
	boolean set_sym_ean8_2_digit_addenda_enable(Object Value);
	boolean set_sym_ean8_5_digit_addenda_enable(Object Value);
	boolean set_sym_ean8_addenda_required_enable(Object Value);
	boolean set_sym_ean8_addenda_separator_enable(Object Value);
	boolean set_sym_ean8_check_transmit_enable(Object Value);
	boolean set_sym_ean13_enable(Object Value);
	boolean set_sym_ean13_2_digit_addenda_enable(Object Value);
	boolean set_sym_ean13_5_digit_addenda_enable(Object Value);
	boolean set_sym_ean13_addenda_required_enable(Object Value);
	boolean set_sym_ean13_addenda_separator_enable(Object Value);
	boolean set_sym_ean13_check_transmit_enable(Object Value);
	/**
	 * UPC-A has the EAN flags plus a translate-to-EAN-13 flag and a system-number transmit flag.
	 */
	boolean set_sym_upca_enable(Object Value);
	boolean set_sym_translate_upca_to_ean13_enable(Object Value);
	boolean set_sym_upca_2_digit_addenda_enable(Object Value);
	boolean set_sym_upca_5_digit_addenda_enable(Object Value);
	boolean set_sym_upca_addenda_required_enable(Object Value);
	boolean set_sym_upca_addenda_separator_enable(Object Value);
	boolean set_sym_upca_check_transmit_enable(Object Value);
	boolean set_sym_upca_sys_num_transmit_enable(Object Value);
	/**
	 * UPC-E0 adds an expanded flag to the UPC-A set, while UPC-E1 has only one method.
	 */
	boolean set_sym_upce0_enable(Object Value);
	boolean set_sym_upce0_2_digit_addenda_enable(Object Value);
	boolean set_sym_upce0_5_digit_addenda_enable(Object Value);
	boolean set_sym_upce0_addenda_required_enable(Object Value);
	boolean set_sym_upce0_addenda_separator_enable(Object Value);
	boolean set_sym_upce0_check_transmit_enable(Object Value);
	boolean set_sym_upce0_sys_num_transmit_enable(Object Value);
	boolean set_sym_upce0_upce0_expanded_enable(Object Value);
	boolean set_sym_upce1_upce1_enable(Object Value);
	/**
	 * Most symbologies follow an enable, min, max pattern; the pair is set by two separate calls,
	 * so the interface itself does not keep min below max.
	 */
	boolean set_sym_code128_enable(Object Value);
	boolean set_sym_code128_min(Object Value);
	boolean set_sym_code128_max(Object Value);
	boolean set_sym_code39_enable(Object Value);
	boolean set_sym_code39_min(Object Value);
	boolean set_sym_code39_max(Object Value);
	boolean set_sym_code39_append_enable(Object Value);
	/**
	 * Code 39 adds append, check, check-transmit, full ASCII and start/stop-transmit flags on top
	 * of its bounds.
	 */
	boolean set_sym_code39_check_enable(Object Value);
	boolean set_sym_code39_check_transmit_enable(Object Value);
	boolean set_sym_code39_fullascii_enable(Object Value);
	boolean set_sym_code39_start_stop_transmit_enable(Object Value);
	boolean set_sym_code32_enable(Object Value);
	boolean set_sym_code93_enable(Object Value);
	boolean set_sym_code93_min(Object Value);
	boolean set_sym_code93_max(Object Value);
	boolean set_sym_code11_enable(Object Value);
	boolean set_sym_code11_min(Object Value);
	boolean set_sym_code11_max(Object Value);
	boolean set_sym_code11_check_enable(Object Value);
	boolean set_sym_tlcode39_enable(Object Value);
	boolean set_sym_trioptic_enable(Object Value);
	boolean set_sym_int25_enable(Object Value);
	boolean set_sym_int25_min(Object Value);
	boolean set_sym_int25_max(Object Value);
	boolean set_sym_int25_check_enable(Object Value);
	boolean set_sym_int25_check_transmit_enable(Object Value);
	boolean set_sym_strt25_enable(Object Value);
	boolean set_sym_strt25_min(Object Value);
	boolean set_sym_strt25_max(Object Value);
	boolean set_sym_codabar_enable(Object Value);
	boolean set_sym_codabar_min(Object Value);
	boolean set_sym_codabar_max(Object Value);
	boolean set_sym_codabar_check_enable(Object Value);
	boolean set_sym_codabar_check_transmit_enable(Object Value);
	boolean set_sym_codabar_concatenate_enable(Object Value);
	boolean set_sym_codabar_start_stop_transmit_enable(Object Value);
	boolean set_sym_matrix25_enable(Object Value);
	/**
	 * Matrix 2 of 5, MSI, PDF417, MicroPDF, IATA 2 of 5 and several others declare max before min.
	 * Callers must go by the method name, not the position.
	 */
	boolean set_sym_matrix25_max(Object Value);
	boolean set_sym_matrix25_min(Object Value);
	boolean set_sym_msi_enable(Object Value);
	boolean set_sym_msi_max(Object Value);
	boolean set_sym_msi_min(Object Value);
	boolean set_sym_msi_check_transmit_enable(Object Value);
	boolean set_sym_gs1_128_enable(Object Value);
	boolean set_sym_gs1_128_min(Object Value);
	boolean set_sym_gs1_128_max(Object Value);
	boolean set_sym_pdf417_enable(Object Value);
	boolean set_sym_pdf417_max(Object Value);
	boolean set_sym_pdf417_min(Object Value);
	boolean set_sym_micropdf_enable(Object Value);
	boolean set_sym_micropdf_max(Object Value);
	boolean set_sym_micropdf_min(Object Value);
	boolean set_sym_couponcode_enable(Object Value);
	boolean set_sym_datamatrix_enable(Object Value);
	boolean set_sym_datamatrix_min(Object Value);
	boolean set_sym_datamatrix_max(Object Value);
	boolean set_sym_qr_enable(Object Value);
	boolean set_sym_qr_min(Object Value);
	boolean set_sym_qr_max(Object Value);
	/**
	 * Postal options take a config value rather than a separate enable flag.
	 */
	boolean set_sym_post_config(Object Value);
	boolean set_sym_postnet_check_transmit_enable(Object Value);
	boolean set_sym_iata25_enable(Object Value);
	boolean set_sym_iata25_max(Object Value);
	boolean set_sym_iata25_min(Object Value);
	boolean set_sym_isbt_enable(Object Value);
	boolean set_sym_maxicode_enable(Object Value);
	boolean set_sym_maxicode_max(Object Value);
	boolean set_sym_maxicode_min(Object Value);
	/**
	 * OCR has an enable flag, a mode and a template config, and a user template.
	 */
	boolean set_sym_ocr_enable(Object Value);
	boolean set_sym_ocr_mode_config(Object Value);
	boolean set_sym_ocr_template_config(Object Value);
	boolean set_sym_ocr_user_template(Object Value);
	boolean set_sym_aus_interpret_mode(Object Value);
	boolean set_sym_auspost_bar_output_enable(Object Value);
	boolean set_sym_hanxin_enable(Object Value);
	boolean set_sym_hanxin_max(Object Value);
	boolean set_sym_hanxin_min(Object Value);
	boolean set_sym_gridmatrix_enable(Object Value);
	boolean set_sym_gridmatrix_max(Object Value);
	boolean set_sym_gridmatrix_min(Object Value);
	boolean set_sym_code49_enable(Object Value);
	boolean set_sym_chinapost_enable(Object Value);
	boolean set_sym_chinapost_max(Object Value);
	boolean set_sym_chinapost_min(Object Value);
	boolean set_sym_koreapost_enable(Object Value);
	boolean set_sym_koreapost_max(Object Value);
	boolean set_sym_koreapost_min(Object Value);
	boolean set_sym_scan_screen_mode_enable(Object Value);
	boolean set_sym_telepen_enable(Object Value);
	boolean set_sym_telepen_max(Object Value);
	boolean set_sym_telepen_min(Object Value);
	boolean set_sym_telepen_telepen_old_style(Object Value);
	/**
	 * The RSS family has three separate enable flags but shares one min and max pair.
	 */
	boolean set_sym_rss_rss_enable(Object Value);
	boolean set_sym_rss_rse_enable(Object Value);
	boolean set_sym_rss_rsl_enable(Object Value);
	boolean set_sym_rss_max(Object Value);
	boolean set_sym_rss_min(Object Value);
	boolean set_sym_aztec_enable(Object Value);
	boolean set_sym_aztec_advanced_enable(Object Value);
	boolean set_sym_aztec_max(Object Value);
	boolean set_sym_aztec_min(Object Value);
	boolean set_sym_codablock_enable(Object Value);
	boolean set_sym_codablock_max(Object Value);
	boolean set_sym_codablock_min(Object Value);
	boolean set_sym_dpm_enable(Object Value);
	boolean set_sym_composite_enable(Object Value);
	boolean set_sym_composite_max(Object Value);
	boolean set_sym_composite_min(Object Value);
	boolean set_sym_composite_upc_enable(Object Value);
	
	/**
	 * The only decoding-preference setter, a decode timeout.
	 */
	boolean set_decoding_pref_decode_timeout(Object Value);
	
	/**
	 * Decode-behaviour options, including centering, debug window, multi-read count, time limit
	 * and wait-for-decode.
	 */
	boolean set_decode_centering_enable(Object Value);
	boolean set_decode_centering_mode(Object Value);
	boolean set_decode_debug_window_enable(Object Value);
	boolean set_decode_multiread_count(Object Value);
	boolean set_decode_time_limit(Object Value);
	boolean set_decode_wait_for_decode_config(Object Value);
	/**
	 * The decode window is given by four independent coordinates, lower-right and upper-left x and
	 * y, each set by its own call.
	 */
	boolean set_decode_window_lower_right_x(Object Value);
	boolean set_decode_window_lower_right_y(Object Value);
	boolean set_decode_window_upper_left_x(Object Value);
	boolean set_decode_window_upper_left_y(Object Value);
}
