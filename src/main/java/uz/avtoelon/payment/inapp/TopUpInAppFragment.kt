/*
 * Screen for topping up the balance through Play billing. The billing lifecycle observer is
 * attached in onCreate and the views are bound in onViewCreated. After that, LiveData from the
 * view model and the billing client drive the UI. Progress toggles the spinner, error events go to
 * handleException, buy events launch the billing flow with the host activity, and a navigation
 * value swaps in the cabinet. A button becomes visible once a SKU matching its product arrives.
 */
package uz.avtoelon.payment.inapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.payments.domain.inapp.models.InAppSku
import kz.albevo.payments.presentation.billing.BillingClientLifecycle
import kz.albevo.payments.presentation.billing.InAppBillingClient
import kz.albevo.payments.presentation.paymentmethods.models.InAppBuyEventData
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.analytics.Measure
import uz.avtoelon.cabinet.presentation.CabinetRouter
import uz.avtoelon.model.LiveEvent
import uz.avtoelon.payment.domain.topUpMaximum
import uz.avtoelon.payment.domain.topUpMinimum
import uz.avtoelon.ui.fragment.BaseFragment

internal class TopUpInAppFragment : BaseFragment(), View.OnClickListener {

    private val topUpInAppViewModel by viewModel<TopUpInAppViewModel>()
    private val inAppBillingClient by inject<InAppBillingClient>()
    /**
     * Resolved from the Koin scope when the fragment is constructed, then registered as a
     * lifecycle observer in onCreate so it receives this fragment's lifecycle events.
     */
    private val billingClientLifecycle: BillingClientLifecycle = getKoinScope().get()

    /**
     * Bound in initViews, so reading these before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressBar: View
    private lateinit var topUpMinimumButton: AppCompatButton
    private lateinit var topUpMaximumButton: AppCompatButton


    override fun getTitle(): String {
        // Falls back to the default title when the label argument is missing, or when
        // requireArguments throws because no arguments were set.
        return try {
            requireArguments().getString(IN_APP_PAYMENT_LABEL) ?: getString(R.string.fragment_top_up_title)
        } catch (exception: Exception) {
            getString(R.string.fragment_top_up_title)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered before any view exists, so the observer follows the fragment lifecycle rather
        // than the view lifecycle.
        lifecycle.addObserver(billingClientLifecycle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_top_up_inapp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setClickListeners()
        setObservers()
    }

    /**
     * Status bar turns grey while the screen is resumed to match the toolbar, and goes back to
     * white on pause.
     */
    override fun onResume() {
        super.onResume()
        changeStatusBarForColor(R.color.app_grey)
    }

    override fun onPause() {
        super.onPause()
        changeStatusBarForColor(R.color.app_white)
    }

    /**
     * Each button maps to one fixed product; the view model reports the outcome back through the
     * LiveData observed in setObservers.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.fragment_top_up_inapp_minumum_button -> topUpInAppViewModel.onInAppPurchaseClicked(
                inAppProduct = topUpMinimum
            )
            R.id.fragment_top_up_inapp_maximum_button -> topUpInAppViewModel.onInAppPurchaseClicked(
                inAppProduct = topUpMaximum
            )
        }
    }

    override fun getScreenName(): Measure.Screen {
        return Measure.Screen.TopUpGooglePlay
    }

    /**
     * Connection and server failures only show a long snackbar, and requestCode is ignored.
     */
    override fun onNoConnection(noConnectionException: NoConnectionException, requestCode: Int) {
        Snackbar.make(requireView(), R.string.fragment_top_up_connection_error, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun onServerResponse(serverException: ServerResponseException, requestCode: Int) {
        Snackbar.make(requireView(), R.string.fragment_top_up_server_error, Snackbar.LENGTH_LONG)
            .show()
    }

    private fun initViews(view: View) {
        initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true)
        // Reads the fragment's view property, which is already set inside onViewCreated, so the
        // toolbar styling applies here.
        changeToolbarAppearance()

        progressBar = view.findViewById(R.id.fragment_top_up_inapp_progress)
        topUpMinimumButton = view.findViewById(R.id.fragment_top_up_inapp_minumum_button)
        topUpMaximumButton = view.findViewById(R.id.fragment_top_up_inapp_maximum_button)
    }

    private fun setClickListeners() {
        topUpMinimumButton.setOnClickListener(this)
        topUpMaximumButton.setOnClickListener(this)
    }

    private fun setObservers() {
        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again on each onViewCreated.
        topUpInAppViewModel.getProgressLiveData().observe(viewLifecycleOwner) { isLoading ->
            onProgressUpdated(isLoading)
        }

        topUpInAppViewModel.errorLiveData.observe(viewLifecycleOwner) { errorEvent ->
            onErrorEventReceived(errorEvent)
        }

        topUpInAppViewModel.getBuyEvent().observe(viewLifecycleOwner) { buyEvent ->
            onBuyEventReceived(buyEvent)
        }

        topUpInAppViewModel.getNavigationLiveData().observeOnce(viewLifecycleOwner) { navigation ->
            onNavigationChange(navigation)
        }

        inAppBillingClient.skuDetailsListLiveData.observe(viewLifecycleOwner) { skuList ->
            onSkuListUpdated(skuList)
        }
    }

    private fun onBuyEventReceived(buyEvent: LiveEvent<InAppBuyEventData>?) {
        // Launches only when the event yields content and the fragment is still attached to an
        // activity; otherwise nothing happens.
        buyEvent?.getContentIfNotHandled()?.let { event ->
            val currentActivity = activity ?: return
            inAppBillingClient.launchBillingFlow(
                currentActivity,
                event.skuProductKey,
                event.paymentUrl
            )
        }
    }

    private fun onProgressUpdated(isLoading: Boolean?) {
        // Anything but true, including null, hides the spinner with INVISIBLE, which keeps its
        // layout space.
        if (isLoading == true) progressBar.visibility = View.VISIBLE else progressBar.visibility = View.INVISIBLE
    }

    private fun onErrorEventReceived(errorEvent: LiveEvent<Throwable>?) {
        errorEvent?.getContentIfNotHandled()?.let { t ->
            handleException(t)
        }
    }

    private fun onNavigationChange(navigation: TopUpInAppNavigation?) {
        when (navigation) {
            TopUpInAppNavigation.Cabinet -> replaceContentInParent(CabinetRouter().createFragment(), false)
            // The null branch makes the when exhaustive over the nullable enum.
            null -> {}
        }
    }

    private fun onSkuListUpdated(skuList: List<InAppSku>?) {
        // A null list does nothing. Buttons are only ever made visible here, never hidden, so a
        // SKU missing from a later list leaves its button shown. Any SKU whose product is neither
        // topUpMinimum nor topUpMaximum (compared with ==) is ignored.
        skuList?.forEach { sku ->
            with(sku.inAppProduct) {
                when {
                    this == topUpMinimum -> {
                        topUpMinimumButton.visibility = View.VISIBLE
                    }
                    this == topUpMaximum -> {
                        topUpMaximumButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun changeToolbarAppearance() {
        // If the view does not exist yet, the safe call skips the styling without error.
        view?.findViewById<View>(R.id.layout_toolbar)?.apply {
            elevation = 0f
            setBackgroundColor(ContextCompat.getColor(context, R.color.app_grey))
        }
    }
}
