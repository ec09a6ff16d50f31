/*
 * Opens a single web page in a WebView under a toolbar with an up arrow. Both the page and the
 * title come only from the starting intent's extras.
 */
package com.melvirio.et.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvirio.et.R;

/**
 * Shows the page given by the "url" extra under the "title" extra. Links open inside this screen.
 */
public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // getCharSequenceExtra returns null when there is no "title" extra, and then the
            // toolbar shows no title.
            getSupportActionBar().setTitle(getIntent().getCharSequenceExtra("title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Set before loadUrl so that redirects of the very first page also stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
