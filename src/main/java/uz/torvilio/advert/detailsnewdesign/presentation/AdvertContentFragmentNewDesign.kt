/*
 * Shows one advert's details in the new design. It reads the advert, flags and source from the
 * fragment arguments and passes them as Koin parameters to build the content view model. A
 * delegate creates the views and fills them. The fragment watches LiveData from that view model
 * and from an activity-shared details view model. Load states become visibility changes, and
 * navigation events become intents, added fragments or dialogs. The price-dialog flag and the
 * score view state are kept in the instance bundle, so a recreated fragment can reopen the dialog
 * and restore the score view. Lifecycle order matters: the view model gets onCreate before any
 * view exists, and onStart only after the views are created and all observers are registered.
 */
package uz.torvilio.advert.detailsnewdesign.presentation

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

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.torvilio.R
import uz.torvilio.advert.details.AdvertDetailsActivity
import uz.torvilio.advert.details.AdvertDetailsViewModel
import uz.torvilio.advert.details.presentation.AdvertAdditionalInfoState
import uz.torvilio.advert.details.presentation.AdvertContentNpsViewModel
import uz.torvilio.advert.details.presentation.component.GalleryViewNewDesign
import uz.torvilio.advert.details.presentation.model.AdvertAdditionalInfoComponentData
import uz.torvilio.advert.details.presentation.model.AdvertDetailContactType
import uz.torvilio.advert.details.presentation.model.AdvertDetailsNavigation
import uz.torvilio.advert.details.presentation.model.ArchivedWarningComponentData
import uz.torvilio.advert.details.presentation.pro.FeedbackProRouter
import uz.torvilio.advert.detailsnewdesign.presentation.component.ContactViewNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.model.AdvertDetailsComponentsDataNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.model.HeaderComponentDataNewDesign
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
 * Acts as the item-click listener for the phone list dialog and as the scroll listener of the
 * content scroll view. Both callbacks forward straight to the content view model.
 */
class AdvertContentFragmentNewDesign : BaseFragment(), AdapterView.OnItemClickListener,
    NestedScrollView.OnScrollChangeListener {
    /**
     * Owns every content view. createViews must run before any show call that fills those views,
     * and destroyViews runs when the fragment's view is torn down.
     */
    private val advertDetailsViewCreateDelegate: AdvertDetailsViewCreateDelegateNewDesign by inject()
    /**
     * Koin's sharedViewModel scopes this model to the host activity, so other fragments of that
     * activity see the same selected image position and similar adverts.
     */
    private val advertDetailsViewModel: AdvertDetailsViewModel by sharedViewModel()
    /**
     * The parameter lambda runs on first access, which is the onCreate call below. The arguments
     * must therefore be set before onCreate, or the missing advert throws
     * IllegalArgumentException.
     */
    private val advertContentViewModel: AdvertContentViewModelNewDesign by viewModel {
        getAdvertContentViewModelParams()
    }
    private val npsViewModel: AdvertContentNpsViewModel by viewModel()
    private val galleryRouter: GalleryRouter by inject()
    private val claimsListRouter: ClaimsListRouter by inject()
    private val commentListRouter: CommentListRouter by inject()
    private val feedbackProRouter: FeedbackProRouter by inject()
    private val paymentRouter: PaymentRouter by inject()
    private val conversationRouter: ConversationRouter by inject()
    private val authRouter: AuthRouter by inject()
    private val npsInAppReviewHandler: NpsInAppReviewHandler by inject()

    private var priceSelectDialog: AlertDialog? = null

    private lateinit var progressBar: ProgressBar
    private lateinit var contactBackgroundView: View
    private lateinit var contactView: ContactViewNewDesign
    /**
     * Built on the first call to openPhoneNumberDialog and reused afterwards. Later calls show the
     * list of phones from that first call.
     */
    private var phoneDialog: AlertDialog? = null
    private lateinit var scoreView: ScoreView
    /**
     * Never null once bindScoreView has run: it is filled from the saved bundle or with a fresh
     * SavedState. It is written to the bundle in onSaveInstanceState.
     */
    private var scoreViewState: ScoreView.SavedState? = null
    private lateinit var npsBottomDialog: NpsBottomDialog
    /**
     * Set here and again while building the view model parameters. It is later passed to the
     * conversation screen and the feedback pro sheet.
     */
    private var source: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = arguments?.getString(EXTRA_SOURCE)
        // isFirstTime is true only on a fresh start, not when restoring from a saved bundle. This
        // is also the first access to advertContentViewModel, so it creates the view model.
        advertContentViewModel.onCreate(
            isFirstTime = savedInstanceState == null,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_advert_content_new_design, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The score view is bound first, so showScoreView has a bound view once LoadFinished
        // arrives.
        bindScoreView(view, savedInstanceState)
        bindView(view)
        // Views are created before the observers are registered, because the state handlers write
        // into views that the delegate creates here.
        advertDetailsViewCreateDelegate.createViews(view, advertContentViewModel)
        observeAdvertDetailsViewModel()
        observeAdvertContentViewModel()
        // Called after the observers exist, with the same fresh-start flag as onCreate.
        advertContentViewModel.onStart(
            isFirstTime = savedInstanceState == null
        )
        advertDetailsViewCreateDelegate.setOptionsExpandedClickListener(::onOptionsExpanded)
        advertDetailsViewCreateDelegate.setDescriptionExpandedClickListener(::onDescriptionExpanded)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        advertDetailsViewCreateDelegate.destroyViews(view)
        // Stores the score view state before the view is gone, so the state saved in
        // onSaveInstanceState reflects the last shown view.
        scoreViewState?.storeState()
        // Pairs with the attach call in handleInitNpsData.
        npsInAppReviewHandler.detach()
        priceSelectDialog?.dismiss()
    }

    override fun onDetach() {
        // The phone dialog is dismissed on detach, not with the view, so it can stay open while
        // only the view is rebuilt.
        phoneDialog?.dismiss()
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when the dialog is null. getBoolean then returns false on restore,
        // and the dialog is not reopened.
        priceSelectDialog?.run {
            outState.putBoolean(KEY_IS_PRICE_SELECT_DIALOG_VISIBLE, isShowing)
        }
        outState.putParcelable(SCORE_VIEW_STATE_KEY, scoreViewState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) return
        // The dialog is reopened through the view model rather than directly, so the view model
        // rebuilds its price data.
        if (savedInstanceState.getBoolean(KEY_IS_PRICE_SELECT_DIALOG_VISIBLE)) {
            advertContentViewModel.onPriceClicked()
        }
        // A missing or null entry falls back to a fresh SavedState.
        scoreViewState = savedInstanceState.getParcelable(SCORE_VIEW_STATE_KEY)
            ?: ScoreView.SavedState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Only the login started in openLogin with
        // REQUEST_CODE_LOGIN (101) is handled.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_LOGIN -> {
                advertContentViewModel.onAuthSuccess()
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes the phone list given to the dialog's ArrayAdapter. The view model turns
        // it into a number and sends it back through phoneChosenLiveData to handlePhoneChosen,
        // which dials it.
        advertContentViewModel.onPhoneChosen(position)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The toolbar height is resolved on every scroll event. The delegate uses it with scrollY
        // to test whether the similar adverts block is visible below the toolbar.
        val toolbarHeight = requireContext().getAttributeDimension(android.R.attr.actionBarSize)
        if (advertDetailsViewCreateDelegate.isSimilarAdvertsOnScreen(scrollY, toolbarHeight)) {
            // The call repeats on each scroll event where the test passes.
            advertContentViewModel.onSimilarAdvertsViewed()
        }
    }

    private fun onOptionsExpanded(isExpanded: Boolean) {
        advertContentViewModel.onOptionsExpanded(isExpanded = isExpanded)
    }

    private fun onDescriptionExpanded(isExpanded: Boolean) {
        advertContentViewModel.onDescriptionExpanded(isExpanded = isExpanded)
    }

    private fun bindView(rootView: View) {
        progressBar = rootView.findViewById(R.id.fragment_advert_content_progress_new_design)
        contactBackgroundView = rootView.findViewById(R.id.fragment_advert_content_contact_owner_background_new_design)
        contactView = rootView.findViewById(R.id.fragment_advert_content_ad_contact_new_design)
        // Hands the content view model to the contact view before the view is shown.
        contactView.initView(advertContentViewModel)
        rootView.findViewById<NestedScrollView>(R.id.fragment_advert_content_scroll_view_new_design)
            .setOnScrollChangeListener(this)
        // Only looked up here. The dialog is configured and started later, when the NPS data
        // arrives.
        npsBottomDialog = rootView.findViewById(R.id.fragment_advert_content_nps_bottom_dialog)
    }

    private fun observeAdvertDetailsViewModel() {
        // Keeps the gallery in step with the image position chosen elsewhere in the shared model.
        observe(
            liveData = advertDetailsViewModel.selectedImagePositionLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handleGalleryPositionChange
        )
    }

    /**
     * State streams use observe. Events such as errors, copied links, navigation, favourites and
     * NPS start use observeOnce.
     */
    private fun observeAdvertContentViewModel() {
        observe(
            liveData = advertContentViewModel.advertDetailsStateLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handleAdvertDetailsState
        )
        observe(
            liveData = advertContentViewModel.advertAdditionalInfoStateLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handleAdvertAdditionalInfoState
        )
        observe(
            liveData = advertContentViewModel.advertDetailContactTypeLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handleOwnerContactShowState
        )
        observe(
            liveData = advertContentViewModel.phoneChosenLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handlePhoneChosen
        )
        observe(
            liveData = advertContentViewModel.showArchivedWarningLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::showArchivedWarning
        )
        observeOnce(
            liveData = advertContentViewModel.handleExceptionLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handleException
        )
        observeOnce(
            liveData = advertContentViewModel.showLinkCopiedLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::showLinkCopied
        )
        observeOnce(
            liveData = advertContentViewModel.navigationLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handleNavigation
        )
        observeOnce(
            liveData = advertContentViewModel.advertFavoriteLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handleAdvertFavoriteState
        )
        observeOnce(
            liveData = advertContentViewModel.initNpsLiveData,
            owner = viewLifecycleOwner,
            onChanged = ::handleInitNpsData
        )
    }

    private fun handlePhoneChosen(phone: String) {
        openDialNumberScreens(phone)
    }

    private fun handleOwnerContactShowState(advertDetailContactType: AdvertDetailContactType) {
        // Contact controls are hidden only for the owner's own advert. Every other contact type
        // shows them.
        if (advertDetailContactType == AdvertDetailContactType.OWNER_ADVERT) {
            hideContactView()
            return
        }
        showContactView()
    }

    private fun showContactView() {
        show(contactBackgroundView)
        show(contactView)
    }

    private fun hideContactView() {
        gone(contactBackgroundView)
        gone(contactView)
    }

    private fun handleAdvertDetailsState(advertDetailsState: AdvertDetailsStateNewDesign) {
        when (advertDetailsState) {
            is AdvertDetailsStateNewDesign.Loading -> handleLoadingState()
            is AdvertDetailsStateNewDesign.Error -> {
                // An error only hides the spinner. Any content shown earlier stays on screen.
                gone(progressBar)
            }
            is AdvertDetailsStateNewDesign.LoadFinished -> handleLoadFinishedState(advertDetailsState)
        }
    }

    private fun handleAdvertAdditionalInfoState(advertAdditionalInfoState: AdvertAdditionalInfoState) {
        // Loading and Error of the additional info leave the screen unchanged. Only LoadFinished
        // fills the extra content.
        when (advertAdditionalInfoState) {
            is AdvertAdditionalInfoState.Loading -> {
            }
            is AdvertAdditionalInfoState.Error -> {
            }
            is AdvertAdditionalInfoState.LoadFinished -> handleLoadAdditionalInfoFinishedState(
                advertAdditionalInfoState
            )
        }
    }

    private fun handleNavigation(navigation: AdvertDetailsNavigation) {
        // Every navigation type maps to one action except Currency, which does nothing.
        when (navigation) {
            is AdvertDetailsNavigation.Gallery -> openFullGallery(navigation)
            is AdvertDetailsNavigation.Currency -> {
            }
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

    private fun handleLoadFinishedState(result: AdvertDetailsStateNewDesign.LoadFinished) {
        gone(progressBar)

        val advertDetailsComponentsData = result.advertDetailsComponentsData
        // The score view is offered only when pro is disabled (see showScoreView). It is drawn
        // before the rest of the content is filled.
        showScoreView(advertDetailsComponentsData.isProEnabled)

        handleAdvertDetails(advertDetailsComponentsData)
    }

    private fun handleLoadingState() {
        show(progressBar)
    }

    private fun handleLoadAdditionalInfoFinishedState(result: AdvertAdditionalInfoState.LoadFinished) {
        handleAdvertAdditionalInfo(result.advertAdditionalInfoComponentData)
    }

    private fun handleAdvertDetails(advertDetailsComponentsData: AdvertDetailsComponentsDataNewDesign) {
        advertDetailsViewCreateDelegate.showContent(advertDetailsComponentsData)
    }

    private fun handleAdvertAdditionalInfo(advertAdditionalInfoComponentData: AdvertAdditionalInfoComponentData) {
        advertDetailsViewCreateDelegate.showAdditionalContent(advertAdditionalInfoComponentData)
    }

    private fun showArchivedWarning(archivedWarningComponentData: ArchivedWarningComponentData) {
        advertDetailsViewCreateDelegate.showArchiveWarning(archivedWarningComponentData)
    }

    private fun handleGalleryPositionChange(position: Int) {
        // The gallery is looked up on each change. If the view is gone or the gallery is missing,
        // the safe call skips the update.
        val galleryView = view?.findViewById<GalleryViewNewDesign>(R.id.fragment_advert_content_gallery_new_design)
        galleryView?.setSelectedPosition(position)
    }

    /**
     * Builds the positional parameters for the content view model, so their order must match what
     * its definition reads. isOwnCabinet defaults to false and the details source defaults to
     * AdvertDetailsSource.Empty. The analytics data may be null, and a missing advert throws
     * IllegalArgumentException.
     */
    private fun getAdvertContentViewModelParams(): ParametersHolder {
        val isOwnCabinet = arguments?.getBoolean(EXTRA_IS_OWN_CABINET) ?: false
        val advertisement = arguments?.getParcelable<Advertisement>(EXTRA_ADVERT)
            ?: throw IllegalArgumentException("Advert is not passed")
        val advertDetailsSource = arguments
            ?.getParcelable<AdvertDetailsSource>(EXTRA_ADVERT_DETAILS_SOURCE)
            ?: AdvertDetailsSource.Empty
        source = arguments?.getString(EXTRA_SOURCE)
        val advertDetailsAnalyticsData =
            arguments?.getSerializable(EXTRA_ADVERT_DETAILS_ANALYTICS_DATA_KEY)
        return parametersOf(
            advertisement,
            isOwnCabinet,
            advertDetailsSource,
            source,
            advertDetailsAnalyticsData,
        )
    }

    private fun openFullGallery(navigation: AdvertDetailsNavigation.Gallery) {
        val photoAdapterViewData = navigation.photoAdapterViewData
        // The cast throws ClassCastException if the router returns a fragment that is not a
        // BaseFragment. The gallery goes on the back stack, so back returns to this screen.
        addContent(
            fragment = galleryRouter.createFragment(
                photoAdapterViewData.photos,
                photoAdapterViewData.position,
                photoAdapterViewData.isOwnCabinet,
                photoAdapterViewData.isWithPhoto,
                photoAdapterViewData.isProEnabled
            ) as BaseFragment,
            addToBackStack = true
        )
    }

    private fun openComplain(navigation: AdvertDetailsNavigation.Complain) {
        val activity = requireContext()
        // Opens the complaint list for this advert id in a separate activity.
        startActivity(
            claimsListRouter.createIntent(activity, navigation.advertId)
        )
    }

    private fun openLinkInBrowser(navigation: AdvertDetailsNavigation.Browser) {
        // context may be null here if the fragment is detached when the event is delivered.
        AppUtils.startBrowserIntent(context, navigation.websiteLink)
    }

    private fun showLinkCopied(link: String) {
        // The link is copied before the confirmation toast is shown.
        AppUtils.copyToClipboard(context, link)
        Toast.makeText(context, R.string.layout_item_advert_details_link_success, Toast.LENGTH_LONG).show()
    }

    private fun openComments(navigation: AdvertDetailsNavigation.Comments) {
        // Unlike the gallery, comments use replaceContent, and they are also put on the back
        // stack.
        replaceContent(
            fragment = commentListRouter.newInstance(
                navigation.advert,
                navigation.source
            ) as BaseFragment,
            addToBackStack = true
        )
    }

    private fun openSimilarAdvertDetails(navigation: AdvertDetailsNavigation.Similar) {
        // Each similar advert opens a new details activity instead of reusing this fragment.
        val intent = AdvertDetailsActivity.newIntent(
            requireContext(),
            navigation.builder.advertisement,
            navigation.isSimilarAdvert,
            navigation.source
        )
        startActivity(intent)
    }

    private fun openPaidPackage(navigation: AdvertDetailsNavigation.PaidPackage) {
        // This path always marks the payment as not started from a push notification.
        val intent = paymentRouter.newIntent(
            context = requireActivity(),
            advert = navigation.advert,
            apsPackage = navigation.apsPackage,
            chosenServices = navigation.chosenServices,
            isFromPushNotification = false,
            screenName = navigation.screenName
        )
        startActivity(intent)
    }

    private fun openPaidService(navigation: AdvertDetailsNavigation.PaidService) {
        // Single paid service variant of the payment screen. It passes no package and no chosen
        // services.
        val intent = paymentRouter.newIntent(
            context = requireActivity(),
            advert = navigation.advert,
            paidService = navigation.service,
            screenName = navigation.screenName
        )
        startActivity(intent)
    }

    private fun openConversation(navigation: AdvertDetailsNavigation.Conversation) {
        val advert = navigation.builder.advertisement
        // Null when the advert has no photo list or the list is empty. The conversation is then
        // opened without an image.
        val imagePath = navigation.builder.advertisement.photos?.firstOrNull()?.imagePath
        val conversationAdvertData = ConversationAdvertData(
            advertTitle = navigation.builder.getTitle(context),
            advertId = advert.id,
            categoryId = advert.category,
            advertOwnerId = advert.userId,
            advertPrice = AppUtils.getAdvertPrice(advert),
            advertImage = imagePath,
            advertAnalyticsData = navigation.advertAnalyticsData,
        )
        // Opened with MessageSource.FromAdvert and this fragment's source argument. The last
        // argument is always null.
        val intent = conversationRouter.createIntent(
            requireContext(),
            conversationAdvertData,
            MessageSource.FromAdvert,
            source,
            null
        )
        startActivity(intent)
    }

    private fun openCall(navigation: AdvertDetailsNavigation.Call) {
        // A number is dialled directly only when telephony is available and there is exactly one
        // number. Two numbers, or a device without telephony even with one number, show the
        // chooser dialog.
        if (AppUtils.isTelephonyEnabled(requireContext())) {
            if (navigation.phones.size == 1) {
                openDialNumberScreens(navigation.phones[0])
            } else {
                openPhoneNumberDialog(navigation.phones)
            }
        } else {
            openPhoneNumberDialog(navigation.phones)
        }
    }

    private fun openPhoneNumberDialog(phones: Array<String>) {
        if (phoneDialog == null) {
            val listView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_phone_list, null, false) as ListView
            listView.adapter = ArrayAdapter(
                requireContext(),
                R.layout.layout_item_phone,
                phones
            )
            // Item taps reach onItemClick, which sends the position to the view model.
            listView.onItemClickListener = this@AdvertContentFragmentNewDesign
            phoneDialog = AlertDialog.Builder(requireContext(), R.style.TorvilioUzbekistanTheme_Dialog)
                .setView(listView)
                .create()
        }
        phoneDialog?.show()
    }

    private fun openDialNumberScreens(phoneNumber: String) {
        try {
            // A device with no app that can handle the phone intent gets a toast instead of a
            // crash.
            AppUtils.startPhoneIntent(activity, phoneNumber)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.layout_item_advert_details_phone_not_found, Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun handleAdvertFavoriteState(headerComponentDataNewDesign: HeaderComponentDataNewDesign) {
        // Favourite changes redraw the whole header component through the delegate.
        advertDetailsViewCreateDelegate.showHeaderComponent(headerComponentDataNewDesign)
    }

    private fun handleInitNpsData(initNpsData: InitNpsData) {
        // Order matters: the listener is set and the review handler is attached to the activity
        // before start, so the dialog has both when it begins.
        npsBottomDialog.setNpsViewListener(npsViewModel)
        npsInAppReviewHandler.attach(requireActivity())
        npsBottomDialog.setInAppReviewListener(npsInAppReviewHandler)
        npsBottomDialog.start(
            page = initNpsData.npsPage,
            answerParams = initNpsData.answerParams.toMap()
        )
    }

    private fun bindScoreView(itemView: View, savedInstanceState: Bundle?) {
        // A saved value wins. Otherwise any state already held by this fragment instance is kept,
        // and only a null value is replaced by a fresh SavedState.
        if (savedInstanceState != null && savedInstanceState.containsKey(SCORE_VIEW_STATE_KEY)) {
            scoreViewState = savedInstanceState.getParcelable(SCORE_VIEW_STATE_KEY)
        }
        if (scoreViewState == null) scoreViewState = ScoreView.SavedState()
        scoreView = itemView.findViewById(R.id.fragment_advert_content_show_review_new_design)
    }

    private fun showScoreView(isProEnable: Boolean) {
        // Pro-enabled adverts never show the score view.
        if (isProEnable) return
        scoreView.show(scoreViewState)
    }

    private fun openLogin() {
        val activity = requireContext()
        val intent = authRouter.createIntent(activity, AUTH_VALUE_FROM_ADVERT_DETAIL)
        // The result comes back in onActivityResult under REQUEST_CODE_LOGIN.
        startActivityForResult(intent, REQUEST_CODE_LOGIN)
    }

    private fun navigateToAdvertList() {
        // Returning to the advert list is done by finishing the host activity.
        requireActivity().finish()
    }

    private fun navigateToFeedbackPro(navigation: AdvertDetailsNavigation.FeedbackPro) {
        // The similar adverts go into the shared view model before the sheet opens, so they are
        // already in the shared model when the sheet is shown.
        advertDetailsViewModel.onSimilarAdvertLoaded(navigation.feedbackProSimilarAdverts)

        val feedbackProComponentData = navigation.feedbackProComponentData
        val feedbackProType = navigation.feedbackProType

        val feedbackProBottomFragment =
            feedbackProRouter.newInstance(feedbackProComponentData, source, feedbackProType)

        // The sheet is shown through the parent fragment manager under a fixed tag.
        feedbackProBottomFragment.show(parentFragmentManager, BOTTOM_SHEET_FRAGMENT_TAG)
    }

    companion object {
        /**
         * Bundle keys and the login request code used only inside this fragment. The EXTRA keys
         * must match the ones used to build the fragment arguments.
         */
        private const val KEY_IS_PRICE_SELECT_DIALOG_VISIBLE = "is_price_select_dialog_visible"
        private const val SCORE_VIEW_STATE_KEY = "score_view_state"
        private const val REQUEST_CODE_LOGIN = 101
        private const val EXTRA_IS_OWN_CABINET = "is_own_cabinet"
        private const val EXTRA_ADVERT = "advert"
        private const val EXTRA_ADVERT_DETAILS_SOURCE = "advert_details_source"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_ADVERT_DETAILS_ANALYTICS_DATA_KEY = "advert_details_analytics_data_key"
        private const val AUTH_VALUE_FROM_ADVERT_DETAIL = "advert_detail"
        private const val BOTTOM_SHEET_FRAGMENT_TAG = "feedback_pro_bottom_sheeet_fragment_tag"
    }
}
