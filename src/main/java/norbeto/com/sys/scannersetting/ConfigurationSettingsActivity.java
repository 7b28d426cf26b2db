/*
 * Connects a preference screen to a scanner settings object chosen for the current device model.
 * onCreate inflates the preference XML, gets the model string from DeviceModel, asks
 * ScannerFactory for the matching IScannerSettings and then calls initViews to attach listeners.
 * That order matters because the lookups need the inflated screen and the handlers need the
 * settings object. Checkbox taps reach onPreferenceClick, which reads the stored boolean back from
 * the default SharedPreferences and sends "1" or "0". Value edits reach onPreferenceChange, which
 * forwards the new value as a String before it is stored. Both handlers share iScannerSettings and
 * both end by returning true.
 */
package norbeto.com.sys.scannersetting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.norbeto.devices.DeviceModel;

import norbeto.com.wifitest.R;

/**
 * Shows the imager's configuration parameters and passes every change the user makes to the scanner settings of the
 * current device model.
 */
public class ConfigurationSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

  private static final String TAG = "BarcodeConfigSettingsActivity";

  /**
   * Model identifier from DeviceModel, read once in onCreate. It is used only there, to choose
   * which IScannerSettings object ScannerFactory hands back, and is not read again while the
   * activity lives.
   */
  private String devicemodel;
  /**
   * Target of every setting change. Both listener methods call it without a null check, so it must
   * be assigned in onCreate before any preference can fire. Every value it receives is a String:
   * "1" or "0" for checkboxes, and the preference's new value converted with toString for every
   * other key.
   */
  private IScannerSettings iScannerSettings;

  /**
   * Checkbox preferences from R.xml.configuration_settings, one per key with the same name as the
   * field. initViews fills them and attaches this activity as their click listener.
   * onPreferenceClick picks the setter by key string, not by these fields, so renaming a field has
   * no effect on dispatch.
   */
  private CheckBoxPreference decode_centering_enable;
  private CheckBoxPreference decode_debug_window_enable;
  private CheckBoxPreference sym_auspost_bar_output_enable;
  private CheckBoxPreference sym_aztec_advanced_enable;
  private CheckBoxPreference sym_aztec_enable;
  private CheckBoxPreference sym_aztec_enable_check;
  private CheckBoxPreference sym_chinapost_enable;
  private CheckBoxPreference sym_codabar_check_enable;
  private CheckBoxPreference sym_codabar_check_transmit_enable;
  private CheckBoxPreference sym_codabar_concatenate_enable;
  private CheckBoxPreference sym_codabar_enable;
  private CheckBoxPreference sym_codabar_start_stop_transmit_enable;
  private CheckBoxPreference sym_codablock_enable;
  private CheckBoxPreference sym_code11_check_enable;
  private CheckBoxPreference sym_code11_enable;
  private CheckBoxPreference sym_code128_enable;
  private CheckBoxPreference sym_code32_enable;
  private CheckBoxPreference sym_code39_append_enable;
  private CheckBoxPreference sym_code39_check_enable;
  private CheckBoxPreference sym_code39_check_transmit_enable;
  private CheckBoxPreference sym_code39_enable;
  private CheckBoxPreference sym_code39_fullascii_enable;
  private CheckBoxPreference sym_code39_start_stop_transmit_enable;
  private CheckBoxPreference sym_code49_enable;
  private CheckBoxPreference sym_code93_enable;
  private CheckBoxPreference sym_composite_enable;
  private CheckBoxPreference sym_composite_upc_enable;
  private CheckBoxPreference sym_couponcode_enable;
  private CheckBoxPreference sym_datamatrix_enable;
  private CheckBoxPreference sym_ean13_2_digit_addenda_enable;
  private CheckBoxPreference sym_ean13_5_digit_addenda_enable;
  private CheckBoxPreference sym_ean13_addenda_required_enable;
  private CheckBoxPreference sym_ean13_addenda_separator_enable;
  private CheckBoxPreference sym_ean13_check_transmit_enable;
  private CheckBoxPreference sym_ean13_enable;
  private CheckBoxPreference sym_ean8_2_digit_addenda_enable;
  private CheckBoxPreference sym_ean8_5_digit_addenda_enable;
  private CheckBoxPreference sym_ean8_addenda_required_enable;
  private CheckBoxPreference sym_ean8_addenda_separator_enable;
  private CheckBoxPreference sym_ean8_check_transmit_enable;
  private CheckBoxPreference sym_ean8_enable;
  private CheckBoxPreference sym_gridmatrix_enable;
  private CheckBoxPreference sym_gs1_128_enable;
  private CheckBoxPreference sym_hanxin_enable;
  private CheckBoxPreference sym_iata25_enable;
  private CheckBoxPreference sym_int25_check_enable;
  private CheckBoxPreference sym_int25_check_transmit_enable;
  private CheckBoxPreference sym_int25_enable;
  private CheckBoxPreference sym_isbt_enable;
  private CheckBoxPreference sym_koreapost_enable;
  private CheckBoxPreference sym_matrix25_enable;
  private CheckBoxPreference sym_maxicode_enable;
  private CheckBoxPreference sym_micropdf_enable;
  private CheckBoxPreference sym_msi_check_transmit_enable;
  private CheckBoxPreference sym_msi_enable;
  private CheckBoxPreference sym_ocr_enable;
  /**
   * The package's default SharedPreferences, assigned in initViews. The checkboxes on this
   * PreferenceActivity persist their checked state here under their own keys, and
   * onPreferenceClick reads each state back from here.
   */
  SharedPreferences sharedPreferences;
  private CheckBoxPreference sym_pdf417_enable;
  private CheckBoxPreference sym_postnet_check_transmit_enable;
  private CheckBoxPreference sym_qr_enable;
  private CheckBoxPreference sym_rss_rse_enable;
  private CheckBoxPreference sym_rss_rsl_enable;
  private CheckBoxPreference sym_rss_rss_enable;
  private CheckBoxPreference sym_strt25_enable;
  private CheckBoxPreference sym_telepen_enable;
  private CheckBoxPreference sym_telepen_telepen_old_style;
  private CheckBoxPreference sym_tlcode39_enable;
  private CheckBoxPreference sym_translate_upca_to_ean13_enable;
  private CheckBoxPreference sym_trioptic_enable;
  private CheckBoxPreference sym_upca_2_digit_addenda_enable;
  private CheckBoxPreference sym_upca_5_digit_addenda_enable;
  private CheckBoxPreference sym_upca_addenda_required_enable;
  private CheckBoxPreference sym_upca_addenda_separator_enable;
  private CheckBoxPreference sym_upca_check_transmit_enable;
  private CheckBoxPreference sym_upca_enable;
  private CheckBoxPreference sym_upca_sys_num_transmit_enable;
  private CheckBoxPreference sym_upce0_2_digit_addenda_enable;
  private CheckBoxPreference sym_upce0_5_digit_addenda_enable;
  private CheckBoxPreference sym_upce0_addenda_required_enable;
  private CheckBoxPreference sym_upce0_addenda_separator_enable;
  private CheckBoxPreference sym_upce0_check_transmit_enable;
  private CheckBoxPreference sym_upce0_enable;
  private CheckBoxPreference sym_upce0_sys_num_transmit_enable;
  private CheckBoxPreference sym_upce0_upce0_expanded_enable;
  private CheckBoxPreference sym_upce1_upce1_enable;
  /**
   * List preferences whose selected entry value goes to the settings object through
   * onPreferenceChange. initViews casts each of them to ListPreference, so the XML entry for each
   * key must be a ListPreference or the cast throws ClassCastException when the screen opens.
   */
  private ListPreference decode_centering_mode;
  private ListPreference sym_ocr_mode_config;
  private ListPreference decode_wait_for_decode_config;
  private ListPreference sym_ocr_template_config;
  private ListPreference sym_post_config;

  /**
   * Order matters. The preference hierarchy must be inflated before initViews looks preferences
   * up, and iScannerSettings must exist before any listener can run. This method calls no setter
   * itself, so at start-up the screen simply shows the values persisted in SharedPreferences. Only
   * later changes are sent on.
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // The superclass call sets up the activity's PreferenceManager, which
    // addPreferencesFromResource needs, so it has to come first.
    super.onCreate(savedInstanceState);
    // Inflates the screen. Without this call every findPreference in initViews returns null, and
    // the first setOnPreferenceClickListener call throws NullPointerException.
    addPreferencesFromResource(R.xml.configuration_settings);
    // The model is looked up with the application context and held in a field. Because it is read
    // once per activity creation, a different model only takes effect when the activity is created
    // again.
    devicemodel = DeviceModel.getScannerModel(getApplicationContext());
    // ScannerFactory receives the activity itself as context, together with the model string. The
    // returned object is then shared by both listener methods for the life of this activity.
    iScannerSettings = ScannerFactory.getScannerInterface(ConfigurationSettingsActivity.this, devicemodel);
    // Runs last, so that both the inflated preferences and iScannerSettings are ready by the time
    // any listener is attached.
    initViews();
  }

  /**
   * Looks up each preference by its XML key and attaches this activity as its listener: checkboxes
   * get a click listener, and value preferences get a change listener. Each key here must match
   * both the XML key and a case in the handler. If a key is missing from the XML, findPreference
   * returns null and this method throws at once. If a key is registered here but has no switch
   * case, it is silently ignored when it fires.
   */
  private void initViews() {
    // Assigned before any listener is attached, because onPreferenceClick reads this field on
    // every tap.
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ConfigurationSettingsActivity.this);

    // Checkboxes use a click listener rather than a change listener. By the time
    // Preference.performClick calls the click listener, CheckBoxPreference has already toggled and
    // persisted its state, so the handler reads the new value from sharedPreferences.
    sym_codabar_enable = (CheckBoxPreference) findPreference("sym_codabar_enable");
    sym_codabar_enable.setOnPreferenceClickListener(this);
    sym_aztec_enable = (CheckBoxPreference) findPreference("sym_aztec_enable");
    sym_aztec_enable.setOnPreferenceClickListener(this);
    // Keys with the decode_ prefix sit in the same list as the sym_ keys, and the handler treats
    // them in exactly the same way.
    decode_centering_enable = (CheckBoxPreference) findPreference("decode_centering_enable");
    decode_centering_enable.setOnPreferenceClickListener(this);
    decode_debug_window_enable = (CheckBoxPreference) findPreference("decode_debug_window_enable");
    decode_debug_window_enable.setOnPreferenceClickListener(this);
    sym_auspost_bar_output_enable = (CheckBoxPreference) findPreference("sym_auspost_bar_output_enable");
    sym_auspost_bar_output_enable.setOnPreferenceClickListener(this);
    sym_aztec_advanced_enable = (CheckBoxPreference) findPreference("sym_aztec_advanced_enable");
    sym_aztec_advanced_enable.setOnPreferenceClickListener(this);

    // Registration order has no effect on behaviour. Each preference holds its own listener
    // reference, and the handler dispatches on the key string alone.
    sym_chinapost_enable = (CheckBoxPreference) findPreference("sym_chinapost_enable");
    sym_chinapost_enable.setOnPreferenceClickListener(this);
    sym_codabar_check_enable = (CheckBoxPreference) findPreference("sym_codabar_check_enable");
    sym_codabar_check_enable.setOnPreferenceClickListener(this);
    sym_codabar_check_transmit_enable = (CheckBoxPreference) findPreference("sym_codabar_check_transmit_enable");
    sym_codabar_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_codabar_concatenate_enable = (CheckBoxPreference) findPreference("sym_codabar_concatenate_enable");
    sym_codabar_concatenate_enable.setOnPreferenceClickListener(this);
    sym_codabar_start_stop_transmit_enable = (CheckBoxPreference) findPreference("sym_codabar_start_stop_transmit_enable");
    sym_codabar_start_stop_transmit_enable.setOnPreferenceClickListener(this);

    // A key used here must also appear in the XML as a CheckBoxPreference. Any other preference
    // type under the same key fails the cast with ClassCastException when the screen opens.
    sym_codablock_enable = (CheckBoxPreference) findPreference("sym_codablock_enable");
    sym_codablock_enable.setOnPreferenceClickListener(this);
    sym_code11_check_enable = (CheckBoxPreference) findPreference("sym_code11_check_enable");
    sym_code11_check_enable.setOnPreferenceClickListener(this);

    sym_code11_enable = (CheckBoxPreference) findPreference("sym_code11_enable");
    sym_code11_enable.setOnPreferenceClickListener(this);
    sym_code128_enable = (CheckBoxPreference) findPreference("sym_code128_enable");
    sym_code128_enable.setOnPreferenceClickListener(this);

    // To add a checkbox-backed setting, four things must agree on one key string: the XML entry, a
    // lookup here, a case in onPreferenceClick, and a matching setter on IScannerSettings. Without
    // the case, a tap still persists the box locally but never reaches the settings object.
    sym_code32_enable = (CheckBoxPreference) findPreference("sym_code32_enable");
    sym_code32_enable.setOnPreferenceClickListener(this);
    sym_code39_append_enable = (CheckBoxPreference) findPreference("sym_code39_append_enable");
    sym_code39_append_enable.setOnPreferenceClickListener(this);
    sym_code39_check_enable = (CheckBoxPreference) findPreference("sym_code39_check_enable");
    sym_code39_check_enable.setOnPreferenceClickListener(this);
    sym_code39_check_transmit_enable = (CheckBoxPreference) findPreference("sym_code39_check_transmit_enable");
    sym_code39_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_code39_enable = (CheckBoxPreference) findPreference("sym_code39_enable");
    sym_code39_enable.setOnPreferenceClickListener(this);

    sym_code39_fullascii_enable = (CheckBoxPreference) findPreference("sym_code39_fullascii_enable");
    sym_code39_fullascii_enable.setOnPreferenceClickListener(this);
    sym_code39_start_stop_transmit_enable = (CheckBoxPreference) findPreference("sym_code39_start_stop_transmit_enable");
    sym_code39_start_stop_transmit_enable.setOnPreferenceClickListener(this);
    sym_code49_enable = (CheckBoxPreference) findPreference("sym_code49_enable");
    sym_code49_enable.setOnPreferenceClickListener(this);
    sym_code93_enable = (CheckBoxPreference) findPreference("sym_code93_enable");
    sym_code93_enable.setOnPreferenceClickListener(this);
    sym_composite_enable = (CheckBoxPreference) findPreference("sym_composite_enable");
    sym_composite_enable.setOnPreferenceClickListener(this);
    sym_composite_upc_enable = (CheckBoxPreference) findPreference("sym_composite_upc_enable");
    sym_composite_upc_enable.setOnPreferenceClickListener(this);

    sym_couponcode_enable = (CheckBoxPreference) findPreference("sym_couponcode_enable");
    sym_couponcode_enable.setOnPreferenceClickListener(this);
    sym_datamatrix_enable = (CheckBoxPreference) findPreference("sym_datamatrix_enable");
    sym_datamatrix_enable.setOnPreferenceClickListener(this);

    // Related options of one family, such as the addenda and check-transmit flags, are registered
    // and sent independently. No code in this activity keeps them consistent with the family's
    // enable flag, so the setters run in the order the user taps the boxes.
    sym_ean13_2_digit_addenda_enable = (CheckBoxPreference) findPreference("sym_ean13_2_digit_addenda_enable");
    sym_ean13_2_digit_addenda_enable.setOnPreferenceClickListener(this);
    sym_ean13_5_digit_addenda_enable = (CheckBoxPreference) findPreference("sym_ean13_5_digit_addenda_enable");
    sym_ean13_5_digit_addenda_enable.setOnPreferenceClickListener(this);
    sym_ean13_addenda_required_enable = (CheckBoxPreference) findPreference("sym_ean13_addenda_required_enable");
    sym_ean13_addenda_required_enable.setOnPreferenceClickListener(this);

    // Each lookup runs once per activity creation. The field then holds the same preference
    // object, with this activity as its listener, for the life of the screen.
    sym_ean13_addenda_separator_enable = (CheckBoxPreference) findPreference("sym_ean13_addenda_separator_enable");
    sym_ean13_addenda_separator_enable.setOnPreferenceClickListener(this);

    sym_ean13_check_transmit_enable = (CheckBoxPreference) findPreference("sym_ean13_check_transmit_enable");
    sym_ean13_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_ean13_enable = (CheckBoxPreference) findPreference("sym_ean13_enable");
    sym_ean13_enable.setOnPreferenceClickListener(this);
    sym_ean8_2_digit_addenda_enable = (CheckBoxPreference) findPreference("sym_ean8_2_digit_addenda_enable");
    sym_ean8_2_digit_addenda_enable.setOnPreferenceClickListener(this);
    sym_ean8_5_digit_addenda_enable = (CheckBoxPreference) findPreference("sym_ean8_5_digit_addenda_enable");
    sym_ean8_5_digit_addenda_enable.setOnPreferenceClickListener(this);

    sym_ean8_addenda_required_enable = (CheckBoxPreference) findPreference("sym_ean8_addenda_required_enable");
    sym_ean8_addenda_required_enable.setOnPreferenceClickListener(this);

    sym_ean8_addenda_separator_enable = (CheckBoxPreference) findPreference("sym_ean8_addenda_separator_enable");
    sym_ean8_addenda_separator_enable.setOnPreferenceClickListener(this);
    sym_ean8_check_transmit_enable = (CheckBoxPreference) findPreference("sym_ean8_check_transmit_enable");
    sym_ean8_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_ean8_enable = (CheckBoxPreference) findPreference("sym_ean8_enable");
    sym_ean8_enable.setOnPreferenceClickListener(this);
    // The listener is this activity itself, so both handlers run on the main thread as part of the
    // preference's click or change handling. Any slow work done inside a setter would hold up the
    // screen for that long.
    sym_gridmatrix_enable = (CheckBoxPreference) findPreference("sym_gridmatrix_enable");
    sym_gridmatrix_enable.setOnPreferenceClickListener(this);
    sym_gs1_128_enable = (CheckBoxPreference) findPreference("sym_gs1_128_enable");
    sym_gs1_128_enable.setOnPreferenceClickListener(this);
    sym_hanxin_enable = (CheckBoxPreference) findPreference("sym_hanxin_enable");
    sym_hanxin_enable.setOnPreferenceClickListener(this);
    sym_iata25_enable = (CheckBoxPreference) findPreference("sym_iata25_enable");
    sym_iata25_enable.setOnPreferenceClickListener(this);
    sym_int25_check_enable = (CheckBoxPreference) findPreference("sym_int25_check_enable");
    sym_int25_check_enable.setOnPreferenceClickListener(this);
    sym_int25_check_transmit_enable = (CheckBoxPreference) findPreference("sym_int25_check_transmit_enable");
    sym_int25_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_int25_enable = (CheckBoxPreference) findPreference("sym_int25_enable");
    sym_int25_enable.setOnPreferenceClickListener(this);
    sym_isbt_enable = (CheckBoxPreference) findPreference("sym_isbt_enable");
    sym_isbt_enable.setOnPreferenceClickListener(this);
    sym_koreapost_enable = (CheckBoxPreference) findPreference("sym_koreapost_enable");
    sym_koreapost_enable.setOnPreferenceClickListener(this);
    sym_matrix25_enable = (CheckBoxPreference) findPreference("sym_matrix25_enable");
    sym_matrix25_enable.setOnPreferenceClickListener(this);
    sym_maxicode_enable = (CheckBoxPreference) findPreference("sym_maxicode_enable");
    sym_maxicode_enable.setOnPreferenceClickListener(this);
    sym_micropdf_enable = (CheckBoxPreference) findPreference("sym_micropdf_enable");
    sym_micropdf_enable.setOnPreferenceClickListener(this);
    sym_msi_check_transmit_enable = (CheckBoxPreference) findPreference("sym_msi_check_transmit_enable");
    sym_msi_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_msi_enable = (CheckBoxPreference) findPreference("sym_msi_enable");
    sym_msi_enable.setOnPreferenceClickListener(this);

    // Each checkbox is the only source of its own setting value. Nothing else in this activity
    // calls the matching setter.
    sym_ocr_enable = (CheckBoxPreference) findPreference("sym_ocr_enable");
    sym_ocr_enable.setOnPreferenceClickListener(this);
    sym_pdf417_enable = (CheckBoxPreference) findPreference("sym_pdf417_enable");
    sym_pdf417_enable.setOnPreferenceClickListener(this);
    sym_postnet_check_transmit_enable = (CheckBoxPreference) findPreference("sym_postnet_check_transmit_enable");
    sym_postnet_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_qr_enable = (CheckBoxPreference) findPreference("sym_qr_enable");
    sym_qr_enable.setOnPreferenceClickListener(this);
    // The three rss_ checkboxes are separate keys with separate setters. They are not grouped, so
    // any combination of them can be ticked.
    sym_rss_rse_enable = (CheckBoxPreference) findPreference("sym_rss_rse_enable");
    sym_rss_rse_enable.setOnPreferenceClickListener(this);
    sym_rss_rsl_enable = (CheckBoxPreference) findPreference("sym_rss_rsl_enable");
    sym_rss_rsl_enable.setOnPreferenceClickListener(this);
    sym_rss_rss_enable = (CheckBoxPreference) findPreference("sym_rss_rss_enable");
    sym_rss_rss_enable.setOnPreferenceClickListener(this);
    sym_strt25_enable = (CheckBoxPreference) findPreference("sym_strt25_enable");
    sym_strt25_enable.setOnPreferenceClickListener(this);
    sym_telepen_enable = (CheckBoxPreference) findPreference("sym_telepen_enable");
    sym_telepen_enable.setOnPreferenceClickListener(this);
    sym_telepen_telepen_old_style = (CheckBoxPreference) findPreference("sym_telepen_telepen_old_style");
    sym_telepen_telepen_old_style.setOnPreferenceClickListener(this);
    sym_tlcode39_enable = (CheckBoxPreference) findPreference("sym_tlcode39_enable");
    sym_tlcode39_enable.setOnPreferenceClickListener(this);
    sym_translate_upca_to_ean13_enable = (CheckBoxPreference) findPreference("sym_translate_upca_to_ean13_enable");
    sym_translate_upca_to_ean13_enable.setOnPreferenceClickListener(this);
    sym_trioptic_enable = (CheckBoxPreference) findPreference("sym_trioptic_enable");
    sym_trioptic_enable.setOnPreferenceClickListener(this);
    sym_upca_2_digit_addenda_enable = (CheckBoxPreference) findPreference("sym_upca_2_digit_addenda_enable");
    sym_upca_2_digit_addenda_enable.setOnPreferenceClickListener(this);
    sym_upca_5_digit_addenda_enable = (CheckBoxPreference) findPreference("sym_upca_5_digit_addenda_enable");
    sym_upca_5_digit_addenda_enable.setOnPreferenceClickListener(this);
    sym_upca_addenda_required_enable = (CheckBoxPreference) findPreference("sym_upca_addenda_required_enable");
    sym_upca_addenda_required_enable.setOnPreferenceClickListener(this);
    sym_upca_addenda_separator_enable = (CheckBoxPreference) findPreference("sym_upca_addenda_separator_enable");
    sym_upca_addenda_separator_enable.setOnPreferenceClickListener(this);
    sym_upca_check_transmit_enable = (CheckBoxPreference) findPreference("sym_upca_check_transmit_enable");
    sym_upca_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_upca_enable = (CheckBoxPreference) findPreference("sym_upca_enable");
    sym_upca_enable.setOnPreferenceClickListener(this);
    sym_upca_sys_num_transmit_enable = (CheckBoxPreference) findPreference("sym_upca_sys_num_transmit_enable");
    sym_upca_sys_num_transmit_enable.setOnPreferenceClickListener(this);
    sym_upce0_2_digit_addenda_enable = (CheckBoxPreference) findPreference("sym_upce0_2_digit_addenda_enable");
    sym_upce0_2_digit_addenda_enable.setOnPreferenceClickListener(this);
    sym_upce0_5_digit_addenda_enable = (CheckBoxPreference) findPreference("sym_upce0_5_digit_addenda_enable");
    sym_upce0_5_digit_addenda_enable.setOnPreferenceClickListener(this);
    sym_upce0_addenda_required_enable = (CheckBoxPreference) findPreference("sym_upce0_addenda_required_enable");
    sym_upce0_addenda_required_enable.setOnPreferenceClickListener(this);
    sym_upce0_addenda_separator_enable = (CheckBoxPreference) findPreference("sym_upce0_addenda_separator_enable");
    sym_upce0_addenda_separator_enable.setOnPreferenceClickListener(this);
    sym_upce0_check_transmit_enable = (CheckBoxPreference) findPreference("sym_upce0_check_transmit_enable");
    sym_upce0_check_transmit_enable.setOnPreferenceClickListener(this);
    sym_upce0_enable = (CheckBoxPreference) findPreference("sym_upce0_enable");
    sym_upce0_enable.setOnPreferenceClickListener(this);
    sym_upce0_sys_num_transmit_enable = (CheckBoxPreference) findPreference("sym_upce0_sys_num_transmit_enable");
    sym_upce0_sys_num_transmit_enable.setOnPreferenceClickListener(this);
    sym_upce0_upce0_expanded_enable = (CheckBoxPreference) findPreference("sym_upce0_upce0_expanded_enable");
    sym_upce0_upce0_expanded_enable.setOnPreferenceClickListener(this);
    // This is the last checkbox lookup. The calls after it attach change listeners instead of
    // click listeners.
    sym_upce1_upce1_enable = (CheckBoxPreference) findPreference("sym_upce1_upce1_enable");
    sym_upce1_upce1_enable.setOnPreferenceClickListener(this);
    // These preferences are not cast, so any Preference type works for these keys as long as it
    // reports its new value through the change listener. A key missing from the XML still makes
    // findPreference return null, and this line then throws NullPointerException.
    findPreference("decode_multiread_count").setOnPreferenceChangeListener(this);
    findPreference("decode_time_limit").setOnPreferenceChangeListener(this);
    findPreference("decode_window_lower_right_x").setOnPreferenceChangeListener(this);
    findPreference("decode_window_lower_right_y").setOnPreferenceChangeListener(this);
    findPreference("decode_window_upper_left_x").setOnPreferenceChangeListener(this);
    findPreference("decode_window_upper_left_y").setOnPreferenceChangeListener(this);
    findPreference("decoding_pref_decode_timeout").setOnPreferenceChangeListener(this);
    // Min and max are registered as separate preferences, and each edit is sent on its own. No
    // cross-check between the two values of a pair is made anywhere in this activity.
    findPreference("sym_aztec_max").setOnPreferenceChangeListener(this);
    findPreference("sym_aztec_min").setOnPreferenceChangeListener(this);
    findPreference("sym_chinapost_max").setOnPreferenceChangeListener(this);
    findPreference("sym_chinapost_min").setOnPreferenceChangeListener(this);
    findPreference("sym_codabar_max").setOnPreferenceChangeListener(this);
    findPreference("sym_codabar_min").setOnPreferenceChangeListener(this);
    findPreference("sym_codablock_max").setOnPreferenceChangeListener(this);
    findPreference("sym_codablock_min").setOnPreferenceChangeListener(this);
    findPreference("sym_code11_max").setOnPreferenceChangeListener(this);
    findPreference("sym_code11_min").setOnPreferenceChangeListener(this);
    findPreference("sym_code128_max").setOnPreferenceChangeListener(this);
    findPreference("sym_code128_min").setOnPreferenceChangeListener(this);
    findPreference("sym_code39_max").setOnPreferenceChangeListener(this);
    findPreference("sym_code39_min").setOnPreferenceChangeListener(this);
    findPreference("sym_code93_max").setOnPreferenceChangeListener(this);
    findPreference("sym_code93_min").setOnPreferenceChangeListener(this);
    findPreference("sym_composite_max").setOnPreferenceChangeListener(this);
    findPreference("sym_composite_min").setOnPreferenceChangeListener(this);
    findPreference("sym_datamatrix_max").setOnPreferenceChangeListener(this);
    findPreference("sym_datamatrix_min").setOnPreferenceChangeListener(this);
    findPreference("sym_gridmatrix_max").setOnPreferenceChangeListener(this);
    findPreference("sym_gridmatrix_min").setOnPreferenceChangeListener(this);
    findPreference("sym_gs1_128_max").setOnPreferenceChangeListener(this);
    findPreference("sym_gs1_128_min").setOnPreferenceChangeListener(this);
    findPreference("sym_hanxin_max").setOnPreferenceChangeListener(this);
    findPreference("sym_hanxin_min").setOnPreferenceChangeListener(this);
    findPreference("sym_iata25_max").setOnPreferenceChangeListener(this);
    findPreference("sym_iata25_min").setOnPreferenceChangeListener(this);
    findPreference("sym_int25_max").setOnPreferenceChangeListener(this);
    findPreference("sym_int25_min").setOnPreferenceChangeListener(this);
    findPreference("sym_koreapost_max").setOnPreferenceChangeListener(this);
    findPreference("sym_koreapost_min").setOnPreferenceChangeListener(this);
    findPreference("sym_matrix25_max").setOnPreferenceChangeListener(this);
    findPreference("sym_matrix25_min").setOnPreferenceChangeListener(this);
    findPreference("sym_maxicode_max").setOnPreferenceChangeListener(this);
    findPreference("sym_maxicode_min").setOnPreferenceChangeListener(this);
    findPreference("sym_micropdf_max").setOnPreferenceChangeListener(this);
    findPreference("sym_micropdf_min").setOnPreferenceChangeListener(this);
    findPreference("sym_msi_max").setOnPreferenceChangeListener(this);
    findPreference("sym_msi_min").setOnPreferenceChangeListener(this);
    // sym_ocr_user_template sits among the min/max pairs and is handled the same way: its new
    // value is passed on as a String.
    findPreference("sym_ocr_user_template").setOnPreferenceChangeListener(this);
    findPreference("sym_pdf417_max").setOnPreferenceChangeListener(this);
    findPreference("sym_pdf417_min").setOnPreferenceChangeListener(this);
    findPreference("sym_qr_max").setOnPreferenceChangeListener(this);
    findPreference("sym_qr_min").setOnPreferenceChangeListener(this);
    findPreference("sym_rss_max").setOnPreferenceChangeListener(this);
    findPreference("sym_rss_min").setOnPreferenceChangeListener(this);
    findPreference("sym_strt25_max").setOnPreferenceChangeListener(this);
    findPreference("sym_strt25_min").setOnPreferenceChangeListener(this);
    findPreference("sym_telepen_max").setOnPreferenceChangeListener(this);
    findPreference("sym_telepen_min").setOnPreferenceChangeListener(this);
    // Unlike the keys above, the list preferences are cast and kept in fields. The handler still
    // treats them exactly like the uncast ones: it dispatches on the key and sends the selected
    // value.
    decode_centering_mode = (ListPreference) findPreference("decode_centering_mode");
    decode_centering_mode.setOnPreferenceChangeListener(this);

    sym_ocr_mode_config = (ListPreference) findPreference("sym_ocr_mode_config");
    sym_ocr_mode_config.setOnPreferenceChangeListener(this);
    sym_ocr_template_config = (ListPreference) findPreference("sym_ocr_template_config");
    sym_ocr_template_config.setOnPreferenceChangeListener(this);
    sym_post_config = (ListPreference) findPreference("sym_post_config");
    sym_post_config.setOnPreferenceChangeListener(this);
    decode_wait_for_decode_config = (ListPreference) findPreference("decode_wait_for_decode_config");
    decode_wait_for_decode_config.setOnPreferenceChangeListener(this);

  }

  /**
   * Dispatches a checkbox tap to the matching IScannerSettings setter, sending "1" when the box is
   * checked and "0" when it is not. The state is read from sharedPreferences, not from the
   * preference object. getBoolean falls back to false, so a key that was never persisted is sent
   * as "0". Example: the user ticks sym_qr_enable, CheckBoxPreference stores true, and this method
   * calls set_sym_qr_enable("1"); unticking it later sends "0".
   */
  @Override
  public boolean onPreferenceClick(final Preference preference) {
    // The key both selects the setter and names the SharedPreferences entry read below, so the two
    // must be the same string.
    final String key = preference.getKey();
    // Used by every case as the value for a ticked box; the value for an unticked box is the
    // literal "0".
    final String enabledValue = "1";
    // A key with no case falls through the switch: nothing is sent, and the method still returns
    // true. The switch has no default branch, so an unknown key does not throw.
    switch (key) {
      // Every case follows one pattern: read the freshly persisted boolean under the same key,
      // then call the setter whose name matches the key.
      case "sym_aztec_enable":
        iScannerSettings.set_sym_aztec_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_codabar_enable":
        iScannerSettings.set_sym_codabar_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_codabar_concatenate_enable":
        iScannerSettings.set_sym_codabar_concatenate_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      // decode_ keys go through the same boolean-to-"1"/"0" mapping as the sym_ keys.
      case "decode_centering_enable":
        iScannerSettings.set_decode_centering_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "decode_debug_window_enable":
        iScannerSettings.set_decode_debug_window_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_auspost_bar_output_enable":
        iScannerSettings.set_sym_auspost_bar_output_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_aztec_advanced_enable":
        iScannerSettings.set_sym_aztec_advanced_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      // Because the value is read after the tap has been saved, the call always reflects the box's
      // current state. Tapping the same box repeatedly sends "1", "0", "1" and so on, one call per
      // tap.
      case "sym_chinapost_enable":
        iScannerSettings.set_sym_chinapost_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_codabar_check_enable":
        iScannerSettings.set_sym_codabar_check_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_codabar_check_transmit_enable":
        iScannerSettings.set_sym_codabar_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_codabar_start_stop_transmit_enable":
        iScannerSettings.set_sym_codabar_start_stop_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_codablock_enable":
        iScannerSettings.set_sym_codablock_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code11_check_enable":
        iScannerSettings.set_sym_code11_check_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code11_enable":
        iScannerSettings.set_sym_code11_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code128_enable":
        iScannerSettings.set_sym_code128_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code32_enable":
        iScannerSettings.set_sym_code32_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code39_append_enable":
        iScannerSettings.set_sym_code39_append_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code39_check_enable":
        iScannerSettings.set_sym_code39_check_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code39_check_transmit_enable":
        iScannerSettings.set_sym_code39_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      // The family's enable flag and its option flags are separate cases. Turning the enable flag
      // off sends nothing for the options, whose stored values stay as they were.
      case "sym_code39_enable":
        iScannerSettings.set_sym_code39_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code39_fullascii_enable":
        iScannerSettings.set_sym_code39_fullascii_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code39_start_stop_transmit_enable":
        iScannerSettings.set_sym_code39_start_stop_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code49_enable":
        iScannerSettings.set_sym_code49_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_code93_enable":
        iScannerSettings.set_sym_code93_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_composite_enable":
        iScannerSettings.set_sym_composite_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_composite_upc_enable":
        iScannerSettings.set_sym_composite_upc_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_couponcode_enable":
        iScannerSettings.set_sym_couponcode_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_datamatrix_enable":
        iScannerSettings.set_sym_datamatrix_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      // Each addenda flag is sent on its own. Ticking both the 2-digit and the 5-digit flag leads
      // to two separate calls, one per tap.
      case "sym_ean13_2_digit_addenda_enable":
        iScannerSettings.set_sym_ean13_2_digit_addenda_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean13_5_digit_addenda_enable":
        iScannerSettings.set_sym_ean13_5_digit_addenda_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean13_addenda_required_enable":
        iScannerSettings.set_sym_ean13_addenda_required_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean13_addenda_separator_enable":
        iScannerSettings.set_sym_ean13_addenda_separator_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean13_check_transmit_enable":
        iScannerSettings.set_sym_ean13_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean13_enable":
        iScannerSettings.set_sym_ean13_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean8_2_digit_addenda_enable":
        iScannerSettings.set_sym_ean8_2_digit_addenda_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean8_5_digit_addenda_enable":
        iScannerSettings.set_sym_ean8_5_digit_addenda_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean8_addenda_required_enable":
        iScannerSettings.set_sym_ean8_addenda_required_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean8_addenda_separator_enable":
        iScannerSettings.set_sym_ean8_addenda_separator_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean8_check_transmit_enable":
        iScannerSettings.set_sym_ean8_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_ean8_enable":
        iScannerSettings.set_sym_ean8_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_gridmatrix_enable":
        iScannerSettings.set_sym_gridmatrix_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_gs1_128_enable":
        iScannerSettings.set_sym_gs1_128_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_hanxin_enable":
        iScannerSettings.set_sym_hanxin_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_iata25_enable":
        iScannerSettings.set_sym_iata25_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_int25_check_enable":
        iScannerSettings.set_sym_int25_check_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_int25_check_transmit_enable":
        iScannerSettings.set_sym_int25_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_int25_enable":
        iScannerSettings.set_sym_int25_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_isbt_enable":
        iScannerSettings.set_sym_isbt_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_koreapost_enable":
        iScannerSettings.set_sym_koreapost_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_matrix25_enable":
        iScannerSettings.set_sym_matrix25_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_maxicode_enable":
        iScannerSettings.set_sym_maxicode_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_micropdf_enable":
        iScannerSettings.set_sym_micropdf_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_msi_check_transmit_enable":
        iScannerSettings.set_sym_msi_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_msi_enable":
        iScannerSettings.set_sym_msi_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      // sym_ocr_enable only toggles its own flag. sym_ocr_mode_config and sym_ocr_template_config
      // are list values, sent through onPreferenceChange when they change.
      case "sym_ocr_enable":
        iScannerSettings.set_sym_ocr_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_pdf417_enable":
        iScannerSettings.set_sym_pdf417_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_postnet_check_transmit_enable":
        iScannerSettings.set_sym_postnet_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_qr_enable":
        iScannerSettings.set_sym_qr_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_rss_rse_enable":
        iScannerSettings.set_sym_rss_rse_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_rss_rsl_enable":
        iScannerSettings.set_sym_rss_rsl_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_rss_rss_enable":
        iScannerSettings.set_sym_rss_rss_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_strt25_enable":
        iScannerSettings.set_sym_strt25_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_telepen_enable":
        iScannerSettings.set_sym_telepen_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      // Case strings are compared exactly, including letter case. A key spelled differently in the
      // XML would never reach this setter, and the tap would only be saved locally.
      case "sym_telepen_telepen_old_style":
        iScannerSettings.set_sym_telepen_telepen_old_style(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_tlcode39_enable":
        iScannerSettings.set_sym_tlcode39_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_translate_upca_to_ean13_enable":
        iScannerSettings.set_sym_translate_upca_to_ean13_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_trioptic_enable":
        iScannerSettings.set_sym_trioptic_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upca_2_digit_addenda_enable":
        iScannerSettings.set_sym_upca_2_digit_addenda_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upca_5_digit_addenda_enable":
        iScannerSettings.set_sym_upca_5_digit_addenda_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upca_addenda_required_enable":
        iScannerSettings.set_sym_upca_addenda_required_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upca_addenda_separator_enable":
        iScannerSettings.set_sym_upca_addenda_separator_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upca_check_transmit_enable":
        iScannerSettings.set_sym_upca_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      // sym_upca_enable and sym_translate_upca_to_ean13_enable are independent flags. Each is sent
      // only when its own box is tapped.
      case "sym_upca_enable":
        iScannerSettings.set_sym_upca_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upca_sys_num_transmit_enable":
        iScannerSettings.set_sym_upca_sys_num_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce0_2_digit_addenda_enable":
        iScannerSettings.set_sym_upce0_2_digit_addenda_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce0_5_digit_addenda_enable":
        iScannerSettings.set_sym_upce0_5_digit_addenda_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce0_addenda_required_enable":
        iScannerSettings.set_sym_upce0_addenda_required_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce0_addenda_separator_enable":
        iScannerSettings.set_sym_upce0_addenda_separator_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce0_check_transmit_enable":
        iScannerSettings.set_sym_upce0_check_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce0_enable":
        iScannerSettings.set_sym_upce0_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce0_sys_num_transmit_enable":
        iScannerSettings.set_sym_upce0_sys_num_transmit_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce0_upce0_expanded_enable":
        iScannerSettings.set_sym_upce0_upce0_expanded_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;
      case "sym_upce1_upce1_enable":
        iScannerSettings.set_sym_upce1_upce1_enable(
            sharedPreferences.getBoolean(key, false) ? enabledValue : "0");
        break;

    }
    // Returning true tells the framework the click was consumed. The checkbox state was already
    // saved before this method ran, so the return value cannot undo it.
    return true;
  }


  /**
   * Forwards the new value of a non-checkbox preference to the matching setter before the
   * framework stores it. newValue is converted with toString, so whatever type the preference
   * reports arrives as a String. Example: entering 30 for sym_qr_min leads to
   * set_sym_qr_min("30"). Nothing here parses, trims or range-checks the text. Because the method
   * always returns true, the preference then persists the same value, which for String values is
   * exactly what the setter received.
   */
  @Override
  public boolean onPreferenceChange(final Preference preference, final Object newValue) {
    // Unlike onPreferenceClick, the value comes from newValue rather than from SharedPreferences.
    // This listener runs before the value is persisted, so reading sharedPreferences here would
    // return the previous value.
    switch (preference.getKey()) {
      // Each case calls newValue.toString(), so a null newValue would throw NullPointerException
      // here.
      case "decode_multiread_count":
        iScannerSettings.set_decode_multiread_count(newValue.toString());
        break;
      case "decode_time_limit":
        iScannerSettings.set_decode_time_limit(newValue.toString());
        break;
      // The four decode_window_ coordinates are independent keys. Each edit sends only the
      // coordinate that changed, so a window defined by all four is updated one call at a time.
      case "decode_window_lower_right_x":
        iScannerSettings.set_decode_window_lower_right_x(newValue.toString());
        break;
      case "decode_window_lower_right_y":
        iScannerSettings.set_decode_window_lower_right_y(newValue.toString());
        break;
      case "decode_window_upper_left_x":
        iScannerSettings.set_decode_window_upper_left_x(newValue.toString());
        break;
      case "decode_window_upper_left_y":
        iScannerSettings.set_decode_window_upper_left_y(newValue.toString());
        break;
      // decoding_pref_decode_timeout and decode_time_limit are different keys that call different
      // setters. Each is sent only when its own preference changes.
      case "decoding_pref_decode_timeout":
        iScannerSettings.set_decoding_pref_decode_timeout(newValue.toString());
        break;
      // The min/max pairs follow. Each pair has two cases, one per key, and each setter name
      // mirrors its key.
      case "sym_aztec_max":
        iScannerSettings.set_sym_aztec_max(newValue.toString());
        break;
      case "sym_aztec_min":
        iScannerSettings.set_sym_aztec_min(newValue.toString());
        break;
      // Whatever toString returns is forwarded unchanged; the value is never converted to a number
      // in this class.
      case "sym_chinapost_max":
        iScannerSettings.set_sym_chinapost_max(newValue.toString());
        break;
      case "sym_chinapost_min":
        iScannerSettings.set_sym_chinapost_min(newValue.toString());
        break;
      case "sym_codabar_max":
        iScannerSettings.set_sym_codabar_max(newValue.toString());
        break;
      case "sym_codabar_min":
        iScannerSettings.set_sym_codabar_min(newValue.toString());
        break;
      case "sym_codablock_max":
        iScannerSettings.set_sym_codablock_max(newValue.toString());
        break;
      case "sym_codablock_min":
        iScannerSettings.set_sym_codablock_min(newValue.toString());
        break;
      case "sym_code11_max":
        iScannerSettings.set_sym_code11_max(newValue.toString());
        break;
      case "sym_code11_min":
        iScannerSettings.set_sym_code11_min(newValue.toString());
        break;
      case "sym_code128_max":
        iScannerSettings.set_sym_code128_max(newValue.toString());
        break;
      case "sym_code128_min":
        iScannerSettings.set_sym_code128_min(newValue.toString());
        break;
      case "sym_code39_max":
        iScannerSettings.set_sym_code39_max(newValue.toString());
        break;
      case "sym_code39_min":
        iScannerSettings.set_sym_code39_min(newValue.toString());
        break;
      case "sym_code93_max":
        iScannerSettings.set_sym_code93_max(newValue.toString());
        break;
      case "sym_code93_min":
        iScannerSettings.set_sym_code93_min(newValue.toString());
        break;
      case "sym_composite_max":
        iScannerSettings.set_sym_composite_max(newValue.toString());
        break;
      case "sym_composite_min":
        iScannerSettings.set_sym_composite_min(newValue.toString());
        break;
      case "sym_datamatrix_max":
        iScannerSettings.set_sym_datamatrix_max(newValue.toString());
        break;
      case "sym_datamatrix_min":
        iScannerSettings.set_sym_datamatrix_min(newValue.toString());
        break;
      case "sym_gridmatrix_max":
        iScannerSettings.set_sym_gridmatrix_max(newValue.toString());
        break;
      case "sym_gridmatrix_min":
        iScannerSettings.set_sym_gridmatrix_min(newValue.toString());
        break;
      case "sym_gs1_128_max":
        iScannerSettings.set_sym_gs1_128_max(newValue.toString());
        break;
      case "sym_gs1_128_min":
        iScannerSettings.set_sym_gs1_128_min(newValue.toString());
        break;
      case "sym_hanxin_max":
        iScannerSettings.set_sym_hanxin_max(newValue.toString());
        break;
      case "sym_hanxin_min":
        iScannerSettings.set_sym_hanxin_min(newValue.toString());
        break;
      case "sym_iata25_max":
        iScannerSettings.set_sym_iata25_max(newValue.toString());
        break;
      case "sym_iata25_min":
        iScannerSettings.set_sym_iata25_min(newValue.toString());
        break;
      case "sym_int25_max":
        iScannerSettings.set_sym_int25_max(newValue.toString());
        break;
      case "sym_int25_min":
        iScannerSettings.set_sym_int25_min(newValue.toString());
        break;
      case "sym_koreapost_max":
        iScannerSettings.set_sym_koreapost_max(newValue.toString());
        break;
      case "sym_koreapost_min":
        iScannerSettings.set_sym_koreapost_min(newValue.toString());
        break;
      case "sym_matrix25_max":
        iScannerSettings.set_sym_matrix25_max(newValue.toString());
        break;
      case "sym_matrix25_min":
        iScannerSettings.set_sym_matrix25_min(newValue.toString());
        break;
      case "sym_maxicode_max":
        iScannerSettings.set_sym_maxicode_max(newValue.toString());
        break;
      case "sym_maxicode_min":
        iScannerSettings.set_sym_maxicode_min(newValue.toString());
        break;
      case "sym_micropdf_max":
        iScannerSettings.set_sym_micropdf_max(newValue.toString());
        break;
      case "sym_micropdf_min":
        iScannerSettings.set_sym_micropdf_min(newValue.toString());
        break;
      case "sym_msi_max":
        iScannerSettings.set_sym_msi_max(newValue.toString());
        break;
      case "sym_msi_min":
        iScannerSettings.set_sym_msi_min(newValue.toString());
        break;
      // The user template goes through the same toString path as the numeric values, so its text
      // reaches the setter as it was entered.
      case "sym_ocr_user_template":
        iScannerSettings.set_sym_ocr_user_template(newValue.toString());
        break;
      case "sym_pdf417_max":
        iScannerSettings.set_sym_pdf417_max(newValue.toString());
        break;
      case "sym_pdf417_min":
        iScannerSettings.set_sym_pdf417_min(newValue.toString());
        break;
      case "sym_qr_max":
        iScannerSettings.set_sym_qr_max(newValue.toString());
        break;
      case "sym_qr_min":
        iScannerSettings.set_sym_qr_min(newValue.toString());
        break;
      case "sym_rss_max":
        iScannerSettings.set_sym_rss_max(newValue.toString());
        break;
      case "sym_rss_min":
        iScannerSettings.set_sym_rss_min(newValue.toString());
        break;
      case "sym_strt25_max":
        iScannerSettings.set_sym_strt25_max(newValue.toString());
        break;
      case "sym_strt25_min":
        iScannerSettings.set_sym_strt25_min(newValue.toString());
        break;
      case "sym_telepen_max":
        iScannerSettings.set_sym_telepen_max(newValue.toString());
        break;
      case "sym_telepen_min":
        iScannerSettings.set_sym_telepen_min(newValue.toString());
        break;
      // The list preferences come last. For a ListPreference, newValue is the chosen entry value
      // rather than the displayed entry text, and that value is what reaches the setter.
      case "sym_post_config":
        iScannerSettings.set_sym_post_config(newValue.toString());
        break;
      case "decode_centering_mode":
        iScannerSettings.set_decode_centering_mode(newValue.toString());
        break;
      case "sym_ocr_mode_config":
        iScannerSettings.set_sym_ocr_mode_config(newValue.toString());
        break;
      case "sym_ocr_template_config":
        iScannerSettings.set_sym_ocr_template_config(newValue.toString());
        break;
      // decode_wait_for_decode_config follows the same path: the selected value arrives, the
      // setter is called, and the preference stores the value after this method returns.
      case "decode_wait_for_decode_config":
        iScannerSettings.set_decode_wait_for_decode_config(newValue.toString());
        break;

    }


    // Returning true accepts every value. If this returned false, the preference would not save
    // the value, yet the setter above would already have been called with it.
    return true;
  }

}
