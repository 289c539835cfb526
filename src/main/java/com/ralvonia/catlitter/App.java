package com.ralvonia.catlitter;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The Application: the app-wide context plus the state shared by the add-cat and add-device screens.
 */
public class App extends Application {

    /** Form values collected across the add-cat steps. */
    public static HashMap<String, String> addCatInfo = new HashMap<>();

    /** Icon of the device type chosen for setup; 0 when unset. */
    public static int deviceType;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the Application itself, so the static holds no activity; getContext() returns
        // null until this has run.
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
