package com.prisario.music.activity.base;

import android.app.Application;

/**
 * The application: holds what every screen reads at once.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
