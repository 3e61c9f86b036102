/*
 * Shows a payment form in a WebView and reports when it ends. createUriFromIntent reads the
 * method, service, price, advert and chosen services from the intent and builds the form URL from
 * them. loadUrlWithToken loads that URL with credential and language headers, on first start and
 * again after a restore. PaymentWebViewClient checks each finished page against the method's
 * success and error URLs to show the done button, and sends an analytics event on success. It
 * passes the external app scheme to another app and turns load errors into dialogs. The activity
 * is the dialog listener: retry reloads and cancel finishes.
 */
package uz.torvilio.payment.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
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

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider;
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.model.TorvilioService;
import uz.torvilio.payment.analytics.PaymentTypeToAnalyticsNameMapper;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.useradverts.analytics.PackageServiceAnalyticsModel;
import uz.torvilio.util.AppUtils;

/**
 * Show payment form in webview.
 */
public class PaymentWebActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

	private static final String TAG = Logger.makeLogTag(PaymentWebActivity.class.getSimpleName());
	private static final String URL_KEY = "url";

	/**
	 * Query prefixes that already end in '='; each is joined to the form URL with '?' or '&'.
	 */
	private static final String SERVICE_PARAM = "service=";
	private static final String IDENTIFIERS_PARAM = "identifiers[0]=";
	private static final String PLATFORM_PARAM = "platform=";
	private static final String VERSION_PARAM = "version=";
	/**
	 * Starts with '&' and is added once per chosen service.
	 */
	private static final String SERVICES_URL_KEY = "&services[]=";
	private static final String APP_LANGUAGE = "Accept-Language";
	private static final String ANDROID = "android";

	/**
	 * Links with this scheme are handed to an external app instead of loading in the WebView.
	 */
	private static final String PAY_ME_APP_SCHEME = "paycom:";

	private WebView mWebView;
	private Button mSuccessButton;
	/**
	 * Full form URL, saved in onSaveInstanceState so a recreated activity reloads the same
	 * address.
	 */
	private String mUrl;
	private int mPrice;
	private TorvilioService mService;
	private String mServiceName;
	/**
	 * Needed from the intent: URL building, header loading and page callbacks all read it.
	 */
	private PaymentMethod mMethod;
	private String mSource;
	private List<String> mChosenServices;
	private Advertisement mAdvertisement;

	private PaymentTypeToAnalyticsNameMapper mPaymentTypeToAnalyticsNameMapper =
			KoinJavaComponent.get(PaymentTypeToAnalyticsNameMapper.class);

	private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler =
			KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);

	private AnalyticsHeaderProvider mAnalyticsHeaderProvider =
			KoinJavaComponent.get(AnalyticsHeaderProvider.class);

	@Override
	protected int getDefaultContentContainerResId() {
		return 0;
	}

	@Override
	public int getTopId() {
		return R.id.activity_payment_web_smooth_progress_bar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_web);

		mSuccessButton = (Button) findViewById(R.id.activity_payment_web_done);
		mSuccessButton.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.activity_payment_web_view);

		WebSettings webSettings = mWebView.getSettings();
		// JavaScript and DOM storage are on for the form. Built-in zoom with hidden controls
		// leaves gesture zoom only.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new PaymentWebViewClient());
		mWebView.setWebChromeClient(new PaymentWebChromeClient());
		// Always rebuilt, because this is where mMethod and the other intent fields are filled; a
		// restore then replaces mUrl with the saved one.
		mUrl = createUriFromIntent(getIntent());

		// On recreation the load happens in onRestoreInstanceState, after the WebView state is
		// back.
		if (savedInstanceState == null) {
			loadUrlWithToken();
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		mWebView.restoreState(savedInstanceState);
		mUrl = savedInstanceState.getString(URL_KEY);

		// Loads mUrl again so the auth and language headers go with the request.
		loadUrlWithToken();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
		outState.putString(URL_KEY, mUrl);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.activity_payment_web_done) {
			finish();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Also serves the retry/cancel dialogs and the SSL dialog's cancel.
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				loadUrlWithToken();
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				finish();
				break;

			default:
				break;
		}

	}

	class PaymentWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			// With no success URL the end can't be detected, so the done button shows after every
			// page. Error URLs match by prefix. Success needs an exact, case-insensitive match, so
			// a success URL with an extra query string does not count.
			if (null == mMethod.getSuccessUrl()) {
				mSuccessButton.setVisibility(View.VISIBLE);
			} else {
				String error = mMethod.getErrorUrl();
				String success = mMethod.getSuccessUrl();
				if (error != null) {
					if (url.startsWith(error)) {
						paymentProcessFinished(false);
					}
				}
				if (url.equalsIgnoreCase(success)) {
					sendOnSuccessPaymentEvent();
					paymentProcessFinished(true);
				}
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			if (url.startsWith(PAY_ME_APP_SCHEME)) {
				return shouldOpenPayMe(view, url);
			}

			return super.shouldOverrideUrlLoading(view, request);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith(PAY_ME_APP_SCHEME)) {
				return shouldOpenPayMe(view, url);
			}

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);

			// Tapping cancel goes to the activity's onClick and finishes.
			showDialogSafe(R.string.activity_payment_web_error, R.string.activity_payment_web_ssl_error,
					0, null, R.string.activity_payment_web_cancel, PaymentWebActivity.this, true);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// A blank page replaces the failed one, and the done button stays hidden until a later
			// page finishes.
			view.loadUrl("about:blank");
			mSuccessButton.setVisibility(View.GONE);

			switch (errorCode) {


				// Timeout and connection errors offer retry, which reloads through the activity's
				// onClick with headers.
				case ERROR_TIMEOUT:
					showDialogSafe(getString(R.string.activity_payment_web_error),
							getString(R.string.activity_payment_web_time_out_error),
							getString(R.string.activity_payment_web_retry),
							PaymentWebActivity.this, getString(R.string.activity_payment_web_cancel), PaymentWebActivity.this, false);
					break;

				case ERROR_HOST_LOOKUP:
				case ERROR_CONNECT:
				case ERROR_IO:
					showDialogSafe(getString(R.string.activity_payment_web_error),
							getString(R.string.activity_payment_web_connection_error),
							getString(R.string.activity_payment_web_retry),
							PaymentWebActivity.this, getString(R.string.activity_payment_web_cancel), PaymentWebActivity.this, false);
					break;
				//Unsupported Error
				default:
					// Any other error code offers to open mUrl in an outside browser; both choices
					// finish the activity.
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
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
							listener, getString(R.string.activity_payment_web_cancel), listener, false);
					break;
			}
		}

		private boolean shouldOpenPayMe(WebView view, String url) {
			// False lets the WebView handle the URL normally.
			if (view == null || url == null) {
				return false;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// True even when no app resolves, so the WebView never loads the scheme itself; the
			// miss is only logged.
			if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
				Logger.w(TAG, "PayMe not found");
				return true;
			} else {
				view.getContext().startActivity(intent);
				return true;
			}
		}
	}

	class PaymentWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Drives the shared loader with id 0: 100 stops it, and any other value starts it.
			if (newProgress == 100) {
				stopLoader(0);
			} else {
				startLoader(0);
			}
		}
	}

	/**
	 * Example: a form URL ending "/pay", service name "fill" and id 5 gives
	 * "/pay?service=fill&identifiers[0]=5&platform=android&version=…". If the form URL already has
	 * '?', every parameter starts with '&'. Chosen services "a" and "b" then add
	 * "&services[]=a&services[]=b". A missing id becomes -1.
	 */
	private String createUriFromIntent(Intent intent) {
		mMethod = intent.getParcelableExtra("method_key");
		if (intent.hasExtra("service")) {
			mService = (TorvilioService) intent.getSerializableExtra("service");
		}
		mPrice = intent.getIntExtra("price", 0);
		mSource = intent.getStringExtra("source");
		// The service name comes from TorvilioService's accountKey when a service was passed,
		// otherwise from the "service_key" extra.
		mServiceName = mService == null ? intent.getStringExtra("service_key") : mService.accountKey;
		mAdvertisement = intent.getParcelableExtra("advert_key");
		long id = intent.getLongExtra("id_key", -1);
		mChosenServices = intent.getStringArrayListExtra("constructor_services");

		List<String> params = new ArrayList<>();
		params.add(SERVICE_PARAM + mServiceName);
		params.add(IDENTIFIERS_PARAM + id);
		params.add(PLATFORM_PARAM + ANDROID);
		params.add(VERSION_PARAM + AppUtils.getVersionName());

		StringBuilder builder = new StringBuilder(mMethod.getFormUrl());
		// True when the form URL has no '?', so the first parameter must open the query with '?'.
		boolean separatorAdded = !mMethod.getFormUrl().contains("?");
		for (int i = 0; i < params.size(); i++) {
			builder.append(i == 0 && separatorAdded ? '?' : '&').append(params.get(i));
		}
		if (null != mChosenServices && !mChosenServices.isEmpty()) {
			for (String s : mChosenServices) {
				builder.append(SERVICES_URL_KEY);
				builder.append(s);
			}
		}

		return builder.toString();
	}

	private void paymentProcessFinished(boolean isSuccess) {
		mSuccessButton.setVisibility(View.VISIBLE);
	}

	private void sendOnSuccessPaymentEvent() {
		// No event is sent when no service name was found.
		if (null == mServiceName) {
			return;
		}

		PackageServiceAnalyticsModel.Builder builder = getSuccessAnalyticsBuilder();
		// The event name comes from getServiceName, which gives "restore" for Restore rather than
		// its accountKey, so it may differ from mServiceName.
		String eventName = mPaymentTypeToAnalyticsNameMapper.map(getServiceName());
		mCrossPlatformAnalyticsHandler.sendEvent(eventName, builder.build());
	}

	private PackageServiceAnalyticsModel.Builder getSuccessAnalyticsBuilder() {
		// The screen is fixed to "tooltip"; the total is the price extra, or 0 when absent.
		PackageServiceAnalyticsModel.Builder builder =
				PackageServiceAnalyticsModel.Companion.newBuilder()
				.setTotal(mPrice)
				.setScreen("tooltip");

		if (mAdvertisement != null) {
			builder.setAdvertId(mAdvertisement.getId())
					.setEventHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mAdvertisement)));
		}
		if (mMethod != null) {
			String name = mMethod.getName();
			String paymentSourceName = getPaymentSourceName(name);
			builder.setPaymentSource(paymentSourceName);
		}
		if (mSource != null) {
			builder.setSource(mSource);
		}
		if (mChosenServices != null) {
			builder.setServiceNames(mChosenServices);
		}
		return builder;
	}

	private String getPaymentSourceName(String name) {
		// "account" maps to "account"; any other name, null included, maps to "cloud_service".
		if ("account".equals(name)) {
			return "account";
		} else {
			return "cloud_service";
		}
	}

	private String getServiceName() {
		Intent intent = getIntent();
		if (mService == null) {
			return intent.getStringExtra("service_key");
		} else {
			if (mService == TorvilioService.Restore) {
				return "restore";
			} else {
				return mService.accountKey;
			}
		}
	}

	private Map<String, String> getHeaderLanguage() {
		String lang;
		Map<String, String> headers = new HashMap<>();
		// Only LOCALE_UZ sends its own language; every other locale sends LOCALE_RU's.
		if (LocaleHelper.getInstance().getLocale()
				.equals(LocaleHelper.LOCALE_UZ)) {
			lang = LocaleHelper.LOCALE_UZ.getLanguage();
		} else {
			lang = LocaleHelper.LOCALE_RU.getLanguage();
		}
		headers.put(APP_LANGUAGE, lang);
		return headers;
	}

	private void loadUrlWithToken() {
		final User currentUser = User.getCurrentUser();
		Map<String, String> headers = new HashMap<>();
		// Credentials are added only when the method requires auth and a user is logged in. The
		// language header is put after them, so it overrides any Accept-Language in the
		// credentials.
		if (mMethod.hasAuth() && currentUser != null) {
			headers.putAll(currentUser.getCredentials());
		}
		headers.putAll(getHeaderLanguage());
		mWebView.loadUrl(mUrl, headers);
	}
}
