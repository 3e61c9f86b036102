/*
 * Shows the user's balance and a list of top-up payment methods, and sends the user on to pay with
 * the one they pick. onViewCreated sets up the views and, the first time only, asks the pay-gate
 * client for methods. The answer comes back to onResponse, which fills the adapter with the server
 * methods and then adds one in-app entry if billing SKUs are loaded. Picking an in-app method
 * opens TopUpInAppFragment. Picking any other method needs a logged-in user and opens the web
 * payment screen. The balance comes from the view model's LiveData and from a bus event. A failed
 * load or an offline pick shows a snackbar whose retry reloads the list.
 */
package uz.avtoelon.payment.topuplist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import kz.albevo.archextension.extensions.LiveDataExtensionKt;
import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.deeplink.model.ScreenData;
import kz.albevo.deeplink.model.ScreenType;
import kz.albevo.network.model.Response;
import kz.albevo.payments.domain.inapp.models.InAppSku;
import kz.albevo.payments.presentation.billing.InAppBillingClient;
import kz.albevo.sdk.api.models.PaymentMethod;
import kz.albevo.sdk.api.models.User;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.data.pay.AvtoelonPayGateClient;
import uz.avtoelon.model.AvtoelonPaymentMethod;
import uz.avtoelon.payment.inapp.TopUpInAppFragment;
import uz.avtoelon.payment.web.PaymentWebRouter;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.adapter.TopUpListAdapter;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.ColorUtils;

public class TopUpListFragment extends BaseFragment implements Response.Listener<List<PaymentMethod>>, TopUpListAdapter.OnItemSelectedListener,
			DialogInterface.OnClickListener {
	/**
	 * Name given to the ScreenData built by createScreenData.
	 */
	private static final String SCREEN_NAME = "torvilio_refill_account";

	/**
	 * Service value sent with every web top-up to the payment router.
	 */
	private static final String FILL_SERVICE = "fill";

	private static final String APP_GALLERY_STORE_TYPE = "appgallery";

	private TextView mBalanceView;
	private RecyclerView recyclerView;
	private ContentLoadingProgressBar mProgressBar;

	/**
	 * Kept so onClick can tell the login dialog from other dialogs and onDestroyView can dismiss
	 * it.
	 */
	private DialogInterface mLoginDialog;

	/**
	 * Outlives the view, so a recreated view reuses the already loaded list and no new request is
	 * made.
	 */
	private TopUpListAdapter mAdapter;
	private TopUpListViewModel mViewModel;

	public static ScreenData createScreenData() {
		ScreenType.Fragment fragment = new ScreenType.Fragment();
		return new ScreenData(fragment, SCREEN_NAME);
	}

	/**
	 * Nothing is read from screenData; the fragment takes no arguments.
	 */
	public static TopUpListFragment createInstance(ScreenData screenData) {
		return new TopUpListFragment();
	}

	/**
	 * Resolved lazily through Koin, on the first getValue() in onItemSelected.
	 */
	private Lazy<PaymentWebRouter> mPaymentWebRouter = KoinJavaComponent.inject(PaymentWebRouter.class);

	private AvtoelonPayGateClient mAvtoelonPayGateClient =
			KoinJavaComponent.get(AvtoelonPayGateClient.class);

	private InAppBillingClient mInAppBillingClient =
			KoinJavaComponent.get(InAppBillingClient.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_top_up_list, container, false);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initToolbar(view, R.id.layout_toolbar);
		setNavigationUpEnabled(true);

		mViewModel = ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), TopUpListViewModel.class);

		mBalanceView = view.findViewById(uz.avtoelon.R.id.layout_item_payment_list_account_balance);
		View refillText = view.findViewById(uz.avtoelon.R.id.layout_item_payment_list_account_refill);
		// INVISIBLE rather than GONE keeps the refill link's space in the layout.
		refillText.setVisibility(View.INVISIBLE);
		ColorUtils.setLeftDrawableTint(mBalanceView, R.color.paid_service_icon_wallet);

		mProgressBar = view.findViewById(R.id.fragment_top_up_progress_bar);
		recyclerView = view.findViewById(R.id.fragment_top_up_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// Only a fresh adapter triggers a load; a reused adapter means no request is pending, so
		// the spinner is hidden at once.
		if (mAdapter == null) {
			mAdapter = new TopUpListAdapter();
			loadTopUpMethods();
		} else {
			mProgressBar.hide();
		}

		// Set again on each new view because onDestroyView clears it.
		mAdapter.setListener(this);
		recyclerView.setAdapter(mAdapter);

		initObservers();
	}

	@Override
	protected String getTitle() {
		return getString(R.string.fragment_top_up_title);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mLoginDialog != null) {
			mLoginDialog.dismiss();
		}
		if (mAdapter != null) {
			mAdapter.setListener(null);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Any host that is not a BaseActivity fails at attach time with a RuntimeException.
		if (getActivity() instanceof BaseActivity) {
		} else {
			throw new RuntimeException(getClass().getName() + " is used to work in BaseActivity");
		}
	}

	@Override
	public void onResponse(Response<List<PaymentMethod>> response) {
		// The network reply can arrive after the fragment is detached, and it is dropped then.
		if (!isAdded()) {
			return;
		}
		if (mProgressBar != null) {
			mProgressBar.hide();
		}
		// Only a null result counts as failure; an empty list still goes on, so the in-app entry
		// can still appear.
		if (response.result != null) {
			addPaymentMethods(response.result);
		} else {
			createRetryDialog();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positive starts the login activity; any other button just dismisses.
		if (dialog == mLoginDialog) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				AuthRouter authRouter = new AuthRouter();
				Intent loginIntent = authRouter.createIntent(getContext());
				startActivity(loginIntent);
			} else {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onItemSelected(PaymentMethod method, int position) {
		final boolean isOnline = isOnline();
		// The snackbar's retry reloads the whole method list, not this selection.
		if (!isOnline) {
			createRetryDialog();
			return;
		}
		boolean isInAppMethod = AvtoelonPaymentMethod.isGooglePlay(method)
				|| AvtoelonPaymentMethod.isHuaweiInApp(method);
		// In-app methods skip the login check and pass the method's label and name as arguments to
		// the in-app fragment.
		if (isInAppMethod) {
			TopUpInAppFragment fragment = new TopUpInAppFragment();
			Bundle arguments = new Bundle();
			arguments.putString("in_app_payment_label", method.getLabel());
			arguments.putString("in_app_payment_name", method.getName());
			fragment.setArguments(arguments);
			replaceContentInParent(fragment, true);
		} else {
			User user = User.getCurrentUser();
			// Web top-up needs the user id. Without a user, a login dialog opens with this
			// fragment as the listener for both buttons.
			if (user == null) {
				mLoginDialog = showDialogSafe(R.string.fragment_top_up_error,
						R.string.fragment_top_up_have_to_login, R.string.fragment_sign_in_button, this,
						R.string.fragment_top_up_cancel, this, true);
			} else {
				final Context context = getContext();
				// With no context (the fragment is detached), the selection is silently dropped.
				if (context != null) {
					Intent topUpIntent = mPaymentWebRouter.getValue().createIntent(method,
							FILL_SERVICE, user.id);
					context.startActivity(topUpIntent);
				}
			}
		}
	}

	/**
	 * Bus-driven balance update, using the same format string as handleBalance, so both sources
	 * render alike.
	 */
	@Subscribe
	public void onBalanceUpdateEvent(User.OnBalanceUpdatedEvent event) {
		mBalanceView.setText(getString(R.string.fragment_top_up_balance_format, event.balance));
	}

	@Override
	public Measure.Screen getScreenName() {
		return Measure.Screen.TopUp;
	}

	private void createRetryDialog() {
		final View view = getView();
		if (view == null) {
			return;
		}

		// LENGTH_INDEFINITE keeps the message up until the user taps retry or it is replaced.
		Snackbar snbar = Snackbar.make(view, R.string.no_connection, Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.retry, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						loadTopUpMethods();
					}
				});

		snbar.show();
	}

	private void initObservers() {
		// The view model watches the fragment's lifecycle, while the LiveData is tied to the view
		// lifecycle, so updates stop when the view is destroyed.
		getLifecycle().addObserver(mViewModel);
		LiveDataExtensionKt.observe(mViewModel.getBalanceLiveData(), getViewLifecycleOwner(), balance -> {
			handleBalance(balance);
			// The Kotlin extension expects a function that returns Unit.
			return Unit.INSTANCE;
		});
	}

	private void handleBalance(Long balance) {
		mBalanceView.setText(getString(R.string.fragment_top_up_balance_format, balance));
	}

	private boolean isOnline() {
		return AppUtils.isNetworkConnected(getActivity());
	}

	/**
	 * Needs mProgressBar and mAdapter set, which holds for both callers. Clearing first stops a
	 * retry from adding the list twice.
	 */
	private void loadTopUpMethods() {
		mProgressBar.show();
		mAdapter.clearPaymentMethods();
		mAvtoelonPayGateClient.getPaymentMethodsRefill(AppUtils.getVersionName(), this);
	}

	private void addPaymentMethods(List<PaymentMethod> paymentMethods) {
		// An empty server list adds nothing, but the in-app entry is still checked.
		if (paymentMethods.size() != 0) {
			mAdapter.addPaymentMethods(paymentMethods);
		}
		addInAppPaymentMethods();
	}

	private void addInAppPaymentMethods() {
		// Reads the SKU LiveData's current value at once. Null (not loaded yet) or empty adds
		// nothing; otherwise exactly one entry is added, whatever the SKU count.
		List<InAppSku> skuDetailList = mInAppBillingClient.getSkuDetailsListLiveData().getValue();
		if (skuDetailList == null) {
			return;
		}
		if (!skuDetailList.isEmpty()) {
			mAdapter.addPaymentMethods(getInAppPaymentMethod());
		}
	}

	public AvtoelonPaymentMethod getInAppPaymentMethod() {
		String name = getString(R.string.fragment_top_up_google_play);
		return new AvtoelonPaymentMethod.GooglePlayPaymentMethod(name);
	}

}
