/*
 * Loads one page in a WebView; the back key steps back through the view's history before it closes
 * the screen.
 */
package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ixdalin.yface.R;

/**
 * Shows the page given by the String extra "url"; links open inside the same view.
 */
public class WebViewActivity extends BaseActivity {

    public static final String URL_KEY = "url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        finishOnClick(R.id.back_button);

        webView = (WebView) findViewById(R.id.web_view);
        // Without a WebViewClient, clicked links would go to another app; the default client keeps
        // them here.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
