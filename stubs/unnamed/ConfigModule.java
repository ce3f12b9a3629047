/*
 * Stand-in for the image library's configuration module, which is not on a registry here: the
 * library hands its options to applyOptions before it decodes images.
 */
package unnamed;

public interface ConfigModule {
    void applyOptions(GlideOptions options);
}
