/*
 * Persists the logged-in user and the park list as Gson JSON under two keys of one private
 * SharedPreferences file. Saves replace the whole stored string, and reads parse a fresh object
 * each time.
 */
package com.lansanex.manage.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansanex.manage.entity.QueryParkBean;
import com.lansanex.manage.entity.UserInfo;

import java.util.ArrayList;

public class UserManager {

    private static final String PREFS = "user";
    private static final String KEY_USER = "user";
    private static final String KEY_PARK = "park";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored, for example after clearUserInfo.
     */
    public static UserInfo getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }

    public static void saveUser(Context context, UserInfo user) {
        // apply writes to disk in the background but updates memory at once, so a following read
        // sees the new value.
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static void clearUserInfo(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    /**
     * A missing key yields an empty list rather than null.
     */
    public static ArrayList<QueryParkBean.DataBean.ParkBean> getParkInfo(Context context) {
        String json = prefs(context).getString(KEY_PARK, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken keeps the generic element type, so Gson builds ParkBean objects
        // rather than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<QueryParkBean.DataBean.ParkBean>>() {
        }.getType());
    }

    public static void saveParkInfo(Context context, ArrayList<QueryParkBean.DataBean.ParkBean> parks) {
        prefs(context).edit().putString(KEY_PARK, new Gson().toJson(parks)).apply();
    }

    public static void clearParkInfo(Context context) {
        prefs(context).edit().remove(KEY_PARK).apply();
    }
}
