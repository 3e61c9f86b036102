/*
 * Bridges WebView page events to a WebClientCallback. Navigation to URLs the facade accepts stays
 * in the view, and other URLs are handed to the callback. Load outcomes are reported as started,
 * loaded or failed. A network error seen during a load is held until onPageFinished, which then
 * reports failure with the stored code instead of success.
 */
package uz.avtoelon.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import kz.albevo.webviewlogger.presentation.client.LoggableWebViewClient;

public class UrlHandlingWebClient extends LoggableWebViewClient {

    private WebUrlFacade mWebUrlFacade;
    protected WebContract.WebClientCallback mCallback;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so it covers only the current load;
     * read in onPageFinished.
     */
    private boolean mIsError;
    private int mErrorCode;

    public UrlHandlingWebClient(WebContract.WebClientCallback callback, WebUrlFacade webUrlFacade) {
        mCallback = callback;
        mWebUrlFacade = webUrlFacade;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Own site stays in the web view, everything else goes to the browser
        if (mWebUrlFacade.isAvtoelonUrl(url)) {
            view.loadUrl(url);
            return false;
        }
        mCallback.onUrlOverride(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mIsError = false;
        mCallback.onPageLoadStarted();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mIsError = true;
        mErrorCode = errorCode;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP error statuses are reported at once with the response's status code, unlike network
        // errors, which wait for the finish event.
        mCallback.onPageLoadFailed(errorResponse.getStatusCode());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mIsError) {
            mCallback.onPageLoadFailed(mErrorCode);
        } else {
            mCallback.onPageLoaded(url);
        }
        super.onPageFinished(view, url);
    }

}
