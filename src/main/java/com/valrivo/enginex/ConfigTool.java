/*
 * Reads and writes typed values in one private preferences file through a cached instance. getMe
 * rebuilds that instance whenever the engine's current activity is not the one it was built with.
 * Sound and music read as on until they are stored.
 */
package com.valrivo.enginex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Configuracion guardada del juego (SharedPreferences): valores por clave y los interruptores
 * de sonido y musica, encendidos por defecto.
 */
public class ConfigTool {
	private static final String KEY_SOUND = "enginex_sound_active";
	private static final String KEY_MUSIC = "enginex_music_active";
	private static ConfigTool me;
	private final Activity activity;
	private final SharedPreferences preferences;

	private ConfigTool(Activity activity) {
		this.activity = activity;
		preferences = activity.getSharedPreferences("enginex_config", Context.MODE_PRIVATE);
	}

	public static ConfigTool getMe() {
		Activity activity = EngineX.getInstance().getActivity();
		// Each onCreate makes a new EngineX with a new activity, so without this check the cache
		// would keep using the preferences of the destroyed activity.
		if (me == null || me.activity != activity) {
			me = new ConfigTool(activity);
		}
		return me;
	}

	public boolean getConfig(String key, boolean defaultValue) {
		// A key stored with another type makes SharedPreferences throw ClassCastException here
		// rather than return the default.
		return preferences.getBoolean(key, defaultValue);
	}

	public int getConfig(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public String getConfig(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void setConfig(String key, boolean value) {
		// apply updates the in-memory values at once, so a following getConfig sees the value
		// while the disk write finishes in the background.
		preferences.edit().putBoolean(key, value).apply();
	}

	public void setConfig(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public void setConfig(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public boolean isSoundActive() {
		return getConfig(KEY_SOUND, true);
	}

	public void setSoundActive(boolean active) {
		setConfig(KEY_SOUND, active);
	}

	public boolean isMusicActive() {
		return getConfig(KEY_MUSIC, true);
	}

	public void setMusicActive(boolean active) {
		setConfig(KEY_MUSIC, active);
	}
}
