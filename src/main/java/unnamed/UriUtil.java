/*
 * Static checks and text conversions for Uri values. Scheme comparisons ignore case and treat a
 * missing scheme as no match, because equalsIgnoreCase(null) is false.
 */
package unnamed;

import android.net.Uri;

/**
 * Tells kinds of links apart and turns them into text for messages.
 */
public final class UriUtil {
    private UriUtil() {
    }

    /**
     * This app's own links use the scheme "mivorio".
     */
    public static boolean isAppUri(Uri uri) {
        return "mivorio".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isWebUri(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * The link as a reader would write it, with its escapes decoded.
     */
    public static String describe(Uri uri) {
        return Uri.decode(uri.toString());
    }

    public static String format(String text) {
        // trim drops only leading and trailing spaces and control characters and leaves inner
        // spacing untouched.
        return text.trim();
    }

    /**
     * A tel: link with the spaces, dashes, dots and brackets of its number removed; any other
     * link as it is.
     */
    public static Uri cleanUri(Uri uri) {
        if (!"tel".equalsIgnoreCase(uri.getScheme())) {
            return uri;
        }
        // The scheme-specific part is taken decoded, then stripped: "tel:+1 (555) 010-9999" gives
        // "tel:+15550109999", keeping the plus sign and the digits.
        return Uri.parse("tel:" + uri.getSchemeSpecificPart().replaceAll("[\\s\\-.()\\[\\]]", ""));
    }
}
