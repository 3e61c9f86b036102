/*
 * Shows a bottom sheet of payment methods and turns the view model's loading states and navigation
 * events into UI changes and screen launches. The fragment reads payment details, sources and
 * flags from its arguments and hands the details and motivation source to PaymentMethodsViewModel.
 * Item clicks go to that view model together with the current connectivity. A chosen web or
 * saved-card method opens a payment activity with request code 1234, and its result in
 * onActivityResult dismisses the sheet, reports success and may finish the host activity. When the
 * source is WebViewPost, outcomes go to the shared view model instead, and isDismissedFromSuccess
 * keeps onDismiss from also reporting a plain dismissal.
 */
package uz.avtoelon.paymentmethods.presentation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.message.common.data.AppUtils
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.imageload.ImageLoadManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.main.MainRouter
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.newpayment.presentation.PaymentWebActivityRouter
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.payment.inapp.TopUpInAppFragment
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodLoadingState
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData
import uz.avtoelon.paymentmethods.presentation.model.PaymentThirdPartyAppSource
import uz.avtoelon.paymentmethods.presentation.model.Screen
import uz.avtoelon.ui.fragment.BaseFragment

class PaymentMethodsBottomSheetDialogFragment : ExpandedBottomSheetDialogFragment(), PaymentMethodItemClickListener {

    /**
     * The view model is built lazily from the payment details and motivation source in the
     * arguments. Its first use, viewModel.onStart() in onCreate, throws IllegalArgumentException
     * if the details argument is missing.
     */
    private val viewModel by viewModel<PaymentMethodsViewModel> { getParametersOf() }
    /**
     * Koin's sharedViewModel takes this instance from the host activity's scope, so success and
     * dismissal events reach whatever else observes that activity-scoped model.
     */
    private val sharedViewModel by sharedViewModel<PaymentMethodsSharedViewModel>()
    private val paymentWebActivityRouter by inject<PaymentWebActivityRouter>()
    private val activityResolver by inject<ThirdPartyAppLinkActivityResolver>()
    private val paymentCardProcessRouter by inject<PaymentCardProcessRouter>()
    private val mainRouter by inject<MainRouter>()

    private lateinit var closeSignView: ImageView
    private lateinit var retryButton: Button
    private lateinit var progressBar: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PaymentMethodsAdapter
    private lateinit var dataContainer: ViewGroup
    private lateinit var errorContainer: ViewGroup
    private lateinit var snackBarTargetView: ViewGroup
    /**
     * Set to true only on the WebViewPost paths, after a success or a hand-off to a third-party
     * app, so that onDismiss does not also report the sheet as dismissed.
     */
    private var isDismissedFromSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.OverlappingKeyboardBottomSheetDialogStyle)
        // Loading starts here, before any view exists. The LiveData observed in onViewCreated then
        // delivers the latest state to the new observer.
        viewModel.onStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_dialog_payment_methods, container, false)
        // Dims the backdrop behind the sheet. The safe calls skip this if the dialog or its window
        // does not exist yet.
        dialog?.window?.setDimAmount(0.4F)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initRecyclerView()
        setClickListeners()
        // Observers are registered last because their handlers touch the lateinit views and the
        // adapter set up by the calls above.
        observeLiveData()
    }

    override fun onStart() {
        super.onStart()
        // This overload has no arguments and fires on every onStart. The overload taking a state
        // fires only when a Success state is delivered.
        viewModel.onPaymentMethodsVisible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for the WebViewPost source are handled only by handlePostWebViewPaymentResult,
        // and the branch below is skipped for them.
        if (isPaymentOpenedFromPostAdvertWebView()) {
            handlePostWebViewPaymentResult(requestCode, resultCode)
            return
        }
        // 1234 is the request code of the payment screens started from this dialog
        if (requestCode == 1234) {
            // On result 1 the sheet closes and success is reported. The payment details are then
            // published under "web_payment_request_key" through setFragmentResult, which delivers
            // to the parent fragment manager. The arguments are still readable after dismiss().
            if (resultCode == 1) {
                dismiss()
                viewModel.onPaymentSucceeded()
                viewModel.closeBottomSheetDialog(activity)
                setFragmentResult(
                    "web_payment_request_key",
                    bundleOf(
                        "payment_methods_details_view_data_key" to getArgumentPaymentDetailsOrThrowException()
                    )
                )
            }

            // Result 6 is passed on as the host activity's own result before that activity
            // finishes. The sheet itself is not dismissed here.
            if (resultCode == 6) {
                viewModel.onPaymentSucceeded()
                activity?.setResult(6)
                activity?.finish()
            }
        }
    }

    override fun onClick(paymentMethodViewData: PaymentMethodViewData) {
        // Connectivity is read at click time, so the view model decides what to do with the
        // current network state.
        val isNetworkConnected = AppUtils.isNetworkConnected(context)
        viewModel.onPaymentMethodClicked(paymentMethodViewData, isNetworkConnected)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissals by the close icon, by swipe or by the calls outside the success paths all
        // reach the shared view model.
        if (!isDismissedFromSuccess) {
            sharedViewModel.onPaymentMethodsDialogDismissed()
        }
    }

    private fun initViews(view: View) {
        val imageLoadManager = ImageLoadManager.with(requireContext())
        adapter = PaymentMethodsAdapter(this, imageLoadManager)
        recyclerView = view.findViewById(R.id.fragment_dialog_payment_methods_recycler)
        closeSignView = view.findViewById(R.id.fragment_dialog_payment_methods_close_sign)
        progressBar = view.findViewById(R.id.fragment_dialog_payment_methods_progress_bar)
        retryButton = view.findViewById(R.id.fragment_dialog_payments_method_error_button)
        errorContainer = view.findViewById(R.id.fragment_dialog_payments_method_error_container)
        dataContainer = view.findViewById(R.id.fragment_dialog_payments_method_data_container)
        snackBarTargetView = view.findViewById(R.id.fragment_dialog_payment_methods_snackbar_target)
    }

    private fun initRecyclerView() {
        // The grid has two columns and scrolls vertically.
        val layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        // Items of view types 1 and 4 take the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A span size of 2 fills the whole row and 1 fills half of it. For example, view
                // types 2, 2, 4, 3 lay out as two items side by side, then a full row, then one
                // half-row item.
                return if (adapter.getItemViewType(position) == 1 ||
                    adapter.getItemViewType(position) == 4
                ) {
                    2
                } else {
                    1
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    private fun setClickListeners() {
        closeSignView.setOnClickListener { dismiss() }
        retryButton.setOnClickListener {
            // The data container is shown right away. A Loading state emitted by the retry then
            // switches to the progress bar when it is delivered.
            viewModel.onRetry()
            switchToSuccessView()
        }
    }

    private fun observeLiveData() {
        viewModel.getPaymentMethodsLiveData().observe(this.viewLifecycleOwner, ::handlePaymentMethodsLoaded)
        viewModel.getNavigationLiveData().observeOnce(this.viewLifecycleOwner, ::handlePaymentNavigation)
    }

    private fun handlePaymentMethodsLoaded(paymentMethodLoadingState: PaymentMethodLoadingState) {
        // Success replaces the adapter's list and reports the state back to the view model.
        // AppLinkLoaded only reveals the data container and leaves the list as it was. Any other
        // state type changes nothing.
        if (paymentMethodLoadingState is PaymentMethodLoadingState.Success) {
            adapter.setData(paymentMethodLoadingState.paymentMethodViewDataList)
            switchToSuccessView()
            viewModel.onPaymentMethodsVisible(paymentMethodLoadingState)
        } else if (paymentMethodLoadingState is PaymentMethodLoadingState.Failed) {
            switchToErrorView()
        } else if (paymentMethodLoadingState is PaymentMethodLoadingState.Loading) {
            switchToLoadingView()
        } else if (paymentMethodLoadingState is PaymentMethodLoadingState.AppLinkLoaded) {
            switchToSuccessView()
        }
    }

    private fun switchToErrorView() {
        errorContainer.show()
        dataContainer.gone()
        progressBar.gone()
    }

    private fun switchToSuccessView() {
        errorContainer.gone()
        dataContainer.show()
        progressBar.gone()
    }

    private fun switchToLoadingView() {
        errorContainer.gone()
        dataContainer.hide()
        progressBar.show()
    }

    private fun handlePaymentNavigation(screen: Screen) {
        if (screen is Screen.PaymentWebScreen) {
            // The progress bar may still be showing when a web screen is chosen, so the data view
            // is restored before the payment activity opens.
            if (progressBar.isVisible) {
                switchToSuccessView()
            }
            openNativeResultScreenPaymentWebActivity(screen)
        } else if (screen is Screen.OnBackPressOnActivity) {
            activity?.onBackPressed()
        } else if (screen is Screen.Finish) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
            dismiss()
        } else if (screen is Screen.ParentFragmentManagerPopBackStack) {
            parentFragmentManager.popBackStack()
        } else if (screen is Screen.ResolveNativeApp) {
            // Only the intent is resolved here. It goes back to the view model with the original
            // request model, and nothing is started in this branch.
            val newIntent = activityResolver.getIntentForLinkMatchingByPackageName(
                requireContext(),
                screen.linkRequestModel.thirdPartyAppLinkViewData
            )
            viewModel.onAppLinkResolved(newIntent, screen.linkRequestModel)
        } else if (screen is Screen.StartNativeApp) {
            // In the post-advert web view flow the link goes to the shared view model instead of
            // being opened. The flag keeps onDismiss quiet.
            if (isPaymentOpenedFromPostAdvertWebView()) {
                sharedViewModel.onNavigatedToThirdPaymentService(screen.thirdPartyAppLinkViewData)
                isDismissedFromSuccess = true
                dismiss()
                return
            }
            // Both activities are started in this order, so the deep-link target lands on top of
            // the profile cabinet screen.
            startActivity(getIntentToCabinet(screen.thirdPartyAppSource))
            startActivity(screen.deepLinkIntent)
            dismiss()
        } else if (screen is Screen.InAppPaymentScreen) {
            // The cast throws if parentFragment is not a BaseFragment. The walk stops at the first
            // ancestor that is not a BaseFragment, and first() throws NoSuchElementException if no
            // ancestor matches. An ancestor whose own parent is not a BaseFragment matches too,
            // because null != -1 is true.
            val fragment = TopUpInAppFragment()
            fragment.arguments = screen.arguments
            // Added beside the nearest ancestor whose parent holds a content container (a flow).
            generateSequence(parentFragment as BaseFragment) { it.parentFragment as? BaseFragment }
                .first { (it.parentFragment as? BaseFragment)?.parentContainerResId != -1 }
                .addContentToParentFragment(fragment, true)
            // The sheet closes only after the in-app fragment has been added.
            dismiss()
        } else if (screen is Screen.SavedCardPaymentProcessScreen) {
            openNativeResultScreenSavedCardPaymentActivity(screen)
        }
    }

    /**
     * Wraps the third-party app source in a cabinet source so that the profile screen opens
     * through the main router.
     */
    private fun getIntentToCabinet(paymentThirdPartyAppSource: PaymentThirdPartyAppSource): Intent {
        return mainRouter.createIntent(
            Profile(
                cabinetSource = CabinetSource.PaymentThirdPartyApp(paymentThirdPartyAppSource)
            )
        )
    }

    private fun openNativeResultScreenSavedCardPaymentActivity(screen: Screen.SavedCardPaymentProcessScreen) {
        // When offline, a snackbar is shown in the sheet's own target view, nothing is launched
        // and the sheet stays open.
        if (!AppUtils.isNetworkConnected(context)) {
            Snackbar.make(
                snackBarTargetView,
                R.string.fragment_web_view_no_connection_error_text, Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        // The chosen method is described by the card's name and card type, with the
        // "instant_pay_method" marker. The other arguments come from the same argument readers
        // used by the web path.
        val intent = paymentCardProcessRouter.createIntent(
            requireContext(),
            screen.paymentCardProcessData,
            ChosenPaymentMethodDetails(
                getArgumentPaymentDetailsOrThrowException(),
                screen.paymentCardProcessData.name,
                "instant_pay_method",
                screen.paymentCardProcessData.cardType
            ),
            getPaymentMethodSource(),
            getIsCabinetLimitPay(),
            getMotivationSource(),
            getPostAdvertSource()
        )
        // Request code 1234 routes the payment activity's result back to onActivityResult.
        startActivityForResult(intent, 1234)
    }

    private fun openNativeResultScreenPaymentWebActivity(screen: Screen.PaymentWebScreen) {
        val isNetworkConnected = AppUtils.isNetworkConnected(context)
        if (!isNetworkConnected) {
            Snackbar.make(
                snackBarTargetView,
                R.string.fragment_web_view_no_connection_error_text, Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        // A null label or form URL is passed on as an empty string rather than aborting the
        // launch.
        val intent = paymentWebActivityRouter.createIntent(
            requireContext(),
            screen.paymentMethod.label ?: "",
            screen.paymentMethod.data?.formUrl ?: "",
            ChosenPaymentMethodDetails(
                getArgumentPaymentDetailsOrThrowException(),
                screen.paymentMethod.name.toString(),
                "instant_pay_method"
            ),
            getPaymentMethodSource(),
            getIsCabinetLimitPay(),
            getMotivationSource(),
            getPostAdvertSource()
        )
        startActivityForResult(intent, 1234)
    }

    private fun getParametersOf() = parametersOf(getArgumentPaymentDetailsOrThrowException(), getMotivationSource())

    /**
     * Every caller (view model creation, result publishing and both intent builders) fails with
     * IllegalArgumentException if the details are absent.
     */
    private fun getArgumentPaymentDetailsOrThrowException() =
        arguments?.getParcelable<PaymentDetailsViewData>(
            "payment_methods_details_view_data_key"
        ) ?: throw IllegalArgumentException("payment_methods_details_view_data_key argument couldn't be null")

    /**
     * Falls back to Default when the key is missing, when there are no arguments, or when the
     * stored value is not a PaymentMethodSource.
     */
    private fun getPaymentMethodSource() =
        arguments?.getSerializable("payment_method_source") as? PaymentMethodSource
            ?: PaymentMethodSource.Default

    /**
     * Bundle.getBoolean returns false for a missing key. The elvis covers the case where there are
     * no arguments at all.
     */
    private fun getIsCabinetLimitPay() =
        arguments?.getBoolean("is_invoked_from_cabinet_limit_pay_key") ?: false

    private fun getMotivationSource() =
        arguments?.getSerializable("motivation_source") as? MotivationSource ?: MotivationSource.NoSource

    /**
     * Without a "source" argument, the literal "empty" is passed to both payment routers.
     */
    private fun getPostAdvertSource() = arguments?.getString("source") ?: "empty"

    override fun show(manager: FragmentManager, tag: String?) {
        // commitAllowingStateLoss lets the sheet be added even after the manager has saved its
        // state, where commit() would throw IllegalStateException. Such an addition can be lost on
        // restore.
        manager.beginTransaction().apply {
            add(this@PaymentMethodsBottomSheetDialogFragment, tag)
            commitAllowingStateLoss()
        }
    }

    private fun handlePostWebViewPaymentResult(requestCode: Int, resultCode: Int) {
        // Only result 1 for request 1234 is acted on. Any other outcome leaves the sheet open and
        // reports nothing.
        if (requestCode == 1234 && resultCode == 1) {
            viewModel.onPaymentSucceeded()
            sharedViewModel.onPaymentSucceeded()
            isDismissedFromSuccess = true
            dismiss()
        }
    }

    /**
     * Re-read from the arguments on each call, so every check sees the same stored source.
     */
    private fun isPaymentOpenedFromPostAdvertWebView() = getPaymentMethodSource() == PaymentMethodSource.WebViewPost
}
