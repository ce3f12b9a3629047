package com.mivorio.dev694692.app778002;

import unnamed.ConfigModule;
import unnamed.DecodeFormat;
import unnamed.GlideOptions;

public class GlideConfiguration implements ConfigModule {
    @Override
    public final void applyOptions(GlideOptions options) {
        // Decodes images as ARGB_8888 by preference, trading memory for full color with alpha.
        options.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
