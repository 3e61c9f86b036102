/*
 * Shows one web page given by the url and title extras of the starting intent, with a top progress
 * bar and a no-connection panel that offers retry and close. It is the view side of WebContract: a
 * WebPresenter decides what to load and show and calls the methods here, while clicks and back
 * presses are forwarded to it. The WebView's own state is saved into the instance-state bundle
 * and, when the activity is recreated, handed to the presenter so that it restores the page
 * instead of loading it again.
 */
package uz.torvilio.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.ui.widget.TorvilioSmoothProgressBar;
import uz.torvilio.ui.widget.LoadableView;
import uz.torvilio.util.AndroidUriWrapper;

public class WebActivity extends BaseActivity implements View.OnClickListener, WebContract.View {

    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";

    private static final String WEB_VIEW_STATE = "web_view_state";

    private final WebViewHeadersFactory mWebViewHeadersFactory = KoinJavaComponent.get(WebViewHeadersFactory.class);
    private WebPresenter mPresenter;
    private WebView mWebView;
    private View mNoConnectionView;
    private LoadableView mLoadableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE_KEY);
        String url = intent.getStringExtra(URL_KEY);

        // A missing or empty url ends creation with an exception whose message includes the intent
        // extras.
        if (Utils.isEmpty(url)) {
            throw new IllegalArgumentException("Url is not passed: " + intent.getExtras().toString());
        }

        initToolbar(R.id.layout_toolbar).setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.layout_web_view_retry_button).setOnClickListener(this);
        findViewById(R.id.layout_web_view_close_button).setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.layout_web_view_content);
        mNoConnectionView = findViewById(R.id.layout_web_view_empty_content);
        mLoadableView = (TorvilioSmoothProgressBar) findViewById(R.id.layout_progress_bar_top);

        mWebView.getSettings().setJavaScriptEnabled(true);

        // This must come after the views are found, because the presenter's onStart below calls
        // back into setState and loadUrl, which use mWebView.
        mPresenter = new WebPresenter(this, new AndroidUriWrapper(), url, title, mWebViewHeadersFactory);
        mWebView.setWebViewClient(new UrlHandlingWebClient(mPresenter));

        // A saved bundle under WEB_VIEW_STATE makes the map non-empty, which sends the presenter
        // down its restore path; with no saved state the empty map makes it load the url fresh.
        Map<String, Object> viewState = new HashMap<>();
        if (savedInstanceState != null) {
            viewState.put(WEB_VIEW_STATE, savedInstanceState);
        }

        // setState has to come before onStart, since onStart reads the stored map to choose
        // between restoring and loading.
        mPresenter.setState(viewState);
        mPresenter.onStart();
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.layout_web_view_retry_button:
                mPresenter.onRetryClick();
                break;
            case R.id.layout_web_view_close_button:
                mPresenter.onCloseClick();
                break;
        }
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        mWebView.loadUrl(url, headers);
    }

    @Override
    public void showWebView() {
        mWebView.setVisibility(View.VISIBLE);
        mNoConnectionView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideWebView() {
        // INVISIBLE keeps the WebView's layout space while the no-connection panel shows in its
        // place.
        mWebView.setVisibility(View.INVISIBLE);
        mNoConnectionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        mLoadableView.startLoading();
    }

    @Override
    public void hideProgress() {
        mLoadableView.stopLoading();
    }

    @Override
    public void openBrowser(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * Back is passed neither to super nor to the WebView history; the presenter answers with
     * goBack, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView writes its state into the same outState bundle, which comes back as
        // savedInstanceState and is passed whole to restoreState.
        mWebView.saveState(outState);
    }

    @Override
    public void setState(Map<String, Object> state) {
        // Any value other than a Bundle, including the empty map from a fresh start, clears the
        // cache, disk files included, and the back history before the first load.
        Object viewState = state.get(WEB_VIEW_STATE);
        if (viewState instanceof Bundle) {
            mWebView.restoreState((Bundle) viewState);
        } else {
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
    }
}
