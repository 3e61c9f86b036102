/*
 * Runs a card payment described by intent extras and shows its outcome. onCreate inflates the
 * layout, binds the loading and container views, subscribes to the card view model's success and
 * error streams and the result-page click stream, then starts the payment only on a fresh launch.
 * A result hides the loading layout, shows the container, and then does one of three things:
 * replaces the container with a succeeded or failed fragment, opens a separate success screen, or
 * finishes with a result code. Intent extras pick the branch, and they are read again on every
 * check.
 */
package uz.avtoelon.paymentmethods.presentation

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import kz.albevo.archextension.extensions.observeOnce
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.model.PaidService
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.newpayment.presentation.PaymentResultPageViewModel
import uz.avtoelon.newpayment.presentation.failed.PaymentFailedFragmentRouter
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.newpayment.presentation.model.PaymentResultPage
import uz.avtoelon.newpayment.presentation.success.PaymentSucceededFragmentRouter
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData
import uz.avtoelon.paymentmethods.domain.model.CardPaymentResultData
import uz.avtoelon.paymentmethods.presentation.model.PaymentCardProcessData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.PostPackageAppliedSuccessScreenRouter
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.ui.fragment.BaseFragment

class PaymentCardProcessActivity : BaseActivity() {

    /**
     * The data comes from the intent through requireNotNull, so a missing extra throws when the
     * view model is first accessed in observeLiveData.
     */
    private val paymentCardProcessViewModel: PaymentCardProcessViewModel by viewModel {
        parametersOf(
            getPaymentCardProcessData()
        )
    }

    private val paymentResultPageViewModel: PaymentResultPageViewModel by viewModel()

    private val postPackageAppliedSuccessScreenRouter: PostPackageAppliedSuccessScreenRouter by inject()

    private val paymentSucceededFragmentRouter: PaymentSucceededFragmentRouter by inject()

    private val paymentFailedFragmentRouter: PaymentFailedFragmentRouter by inject()

    private lateinit var loadingLayout: ViewGroup

    private lateinit var resultFragmentContainer: FragmentContainerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_card_process)
        bindViews()
        observeLiveData()
        // After recreation savedInstanceState is non-null, so the payment is not started a second
        // time.
        if (savedInstanceState == null) {
            paymentCardProcessViewModel.onStart()
        }
    }

    private fun bindViews() {
        loadingLayout = findViewById(R.id.activity_payment_card_process_loading_layout)
        resultFragmentContainer = findViewById(R.id.activity_payment_card_process)
    }

    private fun observeLiveData() {
        // Success and error both go to handlePaymentResult, which tells them apart by their sealed
        // subtype.
        paymentCardProcessViewModel.successLiveData.observeOnce(this) { handlePaymentResult(it) }
        paymentCardProcessViewModel.errorLiveData.observeOnce(this) { handlePaymentResult(it) }
        paymentResultPageViewModel.paymentResultButtonClickedLiveData.observeOnce(this) {
            handlePaymentResultPage(it)
        }
    }

    private fun handlePaymentResult(cardPaymentResultData: CardPaymentResultData) {
        loadingLayout.gone()
        resultFragmentContainer.show()
        when (cardPaymentResultData) {
            is CardPaymentResultData.Success -> handlePaymentSuccess()
            is CardPaymentResultData.Error -> handlePaymentFailed(cardPaymentResultData)
        }
    }

    private fun handlePaymentSuccess() {
        when {
            // The branches run in order. For new or edited adverts the package-applied screen
            // comes first unless the source is WebViewPost. Post sources and ArchiveRe then return
            // result 1, and anything else shows a succeeded fragment. Example: motivation
            // NewAdvert with NativePost takes the first branch, while EditAdvert with WebViewPost
            // falls to the second.
            shouldShowPackageAppliedSuccessScreen() && !isPostWebViewAdvert() -> {
                handleOpenPackageAppliedSuccessScreen()
            }
            // The || short-circuits, so isArchiveRe reads the chosen-details extra, which throws
            // if absent, only when neither post check matched.
            isPostAdvert() || isPostWebViewAdvert() || isArchiveRe() -> {
                handleWebPaymentResultSuccess()
            }
            else -> {
                // Builds the succeeded view data from the chosen method details plus the
                // motivation source, which falls back to NoSource.
                val viewData = getChosenPaymentDetailsViewDataFromIntent()
                    .let { data ->
                        PaymentSucceededViewData(
                            paymentDetailsViewData = data.paymentDetails,
                            paymentMethod = data.paymentMethod,
                            paymentSource = data.paymentSource,
                            paymentCardType = data.paymentCardType,
                            motivationSource = getMotivationSource()
                        )
                    }
                when {
                    // The cabinet-limit flag is checked before the package name, so it wins when
                    // both would apply.
                    isCabinetLimitPayAdvert -> {
                        showFragment(
                            fragment = paymentSucceededFragmentRouter
                                .createCabinetLimitPaySucceededFragment(viewData)
                        )
                    }
                    viewData.paymentDetailsViewData.paidPackageName == PaidService.ArchiveRe.value -> {
                        handleWebPaymentResultSuccess()
                    }
                    else -> {
                        showFragment(
                            paymentSucceededFragmentRouter.createFragment(viewData)
                        )
                    }
                }
            }
        }
    }

    /**
     * The failed fragment always shows a title, using the error's title and message plus the
     * chosen method details from the intent.
     */
    private fun handlePaymentFailed(cardPaymentResultData: CardPaymentResultData.Error) {
        paymentFailedFragmentRouter
            .createFragment(
                shouldShowTitle = true,
                title = cardPaymentResultData.title,
                message = cardPaymentResultData.message,
                chosenPaymentMethodDetails = getChosenPaymentDetailsViewDataFromIntent()
            ).also(::showFragment)
    }

    /**
     * Every result-page click closes the activity, whatever page is passed.
     */
    private fun handlePaymentResultPage(paymentResultPage: PaymentResultPage) {
        finish()
    }

    private fun handleWebPaymentResultSuccess() {
        // Result code 1 goes back to the caller; the package-applied path sets 6 instead.
        setResult(1)
        finish()
    }

    private fun showFragment(fragment: BaseFragment) {
        // A result can arrive after teardown, and committing a transaction on a destroyed fragment
        // manager would throw, so the call returns early.
        if (supportFragmentManager.isDestroyed) {
            return
        }
        replaceContent(R.id.activity_payment_card_process, fragment, false)
    }

    private fun handleOpenPackageAppliedSuccessScreen() {
        // Starts the success screen with the paid package name, the PackageAppliedPost state and
        // the post source. It then sets result 6 and finishes, so this screen does not stay behind
        // it.
        postPackageAppliedSuccessScreenRouter.createIntent(
            context = this,
            appliedPaidPackageName = getChosenPaymentDetailsViewDataFromIntent()
                .paymentDetails
                .paidPackageName,
            state = SuccessScreenState.PackageAppliedPost,
            postSource = postAdvertSource
        ).let(::startActivity)
        setResult(6)
        finish()
    }

    private fun shouldShowPackageAppliedSuccessScreen() = getMotivationSource() in listOf(
        MotivationSource.NewAdvert,
        MotivationSource.EditAdvert,
        MotivationSource.EditDraftAdvert,
        MotivationSource.EditRejectedAdvert
    )

    /**
     * A missing or wrongly typed extra falls back to NoSource, which keeps
     * shouldShowPackageAppliedSuccessScreen false.
     */
    private fun getMotivationSource() =
        intent?.getSerializableExtra("motivation_source") as? MotivationSource
            ?: MotivationSource.NoSource

    /**
     * Falls back to Default, so neither isPostAdvert nor isPostWebViewAdvert matches.
     */
    private fun getPaymentMethodSource() =
        intent.extras?.getSerializable("payment_method_source") as? PaymentMethodSource
            ?: PaymentMethodSource.Default

    /**
     * Reads false when the intent has no extras.
     */
    private val isCabinetLimitPayAdvert
        get() = intent.extras?.getBoolean("is_cabinet_limit_pay_web_activity") ?: false

    /**
     * Can be null, and is passed on to the success screen as is.
     */
    private val postAdvertSource
        get() = intent.getStringExtra("source")

    /**
     * Throws IllegalArgumentException without a message if the extra is absent. Each call parses
     * it again, and the success paths, failure path and isArchiveRe all depend on it.
     */
    private fun getChosenPaymentDetailsViewDataFromIntent(): ChosenPaymentMethodDetails =
        intent.getParcelableExtra<ChosenPaymentMethodDetails>("web_activity_chosen_payment_method_details")
            ?: throw IllegalArgumentException()

    private fun getPaymentCardProcessData(): PaymentCardProcessData = requireNotNull(
        intent.getParcelableExtra<PaymentCardProcessData>("payment_card_process_data")
    ) { "Payment card data not passed" }

    /**
     * Compares against WebViewPost on every call, so it reflects the current intent.
     */
    private fun isPostWebViewAdvert(): Boolean = getPaymentMethodSource() == PaymentMethodSource.WebViewPost

    private fun isPostAdvert(): Boolean = getPaymentMethodSource() == PaymentMethodSource.NativePost

    private fun isArchiveRe() = getChosenPaymentDetailsViewDataFromIntent().paymentDetails.paidPackageName ==
        PaidService.ArchiveRe.value
}
