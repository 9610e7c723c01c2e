/*
 * Starts a libGDX live wallpaper driven by a MyGdxGame listener and exposes the application
 * context, package name and default preferences through static fields. It also updates
 * screenPortrait whenever the configuration changes.
 */
package com.prisanex.hai.marquee;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class Wallpaper extends AndroidLiveWallpaperService {
    // true while the screen is in portrait orientation
    public static boolean screenPortrait = true;
    /**
     * Static fields stay null until onCreateApplication assigns them.
     */
    public static SharedPreferences pref;
    public static Context mC;
    public static String pkName;

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        mC = getApplicationContext();
        pkName = getPackageName();
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Touch events are passed to the wallpaper, while the flags below turn off sensors, the
        // wakelock and audio.
        cfg.getTouchEventsForLiveWallpaper = true;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useRotationVectorSensor = false;
        cfg.useGyroscope = false;
        cfg.useWakelock = false;
        cfg.disableAudio = true;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        ApplicationListener listener = new MyGdxGame();
        // The static fields are all assigned before initialize runs, so they are set by the time
        // the listener is handed over.
        initialize(listener, cfg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenPortrait = true;
        }
        // Orientations other than portrait and landscape leave screenPortrait at its previous value.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenPortrait = false;
        }
        // screenPortrait is updated before the change is passed to the superclass.
        super.onConfigurationChanged(newConfig);
    }
}
