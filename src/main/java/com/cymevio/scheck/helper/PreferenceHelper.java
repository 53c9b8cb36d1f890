/*
 * Stores app settings in two private SharedPreferences files. "scheck" holds the login and create
 * times, a first-run flag, a counter and the expiration reminder settings; "httpUrl" holds the
 * server and file host names. Each put writes one key and commits synchronously. The get*UrlString
 * methods turn a stored host into a full base URL, using http for hosts containing "ehs-t" or
 * "ehs-s" and https otherwise.
 */
package com.cymevio.scheck.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceHelper {
    private SharedPreferences share;
    private SharedPreferences httpShare;
    private Context context;
    /**
     * These are the key names inside the preference files. Renaming one leaves any value stored
     * under the old name unread.
     */
    private final String FIRST_TIME="first_time";
    private final String LOGIN_TIME="login_time";
    private final String CREATE_TIME="create_time";
    private final String NUM="num";
    private final String FILE_URL="FILE_URL";
    private final String SERVER_URL="SERVER_URL";
    private final String EXPIRATION_REMINDER_DAY="expiration_reminder_day";
    private final String EXPIRATION_REMINDER_FREQUENCY="expiration_reminder_frequency";

    public PreferenceHelper(Context context){
        share=context.getSharedPreferences("scheck",Context.MODE_PRIVATE);
        httpShare=context.getSharedPreferences("httpUrl",Context.MODE_PRIVATE);
        this.context=context;
    }

    public void putLoginTime(long time){
        Editor editor=share.edit();
        editor.putLong(LOGIN_TIME,time);
        editor.commit();
    }

    public long getLoginTime(){
        // Returns -1 when no login time has been stored; getCreateTime follows the same rule.
        return share.getLong(LOGIN_TIME,-1);
    }

    public void putCreateTime(long time){
        Editor editor=share.edit();
        editor.putLong(CREATE_TIME,time);
        editor.commit();
    }

    public long getCreateTime(){
        return share.getLong(CREATE_TIME,-1);
    }


    public void putFirstTime(boolean isFirst){
        Editor editor=share.edit();
        editor.putBoolean(FIRST_TIME,isFirst);
        editor.commit();
    }

    public boolean getFirstTime(){
        // Defaults to true, so a fresh install reads as a first run until false is stored.
        return share.getBoolean(FIRST_TIME,true);
    }

    public void putNum(int num){
        Editor editor=share.edit();
        editor.putInt(NUM,num);
        editor.commit();
    }

    public int getNum(){
        // Returns 1 when no number has been stored.
        return share.getInt(NUM,1);
    }

    /***
     * 保存过期提醒时间
     * @param day
     */
    public void putExpirationDay(int day) {
        Editor editor=share.edit();
        editor.putInt(EXPIRATION_REMINDER_DAY,day);
        editor.commit();
    }

    public int getExpirationDay() {
        // Returns 0 when unset; the frequency getter uses the same default.
        return share.getInt(EXPIRATION_REMINDER_DAY,0);
    }

    public void putExpirationFrequency(int time) {
        Editor editor=share.edit();
        editor.putInt(EXPIRATION_REMINDER_FREQUENCY, time);
        editor.commit();
    }

    public int getExpirationFrequency() {

        return share.getInt(EXPIRATION_REMINDER_FREQUENCY,0);
    }

    /**
     * Clears only the "scheck" file, so the server and file hosts in "httpUrl" are kept.
     */
    public void clearAll(){
        Editor editor=share.edit();
        editor.clear();
        editor.commit();
    }
    public void putServerApiUrl(String url){
        Editor editor = httpShare.edit();
        editor.putString(SERVER_URL,url);
        editor.commit();
    }

    public String getServerApiUrl(){
        // Falls back to SERVER_IP when no server host has been saved.
        return httpShare.getString(SERVER_URL,SERVER_IP);
    }

    public void putFileApiUrl(String url){
        Editor editor = httpShare.edit();
        editor.putString(FILE_URL,url);
        editor.commit();
    }



    public String getFileApiUrl(){
        return httpShare.getString(FILE_URL,FILE_IP);
    }
    /**
     * Default hosts for the getters above. As instance fields, they are initialised before the
     * constructor body runs.
     */
    String FILE_IP = "files.example";
    String SERVER_IP = "server.example";

    public String getServerApiUrlString(){
        String serverApiUrl = getServerApiUrl();
        String url;
        if (serverApiUrl.contains("ehs-t") || serverApiUrl.contains("ehs-s")) {
            url = "http://" + serverApiUrl + "/api/SafetyinsPection/";
        }else
        {
            url = "https://" + serverApiUrl + "/api/SafetyinsPection/";
        }

        return url;
    }

    /**
     * Applies the same scheme rule to the file host, with the inspection resource path appended.
     */
    public String getCheckApiUrlString(){
        String fileApiUrl = getFileApiUrl();
        String url;
        if (fileApiUrl.contains("ehs-t") || fileApiUrl.contains("ehs-s")) {
            url = "http://" + fileApiUrl + "/Resources/SafetyInspect/";
        }else
        {
            url = "https://" + fileApiUrl + "/Resources/SafetyInspect/";
        }
        return url;
    }

    /**
     * Applies the same scheme rule to the file host, with the rectification measure resource path
     * appended.
     */
    public String getRectApiUrlString(){
        String fileApiUrl = getFileApiUrl();
        String url;
        if (fileApiUrl.contains("ehs-t") || fileApiUrl.contains("ehs-s")) {
            url = "http://" + fileApiUrl + "/Resources/RectificationMeasures/";
        }else
        {
            url = "https://" +fileApiUrl + "/Resources/RectificationMeasures/";
        }
        return url;
    }
}
