/*
 * A base Activity that fixes the order of a screen's setup. onCreate lets the subclass set its
 * layout, then shows or hides the action bar and reports the screen to Analytics. onStart and
 * onStop pass the activity to the shared InterstitialHelperBase.adManager. Subclasses answer
 * abstract questions about layout, toolbar, Up navigation and analytics labels, and ParentHelper
 * checks the parent class names a subclass lists against the activities this app declares.
 */
package com.mivorio.dev694692.app778002;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import unnamed.Analytics;

/**
 * Base of the app's screens: sets the content, shows the action bar when the screen wants one,
 * reports the screen to Analytics and tells the interstitial manager when the screen starts and
 * stops.
 */
public abstract class MivorioActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView();
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the window has no action bar, for example under a theme
        // without one, so the toolbar settings are then skipped.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // The Up arrow uses Android's own up navigation to the parent screen.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        // This runs on every onCreate, so a recreated screen is reported again.
        Analytics.trackEvent(getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // adManager is assigned in MivorioApplication.onCreate, which Android runs before any
        // activity starts, so it is already set here.
        InterstitialHelperBase.adManager.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InterstitialHelperBase.adManager.onActivityStopped(this);
    }

    /**
     * Without an action bar the title is not set and nothing else happens.
     */
    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    /**
     * Called when a banner is to be loaded later than onCreate. The base has nothing to load.
     */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    /**
     * Tells whether a screen has a parent screen to go up to.
     */
    public static class ParentHelper {
        /**
         * True when one of the activity's parent class names is an activity of this app.
         */
        public boolean isReachable(MivorioActivity activity, String name) {
            // Names are tried in array order, and the first one that resolves ends the loop; an
            // empty array gives false.
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    // ComponentName pairs the name with this app's package; getActivityInfo throws
                    // NameNotFoundException for a class not declared as an activity, and the catch
                    // moves on to the next name.
                    activity.getPackageManager().getActivityInfo(new ComponentName(activity, className), 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            return false;
        }
    }
}
