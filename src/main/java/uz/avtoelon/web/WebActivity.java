/*
 * Hosts a single WebView page whose URL and title arrive as intent extras, acting as the passive
 * view for WebPresenter. onCreate wires the views and builds the presenter with a
 * UrlHandlingWebClient that reports page events to it. It then passes any saved instance bundle to
 * the presenter before calling onStart, which chooses between restoring and a fresh load. The
 * presenter drives visibility, progress, navigation and title through the View methods, while the
 * activity forwards clicks and back presses to it. WebView history is saved into the outgoing
 * bundle so that recreation can restore it.
 */
package uz.avtoelon.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.widget.AvtoelonSmoothProgressBar;
import uz.avtoelon.ui.widget.LoadableView;
import uz.avtoelon.util.AndroidUriWrapper;

public class WebActivity extends BaseActivity implements View.OnClickListener, WebContract.View {


    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String WEB_VIEW_STATE = "web_view_state";

    private WebView mWebView;
    private View mNoConnectionView;
    private LoadableView mLoadableView;
    private WebPresenter mPresenter;

    /**
     * Both dependencies are fetched from Koin when the activity object is constructed, so they
     * must be registered before the activity is created.
     */
    private final WebViewHeadersFactory mWebViewHeadersFactory = KoinJavaComponent.get(WebViewHeadersFactory.class);

    private final WebUrlFacade mWebUrlFacade = KoinJavaComponent.get(WebUrlFacade.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Intent transferIntent = getIntent();

        String title = getTitle(transferIntent);

        String url = getIntent().getStringExtra(URL_KEY);
        // A missing or empty url makes the activity fail during creation, with the intent extras
        // in the message.
        if (Utils.isEmpty(url)) {
            throw new IllegalArgumentException("Url is not passed: " + transferIntent.getExtras().toString());
        }

        initToolbar(R.id.layout_toolbar).setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.layout_web_view_retry_button).setOnClickListener(this);
        findViewById(R.id.layout_web_view_close_button).setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.layout_web_view_content);
        mNoConnectionView = findViewById(R.id.layout_web_view_empty_content);
        mLoadableView = (AvtoelonSmoothProgressBar) findViewById(R.id.layout_progress_bar_top);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mPresenter = new WebPresenter(this, new AndroidUriWrapper(), url, title, mWebViewHeadersFactory);
        mWebView.setWebViewClient(new UrlHandlingWebClient(mPresenter, mWebUrlFacade));

        // The saved bundle itself is put under WEB_VIEW_STATE. On a first launch the map stays
        // empty, which makes the presenter take its fresh-load path.
        Map<String, Object> state = new HashMap<>();
        if (savedInstanceState != null) {
            state.put(WEB_VIEW_STATE, savedInstanceState);
        }
        mPresenter.setState(state);
        mPresenter.onStart();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_web_view_retry_button) {
            mPresenter.onRetryClick();
        } else if (i == R.id.layout_web_view_close_button) {
            mPresenter.onCloseClick();
        }
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void loadUrl(String url, Map<String, String> value) {
        mWebView.loadUrl(url, value);
    }

    @Override
    public void showWebView() {
        mWebView.setVisibility(View.VISIBLE);
        mNoConnectionView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideWebView() {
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
        Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(openUrl);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView back/forward list in the same bundle that onCreate later wraps and
        // setState restores from.
        mWebView.saveState(outState);
    }

    @Override
    public void setState(Map<String, Object> viewState) {
        // A Bundle restores the WebView. Anything else, including the empty map from a fresh
        // start, wipes cache and history so no earlier page lingers.
        Object object = viewState.get(WEB_VIEW_STATE);
        if (object instanceof Bundle) {
            mWebView.restoreState((Bundle) object);
        } else {
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
    }

    /**
     * Returns the title extra, which may be null; the literal value "content" is swapped for a
     * localized string resource.
     */
    private String getTitle(Intent transferIntent) {
        String title = transferIntent.getStringExtra(TITLE_KEY);
        if ("content".equals(title)) {
            title = getString(R.string.fragment_web_view_service_regulation_title);
        }
        return title;
    }

}
