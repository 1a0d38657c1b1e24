/*
 * Shows one web page full-screen, with the title taken from the launching intent. Both the
 * newspaper list and the feed list start it.
 */
package com.teltezo.allpunjabinewspapers.ActivityClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltezo.allpunjabinewspapers.R;

/**
 * Loads the extra "url" in a WebView, under the extra "news" as title. Links open in the same
 * WebView.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("news"));

        WebView webView = (WebView) findViewById(R.id.webview);
        // Any WebViewClient, even this default one, makes the WebView load clicked links itself
        // rather than handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
