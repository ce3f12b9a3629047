/*
 * Robolectric tests for the Facebook64772 web screen. Each test launches it through an
 * ActivityController, optionally with a navigation-page extra, and then drives the WebView's
 * shadow: its WebViewClient, chrome client and download listener are called directly, and the last
 * loaded URL shows the outcome. Intents the screen starts are popped in order from the
 * application's shadow. onlyResolvable switches on activity checking so that only chosen intents
 * can start, which exercises the fallbacks and error toasts.
 */
package com.mivorio.dev694692.app778002;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Facebook64772Test {
    /**
     * The page a plain launch loads, also expected when a navigation page is rejected.
     */
    private static final String START_URL = "https://www.facebook.com/";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so MivorioActivity.onCreate has
     * run; a null page leaves the extra out.
     */
    private static ActivityController<Facebook64772> launch(String page) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (page != null) {
            intent.putExtra("com.mivorio.dev694692.app778002.NAVIGATION_PAGE", page);
        }
        return Robolectric.buildActivity(Facebook64772.class, intent).setup();
    }

    private static Facebook64772 start() {
        return launch(null).get();
    }

    private static WebViewClient client(Facebook64772 activity) {
        return shadowOf(activity.webView).getWebViewClient();
    }

    private static String loaded(Facebook64772 activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Each call removes and returns the oldest started intent, or null when none is left, so a
     * test reads intents in the order the screen started them.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** With checkActivities on, only intents given a resolver here can start. */
    private void onlyResolvable(Intent... resolvable) {
        // With checking on, startActivity throws ActivityNotFoundException for any intent without
        // a registered resolver; calling this with no intents makes every start fail.
        shadowOf(app).checkActivities(true);
        for (Intent intent : resolvable) {
            // A resolver in another package is enough for the shadow package manager to treat the
            // intent as resolvable.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = "other.app";
            info.activityInfo.name = "other.app.Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        }
    }

    @Test
    public void startShowsTitleAndLoadsStartUrlWithSettings() {
        Facebook64772 activity = start();
        ActionBar bar = activity.getActionBar();
        assertEquals("Facebook", bar.getTitle());
        // A clear DISPLAY_HOME_AS_UP bit means no Up arrow is shown.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(START_URL, loaded(activity));
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.supportZoom());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        // The log line shows MivorioActivity.onCreate's trackEvent call with the screen's type and
        // title.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("Website: Facebook")));
    }

    @Test
    public void navigationPageLoadsBundledAssetAndRejectsEscapes() throws Exception {
        assertEquals("file:///android_asset/Facebook64772/index.html", loaded(launch("/index.html").get()));
        // Opening the asset proves it is bundled; open throws IOException when the asset is
        // missing.
        app.getAssets().open("Facebook64772/index.html").close();
        // A page that climbs out with .. falls back to the start URL.
        assertEquals(START_URL, loaded(launch("/../../x").get()));
    }

    @Test
    public void recreatedScreenRestoresWebViewInsteadOfReloading() {
        ActivityController<Facebook64772> controller = launch(null);
        shadowOf(controller.get().webView).pushEntryToHistory("https://www.facebook.com/page");
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The saved bundle must hold view hierarchy state for recreate to restore from.
        assertNotNull(saved.getBundle("android:viewHierarchyState"));
        controller.recreate();
        // After recreate the screen shows the pushed page, not START_URL, so it restored rather
        // than reloaded.
        assertEquals("https://www.facebook.com/page", loaded(controller.get()));
    }

    @Test
    public void refreshShowsProgressWhileLoadingAndReloadsLastUrl() {
        Facebook64772 activity = start();
        WebViewClient client = client(activity);
        client.onPageStarted(activity.webView, "https://www.facebook.com/a", null);
        // The refresh item holds a progress action view while a page loads and drops it when the
        // page finishes.
        assertNotNull(activity.refreshItem.getActionView());
        client.onPageFinished(activity.webView, "https://www.facebook.com/a");
        assertNull(activity.refreshItem.getActionView());
        // This load goes straight to the WebView without the client seeing it, so the reload that
        // refresh triggers is expected to be /a, not /b.
        activity.webView.loadUrl("https://www.facebook.com/b");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_refresh));
        assertEquals("https://www.facebook.com/a", loaded(activity));
    }

    @Test
    public void backWalksWebViewHistoryBeforeLeaving() {
        Facebook64772 activity = start();
        shadowOf(activity.webView).setCanGoBack(true);
        // With history, Back calls goBack once and the screen stays; without history, the same
        // press finishes it.
        pressBack(activity);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(Facebook64772 activity) {
        // Both halves of the key press are sent, because Activity acts on Back at the key-up that
        // follows a tracked key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void failedPageShowsBlankAndRetryDialogButFailedSubresourceDoesNot() {
        Facebook64772 activity = start();
        WebViewClient client = client(activity);
        client.onPageStarted(activity.webView, START_URL, null);
        // An error for a URL other than the page that started is ignored: no dialog appears and
        // the page is not replaced.
        client.onReceivedError(activity.webView, -2, "offline", "https://cdn.example.com/x.js");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(START_URL, loaded(activity));

        // An error for the page itself blanks the WebView and opens a retry dialog.
        client.onReceivedError(activity.webView, -2, "offline", START_URL);
        assertEquals("about:blank", loaded(activity));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet connection", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the button's click before the reload is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(START_URL, loaded(activity));
    }

    @Test
    public void downloadViewsFileOrFallsBackToBrowser() {
        Facebook64772 activity = start();
        String url = "https://www.facebook.com/f.pdf";
        // With no activity checking, the typed view intent starts, carrying the download URL and
        // its MIME type.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertEquals("application/pdf", view.getType());

        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Now only an untyped browsable view of the URL resolves, so the typed intent fails and
        // the screen falls back to an untyped intent with the browsable category.
        onlyResolvable(browser);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
        Intent opened = nextStarted();
        assertEquals(url, opened.getDataString());
        assertNull(opened.getType());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void locationPromptIsDeniedAndQuotaOverflowGrantsTwiceTheEstimate() {
        Facebook64772 activity = start();
        // Starting at true means a false afterwards proves the callback ran and denied location.
        boolean[] allowed = {true};
        shadowOf(activity.webView).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://www.facebook.com", (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
        long[] quota = {0};
        // An estimated need of 5,000,000 bytes gives a new quota of 10,000,000, twice the
        // estimate.
        shadowOf(activity.webView).getWebChromeClient()
                .onExceededDatabaseQuota(START_URL, "db", 0, 5_000_000L, 0, q -> quota[0] = q);
        assertEquals(10_000_000L, quota[0]);
    }

    @Test
    public void adAreaTakesNoSpace() {
        assertEquals(View.GONE, start().findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void telLinkOpensDialerWithCleanedNumber() {
        Facebook64772 activity = start();
        // The dialer gets the number stripped as UriUtil.cleanUri strips it, and returning true
        // keeps the WebView on START_URL.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "tel:+1 (555) 010-9999"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550109999", dial.getDataString());
        assertEquals(START_URL, loaded(activity));
    }

    @Test
    public void smsLinksGoToMessagingAppOrShowToast() {
        Facebook64772 activity = start();
        // smsto: starts a send intent, while sms: is viewed with its data unchanged.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "smsto:5550109999"));
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "sms:5550109999"));
        assertEquals("sms:5550109999", nextStarted().getDataString());

        // With every start failing, nothing opens and the toast shows the if_error_youtube_loading
        // string, which the test expects for a failed sms link.
        onlyResolvable();
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "sms:5550109999"));
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.if_error_youtube_loading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewLinksStartViewOrShowTheirOwnError() {
        Facebook64772 activity = start();
        // Each link starts a view intent with its data unchanged; errors lists, at the same index,
        // the toast each link shows when nothing can view it.
        String[] links = {"mailto:a@example.com", "geo:0,0?q=x", "market://details?id=x", "vnd.youtube:abc"};
        int[] errors = {R.string.if_error_email_sending, R.string.if_error_maps_loading,
                R.string.if_error_market_loading, R.string.if_error_youtube_loading};
        for (String link : links) {
            assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, link));
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
        }
        onlyResolvable();
        for (int i = 0; i < links.length; i++) {
            client(activity).shouldOverrideUrlLoading(activity.webView, links[i]);
            assertEquals(app.getString(errors[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void appLinkThatNoScreenTakesShowsProtocolNotFound() {
        Facebook64772 activity = start();
        // The mivorio scheme marks an app link; with no screen of this app taking it, nothing
        // starts and the toast names the link.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "mivorio://page/1"));
        assertNull(nextStarted());
        assertEquals("No app can open mivorio://page/1.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLinksLoadInWebViewAndEmptyUrlIsDropped() {
        Facebook64772 activity = start();
        WebViewClient client = client(activity);
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://www.facebook.com/x"));
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("http://example.com/y"));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request));
        // An empty URL is consumed without loading anything.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, ""));
    }

    @Test
    public void blankPageAfterLinkRehandlesExternalLinkAndReloadsWebLink() {
        Facebook64772 activity = start();
        WebViewClient client = client(activity);
        client.shouldOverrideUrlLoading(activity.webView, "tel:5550109999");
        nextStarted();
        // about:blank right after an external link starts that link's intent again.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "about:blank"));
        assertEquals("tel:5550109999", nextStarted().getDataString());

        client.shouldOverrideUrlLoading(activity.webView, "https://www.facebook.com/x");
        // After a web link, about:blank reloads that link in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "about:blank"));
        assertEquals("https://www.facebook.com/x", loaded(activity));
    }
}
