/*
 * Holds Placement, the banner positions AdHelper.loadBanner accepts; NONE is the only one.
 */
package unnamed;

public final class AdPosition {
    private AdPosition() {
    }

    /**
     * Where a banner goes on a screen.
     */
    public enum Placement {
        NONE
    }
}
