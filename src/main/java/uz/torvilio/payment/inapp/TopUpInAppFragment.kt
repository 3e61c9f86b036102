/*
 * Shows the account balance and two in-app top-up buttons, and starts a store purchase when one is
 * tapped. A tap sends the matching product to the view model, whose buy event hands the product
 * key and payment URL to the billing client, which launches the flow in the host activity.
 * Balance, progress and error updates arrive from the view model through LiveData bound to the
 * view lifecycle, while the billing client's SKU list decides which buttons appear. Views are
 * looked up in onViewCreated, so the lateinit fields must not be touched before it runs.
 */
package uz.torvilio.payment.inapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.snackbar.Snackbar

import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.payments.domain.inapp.models.InAppSku
import kz.albevo.payments.presentation.billing.InAppBillingClient
import kz.albevo.payments.presentation.paymentmethods.models.InAppBuyEventData
import kz.albevo.sdk.util.Logger

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import uz.torvilio.R
import uz.torvilio.analytics.Measure
import uz.torvilio.model.LiveEvent
import uz.torvilio.payment.domain.TopUpMaximum
import uz.torvilio.payment.domain.TopUpMinimum
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.util.ColorUtils

/**
 * Argument keys for the screen; only the label is read here, as the toolbar title.
 */
const val IN_APP_PAYMENT_NAME = "in_app_payment_name"
const val IN_APP_PAYMENT_LABEL = "in_app_payment_label"

private val TAG = Logger.makeLogTag(TopUpInAppFragment::class.java.simpleName)

class TopUpInAppFragment : BaseFragment(), View.OnClickListener {

    private val topUpInAppViewModel by viewModel<TopUpInAppViewModel>()
    private val inAppBillingClient by inject<InAppBillingClient>()

    private lateinit var progressBar: ProgressBar
    private lateinit var balanceView: TextView
    private lateinit var topUpMinimumButton: AppCompatButton
    private lateinit var topUpMaximumButton: AppCompatButton

    // Falls back to the default top-up title when no label was passed; requireArguments throws if
    // the fragment has no arguments at all.
    override fun getTitle(): String =
        requireArguments().getString(IN_APP_PAYMENT_LABEL) ?: getString(R.string.fragment_top_up_title)

    override fun getScreenName(): Measure.Screen = Measure.Screen.TopUpGooglePlay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_top_up_inapp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true)

        progressBar = view.findViewById(R.id.fragment_top_up_inapp_progress)
        balanceView = view.findViewById<TextView>(R.id.layout_item_payment_list_account_balance).apply {
            ColorUtils.setLeftDrawableTint(this, R.color.app_blue)
        }
        // скрываем кнопку пополнения счета
        view.findViewById<TextView>(R.id.layout_item_payment_list_account_refill).visibility = View.INVISIBLE

        // Nothing here makes the buttons visible; only onSkuListUpdated does, once the billing
        // client reports a matching product.
        topUpMinimumButton = view.findViewById<AppCompatButton>(R.id.fragment_top_up_inapp_minumum_button).apply {
            ColorUtils.setBackgroundTintList(this, context, R.color.layout_item_payment_button_blue)
            // Both buttons share this fragment as their listener, and onClick tells them apart by
            // view ID.
            setOnClickListener(this@TopUpInAppFragment)
        }

        topUpMaximumButton = view.findViewById<AppCompatButton>(R.id.fragment_top_up_inapp_maximum_button).apply {
            ColorUtils.setBackgroundTintList(this, context, R.color.layout_item_payment_button_accent)
            setOnClickListener(this@TopUpInAppFragment)
        }

        // Observing with viewLifecycleOwner ties each observer to the view, so a recreated view
        // does not leave duplicate observers behind.
        topUpInAppViewModel.getBalanceLiveData().observe(viewLifecycleOwner, this::onBalanceUpdated)
        topUpInAppViewModel.getProgressLiveData().observe(viewLifecycleOwner, this::onProgressUpdated)
        topUpInAppViewModel.getErrorLiveData().observe(viewLifecycleOwner, this::onErrorEventReceived)
        topUpInAppViewModel.getBuyEvent().observe(viewLifecycleOwner, this::onBuyEventReceived)
        inAppBillingClient.skuDetailsListLiveData.observe(viewLifecycleOwner, this::onSkuListUpdated)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Each button ID maps to one product; clicks from any other view are ignored.
            R.id.fragment_top_up_inapp_maximum_button -> topUpInAppViewModel.onInAppPurchaseClicked(TopUpMaximum)
            R.id.fragment_top_up_inapp_minumum_button -> topUpInAppViewModel.onInAppPurchaseClicked(TopUpMinimum)
        }
    }

    // Connection and server failures each show only a long snackbar, and the request code is not
    // used.
    override fun onNoConnection(noConnectionException: NoConnectionException, requestCode: Int) {
        Snackbar.make(requireView(), R.string.fragment_top_up_connection_error, Snackbar.LENGTH_LONG).show()
    }

    override fun onServerResponse(serverException: ServerResponseException, requestCode: Int) {
        Snackbar.make(requireView(), R.string.fragment_top_up_server_error, Snackbar.LENGTH_LONG).show()
    }

    // The event's content is read through contentIfNotHandled, and nothing happens when that is
    // null or when the fragment has no activity to launch billing from.
    private fun onBuyEventReceived(eventData: LiveEvent<InAppBuyEventData>?) {
        eventData?.contentIfNotHandled?.let {
            activity?.let { activity ->
                inAppBillingClient.launchBillingFlow(activity, it.skuProductKey, it.paymentUrl)
            }
        }
    }

    private fun onProgressUpdated(isLoading: Boolean?) {
        // Any value other than true, null included, hides the bar; INVISIBLE keeps its layout
        // space.
        progressBar.visibility = if (isLoading == true) View.VISIBLE else View.INVISIBLE
    }

    private fun onBalanceUpdated(balance: Long?) {
        // A null balance leaves the previous text in place; otherwise the number is formatted
        // through the balance format string.
        balance?.let {
            balanceView.text = getString(R.string.fragment_top_up_balance_format, balance)
        }
    }

    private fun onErrorEventReceived(errorEvent: LiveEvent<out Throwable>?) {
        // Errors are read the same way as buy events and handed to handleException.
        errorEvent?.contentIfNotHandled?.let { handleException(it) }
    }

    // Buttons are only ever shown here, never hidden, so a product missing from a later list keeps
    // its button; SKUs that equal neither product are skipped.
    private fun onSkuListUpdated(skuList: List<InAppSku>?) {
        skuList?.forEach { sku ->
            when (sku.inAppProduct) {
                TopUpMinimum -> topUpMinimumButton.visibility = View.VISIBLE
                TopUpMaximum -> topUpMaximumButton.visibility = View.VISIBLE
            }
        }
    }
}
