/*
 * Static helpers that turn links into intents and start them. They differ in how a missing handler
 * is treated: openAppUri checks with resolveActivity first and reports false, openInBrowser lets
 * ActivityNotFoundException reach the caller, and openUrl catches it to try a second address. The
 * store helpers pick the Amazon form of a store code by device manufacturer and report no other
 * store.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Builds and starts the intents that hand links to this app's screens, to browsers, to messaging
 * apps and to app stores.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    /**
     * Opens an app link in the screen of this app that takes it. Returns false when none does.
     */
    public static boolean openAppUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Limiting the intent to this package means only this app's own screens are considered.
        intent.setPackage(activity.getPackageName());
        // Resolving first avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Throws ActivityNotFoundException when no browser takes the URL.
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start an
        // activity; Android requires the flag in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * An smsto: link opens a message to write, an sms: link is viewed by the messaging app.
     */
    public static Intent createSmsIntent(Uri uri, String scheme) {
        // The scheme is compared case-sensitively, and a null scheme counts as not smsto, so it
        // gives ACTION_VIEW.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    public static boolean isAmazonMarket() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * "details?id=PACKAGE" gives "android?p=PACKAGE"; a code that names no app gives "".
     */
    public static String getAmazonAppId(String code) {
        String prefix = "details?id=";
        // The length check makes a bare "details?id=" give "" too, as does "developer?id=X", which
        // fails the prefix test.
        if (!code.startsWith(prefix) || code.length() == prefix.length()) {
            return "";
        }
        return "android?p=" + code.substring(prefix.length());
    }

    /**
     * No third store is known to this app.
     */
    public static boolean isAlternateMarket() {
        return false;
    }

    /**
     * No third store is known to this app, so there is no address for one.
     */
    public static String getAlternateMarketUrl(Context context, String code) {
        return null;
    }

    /**
     * Opens url, or fallbackUrl when no app takes url; when no app takes either, nothing opens.
     */
    public static void openUrl(Context context, String url, String fallbackUrl) {
        // Addresses are tried in order, and the first startActivity that does not throw ends the
        // method, so fallbackUrl is parsed only after url fails.
        for (String candidate : new String[]{url, fallbackUrl}) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(candidate));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
