/*
 * Stores app settings and flags in one private SharedPreferences file, with a typed getter and
 * setter for each key. Every setter writes through the same Editor created in the constructor and
 * commits at once, so the value is on disk when the setter returns. Getters fall back to fixed
 * defaults when a key was never written. Several constants are stored under key strings unlike
 * their names, for example UNIT under "imei", DURATION under "phonenumber" and THEME under
 * "battery". Keep those key strings unchanged, or values saved earlier can no longer be read.
 */
package com.privivan.speedtest.Database;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {


	private Context context;
	private SharedPreferences pref;
	/**
	 * One editor shared by all setters; each setter puts a single value and commits it straight
	 * away.
	 */
	private SharedPreferences.Editor editor;

	// shared pref name
	private static final String PREF_NAME = "tabata";

	private static final String IS_ALLOW_NOTIFICATION = "firsttime";
	private static final String IS_PERMISSION_SET = "ispermission";
	private static final String IS_LOGIN_AGAIN = "loginagain";
	private static final String IS_SERVICE_RUNNING = "servicerunning";
	private static final String IS_DATA_SERVICE_RUNNING = "dataservicerunning";
	private static final String VERSION_CODE = "version";

	private static final String UNIT = "imei";
	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";

	private static final String INTERVAL = "interval";

	private static final String DURATION = "phonenumber";
	private static final String WIFI_ID = "wifiud";

	private static final String DEVICE_NAME = "name";
	private static final String DEVICE_MODEL = "model";
	private static final String DEVICE_BRAND = "brand";
	private static final String UNIQUE_KEY = "key";
	private static final String THEME = "battery";

	private static final String IS_INFO_SEND = "infosend";
	private static final String SMS_SEND = "smssend";




	// constructor
	public PrefManager(Context context) {
		this.context = context;
		// MODE_PRIVATE limits the file to this app; all instances using the same name share the
		// same stored values.
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		editor = pref.edit();
	}


	public void setVersionCode(String code){
		editor.putString(VERSION_CODE,code);
		// commit writes synchronously; its boolean result is not checked by any setter.
		editor.commit();
	}

	public String getVersionCode(){
		// Returns null until setVersionCode has been called.
		return pref.getString(VERSION_CODE,null);
	}

	public void setUnit(String unit) {
		editor.putString(UNIT, unit);
		editor.commit();
	}

	public String getUnit() {
		// Defaults to "Mbps" when no unit has been chosen.
		return pref.getString(UNIT, "Mbps");
	}

	public void setDuration(String duration) {
		editor.putString(DURATION, duration);
		editor.commit();
	}

	public String getDuration() {
		// Kept as a string with default "10"; callers must parse it to get a number.
		return pref.getString(DURATION, "10");
	}

	public void setLatitude(String latitude) {
		editor.putString(LATITUDE, latitude);
		editor.commit();
	}

	public String getLititude() {
		// Defaults to "0.0" when no latitude was saved, which readers cannot tell apart from a
		// stored zero.
		return pref.getString(LATITUDE, "0.0");
	}

	public void setLongitude(String longitude) {
		editor.putString(LONGITUDE, longitude);
		editor.commit();
	}

	public String getLongitude() {
		return pref.getString(LONGITUDE, "0.0");
	}

	public void setDeviceName(String name) {
		editor.putString(DEVICE_NAME, name);
		editor.commit();
	}

	public String getDeviceName() {
		// Device name, model and brand, unique key, wifi id and sms values all return null until
		// set.
		return pref.getString(DEVICE_NAME, null);
	}

	public void setDeviceModel(String model) {
		editor.putString(DEVICE_MODEL, model);
		editor.commit();
	}

	public String getDeviceModel() {
		return pref.getString(DEVICE_MODEL, null);
	}

	public void setUniqueKey(String key) {
		editor.putString(UNIQUE_KEY, key);
		editor.commit();
	}

	public String getUniqueKey() {
		return pref.getString(UNIQUE_KEY, null);
	}

	public void setTheme(int theme) {
		editor.putInt(THEME, theme);
		editor.commit();
	}

	public int getTheme() {
		// Theme is stored as an int; 0 is returned before any theme is saved.
		return pref.getInt(THEME, 0);
	}

	public void setIsAllowNotification(Boolean n) {
		editor.putBoolean(IS_ALLOW_NOTIFICATION, n);
		editor.commit();
	}

	public Boolean getIsAllowNotification() {
		// The return type is boxed Boolean, but a default is always given, so these flag getters
		// never return null.
		return pref.getBoolean(IS_ALLOW_NOTIFICATION, false);
	}

	public void setIsPermissionSet(Boolean n) {
		editor.putBoolean(IS_PERMISSION_SET, n);
		editor.commit();
	}

	public Boolean getIsPermissionSet() {
		return pref.getBoolean(IS_PERMISSION_SET, false);
	}

	public void setWifiId(String wifiId) {
		editor.putString(WIFI_ID, wifiId);
		editor.commit();
	}

	public String getWifiId() {
		return pref.getString(WIFI_ID, null);
	}


	public void setIsInfoSend(Boolean n) {
		editor.putBoolean(IS_INFO_SEND, n);
		editor.commit();
	}

	public Boolean getIsIfnoSend() {
		return pref.getBoolean(IS_INFO_SEND, false);
	}


	public void setSmsSend(String sms) {
		editor.putString(SMS_SEND, sms);
		editor.commit();
	}

	public String getSmsSend() {
		return pref.getString(SMS_SEND, null);
	}


	public void setInterval(int interval) {
		editor.putInt(INTERVAL, interval);
		editor.commit();
	}

	public int getInterval() {
		// Returns 0 until an interval is saved, so callers must handle a zero interval.
		return pref.getInt(INTERVAL, 0);
	}

	public void setIsServiceRunning(Boolean n) {
		editor.putBoolean(IS_SERVICE_RUNNING, n);
		editor.commit();
	}

	public Boolean getIsServiceRunning() {
		// This flag alone defaults to true, so it reports the service as running until
		// setIsServiceRunning(false) is called.
		return pref.getBoolean(IS_SERVICE_RUNNING, true);
	}

	public void setIsDataServiceRunning(Boolean n) {
		editor.putBoolean(IS_DATA_SERVICE_RUNNING, n);
		editor.commit();
	}

	public Boolean getIsDataServiceRunning() {
		// Defaults to false, unlike the service flag above.
		return pref.getBoolean(IS_DATA_SERVICE_RUNNING, false);
	}


	public void setDeviceBrand(String brand) {
		editor.putString(DEVICE_BRAND, brand);
		editor.commit();
	}

	public String getDeviceBrand() {
		return pref.getString(DEVICE_BRAND, null);
	}

	public void setIsLoginAgain(Boolean n) {
		editor.putBoolean(IS_LOGIN_AGAIN, n);
		editor.commit();
	}

	public Boolean getIsLoginAgain() {
		return pref.getBoolean(IS_LOGIN_AGAIN, false);
	}



}
