package com.ralvonia.catlitter.net;

import android.os.Handler;
import android.os.Looper;

import com.ralvonia.catlitter.utils.ConstantsUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit: base URL from the "catlitter.baseUrl" system property (default ConstantsUtils.BASE_URL),
 * Gson bodies, callbacks on the main thread.
 */
public class RetrofitHelper {

    public static Retrofit retrofit;

    static {
        // Callbacks are posted to the main looper, so they may touch views.
        Handler main = new Handler(Looper.getMainLooper());
        // Built once, when this class first loads: the property must be set before then, and later
        // changes are ignored. Retrofit needs the base URL to end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("catlitter.baseUrl", ConstantsUtils.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }
}
