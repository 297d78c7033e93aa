/*
 * Shows a URL from the intent extras in a WebView with JavaScript and DOM storage on. show() packs
 * the url and title into the intent, and initSubViewData reads them, sets up the view and its two
 * clients, then loads the page. The WebViewClient decides which URLs stay in the view, while the
 * WebChromeClient drives the progress bar and the fallback title.
 */
package com.dallato.vehicle.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dallato.kylibrary.base.activities.BaseTitleActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;

/**
 * The in-app browser (UIHelper.openInternalBrowser): shows a web page under a title bar. Links
 * open in the same view; other schemes (tel:, mailto:, app links) go to the app that handles
 * them. Back goes back in the page history first. Without a title the page's own title is shown.
 */
public class WebActivity extends BaseTitleActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static void show(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // A context that is not an Activity, such as the application, has no task to start into,
        // so startActivity needs the new-task flag to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getSubViewLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initSubViewData() {
        findViewById(R.id.right_action).setVisibility(View.GONE);
        // Kept final so the chrome client below can check whether a title was passed.
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing title shows as empty until the page's own title arrives.
        setBaseTopTitle(title == null ? "" : title);

        mProgressBar = findViewById(R.id.web_progress);
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself; any other scheme
                // goes to ACTION_VIEW, and returning true keeps the WebView from trying it. When
                // no app handles the URL, the error is only logged.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failing main document raises the toast; failed images or scripts do not.
                if (request.isForMainFrame()) {
                    BaseApplication.showToast(R.string.web_loading_failed);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100; a value of 40, for example, leaves it
                // showing at 40 percent.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A null title extra and an empty one both let the page title through.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    setBaseTopTitle(pageTitle);
                }
            }
        });
        // Without a URL the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history, and the activity closes only when there is nothing
        // left to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onBaseLeftClick() {
        onBackPressed();
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Set to null so a later onBackPressed skips the destroyed view.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
