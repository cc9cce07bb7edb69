/*
 * Holds the app's shared fixed values: string keys for preferences, extras and broadcasts, unit
 * labels, limits and timings, control bytes, device name tags, a sensor type enum and integer
 * codes for menu choices and UI events. The class is final and cannot be instantiated, so every
 * member is reached statically.
 */
package com.mimetix.yellowjacket.common;

public final class Constants {

	private Constants() {
		//this prevents even the native class from
		//calling this ctor as well :
		throw new AssertionError();
	}

	public static final String VACUUM_SESSION = "vacuum-session";
	/**
	 * Cast to float because 3.7 is not exact in binary, so (float) 3.7 is not equal to the double
	 * literal 3.7; compare readings against this field, not against a double literal.
	 */
	public static final float LOW_BATTERY_LEVEL = (float) 3.7;
	public static final int MAX_SELECTED_DEVICES = 4;
	public static final String SELECTED_SENSOR_INDEX_KEY = "selected_sensor_index_key";
	public static final String SELECTED_SENSOR_TYPE_KEY = "selected_sensor_type_key";
	public static final String SELECTED_DEVICE_NAME_KEY = "selected_sensor_name_key";
	public static final String CHOOSE_SENSOR_TITLE_KEY = "choose_sensor_title_key";
	public static final String UNHOOK_OTHER_SENSOR_KEY = "unhook_other_sensor_key";
	public static final String DISCONNECT_DEVICE_NAME_KEY = "Mantooth-Disconnect-Device";
	public static final String DISCONNECTION_EVENT_NAME = "Mantooth-Disconnection-Event";
	public static final int REFRESH_INTERVAL = 1000;
	public static final String SESSION_TYPE_KEY = "session-type";
	public static final String CALIBRATION_SESSION = "calibration-session";
	public static final String PRESSURE_SESSION = "readings-session";
	public static final String BUFFER_IS_FILLED = "bufffer_is_filled";
	public static final String ADDED_MISSING_DEFAULT_EQUIPMENT = "added_missing_default_equipment";
	//Preferences
	public final static String SETTINGS_PREFERENCES_NAME = "settings-name";
	/**
	 * These strings act as storage keys, so changing a value means anything saved under the old
	 * string is no longer found under the new one.
	 */
	public final static String SETTINGS_PREFERENCES_TEMPERATURE_PREFERENCE = "settings-temperature-preference";
	public final static String SETTINGS_PREFERENCES_TEMPERATURE_STRING_KEY = "settings_prefereneces_temperature_string";
	public final static String SETTINGS_PREFERENCES_PRESSURE_PREFERENCE = "settings-pressure-preference";
	public final static String SETTINGS_PREFERENCES_PRESSURE_STRING_KEY = "settings_preferences_pressure_string_key";
	public final static String SETTINGS_PREFERENCES_ELEVATION_PREFERENCE = "settings-elevation-preference";
	public final static String SETTINGS_PREFERENCES_ELEVATION_STRING_KEY = "settings_preferences_elevation_string";
	public final static String SETTINGS_PREFERENCES_ELEVATION = "session-settings-elevation";
	public final static String SETTINGS_PREFERENCES_VACUUM_PREFERENCE = "settings-vacuum-preference";
	public final static String SETTINGS_PREFERENCES_VACUUM_STRING_KEY = "settings-preferences-vacuum-string-key";
	public final static String SETTINGS_PREFERENCES_SERVICE_TYPE_PREFERENCE = "settings-preferences-service-type-pref";
	public final static String SETTINGS_PREFERENCES_SERVICE_TYPE_STRING_KEY = "settings-preferences-service-type-pref-string-key";
	public final static String SETTINGS_PREFERENCES_HOLD_TEST_TARGET_VACUUM = "hold_test_target_vacuum_pref";
	public final static String SETTINGS_PREFERENCES_HOLD_TEST_TARGET_TIME = "hold_test_target_time_pref";
	public final static String SETTINGS_PREFERENCES_EVACUATION_TARGET_VACUUM = "evacuation_target_vacuum_pref";
	public final static String SETTINGS_PREFERENCES_EVACUATION_TARGET_TIME = "evacuation_target_time_pref";
	public final static String SETTINGS_PREFERENCES_COMPANY = "settings-company";
	public final static String SETTINGS_PREFERENCES_SOUND_NOTIFICATIONS = "settings-sound-preferences-onoff";
	public final static String SETTINGS_PREFERENCES_AUTO_SLEEP_OVERRIDE = "settings-auto-sleep-override";
	public final static String SETTINGS_PREFERENCES_LOCATION_HAS_BEEN_SELECTED = "location-has-been-selected";
	public final static String SETTINGS_PREFERENCES_SELECTED_LOCATION = "selected-location";
	public final static String SETTINGS_PREFERENCES_REFRIGERANT_ID = "session-settings-refrigerant";
	public final static String SETTINGS_PREFERENCES_REFRIGERANT_NAME = "session-settings-refrigerant-name";
	public final static String SETTINGS_PREFERENCES_SELECTED_EQUIPMENT = "selected-equipment";
	public final static String SETTINGS_PREFERENCES_AUTO_OFF_TIME = "settings-auto-off-time";
	public final static String EXTRA_LOCATION_DATA = "extra_location_data";
	public final static String EXTRA_EQUIPMENT = "extra_equipment";
	public final static String EXTRA_REFRIGERANT_DATA = "extra_refrigerant_data";
	public final static String EXTRA_SESSION_HISTORY = "extra_session_history";
	public final static String LAST_KNOWN_LANGUAGE_STRING = "last_known_language_string";
	public final static String CELSIUS = "Celsius";
	public final static String FAHRENHEIT = "Fahrenheit";
	public final static String PSIG = "PSIG";
	public final static String DEG_CELSUIS = "\u00B0C";
	public final static String DEG_FAHRENHEIT = "\u00B0F";
	public final static String TEMP_SELECTED_LOCATION = "temp-selected-location";
	public final static String TEMP_SELECTED_EQUIPMENT = "temp-selected-equipment";
	public final static String REFRIGERANT_KEY = "refrigerant_key";
	public final static String DO_NOT_SHOW_SAVE_DIALOG = "do-not-show";
	public final static String REFRIGERANT_SELECT_FROM_READINGS = "refrigerant_select_from_readings";
	public final static String DO_NOT_SHOW_ENTHALPY_INST = "do-not-show-enthalpy-inst";


	public final static String HVAC = "HVAC";
	public final static String SCREENSHOT_PATH_KEY = "screenshot_path_key";
	public final static String OUTDOOR_DRY_BULB_KEY = "outdoor_wet_bulb_key";
	public final static String INDOOR_WET_BULB_KEY = "indoor_wet_bulb_key";
	public final static String PRESSURE_TYPE_KEY = "pressure_type_key";
	public final static String PRESSURE_READING_KEY = "pressure_reading_key";
	public final static String TARGET_SUBCOOLING_KEY = "target_subcooling_key";
	public final static String IS_FROM_SERVICE_HISTORY_KEY = "is_from_service_history_key";
	public final static String VACUUM_SESSION_TARGET_TIME_MIN = "vacuum_session_target_time";
	public final static String VACUUM_SESSION_TARGET_VACUUM = "vacuum_session_target_vacuum";
	public final static long AUTO_SHUTDOWN_DEFAULT_TIMER_LENGTH = 300000;   //5 minutes
	public final static String STOP_TIMER_SERVICE_BROADCAST_ACTION = "stop-timer-service";
	public final static String AUTO_SHUTDOWN_TIMER_LENGTH_KEY = "auto_shutdown_timer_length_key";
	/**
	 * 15000 is 5% of the 300000 default; in the same unit as that default, it is 15 seconds.
	 */
	public final static long AUTO_SHUTDOWN_WARNING_LEVEL =  15000;

	/**
	 * Float for the same reason as LOW_BATTERY_LEVEL: (float) 999.9 is not equal to the double
	 * 999.9, so compare against this field.
	 */
	public static final float ERROR_VALUE  = (float) 999.9;

	/**
	 * Standard ASCII control codes: start of text (0x02), end of text (0x03), negative acknowledge
	 * (0x15) and acknowledge (0x06).
	 */
	public static final byte STX = 0x02;
	public static final byte ETX = 0x03;
	public static final byte NAK = 0x15;
	public static final byte ACK = 0x06;

	/**
	 * Same value as MAX_SELECTED_DEVICES, but the two are separate fields, so changing one leaves
	 * the other as it is.
	 */
	public static final int MAX_DEVICE_SENSORS  = 4;

	public static final String YJ_BLE_DEVICE_TAG2 = "YJP51";
	public static final String YJ_BLE_DEVICE_TAG = "ManTooth";
	public static final String YJ_DEVICE_TAG = "YJPT";
	public static final String YJ_GEN2_DEVICE_TAG = "YJG2";

	public static final String TAG = "ManTooth";

	/**
	 * The default of 30 lies within the maximum of 60; keep the default no larger than
	 * MAX_AUTO_OFF_TIME.
	 */
	public static final int DEFAULT_AUTO_OFF_TIME = 30;
	public static final int MAX_AUTO_OFF_TIME = 60;

	/**
	 * Ordinals run from LOWPRESSURE 0 to VACUUM 4. The five sensor select codes below follow this
	 * order, each being 100 plus the matching ordinal, e.g. VACUUM 4 gives VACUUM_SELECT 104.
	 * Reordering the constants changes ordinal() and breaks that pairing.
	 */
	public enum SENSORTYPE{
		LOWPRESSURE, HIGHPRESSURE, LOWTEMP, HIGHTEMP, VACUUM
	}


/**
 * Application Constants
 */
//Menu Item Choices for Readings sessions
public static final int LOW_PRESSURE_SELECT = 100;
public static final int HIGH_PRESSURE_SELECT = 101;
public static final int LOW_TEMP_SELECT = 102;
public static final int HIGH_TEMP_SELECT = 103;
public static final int VACUUM_SELECT = 104;
public static final int REFRIGERANT_SELECT = 105;
/**
 * The int codes in this class are all distinct (100 to 105, 200, 300, 301, 400), so any switch on
 * them can tell each one apart; a new code should take an unused value.
 */
public static final int SET_SUPERHEAT_TARGET = 300;
public static final int SET_SUBCOOLING_TARGET = 400;
public static final int CHOOSE_SENSOR = 200;





/**
 * User interface
 */
public static final int DELETE_PRESSED = 301;
public static final int SPLASH_TIMER = 500;
public static final int SNACKBAR_LENGTH_LONG_MS = 3500;



/**
 * Must equal the authorities attribute of the FileProvider declared in the Android manifest, or
 * FileProvider.getUriForFile rejects it.
 */
public static final String FILE_PROVIDER_AUTHORITY = "com.mimetix.yellowjacket.fileprovider";

}
