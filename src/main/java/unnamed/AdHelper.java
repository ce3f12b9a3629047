/*
 * Static ad helpers: banners are never shown, and when an interstitial finishes the shared
 * adManager is asked to load the next one.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev694692.app778002.InterstitialHelperBase;

public final class AdHelper {
    private AdHelper() {
    }

    /**
     * Placement.NONE asks for no banner, and the ad layout takes no space.
     */
    public static void loadBanner(Activity activity, LinearLayout adLayout, AdPosition.Placement placement) {
        // GONE rather than INVISIBLE, so the layout gives its space back to the rest of the
        // screen.
        adLayout.setVisibility(View.GONE);
    }

    /**
     * After an interstitial, the next one is loaded unless one is ready or loading already.
     */
    public static void onInterstitialDone() {
        InterstitialHelperBase adManager = InterstitialHelperBase.adManager;
        // adManager is null until MivorioApplication.onCreate runs; the two state checks keep a
        // second load from starting over a ready or pending ad.
        if (adManager != null && !adManager.isReady() && !adManager.isLoading()) {
            adManager.load();
        }
    }
}
