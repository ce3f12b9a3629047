/*
 * Robolectric hosts the app here. The launch intent the package manager reports is turned into its
 * activity class, given the NAVIGATION_PAGE extra when the page property is set, and driven
 * through setup(). The result is then read back to standard output: the activity name, the action
 * bar title, the WebView's last URL, the menu titles and the ad area's visibility.
 */
package com.mivorio.dev694692.app778002;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start with Robolectric as its host: `mvn -q test -Dtest=StartApp`, with
 * -Dpage=/index.html to open a navigation page. It launches the app as Android does and prints
 * the screen. Not a test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest names no launcher activity, and getComponent() below
        // would then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String page = System.getProperty("page");
        if (page != null) {
            intent.putExtra("com.mivorio.dev694692.app778002.NAVIGATION_PAGE", page);
        }
        // The activity class comes from the intent's component, so the run follows whatever the
        // manifest declares as launcher.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the menu and
        // the first page load exist before they are read.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        System.out.println("Activity:  " + launcher.getName());
        System.out.println("Title:     " + activity.getActionBar().getTitle());
        // Robolectric's WebView renders nothing and only records the URL it was asked to load.
        System.out.println("WebView:   " + shadowOf(webView).getLastLoadedUrl());
        Menu menu = shadowOf(activity).getOptionsMenu();
        // getOptionsMenu() is null if the activity never built a menu, and the loop then prints no
        // items.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
        // Only VISIBLE counts as shown; INVISIBLE and GONE both print hidden.
        boolean adShows = activity.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE;
        System.out.println("Ad area:   " + (adShows ? "shown" : "hidden"));
    }
}
