/*
 * Runs on demand to pull the page body's visible text out of a WebView with a JavaScript snippet.
 * The result goes to a callback built once at construction from the listener, WebView and flag, so
 * every run reports through the same callback.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Objects;

/**
 * 用于从WebView中根据JS提取Body文本
 */
public final class BodyTextExtractor implements Runnable {
    public final PageTextCollector owner;
    public final PageTextListener listener;
    public final WebView webView;
    public final boolean flag;
    public final ValueCallback<String> resultCallback;

    public BodyTextExtractor(PageTextCollector owner, PageTextListener listener, WebView webView, boolean flag) {
        this.listener = listener;
        this.webView = webView;
        this.flag = flag;
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.resultCallback = new BodyTextCallback(this, listener, webView, flag);
    }


    @Override
    public final void run() {
        WebView webView = this.webView;
        // When JavaScript is off, the method returns before evaluating, so the callback is not
        // invoked at all.
        if (!(webView.getSettings().getJavaScriptEnabled())) {
            return;
        }

        try {
            webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", this.resultCallback);
        } catch (Throwable e) {
            // If evaluation throws, the callback still fires, with an empty string in place of the
            // script's result.
            this.resultCallback.onReceiveValue((String) "");
        }
    }
}
