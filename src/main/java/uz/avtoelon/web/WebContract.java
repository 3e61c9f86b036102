/*
 * Declares the roles in the web screen: View is the passive screen driven by the presenter,
 * Presenter takes lifecycle and user events, and WebClientCallback receives page-load results from
 * the web view client. setState carries a map whose keys are agreed between the activity and the
 * presenter.
 */
package uz.avtoelon.web;

import java.util.Map;

public interface WebContract {

    interface View {

        void showTitle(String title);
        void loadUrl(String url, Map<String, String> value);
        void showWebView();
        void hideWebView();
        void showProgress();
        void hideProgress();
        void openBrowser(String url);
        void goBack();
        void setState(Map<String, Object> state);
    }

    interface Presenter {

        void onRetryClick();
        void onCloseClick();
        void onBackPressed();
        void onStart();
        void setState(Map<String, Object> state);
    }

    interface WebClientCallback {
        void onPageLoaded(String currentUrl);
        void onPageLoadFailed(int errorCode);
        void onPageLoadStarted();
        void onUrlOverride(String url);
    }

    interface EventListener {
        void onRetryClick();
        void onCloseClick();
        void onBackPressed();
    }
}
