/*
 * Stand-in for the analytics service, which is not rebuilt here: each event goes to Android's log
 * under the tag "Analytics".
 */
package unnamed;

import android.util.Log;

public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(String category, String value) {
        Log.i("Analytics", category + ": " + value);
    }
}
