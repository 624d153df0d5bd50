/*
 * Gives page scripts two calls that both run on the main thread. back always calls the supplied
 * callback. smart first tries to step back in the history of the shared persistent WebView.
 */
package ir.telvevo;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppBackBridge {
    public static final int $stable = 0;
    private final Function0<Unit> onBack;

    public AppBackBridge(Function0<Unit> onBack) {
        this.onBack = onBack;
    }

    @JavascriptInterface
    public final void back() {
        // JavascriptInterface methods are called off the main thread, so the callback is posted to
        // the main looper before it touches the UI.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onBack.invoke();
            }
        });
    }

    @JavascriptInterface
    public final void smart() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebView webView = BrowserActivity.persistentWebView;
                // When there is no shared WebView or no earlier page, smart falls back to the same
                // callback that back uses.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBack.invoke();
                }
            }
        });
    }
}
