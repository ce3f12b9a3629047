/*
 * Stand-in for the support library's ActivityCompat, which is served only as an Android archive
 * (AAR) that Maven puts on no class path. Only the members the app calls, handing on to Activity.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Before API 23 permissions are granted at install, and there is nothing to request.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 no result callback follows, unlike the support library, which posts
        // onRequestPermissionsResult to the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
