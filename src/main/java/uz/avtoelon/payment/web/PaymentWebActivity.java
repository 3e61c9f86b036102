/*
 * Shows a payment form in a WebView and reports when the payment ends. onCreate builds the form
 * URL from intent extras, which also fill the method, price, advert and service fields that later
 * steps read. It then loads the URL with language and, if needed, login headers. The WebView
 * client compares each finished page with the method's success and error URLs: a match shows the
 * done button, and a success also sends an analytics event. It sends "paycom:" links to an outside
 * app, and on load errors it offers a retry or opening the URL in a browser.
 */
package uz.avtoelon.payment.web;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.PaymentMethod;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.webviewlogger.presentation.client.LoggableWebViewClient;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider;
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.payment.analytics.PaymentTypeToAnalyticsNameMapper;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.useradverts.analytics.PackageServiceAnalyticsModel;
import uz.avtoelon.util.AppUtils;

public class PaymentWebActivity extends BaseActivity implements View.OnClickListener,
        DialogInterface.OnClickListener {

    private static final String TAG = Logger.makeLogTag("PaymentWebActivity");

    /**
     * Used as the default for the "id_key" extra and as the "no category" value when checking the
     * advertisement.
     */
    public static final long EMPTY_CATEGORY_ID = -1L;
    public static final String EMPTY_STRING = "";
    /**
     * Payment method name that maps to the "account" analytics source; every other name maps to
     * "cloud_service".
     */
    public static final String ACCOUNT = "account";

    private static final String PAY_ME_APP_SCHEME = "paycom:";
    private static final String URL_KEY = "url";
    private static final String SERVICE_PARAM = "service=";
    private static final String IDENTIFIERS_PARAM = "identifiers[0]=";
    private static final String PLATFORM_PARAM = "platform=";
    private static final String ANDROID = "android";
    private static final String VERSION_PARAM = "version=";
    private static final String SERVICES_URL_KEY = "&services[]=";
    private static final String APP_LANGUAGE = "Accept-Language";

    private PaymentTypeToAnalyticsNameMapper mPaymentTypeToAnalyticsNameMapper =
            KoinJavaComponent.get(PaymentTypeToAnalyticsNameMapper.class);

    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler =
            KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);

    private AnalyticsHeaderProvider mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);

    private Button mSuccessButton;
    private WebView mWebView;
    private int mPrice;
    private Advertisement mAdvertisement;
    private PaymentMethod mMethod;
    private String mSource;
    private String mServiceName;
    private List<String> mChosenServices;
    /**
     * Full form URL with query parameters; it is saved across recreation so a restore reloads the
     * same address.
     */
    private String mUrl;

    PaymentErrorUrlResultChecker mPaymentErrorUrlResultChecker =
            KoinJavaComponent.get(PaymentErrorUrlResultChecker.class);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web);

        mSuccessButton = findViewById(R.id.activity_payment_web_done);
        mSuccessButton.setOnClickListener(this);

        mWebView = findViewById(R.id.activity_payment_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);

        // Both clients are set before any load, so the first page already gets URL routing, error
        // handling and the progress loader.
        mWebView.setWebViewClient(new PaymentWebViewClient());
        mWebView.setWebChromeClient(new PaymentWebChromeClient());

        // Runs on every create, not only the first, because it also fills mMethod and the other
        // fields that later callbacks read.
        mUrl = createUriFromIntent(getIntent());
        // On recreation onRestoreInstanceState reloads the page instead, so loading here too would
        // load it twice.
        if (savedInstanceState == null) {
            loadUrlWithToken();
        }
    }

    @Override
    public int getTopId() {
        return R.id.activity_payment_web_smooth_progress_bar;
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
        mUrl = savedInstanceState.getString(URL_KEY);
        // Reloads with fresh headers after the saved WebView state is restored.
        loadUrlWithToken();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
        outState.putString(URL_KEY, mUrl);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.activity_payment_web_done) {
            finish();
        }
    }

    /**
     * Listener for the retry and SSL dialogs: cancel closes the screen, and retry reloads mUrl
     * with headers built again.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                loadUrlWithToken();
        }
    }

    /**
     * Appends service, identifier, platform and version to the method's form URL, then adds one
     * "services[]" entry for each chosen service. Example: form URL "/pay", service "top", id 42
     * gives "/pay?service=top&identifiers[0]=42&platform=android&version=<name>", and chosen
     * services a and b add "&services[]=a&services[]=b". A form URL that already has "?" starts
     * with "&" instead. The intent must carry "method_key", or the getFormUrl call throws.
     */
    private String createUriFromIntent(final Intent intent) {
        mMethod = intent.getParcelableExtra("method_key");
        mPrice = intent.getIntExtra("price", 0);
        mSource = intent.getStringExtra("source");
        mServiceName = intent.getStringExtra("service_key");
        mAdvertisement = intent.getParcelableExtra("advert_key");
        long identifier = intent.getLongExtra("id_key", EMPTY_CATEGORY_ID);
        mChosenServices =
                intent.getStringArrayListExtra("constructor_services");

        List<String> params = new ArrayList<>();
        params.add(SERVICE_PARAM + mServiceName);
        params.add(IDENTIFIERS_PARAM + identifier);
        params.add(PLATFORM_PARAM + ANDROID);
        params.add(VERSION_PARAM + AppUtils.getVersionName());

        final StringBuilder url = new StringBuilder(mMethod.getFormUrl());

        // True when the form URL has no query yet, so only the first parameter gets '?'.
        final boolean hasQuestion = !mMethod.getFormUrl().contains("?");

        for (int i = 0; i < params.size(); i++) {
            if (i == 0 && hasQuestion) {
                url.append('?');
            } else {
                url.append('&');
            }

            url.append(params.get(i));
        }
        if (mChosenServices != null && !mChosenServices.isEmpty()) {
            for (String chosenService : mChosenServices) {
                url.append(SERVICES_URL_KEY).append(chosenService);
            }
        }
        return url.toString();
    }

    /**
     * Shows the done button whatever the outcome, so the user can leave the screen.
     */
    private void paymentProcessFinished(final boolean success) {
        mSuccessButton.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without a service name. Otherwise the mapper turns the service name into the
     * event name, and the built model holds the payment details.
     */
    private void sendOnSuccessPaymentEvent() {
        if (mServiceName == null) {
            return;
        }
        PackageServiceAnalyticsModel.Builder builder = getSuccessAnalyticsBuilder();

        PackageServiceAnalyticsModel model = builder.build();

        mCrossPlatformAnalyticsHandler.sendEvent(
                mPaymentTypeToAnalyticsNameMapper.map(getServiceName()),
                model
        );

    }

    /**
     * Total comes from the "price" extra, which is 0 if the extra is missing. The advert id and
     * event header are set only for an advertisement whose category is not -1. Source, payment
     * source and service names are set only when present.
     */
    private PackageServiceAnalyticsModel.Builder getSuccessAnalyticsBuilder() {
        PackageServiceAnalyticsModel.Builder builder =
                PackageServiceAnalyticsModel.Companion.newBuilder()
                        .setTotal(mPrice)
                        .setScreen("tooltip");

        if (mAdvertisement != null && mAdvertisement.getCategory() != EMPTY_CATEGORY_ID) {
            builder.setAdvertId(mAdvertisement.getId())
                    .setEventHeader(
                            mAnalyticsHeaderProvider.getHeader(
                                    AdvertisementBuilder.newInstance(mAdvertisement)
                            )
                    );
        }
        if (mMethod != null) {
            builder.setPaymentSource(getPaymentSourceName(mMethod.getName()));
        }
        if (mSource != null) {
            builder.setSource(mSource);
        }
        if (mChosenServices != null) {
            builder.setServiceNames(mChosenServices);
        }

        return builder;
    }

    private String getPaymentSourceName(final String source) {
        if (ACCOUNT.equals(source)) {
            return ACCOUNT;
        }
        return "cloud_service";
    }

    /**
     * Any locale other than Uzbek falls back to the Russian language code.
     */
    private Map<String, String> getHeaderLanguage() {
        final Map<String, String> extraHeaders = new HashMap<>();

        if (LocaleHelper.getInstance().getLocale().equals(LocaleHelper.LOCALE_UZ)) {
            extraHeaders.put(APP_LANGUAGE, LocaleHelper.LOCALE_UZ.getLanguage());
        } else {
            extraHeaders.put(APP_LANGUAGE, LocaleHelper.LOCALE_RU.getLanguage());
        }

        return extraHeaders;
    }

    /**
     * Needs mMethod from createUriFromIntent. Credentials are sent only when the method asks for
     * auth and a user is logged in. The language header is added last, so it replaces any
     * credential entry with the same key.
     */
    private void loadUrlWithToken() {
        final User user = User.getCurrentUser();
        final Map<String, String> extraHeaders = new HashMap<>();

        if (mMethod.hasAuth() && user != null) {
            extraHeaders.putAll(user.getCredentials());
        }

        extraHeaders.putAll(getHeaderLanguage());
        mWebView.loadUrl(mUrl, extraHeaders);
    }

    private String getServiceName() {
        return mServiceName == null ? EMPTY_STRING : mServiceName;
    }

    @Override
    protected int getDefaultContentContainerResId() {
        return 0;
    }

    class PaymentWebViewClient extends LoggableWebViewClient {

        /**
         * With no success URL configured, any finished page shows the done button. Otherwise the
         * error check and the success check run separately. An error-path prefix plus an error
         * result shows the button. A success prefix with no error sends the analytics event first
         * and then shows the button.
         */
        @SuppressWarnings({"ConstantConditions", "ReferenceEqualsCalledOnStrings"})
        @Override
        public void onPageFinished(final WebView view, final String url) {
            if (mMethod.getSuccessUrl() == null) {
                mSuccessButton.setVisibility(View.VISIBLE);
            } else {
                String errorUrl = mMethod.getErrorUrl();
                String successUrl = mMethod.getSuccessUrl();
                boolean hasError = mPaymentErrorUrlResultChecker.hasUrlPaymentError(url);
                // The checker may give null for the error path; the null test then skips the error
                // branch.
                String fullPathError = mPaymentErrorUrlResultChecker.extractFullPathOrReturn(errorUrl);
                if (fullPathError != null && url.startsWith(fullPathError) && hasError) {
                    paymentProcessFinished(false);
                }
                if (url.startsWith(successUrl) && !hasError) {
                    sendOnSuccessPaymentEvent();
                    paymentProcessFinished(true);
                }
            }
            super.onPageFinished(view, url);
        }

        /**
         * Used on API 24 and above; the String overload below covers older releases. Both send
         * "paycom:" links to shouldOpenPayMe.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view,
                                                final WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith(PAY_ME_APP_SCHEME)) {
                return shouldOpenPayMe(view, url);
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (url.startsWith(PAY_ME_APP_SCHEME)) {
                return shouldOpenPayMe(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Passes 0 and null in the slots the other dialogs use for the positive button, so only
         * the cancel action reaches this activity's onClick, which finishes.
         */
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                       final SslError error) {
            super.onReceivedSslError(view, handler, error);
            showDialogSafe(R.string.activity_payment_web_error,
                    R.string.activity_payment_web_ssl_error, 0, null,
                    R.string.activity_payment_web_cancel, PaymentWebActivity.this,
                    true);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode,
                                    final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the WebView's error page with a blank page while the dialog is shown.
            view.loadUrl("about:blank");

            // Hides the done button so a failed load can't be taken for a finished payment.
            mSuccessButton.setVisibility(View.GONE);

            // Timeouts and connection errors offer a retry through the activity's listener. Any
            // other code offers to open mUrl in an outside browser, and both buttons of that
            // dialog close the screen.
            switch (errorCode) {
                case WebViewClient.ERROR_TIMEOUT:
                    showDialogSafe(getString(R.string.activity_payment_web_error),
                            getString(R.string.activity_payment_web_time_out_error),
                            getString(R.string.activity_payment_web_retry),
                            PaymentWebActivity.this,
                            getString(R.string.activity_payment_web_cancel),
                            PaymentWebActivity.this, false);
                    break;
                case WebViewClient.ERROR_HOST_LOOKUP:
                case WebViewClient.ERROR_CONNECT:
                case WebViewClient.ERROR_IO:
                    showDialogSafe(getString(R.string.activity_payment_web_error),
                            getString(R.string.activity_payment_web_connection_error),
                            getString(R.string.activity_payment_web_retry),
                            PaymentWebActivity.this,
                            getString(R.string.activity_payment_web_cancel),
                            PaymentWebActivity.this, false);
                    break;
                default:
                    DialogInterface.OnClickListener openWebListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    AppUtils.startBrowserIntent(getApplicationContext(), mUrl);
                                    finish();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    finish();
                                    break;
                            }

                        }
                    };
                    showDialogSafe(getString(R.string.activity_payment_web_attention),
                            getString(R.string.activity_payment_web_open_browser),
                            getString(R.string.activity_payment_web_open),
                            openWebListener, getString(R.string.activity_payment_web_cancel),
                            openWebListener, false);
            }
        }

        /**
         * Returns true even when no app can handle the link, so the WebView never tries to load
         * the "paycom:" scheme itself; it only logs a warning. NEW_TASK is set because the intent
         * is started from the view's context. A null view or url returns false, and the WebView
         * handles the link as usual.
         */
        private boolean shouldOpenPayMe(final WebView view, final String url) {
            if (view == null || url == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
                Logger.w(TAG, "PayMe not found");
                return true;
            }
            view.getContext().startActivity(intent);
            return true;
        }
    }

    class PaymentWebChromeClient extends WebChromeClient {

        /**
         * Each progress step below 100 starts the loader again, and reaching 100 stops it.
         */
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            if (newProgress == 100) {
                stopLoader(0);
            } else {
                startLoader(0);
            }
        }


    }
}
