/*
 * Two link adjustments used before building intents: withCode hands back the very same Uri, and
 * toBrowserUri adds an http scheme only when none is present.
 */
package unnamed;

import android.net.Uri;

/**
 * Prepares links for the intents that open them.
 */
public final class UriHelper {
    private UriHelper() {
    }

    /**
     * The code names the kind of link for its caller; the link itself goes on as the page gave it.
     */
    public static Uri withCode(Uri uri, int code) {
        return uri;
    }

    /**
     * A link with no scheme, such as "www.example.com/page", gets http so that a browser can open
     * it; any other link stays as it is.
     */
    public static Uri toBrowserUri(Uri uri) {
        return uri.getScheme() == null ? Uri.parse("http://" + uri) : uri;
    }
}
