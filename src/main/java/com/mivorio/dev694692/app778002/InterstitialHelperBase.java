/*
 * Base class for interstitial ad helpers. It holds one pending action and runs it at the point set
 * by the subclass's ShowPolicy: before showing, after showing, when the ad closes, or when it
 * closes or fails. Subclasses supply readiness, loading and showing, and report onAdClosed or
 * onAdFailed from their ad callbacks. Each path also tells AdHelper that the interstitial is done.
 * The static fields are shared by every helper, and AudioServiceReceiver uses awaitingItem and
 * currentItem to capture one item from a player broadcast.
 */
package com.mivorio.dev694692.app778002;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AdHelper;
import unnamed.AudioPlayer;
import unnamed.InterstitialAd;
import unnamed.ShowPolicy;

public abstract class InterstitialHelperBase {
    /**
     * While true, the next Paused broadcast stores its item in currentItem and clears this flag.
     */
    public static boolean awaitingItem;
    static AudioItem currentItem;
    protected static Context appContext;
    public static AudioServiceReceiver audioReceiver;
    public static InterstitialAd adManager;
    private Runnable pendingAction;
    public boolean enabled = true;

    /**
     * Example: with RUN_BEFORE_SHOWING the action runs in the first check, and the second check
     * finds it already cleared. Under any policy, an ad that is not showing runs the action at
     * once. The result tells whether the ad is showing.
     */
    public final boolean show(Runnable action) {
        this.pendingAction = action;
        if (getShowPolicy() == ShowPolicy.RUN_BEFORE_SHOWING) {
            runPendingAction();
            AdHelper.onInterstitialDone();
        }
        boolean shown = isShowing();
        if (!shown || getShowPolicy() == ShowPolicy.RUN_AFTER_SHOWING) {
            runPendingAction();
            AdHelper.onInterstitialDone();
        }
        return shown;
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            this.pendingAction.run();
            // Cleared after one run, so each action runs at most once even if several hooks fire.
            this.pendingAction = null;
        }
    }

    /**
     * Done is reported on close under every policy; only the two close policies run the action
     * here.
     */
    protected final void onAdClosed() {
        if (getShowPolicy() == ShowPolicy.RUN_ON_CLOSED || getShowPolicy() == ShowPolicy.RUN_ON_CLOSED_OR_FAILED) {
            runPendingAction();
        }
        AdHelper.onInterstitialDone();
    }

    /**
     * Only RUN_ON_CLOSED_OR_FAILED runs the action on failure; under other policies a pending
     * action stays pending.
     */
    protected final void onAdFailed() {
        if (getShowPolicy() == ShowPolicy.RUN_ON_CLOSED_OR_FAILED) {
            runPendingAction();
        }
        AdHelper.onInterstitialDone();
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onDestroyed() {
    }

    public abstract boolean isReady();

    public abstract boolean canShow(Activity activity);

    public abstract void load();

    public abstract boolean isShowing();

    public abstract boolean isLoading();

    public abstract ShowPolicy getShowPolicy();

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"".equals(intent.getAction())) {
                return;
            }
            // An extra that names no PlayerState makes valueOf throw, and only Paused does any
            // work.
            switch (AudioPlayer.PlayerState.valueOf(intent.getStringExtra(""))) {
                case Preparing:
                case Stopped:
                default:
                    return;
                case Playing:
                    return;
                case Paused:
                    if (awaitingItem) {
                        currentItem = intent.getParcelableExtra("");
                        awaitingItem = false;
                        return;
                    }
                    return;
            }
        }
    }
}
