/*
 * Shows the details of one advert and turns the content view model's events into views, dialogs
 * and screen changes. Lifecycle calls feed the view models: onCreate and onViewCreated tell them
 * whether this is the first creation. The view-creation delegate then builds and fills the content
 * views. The fragment watches LiveData streams for load states, contact mode, chosen phones, price
 * and rent-term changes, NPS start and navigation, and routes each navigation case to a router, an
 * activity or a dialog. Saved state carries the score view's state and whether the currency dialog
 * was showing across recreation.
 */
package uz.torvilio.advert.details.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.model.MessageSource
import kz.albevo.nps.presentation.NpsInAppReviewHandler
import kz.albevo.nps.presentation.bottomdialog.NpsBottomDialog
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.extension.getAttributeDimension
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

import uz.torvilio.R
import uz.torvilio.advert.details.AdvertDetailsActivity
import uz.torvilio.advert.details.AdvertDetailsViewModel
import uz.torvilio.advert.details.presentation.component.AdvertDetailHeaderView
import uz.torvilio.advert.details.presentation.component.ContactView
import uz.torvilio.advert.details.presentation.component.GalleryView
import uz.torvilio.advert.details.presentation.component.RentTermsView
import uz.torvilio.advert.details.presentation.model.AdvertAdditionalInfoComponentData
import uz.torvilio.advert.details.presentation.model.AdvertDetailContactType
import uz.torvilio.advert.details.presentation.model.AdvertDetailsComponentsData
import uz.torvilio.advert.details.presentation.model.AdvertDetailsNavigation
import uz.torvilio.advert.details.presentation.model.ArchivedWarningComponentData
import uz.torvilio.advert.details.presentation.model.PriceViewData
import uz.torvilio.advert.details.presentation.model.RentTermsItem
import uz.torvilio.advert.details.presentation.pro.FeedbackProRouter
import uz.torvilio.claims.list.ClaimsListRouter
import uz.torvilio.comments.list.presentation.CommentListRouter
import uz.torvilio.image.gallery.GalleryRouter
import uz.torvilio.nps.presentation.model.InitNpsData
import uz.torvilio.payment.PaymentRouter
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.ui.widget.ScoreView
import uz.torvilio.util.AppUtils

/**
 * Also serves as the click listener for the phone list dialog and the scroll listener of the
 * content scroll view, so both events come back into this fragment.
 */
class AdvertContentFragment : BaseFragment(),
    AdapterView.OnItemClickListener,
    NestedScrollView.OnScrollChangeListener {

    /**
     * Bound in bindView and shown only while the advert details are in the Loading state.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Hidden or shown together with contactView, depending on the contact type the view model
     * emits.
     */
    private lateinit var contactBackgroundView: View
    private lateinit var contactView: ContactView
    /**
     * Wired up only when an InitNpsData event arrives; until then it has no listeners.
     */
    private lateinit var npsBottomDialog: NpsBottomDialog
    /**
     * Bound in bindScoreView and shown with scoreViewState after a load, unless pro mode is
     * enabled.
     */
    private lateinit var scoreView: ScoreView
    /**
     * Built on the first call to openPhoneNumberDialog and reused after that; it stays null until
     * the first multi-number or no-telephony call.
     */
    private var phoneDialog: AlertDialog? = null
    /**
     * Built on the first currency navigation and reused after that; it stays null until then, so
     * onSaveInstanceState only records its visibility once it exists.
     */
    private var priceSelectDialog: AlertDialog? = null
    /**
     * Starts null; bindScoreView or onViewStateRestored always replaces it with a restored or new
     * SavedState, so it is set once the view exists.
     */
    private var scoreViewState: ScoreView.SavedState? = null
    /**
     * Raw string source from the arguments, used for the conversation screen and the feedback pro
     * sheet; it is set in onCreate and in getAdvertContentViewModelParams.
     */
    private var source: String? = null

    private val advertDetailsViewCreateDelegate: AdvertDetailsViewCreateDelegate by inject()
    /**
     * Scoped to the hosting activity, so gallery position and similar adverts are shared with
     * other screens of the same activity.
     */
    private val advertDetailsViewModel: AdvertDetailsViewModel by sharedViewModel()
    /**
     * Built lazily on first access, which happens in onCreate; the arguments are turned into
     * constructor parameters at that moment.
     */
    private val advertContentViewModel: AdvertContentViewModel by viewModel { getAdvertContentViewModelParams() }
    private val npsViewModel: AdvertContentNpsViewModel by viewModel()
    private val galleryRouter: GalleryRouter by inject()
    private val claimsListRouter: ClaimsListRouter by inject()
    private val commentListRouter: CommentListRouter by inject()
    private val feedbackProRouter: FeedbackProRouter by inject()
    private val paymentRouter: PaymentRouter by inject()
    private val conversationRouter: ConversationRouter by inject()
    private val authRouter: AuthRouter by inject()
    private val npsInAppReviewHandler: NpsInAppReviewHandler by inject()


    /**
     * The flag is true only on first creation. It is false when the fragment is recreated from
     * saved state, so the view model can skip one-time work on recreation. The source field is read
     * here too, since a retained view model does not run getAdvertContentViewModelParams again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = arguments?.getString(EXTRA_SOURCE)
        advertContentViewModel.onCreate(savedInstanceState == null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_advert_content,
            container,
            false
        )
    }

    /**
     * The order matters: the score view state and views must be bound, and the delegate must
     * create its views, before the observers start. Otherwise a LiveData value delivered at once
     * could reach an unbound lateinit field. onStart comes last, so any state it triggers finds
     * the observers in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindScoreView(view, savedInstanceState)
        bindView(view)
        advertDetailsViewCreateDelegate.createViews(view, advertContentViewModel)
        observeAdvertDetailsViewModel()
        observeAdvertContentViewModel()
        advertContentViewModel.onStart(savedInstanceState == null)
    }

    /**
     * Undoes onViewCreated: the delegate releases its views, the score view state stores itself,
     * and the review handler is detached from the activity it was attached to in
     * handleInitNpsData.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        advertDetailsViewCreateDelegate.destroyViews(view)
        scoreViewState?.storeState()
        npsInAppReviewHandler.detach()
        priceSelectDialog?.dismiss()
    }

    /**
     * The phone dialog is dismissed only when the fragment leaves its activity, not when the view
     * is destroyed.
     */
    override fun onDetach() {
        phoneDialog?.dismiss()
        super.onDetach()
    }

    /**
     * The price dialog is not restored on its own. Its visibility is recorded here, the dialog is
     * dismissed in onDestroyView, and onViewStateRestored asks the view model to open it again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        priceSelectDialog?.let { dialog ->
            outState.putBoolean(EXTRA_IS_PRICE_SELECT_DIALOG_VISIBLE, dialog.isShowing)
        }
        outState.putParcelable(SCORE_VIEW_STATE, scoreViewState)
    }

    /**
     * Runs after onViewCreated, so the score view state read here replaces the one bindScoreView
     * set from the same bundle. A missing entry gives a new SavedState. Nothing happens for a
     * fresh fragment with no bundle.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState == null) {
            return
        }

        // The key is written only if the dialog had been created, so a missing key reads as false
        // and no dialog is reopened.
        val isPriceSelectDialogVisible = savedInstanceState.getBoolean(EXTRA_IS_PRICE_SELECT_DIALOG_VISIBLE)

        if (isPriceSelectDialogVisible) {
            advertContentViewModel.onPriceClicked()
        }

        scoreViewState = savedInstanceState.getParcelable<ScoreView.SavedState>(SCORE_VIEW_STATE) ?: ScoreView.SavedState()
    }

    /**
     * Only the auth request is handled. Any result other than RESULT_OK, such as the user backing
     * out of login, is ignored, and other request codes fall through the when.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_AUTH -> advertContentViewModel.onAuthSuccess()
        }
    }

    /**
     * The position is the index in the phones array given to the dialog's adapter. The view model
     * maps it to a number and sends it back through phoneChosenLiveData.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        advertContentViewModel.onPhoneChosen(position)
    }

    /**
     * The delegate decides visibility from the vertical offset and the action bar height, read
     * from the theme attribute on every scroll event. The view model is told on each scroll event
     * for which the delegate answers true, not only the first.
     */
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val actionBarSize = requireContext().getAttributeDimension(android.R.attr.actionBarSize)

        if (advertDetailsViewCreateDelegate.isSimilarAdvertsOnScreen(scrollY, actionBarSize)) {
            advertContentViewModel.onSimilarAdvertsViewed()
        }
    }


    private fun bindView(rootView: View) {
        progressBar = rootView.findViewById(R.id.fragment_advert_content_progress)
        contactBackgroundView = rootView.findViewById(R.id.fragment_advert_content_contact_owner_background)
        contactView = rootView.findViewById(R.id.fragment_advert_content_ad_contact)
        // The contact view gets the view model directly, so its buttons report to it rather than
        // to this fragment.
        contactView.initView(advertContentViewModel)
        rootView.findViewById<NestedScrollView>(R.id.fragment_advert_content_scroll_view).setOnScrollChangeListener(this)
        npsBottomDialog = rootView.findViewById(R.id.fragment_advert_content_nps_bottom_dialog)
    }

    /**
     * Keeps the embedded gallery in step with a position chosen elsewhere in the activity, for
     * example on the full-screen gallery opened by openFullGallery.
     */
    private fun observeAdvertDetailsViewModel() {
        advertDetailsViewModel.selectedImagePositionLiveData.observe(viewLifecycleOwner, ::handleGalleryPositionChange)
    }

    /**
     * State streams use observe. One-shot actions such as navigation, errors, toasts and NPS start
     * are registered through observeOnce instead.
     */
    private fun observeAdvertContentViewModel() {
        advertContentViewModel.advertDetailsStateLiveData.observe(viewLifecycleOwner, ::handleAdvertDetailsState)
        advertContentViewModel.advertAdditionalInfoStateLiveData.observe(viewLifecycleOwner, ::handleAdvertAdditionalInfoState)
        advertContentViewModel.advertDetailContactTypeLiveData.observe(viewLifecycleOwner, ::handleOwnerContactShowState)
        advertContentViewModel.phoneChosenLiveData.observe(viewLifecycleOwner, ::handlePhoneChosen)
        advertContentViewModel.showArchivedWarningLiveData.observe(viewLifecycleOwner, ::showArchivedWarning)


        advertContentViewModel.changePriceCurrencyLiveData.observeOnce(viewLifecycleOwner, ::changePriceCurrency)
        advertContentViewModel.changeRentTermsLiveData.observeOnce(viewLifecycleOwner, ::changeRentTerms)
        advertContentViewModel.handleExceptionLiveData.observeOnce(viewLifecycleOwner, ::handleException)
        advertContentViewModel.showLinkCopiedLiveData.observeOnce(viewLifecycleOwner, ::showLinkCopied)
        advertContentViewModel.navigationLiveData.observeOnce(viewLifecycleOwner, ::handleNavigation)
        advertContentViewModel.initNpsLiveData.observeOnce(viewLifecycleOwner, ::handleInitNpsData)
    }

    private fun handlePhoneChosen(phone: String) = openDialNumberScreens(phone)

    /**
     * An owner viewing their own advert gets no contact bar. Every other type shows it, and PRO
     * also switches the contact view to its pro layout.
     */
    private fun handleOwnerContactShowState(advertDetailContactType: AdvertDetailContactType) {
        when (advertDetailContactType) {
            AdvertDetailContactType.OWNER_ADVERT -> hideContactView()
            else -> {
                showContactView()
                if (advertDetailContactType == AdvertDetailContactType.PRO) {
                    contactView.setProContact()
                }
            }
        }
    }

    private fun showContactView() {
        contactBackgroundView.show()
        contactView.show()
    }

    private fun hideContactView() {
        contactBackgroundView.gone()
        contactView.gone()
    }

    /**
     * An error only stops the progress indicator; the content area is left as it was.
     */
    private fun handleAdvertDetailsState(advertDetailsState: AdvertDetailsState) {
        when (advertDetailsState) {
            is AdvertDetailsState.Loading -> handleLoadingState()
            is AdvertDetailsState.Error -> progressBar.gone()
            is AdvertDetailsState.LoadFinished -> handleLoadFinishedState(advertDetailsState)
        }
    }

    /**
     * Only a finished load changes the screen; Loading and Error are ignored for the extra info.
     */
    private fun handleAdvertAdditionalInfoState(advertAdditionalInfoState: AdvertAdditionalInfoState) {
        when (advertAdditionalInfoState) {
            is AdvertAdditionalInfoState.Loading -> Unit
            is AdvertAdditionalInfoState.Error -> Unit
            is AdvertAdditionalInfoState.LoadFinished -> handleLoadAdditionalInfoFinishedState(advertAdditionalInfoState)
        }
    }

    /**
     * Each navigation case from the view model maps to one opener. Since the when is exhaustive
     * over a sealed type, a new navigation case will not compile until it is handled here.
     */
    private fun handleNavigation(navigation: AdvertDetailsNavigation) {
        when (navigation) {
            is AdvertDetailsNavigation.Gallery -> openFullGallery(navigation)
            is AdvertDetailsNavigation.Currency -> openCurrencySelectDialog(navigation)
            is AdvertDetailsNavigation.Comments -> openComments(navigation)
            is AdvertDetailsNavigation.Similar -> openSimilarAdvertDetails(navigation)
            is AdvertDetailsNavigation.PaidPackage -> openPaidPackage(navigation)
            is AdvertDetailsNavigation.PaidService -> openPaidService(navigation)
            is AdvertDetailsNavigation.Browser -> openLinkInBrowser(navigation)
            is AdvertDetailsNavigation.Complain -> openComplain(navigation)
            is AdvertDetailsNavigation.Conversation -> openConversation(navigation)
            is AdvertDetailsNavigation.Call -> openCall(navigation)
            is AdvertDetailsNavigation.Login -> openLogin()
            is AdvertDetailsNavigation.AdvertList -> navigateToAdvertList()
            is AdvertDetailsNavigation.FeedbackPro -> navigateToFeedbackPro(navigation)
        }
    }

    private fun handleLoadFinishedState(result: AdvertDetailsState.LoadFinished) {
        progressBar.gone()
        val advertDetailsComponentsData = result.advertDetailsComponentsData
        // The score view is shown before the content is handed to the delegate; with isProEnabled
        // true it stays hidden.
        showScoreView(advertDetailsComponentsData.isProEnabled)
        handleAdvertDetails(advertDetailsComponentsData)
    }

    private fun handleLoadingState() = progressBar.show()

    private fun handleLoadAdditionalInfoFinishedState(result: AdvertAdditionalInfoState.LoadFinished) {
        handleAdvertAdditionalInfo(result.advertAdditionalInfoComponentData)
    }

    private fun handleAdvertDetails(advertDetailsComponentsData: AdvertDetailsComponentsData) {
        advertDetailsViewCreateDelegate.showContent(advertDetailsComponentsData)
    }

    private fun handleAdvertAdditionalInfo(advertAdditionalInfoComponentData: AdvertAdditionalInfoComponentData) {
        advertDetailsViewCreateDelegate.showAdditionalContent(advertAdditionalInfoComponentData)
    }

    /**
     * The order matters: the NPS listener and the review handler, attached to the current
     * activity, are set before start, so the dialog has both when it begins. onDestroyView
     * detaches the handler.
     */
    private fun handleInitNpsData(initNpsData: InitNpsData) {
        npsBottomDialog.setNpsViewListener(npsViewModel)
        npsInAppReviewHandler.attach(requireActivity())
        npsBottomDialog.setInAppReviewListener(npsInAppReviewHandler)
        npsBottomDialog.start(initNpsData.npsPage, initNpsData.answerParams.toMap())
    }

    private fun showArchivedWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
        advertDetailsViewCreateDelegate.showArchiveWarning(archivedWarningComponentData)
    }

    /**
     * Looks the gallery up on every change and skips quietly when the view is gone, since the
     * shared LiveData can outlive this view.
     */
    private fun handleGalleryPositionChange(position: Int) {
        view?.findViewById<GalleryView>(R.id.fragment_advert_content_gallery)?.setSelectedPosition(position)
    }

    /**
     * Called only when Koin first creates the content view model. A missing advert throws
     * IllegalArgumentException. A missing own-cabinet flag defaults to false and a missing details
     * source to Empty. The string source is stored on the fragment as a side effect. The analytics
     * data is passed as is and may be null.
     */
    private fun getAdvertContentViewModelParams(): ParametersHolder {
        val isOwnCabinet = arguments?.getBoolean(EXTRA_IS_OWN_CABINET) ?: false
        val advertisement = arguments?.getParcelable<Advertisement>(EXTRA_ADVERT) ?: throw IllegalArgumentException("Advert is not passed")
        val source = arguments?.getParcelable<AdvertDetailsSource>(EXTRA_ADVERT_DETAILS_SOURCE) as? AdvertDetailsSource ?: AdvertDetailsSource.Empty
        this.source = arguments?.getString(EXTRA_SOURCE)
        val analyticsData = arguments?.getSerializable(EXTRA_ADVERT_ANALYTICS_DATA)

        // The order of values here is the order the parameters reach the view model's definition:
        // advert, own-cabinet flag, details source, string source, analytics data.
        return parametersOf(advertisement, isOwnCabinet, source, this.source, analyticsData)
    }

    /**
     * The gallery opens as a fragment added over the content, using the photos, start position and
     * flags packed by the view model.
     */
    private fun openFullGallery(navigation: AdvertDetailsNavigation.Gallery) {
        val viewData = navigation.photoAdapterViewData
        val fragment = galleryRouter.createFragment(
            viewData.photos,
            viewData.position,
            viewData.isOwnCabinet,
            viewData.isWithPhoto,
            viewData.isProEnabled
        ) as BaseFragment
        addContent(fragment, true)
    }

    /**
     * Choosing an item dismisses the dialog and sends the chosen index to the view model. A dialog
     * created by an earlier Currency event is shown again as it was built, with that event's list
     * and checked position.
     */
    private fun openCurrencySelectDialog(navigation: AdvertDetailsNavigation.Currency) {

        if (priceSelectDialog == null) {
            val builder = AlertDialog.Builder(requireContext(), R.style.CurrencyAlertDialog)
            builder.setTitle(resources.getString(R.string.currency))
            builder.setSingleChoiceItems(navigation.currencyList, navigation.currentPosition) { dialog, which ->
                dialog.dismiss()
                advertContentViewModel.onCurrencySelected(which)
            }
            priceSelectDialog = builder.create()
        }

        priceSelectDialog?.show()
    }

    private fun openComplain(navigation: AdvertDetailsNavigation.Complain) {
        // The complaint screen is a separate activity, keyed only by the advert id.
        startActivity(claimsListRouter.createIntent(requireContext(), navigation.advertId))
    }

    private fun openLinkInBrowser(navigation: AdvertDetailsNavigation.Browser) {
        AppUtils.startBrowserIntent(context, navigation.websiteLink)
    }

    private fun showLinkCopied(link: String) {
        AppUtils.copyToClipboard(context, link)
        Toast.makeText(context, R.string.layout_item_advert_details_link_success, Toast.LENGTH_LONG).show()
    }

    /**
     * Unlike the gallery, comments replace the current content instead of being added on top.
     */
    private fun openComments(navigation: AdvertDetailsNavigation.Comments) {
        replaceContent(commentListRouter.newInstance(navigation.advert, navigation.source) as BaseFragment, true)
    }

    /**
     * Each similar advert opens in a new details activity, stacked on this one.
     */
    private fun openSimilarAdvertDetails(navigation: AdvertDetailsNavigation.Similar) {
        startActivity(
            AdvertDetailsActivity.newIntent(
                requireContext(),
                navigation.builder.getAdvertisement(),
                navigation.isSimilarAdvert,
                navigation.source
            )
        )
    }

    /**
     * Opens payment for a package; the literal false is passed in the router's fifth parameter
     * position.
     */
    private fun openPaidPackage(navigation: AdvertDetailsNavigation.PaidPackage) {
        startActivity(
            paymentRouter.newIntent(
                requireActivity(),
                navigation.advert,
                navigation.apsPackage,
                navigation.chosenServices,
                false,
                navigation.screenName
            )
        )
    }

    private fun openPaidService(navigation: AdvertDetailsNavigation.PaidService) {
        startActivity(
            paymentRouter.newIntent(
                requireActivity(),
                navigation.advert,
                navigation.service,
                navigation.screenName
            )
        )
    }

    /**
     * The preview image is the first photo's path, or null when the advert has no photos. The
     * title is built with the current context, and the price is formatted through AppUtils.
     */
    private fun openConversation(navigation: AdvertDetailsNavigation.Conversation) {
        val advertisement = navigation.builder.getAdvertisement()
        val data = ConversationAdvertData(
            imagePath = navigation.builder.getAdvertisement().getPhotos()?.firstOrNull()?.imagePath,
            title = navigation.builder.getTitle(context),
            id = advertisement.getId(),
            category = advertisement.getCategory(),
            userId = advertisement.getUserId(),
            price = AppUtils.getAdvertPrice(advertisement),
            advertAnalyticsData = navigation.advertAnalyticsData
        )
        val intent = conversationRouter.createIntent(requireContext(), data, MessageSource.FromAdvert, source, null)
        startActivity(intent)
    }

    /**
     * The dialer opens at once only on a device with telephony and exactly one number. Several
     * numbers, an empty array, or no telephony all go to the list dialog. For example, one number
     * on a device without telephony still shows the dialog.
     */
    private fun openCall(navigation: AdvertDetailsNavigation.Call) {
        when {
            AppUtils.isTelephonyEnabled(requireContext()) ->
                when (navigation.phones.size == 1) {
                    true -> openDialNumberScreens(navigation.phones[0])
                    else -> openPhoneNumberDialog(navigation.phones)
                }
            else -> openPhoneNumberDialog(navigation.phones)
        }
    }

    /**
     * The dialog is built once with the first phones array it is given. Taps on its rows come back
     * through onItemClick, since this fragment is the list's click listener.
     */
    private fun openPhoneNumberDialog(phones: Array<String>) {
        if (phoneDialog == null) {
            val phoneListView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_phone_list, null, false) as ListView
            phoneListView.adapter = ArrayAdapter(
                requireContext(), R.layout.layout_item_phone, phones
            )
            phoneListView.onItemClickListener = this
            phoneDialog = AlertDialog.Builder(requireContext(), R.style.TorvilioUzbekistanTheme_Dialog)
                .setView(phoneListView)
                .create()
        }
        phoneDialog?.show()
    }

    /**
     * When no app can handle the phone intent, a toast is shown instead of letting the exception
     * escape.
     */
    private fun openDialNumberScreens(phoneNumber: String) {
        try {
            AppUtils.startPhoneIntent(activity, phoneNumber)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.layout_item_advert_details_phone_not_found, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Updates the header price in place; does nothing if the view is gone.
     */
    private fun changePriceCurrency(priceViewData: PriceViewData) {
        view?.findViewById<AdvertDetailHeaderView>(R.id.fragment_advert_content_header)?.setPriceCurrency(priceViewData)
    }

    private fun changeRentTerms(rentTerms: List<RentTermsItem>) {
        view?.findViewById<RentTermsView>(R.id.fragment_advert_content_rent_terms)?.setRentTerms(rentTerms)
    }

    /**
     * A saved entry is used only if the key is present. Otherwise a new SavedState is made, so
     * scoreViewState is never null once this returns.
     */
    private fun bindScoreView(itemView: View, savedInstanceState: Bundle?) {
        if (savedInstanceState?.containsKey(SCORE_VIEW_STATE) == true) {
            scoreViewState = savedInstanceState.getParcelable(SCORE_VIEW_STATE)
        }
        if (scoreViewState == null) {
            scoreViewState = ScoreView.SavedState()
        }
        scoreView = itemView.findViewById(R.id.fragment_advert_content_show_review)
    }

    private fun showScoreView(isProEnable: Boolean) {
        if (isProEnable) return
        scoreView.show(scoreViewState)
    }

    /**
     * The result returns to onActivityResult under REQUEST_CODE_AUTH, where a successful login is
     * reported to the view model.
     */
    private fun openLogin() = startActivityForResult(authRouter.createIntent(requireContext(), "advert_detail"), REQUEST_CODE_AUTH)

    /**
     * Going back to the advert list means finishing the whole hosting activity, not just popping
     * this fragment.
     */
    private fun navigateToAdvertList() {
        requireActivity().finish()
    }

    /**
     * The similar adverts are handed to the shared view model before the sheet opens, so screens
     * reading it see them. The sheet is shown on the parent fragment manager under a fixed tag.
     */
    private fun navigateToFeedbackPro(navigation: AdvertDetailsNavigation.FeedbackPro) {
        advertDetailsViewModel.onSimilarAdvertLoaded(navigation.feedbackProSimilarAdverts)
        feedbackProRouter.newInstance(navigation.feedbackProComponentData, source, navigation.feedbackProType)
            .show(parentFragmentManager, FEEDBACK_PRO_BOTTOM_SHEEET_FRAGMENT_TAG)
    }

    /**
     * Keys for the fragment arguments and the saved state bundle, plus the request code that links
     * openLogin with onActivityResult.
     */
    companion object {
        private const val EXTRA_IS_PRICE_SELECT_DIALOG_VISIBLE = "is_price_select_dialog_visible"
        private const val SCORE_VIEW_STATE = "score_view_state"
        private const val REQUEST_CODE_AUTH = 101
        private const val EXTRA_IS_OWN_CABINET = "is_own_cabinet"
        private const val EXTRA_ADVERT = "advert"
        private const val EXTRA_ADVERT_DETAILS_SOURCE = "advert_details_source"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_ADVERT_ANALYTICS_DATA = "advert_details_analytics_data_key"
        private const val FEEDBACK_PRO_BOTTOM_SHEEET_FRAGMENT_TAG = "feedback_pro_bottom_sheeet_fragment_tag"
    }
}
