/*
 * Shows web content in a WebView and sends each clicked link either to the WebView or out to
 * another app as an intent. onCreate configures the WebView and installs ChromeClient, which
 * handles database quotas and geolocation prompts, and PageClient, which tracks loading, handles
 * load errors and routes URLs. It then picks the first page from the NAVIGATION_PAGE extra, the
 * saved state or the start URL. The activity and both clients share lastUrl, pageLoading, resumed,
 * geoCallback and geoOrigin. PageClient writes the page fields, the refresh item and the retry
 * dialog read them, and a geolocation prompt parks its callback until onRequestPermissionsResult
 * answers it.
 */
package com.mivorio.dev694692.app778002;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

import unnamed.AdHelper;
import unnamed.AdPosition;
import unnamed.IntentHelper;
import unnamed.MenuHelper;
import unnamed.PermissionHelper;
import unnamed.ThemeHelper;
import unnamed.UriHelper;
import unnamed.UriUtil;

public class Facebook64772 extends MivorioActivity {
    WebView webView;
    /**
     * Last URL a page started loading, never about:blank; the refresh item and the retry dialog
     * reload it, and handleUnreachable compares failing URLs against it.
     */
    private String lastUrl;
    /**
     * True between onResume and onPause; handleUnreachable shows no dialog while it is false.
     */
    private boolean resumed;
    /**
     * -1 means the theme is not resolved yet; onCreate looks it up only in that case.
     */
    int themeId = -1;
    private int pendingValue = -1;
    /**
     * When true, sms links are not launched directly, and schemes not listed in handleUrl go
     * through the browser branch instead of loading in the WebView.
     */
    private boolean handleSchemesInternally = false;
    /**
     * Set when a page starts and cleared when it finishes, so a menu created mid-load can show
     * progress at once.
     */
    private boolean pageLoading = false;

    MenuItem refreshItem;
    /**
     * Controls both the WebView geolocation setting and the prompt handling; while false, every
     * prompt is answered with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives the built-in zoom, zoom support, overview mode and wide viewport settings
     * together.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds a geolocation prompt while a runtime request or rationale dialog is open;
     * onRequestPermissionsResult answers it and clears it together with geoOrigin.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Both location permissions are requested together with request code 1, the code that
     * onRequestPermissionsResult checks.
     */
    private static String[] locationPermissions = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static MivorioActivity.ParentHelper parentHelper = new MivorioActivity.ParentHelper();

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.Facebook64772_parents_array);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Facebook64772_name);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.Facebook64772);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only fills in the theme when nothing set it earlier, so a preset value survives
        // onCreate.
        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }
        setToolbarTitle(R.string.Facebook64772_name);
        // CookieSyncManager.getInstance in onPause, onResume and onPageFinished needs this
        // instance to exist first, so it must be created before any page loads.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webview);
        // Both clients are installed before the first loadUrl, so the first page already goes
        // through PageClient's routing and error handling.
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's private data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and third-party cookie settings exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available when zoomEnabled is true, but the on-screen zoom buttons are
        // hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download hands the URL and MIME type to any app that can view them; if none matches,
        // the URL opens in a browser instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Facebook64772.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openInBrowser(Facebook64772.this.webView.getContext(), url);
                }
            }
        });
        // Page choice: a missing or empty extra restores saved state, or loads the start URL on a
        // fresh start; a non-empty extra is resolved inside the bundled asset folder.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev694692.app778002.NAVIGATION_PAGE");
        }
        if (navigationPage == null || navigationPage.equals("")) {
            if (bundle != null) {
                webView.restoreState(bundle);
            } else {
                webView.loadUrl(getString(R.string.Facebook64772_start_url));
            }
        } else {
            String url = "file:///android_asset/Facebook64772" + navigationPage;
            if (isInsideAssetFolder(url, "/android_asset/Facebook64772")) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(getString(R.string.Facebook64772_start_url));
            }
        }
        AdHelper.loadBanner(this, findViewById(R.id.adLayout), AdPosition.Placement.NONE);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Pairs with restoreState in onCreate, which is used only when no navigation extra was
        // given.
        webView.saveState(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a parked prompt is handled here; any other result goes to the
        // superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // An empty result array counts as denied, and so does any entry other than
            // PERMISSION_GRANTED.
            boolean allowed = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allowed = false;
                }
            }
            // The final false asks WebView not to remember the decision, so the origin is asked
            // again next time.
            geoCallback.invoke(geoOrigin, allowed, false);
            // Cleared so a later result cannot answer the same prompt twice.
            geoCallback = null;
            geoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only turns progress on; onPageFinished turns it off directly.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            MenuHelper.showProgress(refreshItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history before leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_page, menu);
        // refreshItem is null until the menu exists, so progress that started earlier is replayed
        // from pageLoading.
        refreshItem = menu.findItem(R.id.menu_refresh);
        if (pageLoading) {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            if (webView != null) {
                // Error handling swaps the page for about:blank, which lastUrl skips, so reloading
                // lastUrl retries the page that failed, while reload() would only reload the blank
                // page.
                if (lastUrl != null) {
                    webView.loadUrl(lastUrl);
                } else {
                    webView.reload();
                }
                return true;
            }
            // The refresh item counts as handled even when there is no WebView.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and cookie syncing stops whenever the activity leaves the
        // foreground; onResume reverses both.
        invokeWebView("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebView("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadBanner(this, findViewById(R.id.adLayout), AdPosition.Placement.NONE);
    }

    // Checks that a file URL points below the given asset folder.
    private static boolean isInsideAssetFolder(String url, String basePath) {
        String path = Uri.parse(url).getPath();
        if (path == null || !path.startsWith(basePath)) {
            return false;
        }
        // Splits on both forward and backward slashes, so a ".." segment is caught whichever
        // separator it uses.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    // Calls a no-argument WebView method by name, ignoring failures.
    private void invokeWebView(String method) {
        if (webView != null) {
            try {
                // getMethod finds only public methods; a missing or failing method leaves the
                // WebView as it is.
                WebView.class.getMethod(method).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater updater) {
            // Grants twice the estimated size, for example 10 MB when 5 MB is estimated.
            updater.updateQuota(estimatedSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // If both location permissions are already granted, the page gets access at once
                // with no dialog.
                if (PermissionHelper.checkSelfPermission(Facebook64772.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && PermissionHelper.checkSelfPermission(Facebook64772.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                } else {
                    // Stored before any request, because the answer arrives later in
                    // onRequestPermissionsResult.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // With no rationale due for either permission, the system request is shown
                    // directly.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Facebook64772.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(Facebook64772.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Facebook64772.this, locationPermissions, 1);
                        return;
                    }
                    String rationale = getString(R.string.if_location_rationale);
                    DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // The negative button denies at once. The positive one goes on to
                                // the request with code 1.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Facebook64772.this, locationPermissions, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    // Dismissing the dialog with Back or an outside tap denies access, the same as
                    // the negative button.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Facebook64772.this)
                            .setMessage(rationale)
                            .setPositiveButton(android.R.string.ok, buttonListener)
                            .setNegativeButton(android.R.string.cancel, buttonListener)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();
                    return;
                }
            }
            // Reached only when geolocationEnabled is false.
            callback.invoke(origin, false, false);
        }
    }

    final class PageClient extends WebViewClient {
        /**
         * Last URL routed by handleUrl or launched as an intent; starts empty, and a later
         * about:blank uses it to decide what to do again.
         */
        String lastLoadedUrl = "";

        private PageClient() {
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is the error placeholder, so it must not replace the URL that a retry or
            // refresh will load.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            pageLoading = true;
            updateRefreshItem();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshItem != null) {
                MenuHelper.hideProgress(refreshItem);
            }
            // Cookies are flushed after every finished page.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Wiping history on the blank page makes canGoBack false, so Back leaves the
                // activity instead of stepping back through the failed page.
                view.clearHistory();
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        /**
         * Both error callbacks lead to handleUnreachable, which acts only when the failing URL is
         * the page being loaded.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleUnreachable(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleUnreachable(view, request.getUrl().toString());
        }

        // Shows a retry dialog when the current page failed to load.
        private void handleUnreachable(final WebView view, String failingUrl) {
            boolean loadingFailed = lastUrl != null && lastUrl.equals(failingUrl);
            if (loadingFailed) {
                view.loadUrl("about:blank");
                // The page is still blanked, but the dialog appears only while the activity is
                // resumed and not finishing.
                if (!resumed || isFinishing()) {
                    return;
                }
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Facebook64772.this);
                alertBuilder.setTitle("No Internet connection");
                alertBuilder.setMessage("Please check your connection and try again.");
                alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (lastUrl != null) {
                            // lastUrl still holds the failed URL, because the blank page never
                            // overwrites it.
                            view.loadUrl(lastUrl);
                        }
                    }
                });
                alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.create().show();
            }
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed, so nothing loads.
            if (url == null || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            }
            // Both overloads go through handleUrl; true keeps the WebView from loading the URL,
            // false lets it load.
            return handleUrl(view, Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Records the URI first, so a following about:blank can tell that an external link was
         * just opened. An errorToast of 0 means no toast, and the result is false whenever
         * startActivity throws.
         */
        private boolean launchIntent(String action, Uri uri, int errorToast) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Facebook64772.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorToast != 0) {
                    Toast.makeText(Facebook64772.this.getApplicationContext(), errorToast, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return false;
            }
        }

        private boolean launchSms(Uri uri, String scheme) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                Facebook64772.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Any failure to build or start the SMS intent shows a toast and returns false.
                Toast.makeText(Facebook64772.this.getApplicationContext(), R.string.if_error_youtube_loading, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Checks run in order: app URIs, then tel, sms/smsto, mailto, geo, market and vnd.youtube
         * as intents, then the handleSchemesInternally branch, and last the WebView itself. Every
         * intent case returns true whether or not the launch worked.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            Uri intentUri = null;
            String intentUrl = null;
            if (UriUtil.isAppUri(uri)) {
                if (!IntentHelper.openAppUri(Facebook64772.this, uri)) {
                    Toast.makeText(Facebook64772.this.getApplicationContext(), Facebook64772.this.getString(R.string.if_protocol_not_found, UriUtil.describe(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // A tel link is cleaned before dialing, and ACTION_DIAL only opens the dialer.
                Uri telUri = UriHelper.withCode(UriUtil.cleanUri(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, telUri, R.string.if_error_contact_picker);
                return true;
            } else if (!Facebook64772.this.handleSchemesInternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchSms(UriHelper.withCode(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, UriHelper.withCode(uri, 5418), R.string.if_error_email_sending);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, UriHelper.withCode(uri, 5418), R.string.if_error_maps_loading);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, UriHelper.withCode(uri, 5432), R.string.if_error_market_loading);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, UriHelper.withCode(uri, 5383), R.string.if_error_youtube_loading);
                return true;
            } else if (Facebook64772.this.handleSchemesInternally) {
                try {
                    // Web URIs still load in the WebView; other URIs are converted to a browser
                    // URI and opened outside.
                    if (UriUtil.isWebUri(uri)) {
                        lastLoadedUrl = url;
                        return false;
                    }
                    intentUri = UriHelper.toBrowserUri(uri);
                    intentUrl = intentUri.toString();
                    try {
                        IntentHelper.openInBrowser(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Facebook64772.this.getApplicationContext(), R.string.if_error_youtube_loading, Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = intentUrl;
                    return true;
                } catch (Exception e) {
                    if (UriUtil.isWebUri(uri)) {
                        Toast.makeText(Facebook64772.this.getApplicationContext(), Facebook64772.this.getString(R.string.if_protocol_not_found, UriUtil.format(UriUtil.describe(uri))), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = url;
                    } else if (intentUri != null) {
                        Toast.makeText(Facebook64772.this.getApplicationContext(), Facebook64772.this.getString(R.string.if_protocol_not_found, UriUtil.describe(intentUri)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = intentUrl;
                    } else {
                        Toast.makeText(Facebook64772.this.getApplicationContext(), Facebook64772.this.getString(R.string.if_protocol_not_found, UriUtil.describe(uri)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = url;
                    }
                    return true;
                }
            } else {
                // This exact asset URL loads in the WebView without being recorded.
                String emptyPage = "file:///android_asset/webkit/";
                if (emptyPage.equals(url)) {
                    return false;
                }
                if ("about:blank".equalsIgnoreCase(url)) {
                    Uri lastUri = Uri.parse(lastLoadedUrl);
                    // A blank page after an external link: re-handle that link instead of reloading it.
                    boolean lastWasExternal = lastUri != null
                            && ("mivorio".equals(lastUri.getScheme())
                            || "tel".equals(lastUri.getScheme())
                            || "mailto".equals(lastUri.getScheme())
                            || "geo".equals(lastUri.getScheme())
                            || "market".equals(lastUri.getScheme())
                            || "vnd.youtube".equals(lastUri.getScheme())
                            || "sms".equals(lastUri.getScheme())
                            || "smsto".equals(lastUri.getScheme()));
                    if (!lastWasExternal) {
                        view.loadUrl(lastLoadedUrl);
                        return true;
                    }
                    handleUrl(view, lastUri);
                    return true;
                }
                // Any other URL is recorded and left to the WebView.
                lastLoadedUrl = url;
                return false;
            }
        }
    }
}
