/*
 * Shows the details of one advert and routes every user action on it. The advert, its data, type
 * and analytics come from the fragment arguments and go to the content view model as Koin
 * parameters; the view model then pushes states and navigation events back through LiveData. A
 * view-creation delegate builds and updates most sections, with the view model as their
 * controller, while a shared activity-scoped view model supplies the selected gallery position.
 * Results come back by three paths: fragment result keys from child dialogs, an activity-result
 * launcher for the auto credit screen, and onActivityResult for login. The order of calls matters:
 * view model onCreate, then view binding, delegate view creation, observers, and only then the
 * view model's start calls.
 */
package uz.avtoelon.advert.details.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentResultListener

import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.extension.getAttributeDimension
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewRouter
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advert.details.AdvertDetailsViewModel
import uz.avtoelon.advert.details.analytics.AdvertDetailsAnalyticsFacade
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advert.details.domain.AdvertAnalyticsDataSerializer
import uz.avtoelon.advert.details.phone.presentation.AdvertPhoneBottomSheetDialogFragmentRouter
import uz.avtoelon.advert.details.phone.presentation.PhoneActionListener
import uz.avtoelon.advert.details.presentation.component.AbstractContactView
import uz.avtoelon.advert.details.presentation.component.AdvertDetailHeaderView
import uz.avtoelon.advert.details.presentation.component.GalleryView
import uz.avtoelon.advert.details.presentation.component.PhoneNumberAssignable
import uz.avtoelon.advert.details.presentation.component.PromoteView
import uz.avtoelon.advert.details.presentation.component.RentTermsView
import uz.avtoelon.advert.details.presentation.model.AdvertAdditionalInfoComponentData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsComponentsData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsNavigation
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsType
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.advert.details.presentation.model.ArchivedWarningComponentData
import uz.avtoelon.advert.details.presentation.model.PriceViewData
import uz.avtoelon.advert.details.presentation.model.RentTermsItem
import uz.avtoelon.advert.details.presentation.pro.FeedbackProRouter
import uz.avtoelon.advert.details.similar.presentation.SimilarAdvertsView
import uz.avtoelon.advert.shareapp.ShareAppDialog
import uz.avtoelon.advert.shareapp.ShareAppSelectListener
import uz.avtoelon.claims.list.presentation.ClaimsListRouter
import uz.avtoelon.dealer.presentation.DealerPageRouter
import uz.avtoelon.image.gallery.GalleryRouter
import uz.avtoelon.motivation.presentation.mapper.MotivationDataMapper
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter
import uz.avtoelon.newpayment.presentation.failed.PaymentFailedFragmentRouter
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation
import uz.avtoelon.newpayment.presentation.success.PaymentSucceededFragmentRouter
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository
import uz.avtoelon.nps.presentation.model.AdvertDetailsNpsData
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.widget.ScoreView
import uz.avtoelon.util.AppUtils

/**
 * Acts as the listener for phone list clicks, scroll changes, share choices, phone actions and
 * fragment results, and forwards most of these callbacks to the content view model.
 */
class AdvertContentFragment : BaseFragment(),
    AdapterView.OnItemClickListener,
    NestedScrollView.OnScrollChangeListener,
    ShareAppSelectListener,
    PhoneActionListener,
    FragmentResultListener {

    /**
     * Owns the content sections created in onViewCreated; destroyViews in onDestroyView must
     * balance createViews.
     */
    private val advertDetailsViewCreateDelegate: AdvertDetailsViewCreateDelegate by inject()
    /**
     * Scoped to the host activity through Koin's sharedViewModel, so it is the same instance the
     * activity and its other fragments use; here only its selected image position is read.
     */
    private val advertDetailsViewModel: AdvertDetailsViewModel by sharedViewModel()
    /**
     * Built on first access, which is the onCreate call, with parameters read from the arguments;
     * if KEY_ADVERT or KEY_ADVERT_DATA is missing, building it throws.
     */
    private val advertContentViewModel: AdvertContentViewModel by viewModel {
        getAdvertContentViewModelParams()
    }
    /**
     * Only used to build the NPS presenter in getAdvertDetailsNpsEventController.
     */
    private val baseNpsEventHandler: NpsEventHandler by inject()
    private val galleryRouter: GalleryRouter by inject()
    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter by inject()
    private val claimsListRouter: ClaimsListRouter by inject()
    private val feedbackProRouter: FeedbackProRouter by inject()
    private val conversationRouter: ConversationRouter by inject()
    private val autoCreditWebViewRouter: AutoCreditWebViewRouter by inject()
    private val dealerPageRouter: DealerPageRouter by inject()
    private val authRouter: AuthRouter by inject()
    private val advertDetailsAveragePriceBottomSheetDialogRouter: AdvertDetailsAveragePriceBottomSheetDialogRouter by inject()
    private val npsBottomSheetDialogRouter: NpsBottomSheetDialogRouter by inject()
    private val confirmationAlertDialogRouter: ConfirmationAlertDialogRouter by inject()
    private val paymentSucceededFragmentRouter: PaymentSucceededFragmentRouter by inject()
    private val paymentFailedFragmentRouter: PaymentFailedFragmentRouter by inject()
    private val paymentMethodsBottomSheetRouter: PaymentMethodsBottomSheetDialogFragmentRouter by inject()
    private val advertPhoneRouter: AdvertPhoneBottomSheetDialogFragmentRouter by inject()
    private val motivationRouter: MotivationRouter by inject()
    private val advertAnalyticsDataSerializer: AdvertAnalyticsDataSerializer by inject()
    private val motivationDataMapper: MotivationDataMapper by inject()
    private val advertDetailsAnalyticsFacade: AdvertDetailsAnalyticsFacade by inject()
    private val npsInAppReviewHandler: NpsInAppReviewHandler by inject()
    /**
     * Turns the in-app review data carried by NPS data into what the NPS dialog router expects.
     */
    private val npsInAppReviewRepository: NpsInAppReviewEnabledRepository by inject()

    /**
     * Created as a property, so the launcher exists before the fragment reaches onCreate; every
     * result it receives goes to handleAutoCreditApplyResult.
     */
    private val autoCreditWebViewActivityLauncher =
        registerStartActivityForResult(::handleAutoCreditApplyResult)

    /**
     * Bound in bindView; sections are added to this container by the delegate.
     */
    private lateinit var containerView: LinearLayout
    private lateinit var progressBar: View
    private lateinit var bottomGapView: View
    private lateinit var promoteView: PromoteView
    /**
     * Assigned only when loading finishes, by initContactView or initAutoCarContactView, so it may
     * still be uninitialized when the archived warning arrives.
     */
    private lateinit var contactView: AbstractContactView
    private lateinit var similarAdvertsView: SimilarAdvertsView
    private lateinit var scoreView: ScoreView
    /**
     * Parcelable score view state saved across recreation; bindScoreView guarantees it is non-null
     * from then on.
     */
    private var scoreViewState: ScoreView.SavedState? = null

    private var phoneDialog: AlertDialog? = null
    /**
     * Created once by openCurrencySelectDialog and reused; dismissed in onDestroyView and its
     * visibility saved so it can be reopened.
     */
    private var priceSelectDialog: AlertDialog? = null

    /**
     * Last archived warning received; kept so that whichever of the type state, load result or
     * warning arrives last, the contact view stays hidden while the warning is shown.
     */
    private var archivedWarningComponentData: ArchivedWarningComponentData? = null

    /**
     * Tells the view model whether this is a first creation (no saved state) or a recreation, so
     * work for a fresh open can be skipped on rotation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        advertContentViewModel.onCreate(savedInstanceState == null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_advert_content, container, false)

    /**
     * Score view state is read before views are bound, and the delegate creates the sections
     * before any observer is added so emitted states find their views; the view model is started
     * last, after all observers exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindScoreView(view, savedInstanceState)
        bindView(view)
        // The content view model is handed to the delegate as its AdvertDetailsController, so
        // clicks inside delegate-built sections reach the same view model this fragment observes.
        advertDetailsViewCreateDelegate.createViews(view, advertContentViewModel as AdvertDetailsController)

        observeAdvertDetailsViewModel()
        observeAdvertContentViewModel()

        // Both calls pass true only on a fresh open, so one-time start and NPS logic is not
        // repeated after recreation.
        advertContentViewModel.onStart(savedInstanceState == null)
        advertContentViewModel.onNpsStart(savedInstanceState == null)

        // Web payment results go to cardPaymentResultListener; tying the listener to
        // viewLifecycleOwner stops delivery once the view is gone.
        childFragmentManager.setFragmentResultListener(
            WEB_PAYMENT_REQUEST_KEY,
            viewLifecycleOwner,
            cardPaymentResultListener
        )

        // Phone number results go to onFragmentResult, which hands the key and bundle to the view
        // model unchanged.
        childFragmentManager.setFragmentResultListener(
            PHONE_NUMBER_REQUEST_KEY,
            viewLifecycleOwner,
            this
        )
    }

    override fun onResume() {
        super.onResume()
        advertContentViewModel.onResume()
    }

    /**
     * Undoes what onViewCreated and the NPS flow set up: the in-app review handler attached in
     * showHappinessMetricsBottomSheetDialog, the delegate's views, the two result listeners and
     * the price dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        npsInAppReviewHandler.detach()
        advertDetailsViewCreateDelegate.destroyViews(view)
        scoreViewState?.storeState()
        childFragmentManager.clearFragmentResultListener(WEB_PAYMENT_REQUEST_KEY)
        childFragmentManager.clearFragmentResultListener(PHONE_NUMBER_REQUEST_KEY)
        // Dismissed so its window does not outlive the view; the field keeps the dialog object, so
        // a later openCurrencySelectDialog on this instance shows that same dialog again.
        priceSelectDialog?.dismiss()
    }

    /**
     * The phone dialog is dismissed before the fragment leaves its host.
     */
    override fun onDetach() {
        phoneDialog?.dismiss()
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the dialog's visibility is stored; the dialog itself is dismissed in onDestroyView.
        // onViewStateRestored reopens it through the view model instead of keeping the old
        // window.
        priceSelectDialog?.apply {
            outState.putBoolean(KEY_PRICE_SELECT_DIALOG_IS_VISIBLE, isShowing)
        }
        // Saved unconditionally; bindScoreView and onViewStateRestored both read it back on
        // recreation.
        outState.putParcelable(KEY_SCORE_VIEW_STATE, scoreViewState)
    }

    /**
     * Runs after onViewCreated, so observers are already in place when the replayed price click
     * makes the view model emit a currency navigation.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) return
        if (savedInstanceState.getBoolean(KEY_PRICE_SELECT_DIALOG_IS_VISIBLE)) {
            // Replays the price click instead of restoring the dialog object, which was dismissed
            // in onDestroyView.
            advertContentViewModel.onPriceClicked()
        }
        // A missing key gives a fresh empty state, so showScoreView always has a value to pass.
        scoreViewState = savedInstanceState.getParcelable<ScoreView.SavedState>(KEY_SCORE_VIEW_STATE)
            ?: ScoreView.SavedState()
    }

    /**
     * Only the login result arrives here, through the request code used in openLogin; cancelled or
     * failed results and unknown request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            RC_LOGIN -> advertContentViewModel.onAuthSuccess()
        }
    }

    /**
     * The position in the phone list is passed on as is; the view model maps it to a number.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        advertContentViewModel.onPhoneChosen(position)
    }

    /**
     * All three checks run on every scroll event, so each view model callback can fire many times
     * while its condition stays true.
     */
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        handleSimilarAdvertsScrollVisibility(scrollY)
        handleComplainViewScrollVisibility()
        handleAveragePriceViewScrollVisibility()
    }

    /**
     * The advert is read from the arguments again rather than from the view model; the chosen
     * share app goes to analytics with the fixed page source.
     */
    override fun onShareItemSelected(shareAppType: String) {
        val advert = getAdvert()
        advertDetailsAnalyticsFacade.sendChosenShareMethodEvent(
            advertId = advert.id,
            categoryId = advert.category,
            shareAppType = shareAppType,
            source = SOURCE_PAGE
        )
    }

    override fun onPhoneShown() {
        advertContentViewModel.onPhoneShown()
    }

    override fun onPhoneClicked() {
        advertContentViewModel.onPhoneClicked()
    }

    /**
     * Receives results only for PHONE_NUMBER_REQUEST_KEY, the one key registered with this
     * fragment as listener.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        advertContentViewModel.onFragmentResult(requestKey, result)
    }

    /**
     * The scroll listener is set here so the visibility checks in onScrollChange start with the
     * first scroll; the promote view gets the view model as controller.
     */
    private fun bindView(rootView: View) {
        rootView.findViewById<NestedScrollView>(R.id.fragment_advert_content_scroll_view)
            .setOnScrollChangeListener(this)
        containerView = rootView.findViewById(R.id.fragment_advert_content_linear_layout)
        progressBar = rootView.findViewById(R.id.fragment_advert_content_progress)
        bottomGapView = rootView.findViewById(R.id.fragment_advert_content_bottom_gap_background)
        promoteView = rootView.findViewById<PromoteView>(R.id.fragment_advert_content_promote)
            .also { it.setController(advertContentViewModel) }
        similarAdvertsView = rootView.findViewById(R.id.fragment_advert_content_similar_adverts)
    }

    /**
     * The gallery shows whatever position the shared view model selects, for example after the
     * full-screen gallery changes it.
     */
    private fun observeAdvertDetailsViewModel() {
        advertDetailsViewModel.selectedImagePositionLiveData
            .observeNonNull(viewLifecycleOwner, ::handleGalleryPositionChange)
    }

    /**
     * Four state streams use observeNonNull and eight event streams use observeOnce; all are bound
     * to viewLifecycleOwner, so they are added again on each new view.
     */
    private fun observeAdvertContentViewModel() {
        advertContentViewModel.advertDetailsStateLiveData
            .observeNonNull(viewLifecycleOwner, ::handleAdvertDetailsState)
        advertContentViewModel.advertAdditionalInfoStateLiveData
            .observeNonNull(viewLifecycleOwner, ::handleAdvertAdditionalInfoState)
        advertContentViewModel.advertDetailTypeLiveData
            .observeNonNull(viewLifecycleOwner, ::handleAdvertDetailTypeState)
        advertContentViewModel.showArchivedWarningLiveData
            .observeNonNull(viewLifecycleOwner, ::showArchivedWarning)
        advertContentViewModel.changePriceCurrencyLiveData
            .observeOnce(viewLifecycleOwner, ::changePriceCurrency)
        advertContentViewModel.changeRentTermsLiveData
            .observeOnce(viewLifecycleOwner, ::changeRentTerms)
        advertContentViewModel.handleExceptionLiveData
            .observeOnce(viewLifecycleOwner, ::handleException)
        advertContentViewModel.navigationLiveData
            .observeOnce(viewLifecycleOwner, ::handleNavigation)
        advertContentViewModel.advertFavoriteLiveData
            .observeOnce(viewLifecycleOwner, ::handleAdvertFavoriteState)
        advertContentViewModel.npsStartLiveData
            .observeOnce(viewLifecycleOwner, ::handleNpsStart)
        advertContentViewModel.servicePaymentResultLiveData
            .observeOnce(viewLifecycleOwner, ::handleServicePaymentResult)
        // The emitted value is ignored; the share dialog is built from the advert in the
        // arguments.
        advertContentViewModel.shareLiveData
            .observeOnce(viewLifecycleOwner) { handleStartShareEvent() }
    }

    /**
     * Simple shows contact and hides promote; a live own advert shows promote and the bottom gap,
     * a non-live one hides both, and either own case hides contact and the parameter phone
     * buttons; Pro only switches the contact view to its Pro form. For example, OwnAdvert with
     * isLiveAdvert = false and a shown archived warning leaves promote, gap and contact all
     * hidden.
     */
    @VisibleForTesting
    internal fun handleAdvertDetailTypeState(advertDetailsType: AdvertDetailsType) {
        when (advertDetailsType) {
            is AdvertDetailsType.Simple -> {
                showContactView()
                hidePromoteView()
            }
            is AdvertDetailsType.OwnAdvert -> when (advertDetailsType.isLiveAdvert) {
                true -> {
                    showPromoteView()
                    showBottomGapView()
                }
                false -> {
                    hidePromoteView()
                    hideBottomGapView()
                }
            }.also {
                hideContactView()
                hidePhoneButtonInParameters()
            }
            is AdvertDetailsType.Pro -> {
                contactView.setProContact()
            }
        }
        // Checked last so an archived warning overrides the contact visibility chosen above,
        // including the Simple branch that just showed it.
        if (archivedWarningComponentData?.isShowWarning == true) hideContactView()
    }

    private fun showContactView() {
        contactView.show()
    }

    private fun hideContactView() {
        contactView.gone()
    }

    private fun showPromoteView() {
        promoteView.show()
    }

    private fun hidePromoteView() {
        promoteView.gone()
    }

    private fun showBottomGapView() {
        bottomGapView.show()
    }

    private fun hideBottomGapView() {
        bottomGapView.gone()
    }

    /**
     * Both the regular and the auto car phone buttons are hidden, since the delegate may have
     * shown either layout.
     */
    private fun hidePhoneButtonInParameters() {
        advertDetailsViewCreateDelegate.apply {
            hidePhoneButtonInParameters()
            hideAutoCarPhoneButtonInParameters()
        }
    }

    /**
     * Loading shows the progress bar and LoadFinished hides it; Error changes nothing in this
     * fragment.
     */
    @VisibleForTesting
    internal fun handleAdvertDetailsState(advertDetailsState: AdvertDetailsState) {
        when (advertDetailsState) {
            is AdvertDetailsState.Loading -> handleLoadingState()
            is AdvertDetailsState.LoadFinished -> handleLoadFinishedState(advertDetailsState)
            is AdvertDetailsState.Error -> {
            }
        }
    }

    /**
     * Only a finished load changes the screen; Loading and Error leave the additional sections as
     * they are.
     */
    @VisibleForTesting
    internal fun handleAdvertAdditionalInfoState(advertAdditionalInfoState: AdvertAdditionalInfoState) {
        when (advertAdditionalInfoState) {
            is AdvertAdditionalInfoState.Loading -> { }
            is AdvertAdditionalInfoState.LoadFinished -> handleLoadAdditionalInfoFinishedState(advertAdditionalInfoState)
            is AdvertAdditionalInfoState.Error -> { }
        }
    }

    /**
     * Each navigation event maps to exactly one opener; several of them check the network first
     * and fall back to the no-connection snackbar.
     */
    @VisibleForTesting
    internal fun handleNavigation(navigation: AdvertDetailsNavigation) {
        when (navigation) {
            is AdvertDetailsNavigation.Gallery -> openFullGallery(navigation)
            is AdvertDetailsNavigation.Currency -> openCurrencySelectDialog(navigation)
            is AdvertDetailsNavigation.Similar -> openSimilarAdvertDetails(navigation)
            is AdvertDetailsNavigation.OpenPaymentMethods -> openPaymentMethods(navigation)
            is AdvertDetailsNavigation.Complain -> openComplain(navigation)
            is AdvertDetailsNavigation.Conversation -> openConversation(navigation)
            is AdvertDetailsNavigation.Call -> openCall(navigation)
            is AdvertDetailsNavigation.Promote -> openMotivation(navigation)
            is AdvertDetailsNavigation.Login -> openLogin(navigation)
            is AdvertDetailsNavigation.AdvertList -> navigateToAdvertList()
            is AdvertDetailsNavigation.FeedbackPro -> navigateToFeedbackPro(navigation)
            is AdvertDetailsNavigation.NoConnection -> showNoInternetConnectionSnackbar()
            is AdvertDetailsNavigation.AveragePriceDescription -> openAveragePriceDescription(navigation)
            is AdvertDetailsNavigation.PaymentConfirmation -> openPaymentConfirmation(navigation)
            is AdvertDetailsNavigation.OpenApplyForCreditScreen -> openApplyForCreditView(navigation)
            is AdvertDetailsNavigation.DealerPage -> openDealerPage(navigation)
        }
    }

    @VisibleForTesting
    internal fun handleAdvertFavoriteState(isFavorite: Boolean) {
        advertDetailsViewCreateDelegate.setFavorite(isFavorite)
    }

    /**
     * Order matters: progress is hidden, the score view shown unless Pro is enabled, the content
     * filled, and only then the contact view chosen. An auto car advert without Pro gets the
     * dedicated auto car contact view; for example an auto car advert with Pro enabled uses
     * initContactView instead.
     */
    private fun handleLoadFinishedState(result: AdvertDetailsState.LoadFinished) {
        val isProEnabled = result.advertDetailsComponentsData.isProEnabled

        progressBar.gone()
        showScoreView(isProEnabled)
        handleAdvertDetails(result)
        if (result.isAutoCarAdvert && !isProEnabled) {
            initAutoCarContactView(result.advertDetailsComponentsData)
        } else {
            initContactView(result)
        }
        // Repeats the archived check because the contact view was just made visible by
        // initContactView or initAutoCarContactView.
        if (archivedWarningComponentData?.isShowWarning == true) hideContactView()
    }

    /**
     * The contact view is looked up by the layout id carried in the data, so different adverts can
     * use different contact layouts; the phone is set only if that view implements
     * PhoneNumberAssignable.
     */
    private fun initContactView(result: AdvertDetailsState.LoadFinished) {
        val contactViewLayoutId =
            result.advertDetailsComponentsData.contactComponentData.contactViewLayoutId
        val phone = result.advertDetailsComponentsData.contactComponentData.phone
        contactView = requireView().findViewById<AbstractContactView>(contactViewLayoutId).apply {
            initView(
                messageViewController = advertContentViewModel,
                callViewController = advertContentViewModel
            )
            show()
        }
        (contactView as? PhoneNumberAssignable)?.setPhoneNumber(phone)
    }

    /**
     * Uses a fixed auto car contact view and the advert owner's phone, not the phone from the
     * contact component data.
     */
    private fun initAutoCarContactView(advertDetailsComponentsData: AdvertDetailsComponentsData) {
        contactView = requireView().findViewById<AbstractContactView>(
            R.id.fragment_advert_content_ad_contact_auto_car
        ).apply {
            initView(
                messageViewController = advertContentViewModel,
                callViewController = advertContentViewModel
            )
            show()
        }
        (contactView as? PhoneNumberAssignable)?.setPhoneNumber(advertDetailsComponentsData.advertUserPhone)
    }

    private fun handleLoadingState() {
        progressBar.show()
    }

    private fun handleLoadAdditionalInfoFinishedState(result: AdvertAdditionalInfoState.LoadFinished) {
        handleAdvertAdditionalInfo(result.advertAdditionalInfoComponentData)
    }

    /**
     * The view model is told the details were shown only after the delegate has rendered them.
     */
    private fun handleAdvertDetails(result: AdvertDetailsState.LoadFinished) {
        val advertDetailsComponentsData = result.advertDetailsComponentsData
        advertDetailsViewCreateDelegate.showContent(advertDetailsComponentsData, result.isAutoCarAdvert)
        advertContentViewModel.onAdvertDetailsShown(advertDetailsComponentsData)
    }

    private fun handleAdvertAdditionalInfo(advertAdditionalInfoComponentData: AdvertAdditionalInfoComponentData) {
        advertDetailsViewCreateDelegate.showAdditionalContent(advertAdditionalInfoComponentData)
    }

    /**
     * The plain Nps variant passes no events, so the dialog gets no independent event; every other
     * variant passes its own events list.
     */
    @VisibleForTesting
    internal fun handleNpsStart(npsData: AdvertDetailsNpsData) {
        when (npsData) {
            is AdvertDetailsNpsData.Nps -> {
                showHappinessMetricsBottomSheetDialog(npsData)
            }
            is AdvertDetailsNpsData.PhoneShow -> {
                showHappinessMetricsBottomSheetDialog(npsData, npsData.events)
            }
            is AdvertDetailsNpsData.SimilarAdvertsCsat -> {
                showHappinessMetricsBottomSheetDialog(npsData, npsData.events)
            }
            is AdvertDetailsNpsData.AdvertDetailsUniqueShowsCsat -> {
                showHappinessMetricsBottomSheetDialog(npsData, npsData.events)
            }
            is AdvertDetailsNpsData.ThreeUniqueAdvertDetailsShownCsat -> {
                showHappinessMetricsBottomSheetDialog(npsData, npsData.events)
            }
            is AdvertDetailsNpsData.SearchAdvertDetailsUniqueShowsCes -> {
                showHappinessMetricsBottomSheetDialog(npsData, npsData.events)
            }
            is AdvertDetailsNpsData.AfterThreeUniqueBazaarSearchAdvertsCntx -> {
                showHappinessMetricsBottomSheetDialog(npsData, npsData.events)
            }
            is AdvertDetailsNpsData.AutoCreditCes -> {
                showHappinessMetricsBottomSheetDialog(npsData, npsData.events)
            }
            is AdvertDetailsNpsData.AveragePriceUniqueShowsCsat -> {
                showHappinessMetricsBottomSheetDialog(npsData, npsData.events)
            }
        }
    }

    /**
     * Builds an event presenter for this advert, attaches the in-app review handler to the
     * activity (detached in onDestroyView), then shows the dialog in the child fragment manager.
     * With events ["a", "b"], the independent event is "a" and both are set on the dialog; with
     * null events neither is set.
     */
    private fun showHappinessMetricsBottomSheetDialog(
        npsData: AdvertDetailsNpsData,
        events: List<String>? = null
    ) {
        val eventController = getAdvertDetailsNpsEventController(
            npsSource = npsData.npsSource,
            advertId = getAdvert().id.toString()
        )
        val inAppReviewData = npsInAppReviewRepository.getInAppReviewData(npsData.inAppReviewData)
        npsInAppReviewHandler.attach(requireActivity())

        npsBottomSheetDialogRouter.createDialogFragment(
            dialogPageName = npsData.npsPage,
            inAppReviewData = inAppReviewData,
            sectionLabel = npsData.sectionLabel,
            categoryLabel = npsData.categoryLabel,
            independentEvent = events?.firstOrNull()
        ).apply {
            if (events != null) setNpsEvents(events)
            setNpsViewListener(eventController)
            setInAppReviewListener(npsInAppReviewHandler)
        }.also {
            it.show(childFragmentManager, null)
        }
    }

    /**
     * The analytics source is null when the arguments carry no analytics data; the presenter
     * receives it as is.
     */
    private fun getAdvertDetailsNpsEventController(
        npsSource: NpsSource,
        advertId: String? = null
    ): AdvertDetailsNpsViewPresenter {
        val analyticsSource = getAnalyticsData()?.initialAnalyticsSource
        return AdvertDetailsNpsViewPresenter(npsSource, advertId, analyticsSource, baseNpsEventHandler)
    }

    /**
     * Uses the theme's action bar height and the system display height in pixels, and lets the
     * delegate decide whether half of the similar adverts block is on screen; if so, the count and
     * ids currently in the similar adverts view are reported.
     */
    private fun handleSimilarAdvertsScrollVisibility(scrollY: Int) {
        val actionBarSize = requireContext().getAttributeDimension(android.R.attr.actionBarSize)
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        if (advertDetailsViewCreateDelegate.isHalfOfSimilarAdvertsOnScreen(
                scrollY,
                actionBarSize,
                screenHeight
            )
        ) {
            similarAdvertsView.apply {
                advertContentViewModel.onSimilarAdvertsViewed(
                    advertsCount = getSimilarAdvertsListSize(),
                    advertsIds = getSimilarAdvertsIds()
                )
            }
        }
    }

    private fun handleComplainViewScrollVisibility() {
        // Fires on the first scroll event where the complain view is fully visible.
        if (!advertDetailsViewCreateDelegate.isComplainViewFullyShown()) return
        advertContentViewModel.onComplainViewFullyShown()
    }

    /**
     * Reports the average price block every time a scroll event finds it on screen.
     */
    private fun handleAveragePriceViewScrollVisibility() {
        if (!advertDetailsViewCreateDelegate.isAveragePriceOnScreen()) return
        advertContentViewModel.onAveragePriceViewShown()
    }

    /**
     * The data is stored before acting on it so later states can apply it; when the warning is
     * shown, the phone buttons are hidden, and the contact view too if loading has already
     * assigned it. A warning that is not shown re-shows nothing.
     */
    @VisibleForTesting
    internal fun showArchivedWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
        this.archivedWarningComponentData = archivedWarningComponentData
        advertDetailsViewCreateDelegate.showArchiveWarning(archivedWarningComponentData)
        if (archivedWarningComponentData.isShowWarning) {
            hidePhoneButtonInParameters()
            if (::contactView.isInitialized) hideContactView()
        }
    }

    /**
     * Does nothing if the view is already destroyed or the layout has no gallery.
     */
    @VisibleForTesting
    internal fun handleGalleryPositionChange(position: Int) {
        view?.apply {
            findViewById<GalleryView>(R.id.fragment_advert_content_gallery)
                ?.setSelectedPosition(position) ?: return@apply
        }
    }

    /**
     * Passed in this order: advert data, advert, own-cabinet flag, analytics data; the view
     * model's Koin definition must read them to match. A missing flag counts as false.
     */
    private fun getAdvertContentViewModelParams(): ParametersHolder {
        val isOwnCabinet = arguments?.getBoolean(KEY_IS_OWN_CABINET) ?: false
        return parametersOf(getAdvertData(), getAdvert(), isOwnCabinet, getAnalyticsData())
    }

    /**
     * Required argument: throws IllegalArgumentException when absent, which, during view model
     * creation, fails the fragment's onCreate.
     */
    private fun getAdvert(): Advertisement {
        return arguments
            ?.getParcelable<Advertisement>(KEY_ADVERT)
            ?: throw IllegalArgumentException("Advert is not passed")
    }

    private fun getAdvertData(): AdvertDetailsAdvertData {
        return arguments
            ?.getParcelable<AdvertDetailsAdvertData>(KEY_ADVERT_DATA)
            ?: throw IllegalArgumentException("AdvertData is not passed")
    }

    private fun getMotivationData(advert: Advertisement): MotivationData {
        return motivationDataMapper.map(advert, getMotivationSource())
    }

    /**
     * A missing or differently typed value falls back to AdvertType.Default.
     */
    private fun getAdvertType(): AdvertType {
        return arguments?.getSerializable(KEY_ADVERT_TYPE) as? AdvertType ?: AdvertType.Default
    }

    /**
     * Optional: null when the arguments hold no analytics data.
     */
    private fun getAnalyticsData(): AdvertDetailsAnalyticsData? {
        return arguments?.getSerializable(KEY_ADVERT_DETAILS_ANALYTICS_DATA) as? AdvertDetailsAnalyticsData
    }

    /**
     * Favorites and the default list count as listing details; only OwnCabinet maps to cabinet
     * details.
     */
    private fun getMotivationSource(): MotivationSource = when (getAdvertType()) {
        AdvertType.FavoriteTab,
        AdvertType.Default -> MotivationSource.ListingAdvertDetails
        AdvertType.OwnCabinet -> MotivationSource.CabinetAdvertDetails
    }

    /**
     * The full-screen gallery is added as content of the hosting BaseFragment flow, with the
     * photos, start position and flags taken from the navigation event.
     */
    private fun openFullGallery(navigation: AdvertDetailsNavigation.Gallery) {
        val photoAdapterViewData = navigation.photoAdapterViewData
        addContent(
            galleryRouter.createFragment(
                photos = photoAdapterViewData.photos,
                position = photoAdapterViewData.position,
                isOwnCabinet = photoAdapterViewData.isOwnCabinet,
                isWithPhoto = photoAdapterViewData.isWithPhoto,
                isProEnabled = photoAdapterViewData.isProEnabled,
                advertId = photoAdapterViewData.advertId,
                bannerTargetingParams = navigation.bannerTargetingParams
            ) as BaseFragment,
            true
        )
    }

    /**
     * Built from the first Currency event this instance receives; later events only show the
     * existing dialog. Choosing an item dismisses the dialog before reporting the chosen index.
     */
    private fun openCurrencySelectDialog(navigation: AdvertDetailsNavigation.Currency) {
        if (priceSelectDialog == null) {
            val dialogBuilder = AlertDialog.Builder(
                requireContext(),
                R.style.CurrencyAlertDialog
            )
            dialogBuilder.setTitle(resources.getString(R.string.currency))
            dialogBuilder.setSingleChoiceItems(
                navigation.currencyList,
                navigation.currentPosition
            ) { dialog, position ->
                dialog.dismiss()
                advertContentViewModel.onCurrencySelected(position)
            }
            priceSelectDialog = dialogBuilder.create()
        }
        priceSelectDialog?.show()
    }

    private fun openComplain(navigation: AdvertDetailsNavigation.Complain) {
        startActivity(claimsListRouter.createIntent(requireContext(), navigation.advertId))
    }

    /**
     * The similar advert opens in a new details activity that keeps this fragment's advert type.
     */
    private fun openSimilarAdvertDetails(navigation: AdvertDetailsNavigation.Similar) {
        startActivity(
            advertDetailsActivityRouter.createIntent(
                context = requireContext(),
                advertisement = navigation.advert,
                isSimilarAdvert = navigation.isSimilarAdvert,
                advertType = getAdvertType(),
                source = navigation.source
            )
        )
    }

    /**
     * Without a connection the bottom sheet is not opened; the view model is notified and a
     * snackbar shown instead.
     */
    private fun openPaymentMethods(navigation: AdvertDetailsNavigation.OpenPaymentMethods) {
        if (!AppUtils.isNetworkConnected(requireContext())) {
            showNoInternetConnectionSnackbar()
            return
        }
        paymentMethodsBottomSheetRouter.createFragment(navigation.paymentDetails).show(childFragmentManager, null)
    }

    /**
     * Conversation data is built from the advert inside the navigation builder; the first photo
     * path is null when the advert has no photos, and the analytics data is passed serialized.
     */
    private fun openConversation(navigation: AdvertDetailsNavigation.Conversation) {
        val data = ConversationAdvertData(
            advertTitle = navigation.builder.getTitle(context),
            advertId = navigation.builder.advertisement.id,
            categoryId = navigation.builder.advertisement.category,
            ownerId = navigation.builder.advertisement.userId,
            advertPrice = AppUtils.getAdvertPrice(navigation.builder.advertisement)!!,
            firstImagePath = navigation.builder.advertisement.photos?.firstOrNull()?.imagePath,
            advertAnalyticsModelSerialized = advertAnalyticsDataSerializer.serialize(navigation.advertAnalyticsData)
        )
        startActivity(
            conversationRouter.createIntent(
                requireContext(),
                data,
                MessageSource.FromAdvert,
                navigation.extendedSearchSource,
                null
            )
        )
    }

    /**
     * The details source comes from the arguments, with Empty when none was passed.
     */
    private fun openCall(navigation: AdvertDetailsNavigation.Call) {
        val source = arguments?.getParcelable<AdvertDetailsSource>(KEY_ADVERT_DETAILS_SOURCE)
            ?: AdvertDetailsSource.Empty
        advertPhoneRouter.createFragment(navigation.advertId, navigation.userId, advertDetailsSource = source)
            .show(childFragmentManager, null)
    }

    /**
     * The view model records the opening with the advert id and source value before the motivation
     * screen starts.
     */
    private fun openMotivation(navigation: AdvertDetailsNavigation.Promote) {
        val advert = navigation.advertisementBuilder.advertisement
        val motivationData = getMotivationData(advert)
        advertContentViewModel.onMotivationOpened(
            motivationData.advertData.id,
            motivationData.source.value
        )
        openMotivation(motivationData)
    }

    private fun openMotivation(motivationData: MotivationData) {
        startActivity(motivationRouter.createIntent(requireContext(), motivationData))
    }

    private fun openDialNumberScreens(phoneNumber: String) {
        try {
            AppUtils.startPhoneIntent(activity, phoneNumber)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.layout_item_advert_details_phone_not_found, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * The dialog is shown in the parent fragment manager with this fragment as listener, so the
     * chosen app comes back through onShareItemSelected; the click event is sent right away,
     * whether or not an app is later chosen.
     */
    private fun handleStartShareEvent() {
        val advert = getAdvert()
        val shareAppDialog = ShareAppDialog().apply {
            shareAppSelectListener = this@AdvertContentFragment
            shareValue = AppUtils.getShareAppURL(advert.id)
        }
        shareAppDialog.show(parentFragmentManager, null)
        advertDetailsAnalyticsFacade.sendSharedClickEvent(
            avertId = advert.id,
            categoryId = advert.category,
            source = SOURCE_PAGE
        )
    }

    /**
     * Silently skipped when the view or header is missing.
     */
    @VisibleForTesting
    internal fun changePriceCurrency(priceViewData: PriceViewData) {
        view?.apply {
            findViewById<AdvertDetailHeaderView>(R.id.fragment_advert_content_header)
                ?.setPriceCurrency(priceViewData) ?: return@apply
        }
    }

    /**
     * Silently skipped when the view or rent terms block is missing.
     */
    @VisibleForTesting
    internal fun changeRentTerms(rentTerms: List<RentTermsItem>) {
        view?.apply {
            findViewById<RentTermsView>(R.id.fragment_advert_content_rent_terms)
                ?.setRentTerms(rentTerms) ?: return@apply
        }
    }

    /**
     * Success and Failed replace the activity content with the result screen, which needs the host
     * to be a BaseActivity; SuccessArchiveRe opens motivation, then finishes the activity with
     * RESULT_OK. Any other result is ignored.
     */
    @VisibleForTesting
    internal fun handleServicePaymentResult(servicePaymentResult: ServicePaymentResult) {
        when (servicePaymentResult) {
            is ServicePaymentResult.Success -> {
                val paymentResult = PaymentSucceededViewData(servicePaymentResult.paymentDetailsViewData)
                val fragment = paymentSucceededFragmentRouter.createFragment(paymentResult)
                (activity as? BaseActivity)?.replaceContent(fragment as BaseFragment, true)
            }
            is ServicePaymentResult.SuccessArchiveRe -> {
                openMotivation(servicePaymentResult.motivationData)
                requireActivity().apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            is ServicePaymentResult.Failed -> {
                val paymentResult = servicePaymentResult.paymentDetailsViewData
                val fragment = paymentFailedFragmentRouter.createFragment(
                    paymentDetailsViewData = paymentResult
                )
                (activity as? BaseActivity)?.replaceContent(fragment as BaseFragment, true)
            }
            else -> Unit
        }
    }

    /**
     * A saved state replaces the field only when the bundle holds the key; otherwise an existing
     * state from an earlier view of this instance is kept, and a new one is created only if none
     * exists.
     */
    private fun bindScoreView(itemView: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SCORE_VIEW_STATE)) {
            scoreViewState = savedInstanceState.getParcelable(KEY_SCORE_VIEW_STATE)
        }
        if (scoreViewState == null) {
            scoreViewState = ScoreView.SavedState()
        }
        scoreView = itemView.findViewById(R.id.fragment_advert_content_show_review)
    }

    /**
     * Pro adverts never show the score view.
     */
    private fun showScoreView(isProEnable: Boolean) {
        if (isProEnable) return
        scoreView.show(scoreViewState)
    }

    /**
     * Uses the legacy request-code API, so the result comes back to onActivityResult under
     * RC_LOGIN.
     */
    private fun openLogin(navigation: AdvertDetailsNavigation.Login) {
        startActivityForResult(authRouter.createIntent(requireContext(), navigation.source, true), RC_LOGIN)
    }

    /**
     * Returning to the advert list just finishes the host activity.
     */
    private fun navigateToAdvertList() = requireActivity().finish()

    /**
     * Shown in the parent fragment manager under a fixed tag, with a fixed page value as the
     * authorization initiator.
     */
    private fun navigateToFeedbackPro(navigation: AdvertDetailsNavigation.FeedbackPro) {
        feedbackProRouter.newInstance(
            feedbackProComponentData = navigation.feedbackProComponentData,
            source = navigation.source,
            page = FEEDBACK_PRO_AUTHORIZATION_INITIATOR,
            type = navigation.feedbackProType,
            similarAdverts = navigation.feedbackProSimilarAdverts
        ).show(parentFragmentManager, FEEDBACK_PRO_BOTTOM_SHEET_FRAGMENT_TAG)
    }

    private fun openAveragePriceDescription(navigation: AdvertDetailsNavigation.AveragePriceDescription) {
        advertDetailsAveragePriceBottomSheetDialogRouter
            .createDialogFragment(navigation.descriptionViewData)
            .show(parentFragmentManager, AVERAGE_PRICE_INFO_DIALOG_TAG)
    }

    /**
     * The network check comes first so no confirmation dialog opens while offline.
     */
    private fun openPaymentConfirmation(paymentConfirmation: AdvertDetailsNavigation.PaymentConfirmation) {
        if (!AppUtils.isNetworkConnected(requireContext())) {
            showNoInternetConnectionSnackbar()
            return
        }
        handleNeedUserConfirmation(paymentConfirmation)
    }

    /**
     * The launcher created at construction starts the screen, and its result returns to
     * handleAutoCreditApplyResult.
     */
    private fun openApplyForCreditView(navigation: AdvertDetailsNavigation.OpenApplyForCreditScreen) {
        autoCreditWebViewRouter.createIntent(
            context = requireContext(),
            advertId = navigation.advertId,
            screenTitle = navigation.screenTitle,
            analyticParams = navigation.analyticParams
        ).also(autoCreditWebViewActivityLauncher::launch)
    }

    private fun openDealerPage(navigation: AdvertDetailsNavigation.DealerPage) {
        val intent = dealerPageRouter.createIntent(
            context = requireContext(),
            dealerId = navigation.dealerId,
            source = navigation.source
        )
        startActivity(intent)
    }

    /**
     * Only RESULT_OK counts; a cancelled credit application does not reach the view model.
     */
    @VisibleForTesting
    internal fun handleAutoCreditApplyResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) return
        advertContentViewModel.onAutoCreditApplyReturned()
    }

    /**
     * The source from the arguments, possibly null, goes to the view model along with the
     * snackbar.
     */
    private fun showNoInternetConnectionSnackbar() {
        advertContentViewModel.onNoInternetConnection(arguments?.getString(KEY_SOURCE))
        showSnackbar(view, R.string.fragment_web_view_no_connection_error_text)
    }

    /**
     * The confirmation shows the package name and amount to pay. Approve continues the payment
     * marked as coming from this dialog, Cancel only reports the cancellation, and the view model
     * learns the dialog was shown right after show().
     */
    private fun handleNeedUserConfirmation(result: AdvertDetailsNavigation.PaymentConfirmation) {
        val confirmation: PaymentConfirmation = PaymentConfirmation.Service(
            serviceName = result.paymentDetailsViewData.paidPackageName,
            price = result.paymentDetailsViewData.amountToPay
        )
        confirmationAlertDialogRouter.createConfirmationAlertDialogWithConformation(
            context = requireContext(),
            confirmation = confirmation,
            resources = resources,
            onApprove = {
                onPaidServicePaymentConfirmed(
                    paymentDetailsViewData = result.paymentDetailsViewData,
                    isFromConfirmationDialog = true
                )
            },
            onCancel = {
                onPaymentCanceled(result.paymentDetailsViewData)
            }
        ).show()
        advertContentViewModel.onConfirmationDialogShown(result.paymentDetailsViewData)
    }

    /**
     * The network is checked again at approval time, since the connection may drop while the
     * dialog is open; the approve-button event is sent only for dialog approvals, before the
     * payment is confirmed.
     */
    private fun onPaidServicePaymentConfirmed(
        paymentDetailsViewData: PaymentDetailsViewData,
        isFromConfirmationDialog: Boolean
    ) {
        if (!AppUtils.isNetworkConnected(requireContext())) {
            showNoInternetConnectionSnackbar()
            return
        }
        if (isFromConfirmationDialog) {
            advertContentViewModel.onConfirmationDialogApproveButtonClicked(paymentDetailsViewData)
        }
        advertContentViewModel.onPaidServiceConfirmed(paymentDetailsViewData)
    }

    private fun onPaymentCanceled(paymentDetailsViewData: PaymentDetailsViewData) {
        advertContentViewModel.onConfirmationDialogCancelButtonClicked(paymentDetailsViewData)
    }

    /**
     * Handles the web payment result key; a bundle without payment details is ignored, otherwise
     * the view model is told the payment succeeded.
     */
    private val cardPaymentResultListener = FragmentResultListener { _, result ->
        val paymentDetailsViewData: PaymentDetailsViewData =
            result.getParcelable(KEY_PAYMENT_METHODS_DETAILS_VIEW_DATA)
                ?: return@FragmentResultListener
        advertContentViewModel.onPaymentSuccess(paymentDetailsViewData)
    }

    private companion object {
        const val AVERAGE_PRICE_INFO_DIALOG_TAG = "average_price_info_dialog_tag"
        const val FEEDBACK_PRO_AUTHORIZATION_INITIATOR = "advert"
        const val FEEDBACK_PRO_BOTTOM_SHEET_FRAGMENT_TAG = "feedback_pro_bottom_sheeet_fragment_tag"
        /**
         * Saved state keys, used only in this fragment's own bundle.
         */
        const val KEY_SCORE_VIEW_STATE = "score_view_state"
        const val KEY_PRICE_SELECT_DIALOG_IS_VISIBLE = "is_price_select_dialog_visible"
        /**
         * Request keys must match the keys the child dialogs use when they set their results.
         */
        const val WEB_PAYMENT_REQUEST_KEY = "web_payment_request_key"
        const val PHONE_NUMBER_REQUEST_KEY = "phone_number_request_key"
        /**
         * Argument keys must match those used when the fragment's arguments are created;
         * KEY_ADVERT and KEY_ADVERT_DATA are required, the rest optional.
         */
        const val KEY_IS_OWN_CABINET = "is_own_cabinet"
        const val KEY_ADVERT = "advert"
        const val KEY_ADVERT_DATA = "advert_data"
        const val KEY_ADVERT_TYPE = "advert_type"
        const val KEY_ADVERT_DETAILS_ANALYTICS_DATA = "advert_details_analytics_data_key"
        const val KEY_ADVERT_DETAILS_SOURCE = "advert_details_source"
        const val KEY_SOURCE = "source"
        const val KEY_PAYMENT_METHODS_DETAILS_VIEW_DATA = "payment_methods_details_view_data_key"
        const val SOURCE_PAGE = "advert_detail"
        /**
         * Request code shared by openLogin and onActivityResult.
         */
        const val RC_LOGIN = 101
    }
}
