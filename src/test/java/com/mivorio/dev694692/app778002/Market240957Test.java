/*
 * Robolectric tests for Market240957.runIntent, which opens this app's store page. It tries the
 * store-app link first, then the store's web page when that link cannot start, and on devices
 * whose manufacturer is Amazon it uses the Amazon links instead. Activity checking with a single
 * registered web URL forces the fallback, and a wrapped context swaps in another store code to
 * reach the error toast.
 */
package com.mivorio.dev694692.app778002;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Market240957Test {
    /**
     * The tests expect the default store code to name this package.
     */
    private static final String ID = "com.mivorio.dev694692.app778002";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Only the web page given resolves; the store app's link does not. */
    private void onlyWebPage(String url) {
        // Every other intent, including the store app's link, then fails to start.
        shadowOf(app).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser.app";
        info.activityInfo.name = "browser.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private String opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void storeAppOpensMarketLinkAndLogsEvent() {
        // Without activity checking the market: link starts, and Analytics logs it with the
        // Market: prefix.
        new Market240957().runIntent(app);
        assertEquals("market://details?id=" + ID, opened());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(l -> l.msg.equals("Market: market://details?id=" + ID)));
    }

    @Test
    public void withoutStoreAppTheWebPageOpens() {
        onlyWebPage("http://play.google.com/store/apps/details?id=" + ID);
        new Market240957().runIntent(app);
        assertEquals("http://play.google.com/store/apps/details?id=" + ID, opened());
    }

    @Test
    public void amazonDeviceOpensAmazonLinkOrShowsErrorForCodeWithoutApp() {
        ShadowBuild.setManufacturer("Amazon");
        new Market240957().runIntent(app);
        // IntentHelper.getAmazonAppId turns details?id=ID into android?p=ID, which forms the amzn
        // link here and the amazon.com page below.
        assertEquals("amzn://apps/android?p=" + ID, opened());
        onlyWebPage("http://www.amazon.com/gp/mas/dl/android?p=" + ID);
        new Market240957().runIntent(app);
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + ID, opened());

        // Checking is off again, so only the code decides: developer?id=Mivorio has no Amazon
        // form, so nothing opens and the error toast shows.
        shadowOf(app).checkActivities(false);
        new Market240957().runIntent(withMarketCode("developer?id=Mivorio"));
        assertNull(opened());
        assertEquals(app.getString(R.string.if_error_marketing_app), ShadowToast.getTextOfLatestToast());
    }

    /** The app's context, with another store code in its resources. */
    @SuppressWarnings("deprecation")
    private Context withMarketCode(String code) {
        Resources base = app.getResources();
        // Only default_market_code is replaced; every other string comes from the app's own
        // resources.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.default_market_code ? code : super.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returning itself means code that reaches for the application context still sees
                // the replaced resources.
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
