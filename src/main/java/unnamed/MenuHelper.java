/*
 * Toggles a menu item between a progress layout and its normal look; clearing the action view with
 * null brings back the item's own icon or title.
 */
package unnamed;

import android.view.MenuItem;

import com.mivorio.dev694692.app778002.R;

/**
 * Shows a spinning progress indicator in place of a menu item's title.
 */
public final class MenuHelper {
    private MenuHelper() {
    }

    public static void showProgress(MenuItem item) {
        item.setActionView(R.layout.menu_progress);
    }

    public static void hideProgress(MenuItem item) {
        item.setActionView(null);
    }
}
