/*
 * Runs once per process, before any activity. It fills InterstitialHelperBase's statics with the
 * application context, an InterstitialAd manager and an AudioServiceReceiver, then registers that
 * receiver for broadcasts.
 */
package com.mivorio.dev694692.app778002;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Build;

import unnamed.InterstitialAd;

/**
 * The program's start: sets the statics of InterstitialHelperBase once for the process.
 */
public class MivorioApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialHelperBase.appContext = getApplicationContext();
        InterstitialHelperBase.adManager = new InterstitialAd();
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The action that AudioServiceReceiver.onReceive checks.
        IntentFilter filter = new IntentFilter("");
        // RECEIVER_NOT_EXPORTED exists from Android 13 on and keeps other apps' broadcasts out;
        // older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(InterstitialHelperBase.audioReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(InterstitialHelperBase.audioReceiver, filter);
        }
    }
}
