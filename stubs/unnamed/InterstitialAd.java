/*
 * Stand-in for the ad network's interstitial, which is not rebuilt here. It never has an ad: not
 * ready, not loading, not showing, and load() asks no network for one.
 */
package unnamed;

import android.app.Activity;

import com.mivorio.dev694692.app778002.InterstitialHelperBase;

public class InterstitialAd extends InterstitialHelperBase {
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean canShow(Activity activity) {
        return false;
    }

    @Override
    public void load() {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public ShowPolicy getShowPolicy() {
        return ShowPolicy.RUN_AFTER_SHOWING;
    }
}
