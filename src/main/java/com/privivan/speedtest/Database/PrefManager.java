/*
 * Wraps one private SharedPreferences file with typed getters and setters, each pair reading and
 * writing one fixed key. Several pairs store under keys whose names differ from the methods: the
 * unit uses "imei", duration uses "phonenumber", theme uses "battery" and the notification flag
 * uses "firsttime". Every setter writes through one shared editor and commits at once. Each getter
 * supplies its own default when its key is absent.
 */
package com.privivan.speedtest.Database;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {


	private Context context;
	private SharedPreferences pref;
	/**
	 * One editor created in the constructor is reused by all setters; each commit writes only the
	 * single change staged just before it.
	 */
	private SharedPreferences.Editor editor;

	// shared pref name
	private static final String PREF_NAME = "tabata";

	private static final String IS_FIRST_TIME = "firsttime";
	private static final String IS_PERMISSION_SET = "ispermission";
	private static final String IS_LOGIN_AGAIN = "loginagain";
	private static final String IS_SERVICE_RUNNING = "servicerunning";
	private static final String IS_DATA_SERVICE_RUNNING = "dataservicerunning";
	private static final String VERSION_CODE = "version";

	private static final String IMEI = "imei";
	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";

	private static final String INTERVAL = "interval";

	private static final String PHONE_NUMBER = "phonenumber";
	private static final String WIFI_ID = "wifiud";

	private static final String DEVICE_NAME = "name";
	private static final String DEVICE_MODEL = "model";
	private static final String DEVICE_BRAND = "brand";
	private static final String UNIQUE_KEY = "key";
	private static final String BATTERY = "battery";

	private static final String IS_INFO_SEND = "infosend";
	private static final String SMS_SEND = "smssend";




	// constructor
	public PrefManager(Context context) {
		this.context = context;
		// MODE_PRIVATE keeps the file readable only by this app.
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		editor = pref.edit();
	}


	public void setVersionCode(String code){
		editor.putString(VERSION_CODE,code);
		// commit writes synchronously and returns a success flag, which the setters do not check.
		editor.commit();
	}

	public String getVersionCode(){
		// Returns null when no version has been saved. The device name, model, brand, unique key,
		// wifi id and sms getters also return null when unset.
		return pref.getString(VERSION_CODE,null);
	}

	public void setUnit(String unit) {
		editor.putString(IMEI, unit);
		editor.commit();
	}

	public String getUnit() {
		// Defaults to "Mbps" until a unit is saved.
		return pref.getString(IMEI, "Mbps");
	}

	public void setDuration(String duration) {
		editor.putString(PHONE_NUMBER, duration);
		editor.commit();
	}

	public String getDuration() {
		// Duration is kept as text, defaulting to "10".
		return pref.getString(PHONE_NUMBER, "10");
	}

	public void setLatitude(String latitude) {
		editor.putString(LATITUDE, latitude);
		editor.commit();
	}

	public String getLititude() {
		// Both coordinates default to the text "0.0", not null.
		return pref.getString(LATITUDE, "0.0");
	}

	public void setLongitude(String longitude) {
		editor.putString(LONGITUDE, longitude);
		editor.commit();
	}

	public String getLongitude() {
		return pref.getString(LONGITUDE, "0.0");
	}

	public void setDeviceName(String unit) {
		editor.putString(DEVICE_NAME, unit);
		editor.commit();
	}

	public String getDeviceName() {
		return pref.getString(DEVICE_NAME, null);
	}

	public void setDeviceModel(String unit) {
		editor.putString(DEVICE_MODEL, unit);
		editor.commit();
	}

	public String getDeviceModel() {
		return pref.getString(DEVICE_MODEL, null);
	}

	public void setUniqueKey(String unit) {
		editor.putString(UNIQUE_KEY, unit);
		editor.commit();
	}

	public String getUniqueKey() {
		return pref.getString(UNIQUE_KEY, null);
	}

	public void setTheme(int unit) {
		editor.putInt(BATTERY, unit);
		editor.commit();
	}

	public int getTheme() {
		// Theme is an int under the battery key, 0 when unset.
		return pref.getInt(BATTERY, 0);
	}

	public void setIsAllowNotification(Boolean n) {
		editor.putBoolean(IS_FIRST_TIME, n);
		editor.commit();
	}

	public Boolean getIsAllowNotification() {
		// The notification flag shares the firsttime key and is false until set.
		return pref.getBoolean(IS_FIRST_TIME, false);
	}

	public void setIsPermissionSet(Boolean n) {
		editor.putBoolean(IS_PERMISSION_SET, n);
		editor.commit();
	}

	public Boolean getIsPermissionSet() {
		return pref.getBoolean(IS_PERMISSION_SET, false);
	}

	public void setWifiId(String unit) {
		editor.putString(WIFI_ID, unit);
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


	public void setSmsSend(String unit) {
		editor.putString(SMS_SEND, unit);
		editor.commit();
	}

	public String getSmsSend() {
		return pref.getString(SMS_SEND, null);
	}


	public void setInterval(int unit) {
		editor.putInt(INTERVAL, unit);
		editor.commit();
	}

	public int getInterval() {
		// Returns 0 when no interval has been saved.
		return pref.getInt(INTERVAL, 0);
	}

	public void setIsServiceRunning(Boolean n) {
		editor.putBoolean(IS_SERVICE_RUNNING, n);
		editor.commit();
	}

	public Boolean getIsServiceRunning() {
		// Unlike the other flags, this one defaults to true, so it reads as running until it is
		// explicitly set to false.
		return pref.getBoolean(IS_SERVICE_RUNNING, true);
	}

	public void setIsDataServiceRunning(Boolean n) {
		editor.putBoolean(IS_DATA_SERVICE_RUNNING, n);
		editor.commit();
	}

	public Boolean getIsDataServiceRunning() {
		return pref.getBoolean(IS_DATA_SERVICE_RUNNING, false);
	}


	public void setDeviceBrand(String unit) {
		editor.putString(DEVICE_BRAND, unit);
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
