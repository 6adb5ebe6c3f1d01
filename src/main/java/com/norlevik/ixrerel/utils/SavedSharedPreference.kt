/*
 * Persists the signed-in user's name, token and id, the chosen kit and preset numbers, a set of
 * show-again hint flags and a list of boolean app settings, all in one private SharedPreferences
 * file that every method opens. Each setter opens an editor, writes one key and calls apply(), so
 * the getters see the new value at once while the disk write happens in the background. Each
 * getter supplies its own fallback for a missing key: "" for strings, -1 for ids, 2 for the kit, 0
 * for the current preset and true for every hint flag. No call order is required, except that
 * getSettings returns an empty list until setSettings has stored something.
 */
package com.norlevik.ixrerel.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Простая реализация сохранения настроек
 */
object SavedSharedPreference {

    /**
     * These strings are the stored keys, so changing one leaves values written under the old key
     * unreadable and the matching getter falls back to its default.
     */
    private const val PREF_USER_ID = "user_id"
    private const val PREF_USER_NAME = "username_v2"
    private const val PREF_USER_JWT = "jwt"
    /**
     * Despite its name, this key backs getSavedPreset and setSavedPreset, while the kit accessors
     * use PREF_KIT instead.
     */
    private const val PREF_SAVED_KIT = "saved_kit_v2"
    private const val PREF_KIT = "kit"
    private const val PREF_PRESET = "preset"
    private const val PREF_REMEMBER_KIT = "remember_kit"
    private const val PREF_INSTAL_SENSOR = "instal_sensor"
    private const val PREF_SENSOR = "sensor"
    private const val PREF_SETTINGS_SENSOR = "settings_sensor"
    private const val PREF_SENSI = "sensi"
    private const val PREF_CALIB = "calib"
    private const val PREF_RECORD = "record"
    private const val PREF_KIT_PRESET = "kit_preset"
    private const val PREF_NEW_PRESET = "new_preset"
    private const val PREF_ANGLES = "angles"
    private const val PREF_UPDATE = "update"
    private const val PREF_DFU = "dfu"
    private const val PREF_LEARNING = "learning"
    private const val PREF_AUDIO_LATENCY = "audio_latency"
    private const val PREF_DRUM_HINT = "drum_hint"
    private const val PREF_LESSON_HINT = "lesson_hint"
    private const val PREF_SETTINGS = "settings"

    /**
     * Every accessor reopens the file through this helper. The name packageName + "_preferences"
     * is the file PreferenceManager.getDefaultSharedPreferences uses, so these keys share storage
     * with anything written through the default preferences. MODE_PRIVATE restricts the file to
     * the calling app.
     */
    private fun getSharedPreferences(ctx: Context): SharedPreferences {
        return ctx.getSharedPreferences(ctx.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    ///////////////////////////////
    //
    //    User name
    //
    /////////////////////////////

    /**
     * Saves name to preferences
     */
    fun setUserName(ctx: Context, userName: String) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putString(PREF_USER_NAME, userName)
        // apply() updates the in-memory copy immediately and writes to disk asynchronously without
        // reporting failure, and every setter below follows this same pattern.
        editor.apply()
    }

    fun getUserName(ctx: Context): String? {
        // Yields "" when no name is stored, for example after clearUserName, so an empty string
        // rather than null marks the absent case.
        return getSharedPreferences(ctx).getString(PREF_USER_NAME, "")
    }

    ///////////////////////////////
    //
    //    JWT
    //
    /////////////////////////////

    /**
     * Saves user jwt to preferences
     */
    fun setJwt(ctx: Context, jwt: String) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putString(PREF_USER_JWT, jwt)
        editor.apply()
    }

    fun getJwt(ctx: Context): String? {
        // Like getUserName, this returns "" rather than null when no token has been saved, and
        // clearUserName does not remove it.
        return getSharedPreferences(ctx).getString(PREF_USER_JWT, "")
    }

    ///////////////////////////////
    //
    //    USER ID
    //
    /////////////////////////////

    /**
     * Saves user id to preferences
     */
    fun setUserId(ctx: Context, userId: Int) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putInt(PREF_USER_ID, userId)
        editor.apply()
    }

    /**
     * Declared nullable, but getInt always produces an Int, so callers see -1 rather than null
     * when no id is stored.
     */
    fun getUserId(ctx: Context): Int? {
        return getSharedPreferences(ctx).getInt(PREF_USER_ID, -1)
    }


    ///////////////////////////////
    //
    //    Name
    //
    /////////////////////////////

    /**
     * Clears name from preferences
     */
    fun clearUserName(ctx: Context) {
        val editor = getSharedPreferences(ctx).edit()
        // Only the name key is removed, so the token and user id stay stored and getJwt and
        // getUserId keep returning them after this call.
        editor.remove(PREF_USER_NAME)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    preset
    //
    /////////////////////////////

    fun getSavedPreset(ctx: Context): Int {
        // -1 signals that no preset uid has been saved yet, but a stored -1 comes back unchanged
        // and cannot be told apart from that case.
        return getSharedPreferences(ctx).getInt(PREF_SAVED_KIT, -1)
    }

    fun setSavedPreset(ctx: Context, uid: Int) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putInt(PREF_SAVED_KIT, uid)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    Drum KIT
    //
    /////////////////////////////

    fun getKit(ctx: Context): Int {
        // With nothing stored this returns kit 2, not 0 or -1, so a fresh install starts on that
        // kit number.
        return getSharedPreferences(ctx).getInt(PREF_KIT, 2)
    }

    fun setKit(ctx: Context, kit: Int) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putInt(PREF_KIT, kit)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    current preset
    //
    /////////////////////////////

    fun setPreset(ctx: Context, preset: Int) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putInt(PREF_PRESET, preset)
        editor.apply()
    }

    fun getPresset(ctx: Context): Int {
        // Reads PREF_PRESET, which is separate from the saved-preset key read by getSavedPreset,
        // and an absent value gives 0.
        return getSharedPreferences(ctx).getInt(PREF_PRESET, 0)
    }

    ///////////////////////////////
    //
    //    Dont show again remember kit popup
    //
    /////////////////////////////

    fun getRememberKitPopup(ctx: Context): Boolean {
        // Defaults to true, so the popup counts as enabled until setRememberKitPopup(ctx, false)
        // is called.
        return getSharedPreferences(ctx).getBoolean(PREF_REMEMBER_KIT, true)
    }

    fun setRememberKitPopup(ctx: Context, remember: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_REMEMBER_KIT, remember)
        editor.apply()
    }
    ///////////////////////////////
    //
    //    Dont show again install sensor popup
    //
    /////////////////////////////

    fun getInstalSensorHint(ctx: Context): Boolean {
        // Every hint getter from here on defaults to true. A hint counts as due until its setter
        // stores false, and storing true makes it due again.
        return getSharedPreferences(ctx).getBoolean(PREF_INSTAL_SENSOR, true)
    }

    fun setInstalSensorHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_INSTAL_SENSOR, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show sensor hint
    //
    /////////////////////////////

    fun getSensorHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_SENSOR, true)
    }

    fun setSensorHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_SENSOR, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show sensor hint in settings
    //
    /////////////////////////////

    fun getSettingsSensorHint(ctx: Context): Boolean {
        // Uses its own key, so dismissing the sensor hint through setSensorHint leaves this flag
        // at its own value.
        return getSharedPreferences(ctx).getBoolean(PREF_SETTINGS_SENSOR, true)
    }

    fun setSettingsSensorHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_SETTINGS_SENSOR, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show sensi hint
    //
    /////////////////////////////

    fun getSensiHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_SENSI, true)
    }

    fun setSensiHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_SENSI, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show sensor calibration hint
    //
    /////////////////////////////

    fun getCalibHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_CALIB, true)
    }

    fun setCalibHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_CALIB, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show record title hint
    //
    /////////////////////////////

    fun getRecordHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_RECORD, true)
    }

    fun setRecordHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_RECORD, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show preset title hint
    //
    /////////////////////////////

    fun getKitPresetHint(ctx: Context): Boolean {
        // PREF_KIT_PRESET is independent of PREF_NEW_PRESET, so each title hint is dismissed
        // separately.
        return getSharedPreferences(ctx).getBoolean(PREF_KIT_PRESET, true)
    }

    fun setKitPresetHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_KIT_PRESET, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show new preset title hint
    //
    /////////////////////////////

    fun getNewPresetHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_NEW_PRESET, true)
    }

    fun setNewPresetHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_NEW_PRESET, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show angles hint on first start
    //
    /////////////////////////////

    fun getAnglesHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_ANGLES, true)
    }

    fun setAnglesHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_ANGLES, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    show update hint
    //
    /////////////////////////////

    fun getUpdateHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_UPDATE, true)
    }

    fun setUpdateHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_UPDATE, showAgain)
        editor.apply()
    }

    /**
     * The DFU flag follows the same true-by-default rule as the update hint but is stored under
     * its own key.
     */
    fun getDFUHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_DFU, true)
    }

    fun setDFUHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_DFU, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    Learning presets hint
    //
    /////////////////////////////

    fun getLearningHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_LEARNING, true)
    }

    fun setLearningHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_LEARNING, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    Learning audio latency hint
    //
    /////////////////////////////

    fun getAudioLatencyHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_AUDIO_LATENCY, true)
    }

    fun setAudioLatencyHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_AUDIO_LATENCY, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    Learning drum hint
    //
    /////////////////////////////

    fun getDrumHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_DRUM_HINT, true)
    }

    fun setDrumHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_DRUM_HINT, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    Lesson hint
    //
    /////////////////////////////

    fun getLessonHint(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_LESSON_HINT, true)
    }

    fun setLessonHint(ctx: Context, showAgain: Boolean) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_LESSON_HINT, showAgain)
        editor.apply()
    }

    ///////////////////////////////
    //
    //    App settings (animation, ...)
    //
    /////////////////////////////

    /**
     * Empty until setSettings has been called once.
     */
    fun getSettings(ctx: Context): List<Boolean> {
        // When the key is absent, getString returns the "" default, which the next line turns into
        // an empty list. The !! throws if getString ever returns null.
        val saved = getSharedPreferences(ctx).getString(PREF_SETTINGS, "")!!
        // Splits the stored comma string back into flags, so "true,false,true" becomes [true,
        // false, true]. toBoolean is true only for "true" ignoring case, so any other piece reads
        // as false. The list length is whatever was last saved, so callers must check the size
        // before indexing.
        return if (saved.isEmpty()) listOf() else saved.split(",").map { it.toBoolean() }
    }

    fun setSettings(ctx: Context, settings: List<Boolean>) {
        val editor = getSharedPreferences(ctx).edit()
        // joinToString(",") writes [true, false] as "true,false". An empty list is stored as "",
        // which getSettings reads back as an empty list, so the round trip keeps both length and
        // order.
        editor.putString(PREF_SETTINGS, settings.joinToString(","))
        editor.apply()
    }
}
