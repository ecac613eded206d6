/*
 * Reads and writes the game's settings, progress counters and tip flags in the app's default
 * SharedPreferences through one shared instance. Each getter supplies its own default for a
 * missing key, and each writer opens an editor, puts one value and commits it before returning.
 * Counter updates read the current value through the matching getter and write it back incremented
 * or decremented, so two calls in a row change the stored value by two. The tip methods take their
 * key from the caller, normally one of the PREF_TIPPS constants.
 */
package de.garsavan.levitheknight.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.garsavan.levitheknight.enumerations.Ads;

public class PreferenceHelper 
{	
	private static PreferenceHelper instance;
	
	/**
	 * These strings are the keys stored on the device; changing one leaves earlier saved values
	 * under the old key, so the getter falls back to its default.
	 */
	public final String PREF_FIRST_LOAD = "first_load";
	public final String PREF_AKTUELLER_LEVEL = "aktueller_level";
	public final String PREF_GO_BACKWARD = "goBackwars";
	public final String PREF_DEV_MODE = "dev_mode";
	public final String PREF_ERFOLG_SCHWERER_WEG_10 = "erfolg_schwerer_weg_10";
	public final String PREF_ERFOLG_LEICHTER_WEG_10 = "erfolg_leichter_weg_10";
	public final String PREF_ERFOLG_SCHWERER_WEG_1 = "erfolr_schwerer_weg_1";
	public final String PREF_ADS = "ads";
	public final String PREF_GAMEFIELD_ICON_SIZE_PIXELVERDOPPLUNG = "gamefield_icon_size_pixelverdopplung";
	public final String PREF_GAMEFIELD_ICON_SIZE_INTERPOLIERUNG = "gamefield_icon_size_interpolierung";
	public final String PREF_GAMEFIELD_ICON_SPACING = "gamefield_icon_spacing";
	public final String PREF_HUD_HEIGHT = "hud_height";
	public final String PREF_HUD_FONT_SIZE = "hud_font_size";
	public final String PREF_HUD_ICON_SIZE = "hud_icon_size";
	public final String PREF_TIPPS_ANZEIGEN = "tipps_anzeigen";
	public final String PREF_TIPPS_TRUHE_MIT_TOOLKIT = "tipp_truhe_mit_toolkit";
	public final String PREF_TIPPS_ERSTER_GEGNER_HELDENSTATUS = "tipp_erster_gegner_heldenstatus";
	public final String PREF_TIPPS_FALSCHE_WAFFE_DRACHENANHAENGER = "tipp_falsche_waffe_drachenanhaenger";
	public final String PREF_TIPPS_FALSCHE_WAFFE_DRACHE = "tipp_falsche_waffe_drache";
	public final String PREF_TIPPS_WELCHER_WEG = "tipp_welcher_weg";
	public final String PREF_TIPPS_NUR_ALS_HELD = "tipp_nur_als_held";
	public final String PREF_TIPPS_BACKWARD = "tipp_backward";
	public final String PREF_TIPPS_START = "tipp_start";
	public final String PREF_TIPPS_SCROLLEN = "tipp_scrollen";
	
	public static PreferenceHelper getInstance()
	{
		if (instance == null)
			instance = new PreferenceHelper();
		
		return instance;
	}
	
	/**
	 * Returns false for any key not yet written; disable_TippByValue stores true under the same
	 * key.
	 */
	public boolean getPref_TippByValue(Context context, String key)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}
	
	/**
	 * Defaults to true, so a fresh install counts as first load until update_Pref_FirstLoad stores
	 * false.
	 */
	public boolean getPref_FirstLoad(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_FIRST_LOAD, true);
	}
	
	/**
	 * Defaults to true until update_Pref_TippsAnzeigen writes a value.
	 */
	public boolean getPref_TippsAnzeigen(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_TIPPS_ANZEIGEN, true);
	}
	
	/**
	 * With no stored choice this returns the value of Ads.FULLSCREEN; update_Pref_Ads replaces it.
	 */
	public int getPref_Ads(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_ADS, Ads.FULLSCREEN.getValue());		
	}
	
	public int getPref_Gamefield_IconSize_Pixelverdopplung(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_GAMEFIELD_ICON_SIZE_PIXELVERDOPPLUNG, 0);		
	}
	
	public int getPref_Gamefield_IconSize_Interpolierung(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_GAMEFIELD_ICON_SIZE_INTERPOLIERUNG, 0);		
	}
	
	/**
	 * SharedPreferences throws ClassCastException when a key holds a different type than the
	 * getter asks for, so this key must stay a float in both getter and setter.
	 */
	public float getPref_Gamefield_IconSpacing(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getFloat(PREF_GAMEFIELD_ICON_SPACING, 0);		
	}
	
	/**
	 * HUD sizes default to 0 when unset.
	 */
	public int getPref_Hud_height(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_HUD_HEIGHT, 0);		
	}
	
	public int getPref_Hud_fontsize(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_HUD_FONT_SIZE, 0);		
	}
	
	public int getPref_Hud_iconsize(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_HUD_ICON_SIZE, 0);		
	}
	
	/**
	 * Raised by one per update_Pref_Erfolge_SchwererWeg10 call; submitErfolge in PlayGamesHelper
	 * unlocks an achievement at 10 or more.
	 */
	public int getPref_Erfolg_SchwererWeg10(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_ERFOLG_SCHWERER_WEG_10, 0);		
	}
	
	/**
	 * A boolean flag, not a counter: update_Pref_Erfolge_SchwererWeg1 only ever sets it to true.
	 */
	public boolean getPref_Erfolg_SchwererWeg1(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ERFOLG_SCHWERER_WEG_1, false);		
	}
	
	public int getPref_Erfolg_LeichterWeg10(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_ERFOLG_LEICHTER_WEG_10, 0);		
	}
	
	public boolean getPref_DevMode(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_DEV_MODE, false);
	}
	
	/**
	 * Levels start at 1 when nothing is stored.
	 */
	public int getPref_AktuellerLevel(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_AKTUELLER_LEVEL, 1);
	}
	
	/**
	 * Defaults to 0 when no count was set.
	 */
	public int getPref_GoBackward(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_GO_BACKWARD, 0);
	}
	
	/**
	 * commit writes to disk synchronously on the calling thread, so the new value is persisted
	 * when this returns.
	 */
	public void update_Pref_AktuellerLevel(Context context, int aktuellerLevel)
    {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_AKTUELLER_LEVEL, aktuellerLevel);
		editor.commit();
	}
	
	public void update_Pref_Ads(Context context, int ads)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_ADS, ads);
		editor.commit();
	}
	
	/**
	 * A stored 9 becomes 10, reaching the threshold checked in submitErfolge; with nothing stored
	 * the first call writes 1.
	 */
	public void update_Pref_Erfolge_SchwererWeg10(Context context)
	{
		int erfolg = getPref_Erfolg_SchwererWeg10(context) + 1;
		
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_ERFOLG_SCHWERER_WEG_10, erfolg);
		editor.commit();	
	}
	
	public void update_Pref_Erfolge_SchwererWeg1(Context context)
	{		
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putBoolean(PREF_ERFOLG_SCHWERER_WEG_1, true);
		editor.commit();	
	}
	
	/**
	 * Counts the same way as the hard-way counter: the default 0 becomes 1 on the first call.
	 */
	public void update_Pref_Erfolge_LeichterWeg10(Context context)
	{
		int erfolg = getPref_Erfolg_LeichterWeg10(context) + 1;
		
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_ERFOLG_LEICHTER_WEG_10, erfolg);
		editor.commit();	
	}
	
	/**
	 * Only ever writes false; nothing here sets the flag back to true.
	 */
	public void update_Pref_FirstLoad(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putBoolean(PREF_FIRST_LOAD, false);
		editor.commit();		
	}
		
	public void setDevMode(Context context, boolean devMode)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putBoolean(PREF_DEV_MODE, devMode);
		editor.commit();
	}
	
	public void update_Pref_TippsAnzeigen(Context context, boolean anzeigen)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putBoolean(PREF_TIPPS_ANZEIGEN, anzeigen);
		editor.commit();		
	}
	
	/**
	 * Writes true under the caller's key, which getPref_TippByValue then returns instead of its
	 * default false.
	 */
	public void disable_TippByValue(Context context, String key)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putBoolean(key, true);
		editor.commit();		
	}
	
	/**
	 * Overwrites the remaining count outright; use_Pref_GoBackward counts it down by one per call.
	 */
	public void set_Pref_GoBackward(Context context, int anzahl)
    {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_GO_BACKWARD, anzahl);
		editor.commit();
	}
	
	/**
	 * Decrements and returns the new value: a stored 3 becomes 2 and 2 is returned. There is no
	 * lower bound, so with nothing stored the default 0 becomes -1.
	 */
	public int use_Pref_GoBackward(Context context)
	{
		int anzahl = getPref_GoBackward(context) - 1;
		
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_GO_BACKWARD, anzahl);
		editor.commit();
		
		return anzahl;
	}	
	
	/**
	 * The gamefield and HUD setters store the given value as is, with no range check; the matching
	 * getters return 0 when unset.
	 */
	public void set_Pref_Gamefield_IconSize_Pixelverdopplung(Context context, int value)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_GAMEFIELD_ICON_SIZE_PIXELVERDOPPLUNG, value);
		editor.commit();
	}
	
	public void set_Pref_Gamefield_IconSize_Interpolierung(Context context, int value)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_GAMEFIELD_ICON_SIZE_INTERPOLIERUNG, value);
		editor.commit();
	}
	
	/**
	 * Must stay putFloat to match getPref_Gamefield_IconSpacing.
	 */
	public void set_Pref_Gamefield_IconSpacing(Context context, float value)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putFloat(PREF_GAMEFIELD_ICON_SPACING, value);
		editor.commit();
	}
	
	public void set_Pref_Hud_height(Context context, int value)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_HUD_HEIGHT, value);
		editor.commit();
	}
	
	public void set_Pref_Hud_Iconsize(Context context, int value)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_HUD_ICON_SIZE, value);
		editor.commit();
	}
	
	public void set_Pref_Hud_Fontsize(Context context, int value)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor;
		editor = mPrefs.edit();
		editor.putInt(PREF_HUD_FONT_SIZE, value);
		editor.commit();
	}
}
