/*
 * Handles the Android back button for a Capacitor WebView app. The page first gets to close an
 * open mask or step back in its own history, and only when the script returns 'x' is the app sent
 * to the background.
 */
package com.rendano.app;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onBackPressed() {
        WebView wv = (getBridge() != null) ? getBridge().getWebView() : null;
        // Without a bridge WebView, the default back behaviour runs.
        if (wv == null) { super.onBackPressed(); return; }
        // 还在 WebView 内部: 关闭蒙层 / HTML history.back 到非首页.
        // 回调里拿到 marker ('h'/'x'), 为 'x' 时由 Java 侧 moveTaskToBack.
        wv.evaluateJavascript(
            "(function(){try{"
          + "var m=document.querySelector('.share-mask,.ckp-mask');"
          + "if(m){m.click();return 'h';}"
          + "var p=location.pathname;"
          + "if(p&&p!=='/'){"
          + "if(window.history.length>1){window.history.back();}"
          + "else{location.href='/';}"
          + "return 'h';"
          + "}"
          + "return 'x';"
          + "}catch(e){return 'x';}"
          + "})();",
            new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String val) {
                    // The callback gets a JSON-encoded value, so 'x' arrives as "x" in quotes and
                    // they are stripped; a null value becomes empty and the app stays open.
                    String v = (val == null) ? "" : val.replace("\"", "");
                    if (v.equals("x")) {
                        runOnUiThread(new Runnable() { @Override public void run() {
                            // Moving the task back keeps the activity and its page state alive
                            // instead of finishing it.
                            moveTaskToBack(true);
                        }});
                    }
                }
            });
    }
}
