/*
 * The four points at which a caller's action may run around an interstitial.
 */
package unnamed;

/**
 * When InterstitialHelperBase runs the caller's action around an interstitial.
 */
public enum ShowPolicy {
    RUN_BEFORE_SHOWING,
    RUN_AFTER_SHOWING,
    RUN_ON_CLOSED,
    RUN_ON_CLOSED_OR_FAILED
}
