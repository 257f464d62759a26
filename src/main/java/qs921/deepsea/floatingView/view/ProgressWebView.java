/*
 * A WebView that draws its own thin horizontal progress bar as a child view and keeps it at the
 * top of the visible area. The constructor adds the bar and installs the inner chrome client. That
 * client shows the bar while a page loads, hides it at 100, logs console messages and swallows
 * JavaScript alerts. onScrollChanged moves the bar by the scroll offsets so it stays in view.
 */
package qs921.deepsea.floatingView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import qs921.deepsea.util.ResourceUtil;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    private static final String TAG = ProgressWebView.class.getSimpleName();

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Absolute layout params let onScrollChanged set x and y directly. The bar spans the full
        // width, is 20 pixels high and starts at the origin.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20, 0, 0));
        progressBar.setProgressDrawable(this.getResources().getDrawable(ResourceUtil.getDrawableId(context, "nto_sh_wevbview_progressbar")));
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        // Copying the scroll offsets into x and y keeps the bar at the top-left of what is
        // visible. For example, scrolling down 300 pixels places the bar at y 300.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public final class ProgressChromeClient extends WebChromeClient {
        private ProgressWebView webView;

        public ProgressChromeClient() {
            super();
            this.webView = ProgressWebView.this;
        }

        @Override
        public final void onProgressChanged(WebView webview, int progress) {
            // Progress 100 hides the bar. Any lower value shows it again if it was hidden, so a
            // new load after a finished one brings the bar back.
            if (progress == 100) {
                webView.progressBar.setVisibility(View.GONE);
            } else {
                if (webView.progressBar.getVisibility() == View.GONE) {
                    webView.progressBar.setVisibility(View.VISIBLE);
                }
                webView.progressBar.setProgress(progress);
            }
            super.onProgressChanged(webview, progress);
        }

        @Override
        public final boolean onConsoleMessage(ConsoleMessage message) {
            Log.d(TAG, "webview console " + message.lineNumber() + " of " + message.sourceId() + " : " + message.message());
            // Returning true marks the message as handled, so only this debug log line records it.
            return true;
        }
        @Override
        public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Cancelling the result and returning true drops every alert without showing a dialog
            // and lets the script carry on.
            result.cancel();
            return true;
        }
    }

}
