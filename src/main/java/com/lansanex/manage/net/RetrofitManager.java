/*
 * Keeps one shared Retrofit client for the whole app and turns API interfaces into callable
 * services. getInstance creates the manager once under a lock. createReq builds the Retrofit
 * object on its first call and reuses it afterwards, so the base address is read from resources
 * only once.
 */
package com.lansanex.manage.net;

import android.os.Handler;
import android.os.Looper;

import com.lansanex.manage.R;
import com.lansanex.manage.app.MyApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static RetrofitManager instance;
    private Retrofit retrofit;

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T createReq(Class<T> service) {
        if (retrofit == null) {
            // Callbacks are posted to the main looper, so onResponse and onFailure in the
            // activities may update views directly. Retrofit rejects a base address that does not
            // end in '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.getInstance().getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
        }
        return retrofit.create(service);
    }
}
