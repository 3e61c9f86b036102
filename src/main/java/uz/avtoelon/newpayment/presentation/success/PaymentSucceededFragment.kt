/*
 * Shows the payment success screen from a parcelable passed in the fragment arguments. The
 * screen's own view model is built from that data and supplies the title, the button text and a
 * navigation target. The shared view model is told when the screen is shown and when the forward
 * button is clicked. Back presses are consumed while the fragment is started. Navigation opens the
 * home or profile tab through an activity intent from the router. The arguments must be set before
 * the screen view model is first accessed, or reading them throws.
 */
package uz.avtoelon.newpayment.presentation.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import kz.albevo.archextension.extensions.observeOnce
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.main.MainActivity
import uz.avtoelon.main.MainRouter
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Home
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.newpayment.presentation.PaymentResultPageViewModel
import uz.avtoelon.newpayment.presentation.model.PaymentSucceededNavigation
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededTextData
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Passing true enables the interceptor from creation, so back presses are swallowed without
 * waiting for any later switch.
 */
private const val ENABLE_BACK_BUTTON_INTERCEPT = true

class PaymentSucceededFragment: BaseFragment() {
    private val paymentResultPageViewModel by sharedViewModel<PaymentResultPageViewModel>()
    /**
     * The lambda runs on first access, in observeLiveData, and reads the fragment arguments at
     * that point.
     */
    private val viewModel by viewModel<PaymentSucceededViewModel> { getParametersOf() }

    private val mainRouter: MainRouter by inject()

    private lateinit var titleTextView: TextView
    private lateinit var forwardButton: Button

    private val backButtonInterceptor = BackButtonPressInterceptor(ENABLE_BACK_BUTTON_INTERCEPT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Using the fragment as lifecycle owner makes the callback active only while the fragment
        // is started and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backButtonInterceptor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? MainActivity)?.onHideBottomNavigation()
        return inflater.inflate(R.layout.fragment_payment_succeeded, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed even if the
        // fragment survives.
        observeLiveData()

        viewModel.onStart()

        // Each call parses the arguments again and throws IllegalArgumentException when the
        // parcelable is absent.
        val paymentSucceededData = getPaymentSucceededViewData()
        paymentResultPageViewModel.onSuccessPaymentScreenShown(
            paymentSucceededData.paymentDetailsViewData,
            paymentSucceededData.paymentMethod,
            paymentSucceededData.paymentCardType,
        )
    }

    private fun initViews(view: View) {
        titleTextView = view.findViewById(R.id.fragment_payment_succeeded_title)
        forwardButton = view.findViewById(R.id.fragment_payment_succeeded_button)

        forwardButton.setOnClickListener {
            viewModel.onForwardButtonClicked()

            // The arguments are parsed twice here, once for each field.
            paymentResultPageViewModel.onGoForwardButtonClicked(
                getPaymentSucceededViewData().paymentDetailsViewData,
                getPaymentSucceededViewData().paymentMethod
            )
        }
    }

    private fun observeLiveData() {
        viewModel.viewTextsLiveData.observe(viewLifecycleOwner, ::handleViewTexts)
        viewModel.navigationLiveData.observeOnce(viewLifecycleOwner, ::handleNavigation)
    }

    private fun handleViewTexts(paymentSucceededViewData: PaymentSucceededTextData) {
        titleTextView.text = paymentSucceededViewData.title
        forwardButton.text = paymentSucceededViewData.closeButtonText
    }

    private fun handleNavigation(navigation: PaymentSucceededNavigation) {
        // The when is exhaustive over the two navigation cases, so a new case must be mapped here
        // before this compiles.
        val screen: BottomTabScreen = when(navigation) {
            is PaymentSucceededNavigation.Cabinet -> {
                Profile(cabinetSource = navigation.cabinetSource)
            }
            is PaymentSucceededNavigation.Home -> {
                Home()
            }
        }

        // Navigation leaves through a new activity intent from the router, not a fragment
        // transaction.
        startActivity(mainRouter.createIntent(screen))
    }

    private fun getParametersOf(): ParametersHolder {
        val paymentSucceededViewData = getPaymentSucceededViewData()
        // The view model gets the whole data and its motivationSource as two separate parameters,
        // in this order.
        return parametersOf(paymentSucceededViewData, paymentSucceededViewData.motivationSource)
    }

    private fun getPaymentSucceededViewData(): PaymentSucceededViewData {
        // The key must match the one used when the arguments bundle is built.
        return arguments?.getParcelable<PaymentSucceededViewData>(
            "payment_succeeded_view_data"
        ) ?: throw IllegalArgumentException("Data is not passed")
    }

    private inner class BackButtonPressInterceptor(
        isEnabled: Boolean
    ): OnBackPressedCallback(isEnabled) {

        override fun handleOnBackPressed() {
            // Outside MainActivity the press is still consumed by this enabled callback, just
            // without calling onBackPressed.
            if (activity is MainActivity) {
                onBackPressed()
            }
        }
    }

    /**
     * Reports every back press as handled and does nothing else.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

}
