/*
 * Decides what the web screen shows. It builds the target URL once, passing it with the
 * is_mobileapp key and value "1" through the UriWrapper when one is given, and gets the HTTP
 * headers once from the factory. setState must be called before onStart, because onStart picks
 * between restoring saved state and a fresh load based on whatever map was stored. Page-load
 * callbacks from the web client switch between the page and the no-connection view and stop the
 * progress indicator. URLs the client does not keep go to the external browser.
 */
package uz.avtoelon.web;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.util.UriWrapper;

public class WebPresenter implements WebContract.Presenter, WebContract.WebClientCallback {

    private static final String IS_MOBILE_APP_KEY = "is_mobileapp";
    private static final String IS_MOBILE_APP_VALUE = "1";
    private static final String ABOUT_BLANK = "about:blank";

    private static final String TAG = Logger.makeLogTag("WebPresenter");

    private final WebContract.View mView;
    private final Map<String, String> mHttpHeaders;
    private final String mUrl;
    private final String mTitle;
    /**
     * Null until setState is called; onStart treats an empty map the same as none.
     */
    private Map<String, Object> mViewState;

    public WebPresenter(WebContract.View view, UriWrapper uriWrapper, String url, String title,
                        WebViewHeadersFactory webViewHeadersFactory) {
        mView = view;
        // Without a UriWrapper the URL is used exactly as passed.
        mUrl = uriWrapper != null ? uriWrapper.getUriString(url, IS_MOBILE_APP_KEY, IS_MOBILE_APP_VALUE) : url;
        mTitle = title;
        mHttpHeaders = webViewHeadersFactory.httpHeaders();
    }

    @Override
    public void onStart() {
        // Restoring shows the title again and applies the saved web view state. It does not
        // reload the URL.
        if (mViewState != null && !mViewState.isEmpty()) {
            restoreView(mViewState);
        } else {
            startView();
        }
    }

    @Override
    public void onRetryClick() {
        // Blank the page first so the failed one is not kept on reload
        mView.loadUrl(ABOUT_BLANK, null);
        mView.loadUrl(mUrl, mHttpHeaders);
    }

    @Override
    public void onCloseClick() {
        mView.goBack();
    }

    @Override
    public void onPageLoaded(String currentUrl) {
        mView.showWebView();
        mView.hideProgress();
    }

    /**
     * The error code is not used; any failure shows the no-connection view.
     */
    @Override
    public void onPageLoadFailed(int errorCode) {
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

    private void startView() {
        if (!(mTitle == null)) {
            mView.showTitle(mTitle);
        } else {
            String errorMessage = "No title for url " + mUrl;
            Logger.w(TAG, errorMessage, new IllegalArgumentException(errorMessage));
        }
        // Passing an empty map makes the view clear its cache and history before the first load.
        mView.setState(new HashMap<String, Object>());
        mView.loadUrl(mUrl, mHttpHeaders);
    }

    private void restoreView(Map<String, Object> viewState) {
        if (mTitle != null) {
            mView.showTitle(mTitle);
        }
        mView.setState(viewState);
    }

    @Override
    public void setState(Map<String, Object> viewState) {
        mViewState = viewState;
    }
}
