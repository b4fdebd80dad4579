/*
 * Stores app settings and the current user's values in one private SharedPreferences file, with a
 * static getter and setter pair per key. Each getter opens the file through the given Context and
 * returns a fixed default when the key was never written. Each setter writes one value and calls
 * commit(), which writes synchronously, so the value is on disk when the call returns. The class
 * keeps no state of its own; the preferences file is the only shared state. A key's getter and
 * setter must use the same type, since SharedPreferences throws ClassCastException when a key
 * holds a value of another type.
 */
package mobi.talrolor.cactus.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {

    /**
     * Single file name shared by every key below; changing it leaves all values stored so far
     * unreachable.
     */
    private static final String PREFERENCES_NAME = "xrq_sp";

    private static final String VERSION_IGNORE_CODE= "version_ignore_code";
    /**
     * Returns 1 until setVersionIgnoreCode has stored a value.
     */
    public static int getVersionIgnoreCode(Context context){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getInt(VERSION_IGNORE_CODE, 1);
    }
    /**
     * commit() blocks the calling thread until the write finishes, which costs time on the main
     * thread but keeps the value readable by any getter called right after.
     */
    public static void setVersionIgnoreCode(Context context, int versionIgnoreCode) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(VERSION_IGNORE_CODE, versionIgnoreCode);
        editor.commit();
    }

    private static final String VERSION_IGNORE_TIME= "version_ignore_time";
    /**
     * Returns 0 until a value has been stored; the value is kept as a long.
     */
    public static long getVersionIgnoreTime(Context context){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getLong(VERSION_IGNORE_TIME, 0);
    }
    public static void setVersionIgnoreTime(Context context, long versionIgnoreTime) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(VERSION_IGNORE_TIME, versionIgnoreTime);
        editor.commit();
    }

    private static final String CONTACT_UPLOAD= "contact_upload";
    /**
     * False until setContactUpload(true) has been called.
     */
    public static boolean isContactUpload(Context context){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(CONTACT_UPLOAD, false);
    }
    public static void setContactUpload(Context context, boolean contactUpload) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(CONTACT_UPLOAD, contactUpload);
        editor.commit();
    }

    private static final String VERSION_CODE_LOGIN = "version_code_login";
    /**
     * Returns 1 until setVersionCodeLogin has stored a value.
     */
    public static int getVersionCodeLogin(Context context){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getInt(VERSION_CODE_LOGIN, 1);
    }
    public static void setVersionCodeLogin(Context context, int version) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(VERSION_CODE_LOGIN, version);
        editor.commit();
    }

    private static final String LAST_UPDATE_DATE="last_update_date";
    /**
     * Reads the LAST_UPDATE_DATE key and returns an empty string rather than null when nothing has
     * been stored.
     */
    public static String getLastUpdateTime(Context context){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(LAST_UPDATE_DATE, "");
    }

    public static void setLastUpdateTime(Context context, String time) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LAST_UPDATE_DATE, time);
        editor.commit();
    }

    /**
     * Public, unlike most keys here, so other code can refer to the same key name.
     */
    public static final String SETTING_NOTIFICATION_JINGXUAN = "setting_notification_jingxuan";

    /**
     * Defaults to true, so the flag reads as on until it is explicitly set to false.
     */
    public static boolean getSettingNotificationJingXuan(Context context){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(SETTING_NOTIFICATION_JINGXUAN, true);
    }
    public static void setSettingNotificationJingXuan(Context context, boolean jingxuanNotify) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_NOTIFICATION_JINGXUAN, jingxuanNotify);
        editor.commit();
    }

    // 记住密码
    private static final String REMEMBER_PASSWORD = "setting_remember_password";
    /**
     * Defaults to true before any write.
     */
    public static boolean getRememberPassword(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(REMEMBER_PASSWORD, true);
    }

    public static void setRememberPassword(Context context, boolean rememberPassword) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(REMEMBER_PASSWORD, rememberPassword);
        editor.commit();
    }

    // 自动登录
    private static final String AUTO_LOGIN = "setting_auto_login";
    /**
     * Defaults to true before any write.
     */
    public static boolean getAutoLogin(Context context){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(AUTO_LOGIN, true);
    }
    public static void setAutoLogin(Context context, boolean auto) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(AUTO_LOGIN, auto);
        editor.commit();
    }

    public static final String APP_BACKGROUND = "app_background";

    /**
     * Defaults to true before any write.
     */
    public static boolean getAppBackground(Context context){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(APP_BACKGROUND, true);
    }
    public static void setAppBackground(Context context, boolean appBackground) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(APP_BACKGROUND, appBackground);
        editor.commit();
    }

    //jPush register id
    public static final String APP_JPUSH_REGISTERID = "jpush_registerid";

    /**
     * Returns an empty string rather than null when no id has been saved.
     */
    public static String getAppJPushRegisterId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(APP_JPUSH_REGISTERID, "");
    }

    public static void setAppJPushRegisterId(Context context, String jpushRegisterId) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(APP_JPUSH_REGISTERID, jpushRegisterId);
        editor.commit();
    }

    /**
     * These three keys share the same file as every other setting here; the getters for them
     * return null when unset.
     */
    private static final String HX_CURRENTUSER_NICK="HX_CURRENTUSER_NICK";
    private static final String HX_CURRENTUSER_AVATAR = "HX_CURRENTUSER_AVATAR";
    private static final String HX_CURRENTUSER_USERNAME = "HX_CURRENTUSER_USERNAME";
    public static void setCurrentUserNick(Context context,String nick){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(HX_CURRENTUSER_NICK, nick);
        editor.commit();

    }
    public static void setCurrentUserAvatar(Context context,String avatar){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(HX_CURRENTUSER_AVATAR,avatar);
        editor.commit();
    }
    /**
     * Unlike the string getters above, returns null when no nick has been stored, so callers must
     * check for null.
     */
    public static  String getCurrentUserNick(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(HX_CURRENTUSER_NICK,null);
    }

    /**
     * Returns null when no avatar has been stored.
     */
    public static String getCurrentUserAvatar(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        return sp.getString(HX_CURRENTUSER_AVATAR,null);
    }

    public static void setCurrentUserName(Context context,String username){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(HX_CURRENTUSER_USERNAME,username);
        editor.commit();
    }
    /**
     * Returns null when no user name has been stored.
     */
    public static String getCurrentUsername(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(HX_CURRENTUSER_USERNAME,null);
    }
    private static final String HX_SETTING_BALCKLIST_SYNCED = "HX_SETTING_BALCKLIST_SYNCED";
    public static void setBlacklistSynced(Context context,boolean synced){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HX_SETTING_BALCKLIST_SYNCED,synced);
        editor.commit();
    }
    /**
     * False until setBlacklistSynced(true) has been called.
     */
    public static boolean isBlacklistSynced(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(HX_SETTING_BALCKLIST_SYNCED,false);
    }
    private static final String HX_SETTING_CONTACT_SYNCED = "HX_SETTING_CONTACT_SYNCED";
    public static void setContactSynced(Context context,boolean synced){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HX_SETTING_CONTACT_SYNCED,synced);
        editor.commit();
    }
    /**
     * False until setContactSynced(true) has been called.
     */
    public static boolean isContactSynced(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(HX_SETTING_CONTACT_SYNCED,false);
    }
    private static final String HX_SETTING_NOTIFICATION="hx_setting_notification";
    /**
     * The flag is stored under HX_SETTING_NOTIFICATION whatever the parameter is called;
     * getSettingMsgNotification reads it back.
     */
    public static void setSettingMsgNotification(Context context,boolean sound) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HX_SETTING_NOTIFICATION, sound);
        editor.commit();
    }
    /**
     * Defaults to true before any write.
     */
    public static boolean getSettingMsgNotification(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(HX_SETTING_NOTIFICATION, true);
    }
}
