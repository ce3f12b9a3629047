/*
 * Two public static fields shared by every class in the process, so one recorded value serves all
 * screens.
 */
package unnamed;

/**
 * The largest bitmap the hardware-accelerated canvas takes, recorded by
 * MaxTextureSizeLinearLayout; 0 until it is known.
 */
public final class TextureLimits {
    public static int maxBitmapWidth;
    public static int maxBitmapHeight;

    private TextureLimits() {
    }
}
