/*
 * Stand-in for the image library's decode formats, which is not on a registry here.
 */
package unnamed;

public enum DecodeFormat {
    PREFER_ARGB_8888
}
