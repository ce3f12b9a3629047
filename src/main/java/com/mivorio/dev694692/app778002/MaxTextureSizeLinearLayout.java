/*
 * A LinearLayout that copies the canvas's maximum bitmap width and height into TextureLimits on
 * its first draw, then switches its own drawing off.
 */
package com.mivorio.dev694692.app778002;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.TextureLimits;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default; this turns it on so the limits can be read.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Values are read only from hardware-accelerated canvases on API 14 and up; other canvases
        // leave TextureLimits as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
        }
        // Turns drawing off again after the first pass, so the limits are read only once per view.
        setWillNotDraw(true);
    }
}
