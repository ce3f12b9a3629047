/*
 * Robolectric tests for the shared pieces InterstitialHelperBase and the screen root work with.
 * They cover how show runs the caller's action under each ShowPolicy, how the app's audio receiver
 * handles Paused broadcasts through the static awaitingItem and currentItem fields, which decode
 * format the Glide modules in the manifest choose, and how MaxTextureSizeLinearLayout fills
 * TextureLimits.
 */
package com.mivorio.dev694692.app778002;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ShowPolicy;
import unnamed.TextureLimits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /** An interstitial whose ad is always showing, under the policy the test gives. */
    static class ShowingAd extends InterstitialHelperBase {
        /**
         * Fixed at construction; getShowPolicy returns it, and show uses it to choose when to run
         * the action.
         */
        final ShowPolicy policy;

        ShowingAd(ShowPolicy policy) {
            this.policy = policy;
        }

        /**
         * These answers describe an ad that is already on screen, so the counts below measure only
         * each policy's timing.
         */
        @Override public boolean isReady() { return false; }
        @Override public boolean canShow(Activity activity) { return true; }
        @Override public void load() { }
        @Override public boolean isShowing() { return true; }
        @Override public boolean isLoading() { return false; }
        @Override public ShowPolicy getShowPolicy() { return policy; }
    }

    @Test
    public void startedAppRunsActionOnceWithoutAd() {
        // Building the screen lets MivorioApplication.onCreate set the real adManager; with no ad
        // to show, show returns false and runs the action once.
        Robolectric.buildActivity(Facebook64772.class).setup();
        int[] runs = {0};
        assertFalse(InterstitialHelperBase.adManager.show(() -> runs[0]++));
        assertEquals(1, runs[0]);
    }

    @Test
    public void policiesRunActionBeforeAfterOrOnClose() {
        int[] runs = {0};
        // Both policies run the action within show itself, giving a count of 2 before any close or
        // failure.
        assertTrue(new ShowingAd(ShowPolicy.RUN_BEFORE_SHOWING).show(() -> runs[0]++));
        assertTrue(new ShowingAd(ShowPolicy.RUN_AFTER_SHOWING).show(() -> runs[0]++));
        assertEquals(2, runs[0]);

        ShowingAd onClosed = new ShowingAd(ShowPolicy.RUN_ON_CLOSED);
        onClosed.show(() -> runs[0]++);
        // Under RUN_ON_CLOSED a failure runs nothing, the first close runs the action and the
        // second adds nothing, so the count goes 2, 2, 3.
        onClosed.onAdFailed();
        assertEquals(2, runs[0]);
        onClosed.onAdClosed();
        onClosed.onAdClosed();
        assertEquals(3, runs[0]);

        ShowingAd onFailed = new ShowingAd(ShowPolicy.RUN_ON_CLOSED_OR_FAILED);
        onFailed.show(() -> runs[0]++);
        // Under RUN_ON_CLOSED_OR_FAILED the failure alone runs the action, bringing the count to
        // 4.
        onFailed.onAdFailed();
        assertEquals(4, runs[0]);
    }

    @Test
    public void pausedBroadcastKeepsOnlyTheAwaitedItem() {
        // Every broadcast here uses the same action and extra key; only the extra's value differs.
        Intent paused = new Intent("").putExtra("", "Paused");
        InterstitialHelperBase.awaitingItem = true;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "Playing"));
        // Broadcasts are delivered on the main looper, so it is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        // A Playing broadcast leaves the receiver still waiting, while the Paused one below ends
        // the wait.
        assertTrue(InterstitialHelperBase.awaitingItem);

        RuntimeEnvironment.getApplication().sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.awaitingItem);

        AudioItem kept = new AudioItem();
        InterstitialHelperBase.currentItem = kept;
        RuntimeEnvironment.getApplication().sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        // With an item already kept, a later Paused broadcast leaves that very instance in place.
        assertSame(kept, InterstitialHelperBase.currentItem);
    }

    @Test
    public void imageSettingFromManifestPrefersArgb8888() {
        final DecodeFormat[] chosen = new DecodeFormat[1];
        Context context = RuntimeEnvironment.getApplication();
        // The subclass records the format each module passes, without changing what the builder
        // does.
        GlideBuilder builder = new GlideBuilder(context) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat format) {
                chosen[0] = format;
                return super.setDecodeFormat(format);
            }
        };
        // The modules that Glide itself finds in the manifest before it builds its instance.
        for (GlideModule module : new ManifestParser(context).parse()) {
            module.applyOptions(context, builder);
        }
        assertEquals(DecodeFormat.PREFER_ARGB_8888, chosen[0]);
    }

    @Test
    public void screenRootRecordsTextureLimitsOnHardwareDrawThenStopsDrawing() {
        Facebook64772 activity = Robolectric.buildActivity(Facebook64772.class).setup().get();
        // The WebView's parent is the screen's root layout.
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) activity.webView.getParent();
        // This canvas reports hardware acceleration and a 4096 by 2048 bitmap limit, the values
        // expected in TextureLimits afterwards.
        root.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxBitmapWidth);
        assertEquals(2048, TextureLimits.maxBitmapHeight);
        // Once the limits are recorded, the layout asks not to be drawn again.
        assertTrue(root.willNotDraw());

        root.setWillNotDraw(false);
        // A plain Canvas is not hardware accelerated: the recorded 4096 stays, and the layout
        // again stops drawing.
        root.onDraw(new Canvas());
        assertEquals(4096, TextureLimits.maxBitmapWidth);
        assertTrue(root.willNotDraw());
    }
}
