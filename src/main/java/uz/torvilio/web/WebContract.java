/*
 * Defines the contract between the web screen and its presenter: View is what the presenter
 * drives, WebClientCallback carries page-load events into the presenter, and EventListener and
 * Presenter list the user actions and lifecycle calls the view sends.
 */
package uz.torvilio.web;

import java.util.Map;

public interface WebContract {
    interface View {
        void showTitle(String title);

        void showWebView();

        void hideWebView();

        void loadUrl(String url, Map<String, String> headers);

        void showProgress();

        void hideProgress();

        void openBrowser(String url);

        void goBack();

        /**
         * The presenter passes an empty map when starting fresh; on restore it passes back the map
         * it was given.
         */
        void setState(Map<String, Object> state);
    }

    interface WebClientCallback {
        void onUrlOverride(String url);

        void onPageLoadStarted();

        void onPageLoaded(String url);

        void onPageLoadFailed(String url);
    }

    interface EventListener {
        void onRetryClick();

        void onCloseClick();

        void onBackPressed();
    }

    interface Presenter {
        void onRetryClick();

        void onCloseClick();

        void onBackPressed();

        void onStart();

        /**
         * Pass state.
         */
        void setState(Map<String, Object> state);
    }
}
