/*
 * Robolectric tests that launch MainActivity from the launcher intent, then check its WebView
 * setup and how back presses act with and without a bridge.
 */
package com.rendano.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rendano.app");
        // Fails early if the manifest's launcher entry points at another activity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs onCreate, so BridgeActivity builds the Bridge and sets its WebView as the
        // content view.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startsFromLauncher() {
        MainActivity activity = launch();
        WebView webView = activity.getBridge().getWebView();
        assertSame(webView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Bridge's constructor loads this URL, so it is the last one the shadow recorded.
        assertEquals("https://localhost/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backMovesTaskToBackOnlyOnExit() {
        MainActivity activity = launch();
        // Back evaluates JavaScript, and the callback's result, not this call, decides the
        // outcome.
        activity.onBackPressed();
        ValueCallback<String> callback =
                shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascriptCallback();
        callback.onReceiveValue("\"h\"");
        // Neither the first quoted result nor null may move the task to back.
        callback.onReceiveValue(null);
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        callback.onReceiveValue("\"x\"");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithoutBridgeFinishes() {
        // Without setup(), onCreate never runs, so getBridge() returns null.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
