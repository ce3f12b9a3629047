/*
 * Stand-in for the image library's options, which is not on a registry here.
 */
package unnamed;

public class GlideOptions {
    public DecodeFormat decodeFormat;
}
