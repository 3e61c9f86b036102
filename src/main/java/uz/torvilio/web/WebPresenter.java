/*
 * Drives the web screen: it fixes the target url and HTTP headers once at construction, then on
 * onStart either restores the view from saved state or shows the title and loads the url.
 * Page-load callbacks toggle the progress bar and switch between the page and the no-connection
 * view, URL overrides go to an external browser, and close and back both end the screen through
 * goBack. setState must be called before onStart for a restore to happen.
 */
package uz.torvilio.web;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Logger;

import uz.torvilio.util.UriWrapper;

public class WebPresenter implements WebContract.Presenter, WebContract.WebClientCallback {
    private static final String ABOUT_BLANK = "about:blank";
    private static final String IS_MOBILE_APP_KEY = "is_mobileapp";
    private static final String IS_MOBILE_APP_VALUE = "1";
    private static final String TAG = Logger.makeLogTag(WebPresenter.class.getSimpleName());

    private final WebContract.View mView;
    private final String mUrl;
    private final String mTitle;
    private final Map<String, String> mHttpHeaders;

    private Map<String, Object> mViewState;

    public WebPresenter(WebContract.View view, UriWrapper uriWrapper,
                        String url, String title,
                        WebViewHeadersFactory webViewHeadersFactory) {
        mView = view;
        // With a wrapper, the url is rebuilt with is_mobileapp set to 1; a null wrapper keeps the
        // url exactly as passed.
        if (uriWrapper != null) {
            url = uriWrapper.getUriString(url, IS_MOBILE_APP_KEY, IS_MOBILE_APP_VALUE);
        }
        mUrl = url;
        mTitle = title;
        // The headers are read once here and reused for every load of mUrl.
        mHttpHeaders = webViewHeadersFactory.httpHeaders();
    }

    @Override
    public void onStart() {
        // Example: a fresh start passes an empty map, so startView loads the url; after recreation
        // the map holds the saved bundle and restoreView runs with no new load.
        boolean restoreView = mViewState != null && !mViewState.isEmpty();
        if (restoreView) {
            restoreView(mViewState);
        } else {
            startView();
        }
    }

    @Override
    public void onRetryClick() {
        // Load a blank page first, then the url again
        mView.loadUrl(ABOUT_BLANK, null);
        mView.loadUrl(mUrl, mHttpHeaders);
    }

    @Override
    public void onCloseClick() {
        mView.goBack();
    }

    @Override
    public void onPageLoaded(String url) {
        mView.showWebView();
        mView.hideProgress();
    }

    @Override
    public void onPageLoadFailed(String url) {
        mView.hideWebView();
        mView.hideProgress();
    }

    @Override
    public void onPageLoadStarted() {
        mView.showProgress();
    }

    @Override
    public void onUrlOverride(String url) {
        mView.openBrowser(url);
    }

    @Override
    public void onBackPressed() {
        mView.goBack();
    }

    @Override
    public void setState(Map<String, Object> state) {
        mViewState = state;
    }

    private void startView() {
        if (mTitle != null) {
            mView.showTitle(mTitle);
        } else {
            String message = "No title for url " + mUrl;
            // A missing title is only logged as a warning, and loading still goes ahead.
            Logger.w(TAG, message, new IllegalArgumentException(message));
        }

        // The empty map tells the view there is nothing to restore, before the url is loaded.
        mView.setState(new HashMap<String, Object>());
        mView.loadUrl(mUrl, mHttpHeaders);
    }

    /**
     * No url is loaded here; the page shown is whatever the view restores from the state.
     */
    private void restoreView(Map<String, Object> state) {
        if (mTitle != null) {
            mView.showTitle(mTitle);
        }
        mView.setState(state);
    }
}
