/*
 * Shows one tab of the user's own adverts as a paged list and passes every card action, refresh
 * and returned result to three view models. The list view model is built with the tab taken from
 * the fragment arguments. It and the payment view model emit navigation, progress, load-state and
 * notification events, which the handle methods turn into screens, dialogs, snackbars and view
 * visibility. The activity-scoped shared view model takes cross-screen signals such as refresh,
 * archive and payment success, and sends back update and tab-reselect events. onViewCreated binds
 * views before any observer starts and before the first load is requested; onDestroyView removes
 * what it registered.
 */
package uz.avtoelon.cabinet.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.singleLineWithAction
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.cabinet.domain.model.CabinetAction
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertAnalyticsData
import uz.avtoelon.cabinet.domain.model.UserAdvertPaymentButtonData
import uz.avtoelon.cabinet.presentation.adapter.CardComponentListener
import uz.avtoelon.cabinet.presentation.adapter.CardControlListener
import uz.avtoelon.cabinet.presentation.adapter.CardPaymentListener
import uz.avtoelon.cabinet.presentation.adapter.UserAdvertViewShownListener
import uz.avtoelon.cabinet.presentation.adapter.UserAdvertsItemDecoration
import uz.avtoelon.cabinet.presentation.adapter.UserAdvertsListAdapter
import uz.avtoelon.cabinet.presentation.model.ProgressState
import uz.avtoelon.cabinet.presentation.model.ServicePaymentResult
import uz.avtoelon.cabinet.presentation.model.UserAdvertViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertWrapper
import uz.avtoelon.cabinet.presentation.model.UserAdvertsLoadState
import uz.avtoelon.cabinet.presentation.model.UserAdvertsNavigation
import uz.avtoelon.cabinet.presentation.model.UserAdvertsPaymentNavigation
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.data.errors.SnackBarErrorDataFactory
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.navigation.view.DefaultAvtoelonBottomNavigationView
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.PostSuccessScreenRouter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.ui.widget.AvtoelonSmoothProgressBar
import uz.avtoelon.ui.widget.ErrorStubView
import uz.avtoelon.ui.widget.RecyclerViewPositionHelper
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData
import uz.avtoelon.useradverts.archive.presentation.ArchiveReasonBottomSheetRouter
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData
import uz.avtoelon.util.AppUtils

/**
 * Implements the adapter's card listeners, swipe refresh, click, delete-dialog and currency
 * callbacks itself, so the same instance is passed as every listener in initViews and
 * initListeners.
 */
class UserAdvertsFragment : BaseFragment(),
    CardComponentListener,
    CardControlListener,
    CardPaymentListener,
    SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener,
    AdvertDeleteFlowAnyDialogListener,
    CurrencyChangeListener,
    UserAdvertViewShownListener {

    /**
     * Koin resolves this lazily on first access and passes the serialized tab from the arguments.
     * First access happens in onViewCreated, so missing arguments fail there with
     * IllegalArgumentException from getParametersOf.
     */
    private val userAdvertsViewModel: UserAdvertsViewModel by viewModel { getParametersOf() }
    /**
     * Fragment-scoped; it serves the promote, Re, restore and limit-pay card buttons. Its progress
     * stream goes to the same handleProgressState as the list view model's.
     */
    private val userAdvertsPaymentViewModel: UserAdvertsPaymentViewModel by viewModel()
    /**
     * Taken from the activity's ViewModelStore, so other cabinet screens in that activity share
     * this instance. It carries refresh, archive and payment-success signals out, and update and
     * tab events back in.
     */
    private val cabinetSharedViewModel: CabinetSharedViewModel by sharedViewModel()

    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter by inject()
    private val createAdvertRouter: AdvertCreateRouter by inject()
    private val archiveReasonBottomSheetRouter: ArchiveReasonBottomSheetRouter by inject()
    private val motivationRouter: MotivationRouter by inject()
    private val paymentMethodsBottomSheetRouter: PaymentMethodsBottomSheetDialogFragmentRouter by inject()
    private val resourceManager: ResourceManager by inject()
    private val currencyChangeNotifier: CurrencyChangeNotifier by inject()
    private val confirmationAlertDialogRouter: ConfirmationAlertDialogRouter by inject()
    private val advertDeleteBottomSheetRouter: AdvertDeleteBottomSheetRouter by inject()
    private val postSuccessScreenRouter: PostSuccessScreenRouter by inject()
    /**
     * Used only to build the unauthorized cabinet screen that replaces this one after an auth
     * failure.
     */
    private val cabinetRouter: CabinetRouter by inject()

    private val snackBarErrorDataFactory: SnackBarErrorDataFactory by inject()
    /**
     * Created when the fragment is constructed, so it exists before any details screen can be
     * opened; results come back to handleAdvertDetailsActivityResult.
     */
    private val advertContentActivityLauncher: ActivityResultLauncher<Intent> =
        registerStartActivityForResult(::handleAdvertDetailsActivityResult)

    private lateinit var progressBar: FrameLayout
    private lateinit var bottomProgressBar: AvtoelonSmoothProgressBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: EmptyUserAdvertsView
    private lateinit var cabinetErrorStubView: ErrorStubView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: UserAdvertsListAdapter
    private lateinit var navigationView: DefaultAvtoelonBottomNavigationView
    /**
     * Holds only the most recently opened delete sheet, so later progress states can toggle its
     * button and dismiss it; opening another delete flow replaces the reference.
     */
    private var advertDeleteBottomSheetFragment: AdvertDeleteBottomSheetFragment? = null

    /**
     * Receives results posted under "web_payment_request_key" on childFragmentManager, the same
     * manager the payment methods sheet is shown on; the bundle goes to the payment view model
     * unread.
     */
    private val cardPaymentResultListener = FragmentResultListener { _, result ->
        userAdvertsPaymentViewModel.onCardPaymentSuccessResult(result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_user_adverts,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound first, because every handle method touches them directly when an
        // observer fires.
        initViews(view)
        initListeners()
        observeLiveData()
        observePaymentLiveData()
        observeSharedViewModel()
        // Requested last, after all observers are attached, so the first progress and load-state
        // values reach this view.
        userAdvertsViewModel.onLoadUserAdverts()
    }

    override fun onResume() {
        super.onResume()
        // The empty view's post button reports to onClick; the listener is set again on every
        // resume.
        emptyView.setButtonClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addListener in initListeners, so the notifier stops calling into an adapter
        // whose views are gone.
        currencyChangeNotifier.removeListener(this)
        // Clears the key registered in initListeners for this view.
        childFragmentManager.clearFragmentResultListener("web_payment_request_key")
    }

    //region UserAdvertsListAdapter CardComponentListener implementation
    override fun onCardComponentClicked(advertViewData: UserAdvertViewData) {
        // The view model answers with an AdvertDetails navigation event, which opens the details
        // screen through the result launcher.
        userAdvertsViewModel.onAdvertDetailsClicked(advertViewData)
    }

    override fun onAdvertLabelStatusClicked(advertViewData: UserAdvertViewData) {
        // Opens the same details screen as a card tap; the view model also logs a label-status
        // analytics event.
        userAdvertsViewModel.onAdvertLabelStatusClicked(advertViewData)
    }
    //endregion

    // region UserAdvertsListAdapter CardControlListener implementation
    override fun onAdvertEditClicked(advertViewData: UserAdvertViewData) {
        // The view model fetches the full advert first, then emits EditAdvert, which
        // handleNavigation turns into the edit screen.
        userAdvertsViewModel.onAdvertEditClicked(advertViewData)
    }

    override fun onAdvertDeleteClicked(advertViewData: UserAdvertViewData) {
        // Nothing is deleted yet: the view model emits AdvertDeleteConfirmation, which opens the
        // bottom sheet in openAdvertDeleteConfirmation.
        userAdvertsViewModel.onAdvertDeleteClicked(advertViewData)
    }
    // endregion

    // region UserAdvertsListAdapter CardPaymentListener implementation
    override fun onAdvertPromoteClicked(advertViewData: UserAdvertViewData) {
        // Payment callbacks go to the payment view model, whose navigation and results return
        // through handlePaymentNavigation and handleServicePaymentResult.
        userAdvertsPaymentViewModel.onAdvertPromoteClicked(advertViewData)
    }

    override fun onAdvertReClicked(
        advertViewData: UserAdvertViewData,
        paymentButtonData: UserAdvertPaymentButtonData
    ) {
        userAdvertsPaymentViewModel.onAdvertReClicked(advertViewData, paymentButtonData)
    }

    override fun onAdvertRestoreClicked(
        advertViewData: UserAdvertViewData,
        paymentButtonData: UserAdvertPaymentButtonData
    ) {
        userAdvertsPaymentViewModel.onAdvertRestoreClicked(advertViewData, paymentButtonData)
    }

    override fun onAdvertLimitPayClicked(
        advertViewData: UserAdvertViewData,
        paymentButtonData: UserAdvertPaymentButtonData
    ) {
        userAdvertsPaymentViewModel.onAdvertLimitPayClicked(advertViewData, paymentButtonData)
    }
    // endregion

    override fun onAdvertDeleteFlowAnyDialogDismissed(toast: String?, reason: ArchiveReasonData?) {
        // A non-null toast becomes a green success snackbar through the list view model.
        toast?.let {
            userAdvertsViewModel.onAdvertDeleteFlowAnyDialogDismissed(it)
        }
        // A chosen archive reason goes to the shared view model; either value, both or neither may
        // be present.
        reason?.let {
            cabinetSharedViewModel.onArchiveReasonChosen(it)
        }
    }

    override fun onCurrencyChange() {
        // Rebinds every row so each card is drawn again under the new currency; the list contents
        // stay the same.
        adapter.notifyDataSetChanged()
    }

    override fun onRefresh() {
        // No reload happens here directly; this screen reloads only when the shared view model
        // posts to updateUserAdvertsLiveData, which is routed to handleUpdateUserAdverts.
        cabinetSharedViewModel.onRefreshUserAdverts()
    }

    override fun onClick(v: View?) {
        // Only the empty view's post button and the error stub's button are handled; other ids and
        // a null view fall through.
        when (v?.id) {
            R.id.layout_empty_user_adverts_post_button -> userAdvertsViewModel.onPostAdvertClicked()
            R.id.layout_error_stub_view_button -> userAdvertsViewModel.onErrorStubViewButtonClicked()
        }
    }

    override fun onUserAdvertViewShown(
        position: Int,
        analytics: UserAdvertAnalyticsData
    ) {
        // The adapter calls this on every attach; the view model decides whether the position is
        // the next one to log.
        userAdvertsViewModel.onUserAdvertViewShown(position, analytics)
    }

    private fun initViews(view: View) {
        progressBar = view.findViewById(R.id.fragment_user_adverts_progress_bar)
        bottomProgressBar = view.findViewById(R.id.fragment_user_adverts_smooth_progress_bar)
        swipeRefreshLayout = view.findViewById(R.id.fragment_user_adverts_swipe_refresh)
        // Sets how far the list must be pulled before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(
            resources.getDimensionPixelOffset(R.dimen.swipe_refresh_trigger_distance)
        )
        cabinetErrorStubView = view.findViewById(R.id.fragment_user_adverts_error_stub_view)
        recyclerView = view.findViewById(R.id.fragment_user_adverts_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The fragment fills all four listener slots; view-shown events drive the view model's
        // analytics position counter.
        adapter = UserAdvertsListAdapter(
            resourceManager,
            ImageLoadManager.with(this),
            this,
            this,
            this,
            this
        )
        // The spacing is the 12x elevation dimension, placed above the first card and below every
        // card.
        recyclerView.addItemDecoration(
            UserAdvertsItemDecoration(
                resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.elevation_12x)
            )
        )
        // With no item animator, setItems and onCurrencyChange redraw rows without item
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        emptyView = view.findViewById(R.id.fragment_user_adverts_empty_view)
        // Looked up in the activity, not in this fragment's view, so the activity layout must
        // contain it; every snackbar is anchored to it.
        navigationView =
            requireActivity().findViewById(R.id.activity_main_bottom_navigation_view)
    }

    private fun initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this)
        currencyChangeNotifier.addListener(this)
        // recyclerScrollListener is declared further down, but all property initializers run
        // during construction, so it is set by the time onViewCreated runs.
        recyclerView.addOnScrollListener(recyclerScrollListener)
        cabinetErrorStubView.setErrorStubButtonClickListener(this)
        // Bound to viewLifecycleOwner on the child manager, the same manager used for the payment
        // methods sheet.
        childFragmentManager.setFragmentResultListener(
            "web_payment_request_key",
            viewLifecycleOwner,
            cardPaymentResultListener
        )
    }

    private fun observeLiveData() {

        // Every stream is observed with viewLifecycleOwner, so observation ends with this view
        // rather than with the fragment.
        userAdvertsViewModel.navigationLiveData.observeOnce(viewLifecycleOwner, ::handleNavigation)
        userAdvertsViewModel.userAdvertsLoadStateLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleUserAdverts
        )
        userAdvertsViewModel.archiveReasonLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleArchiveReasons
        )
        userAdvertsViewModel.advertArchivedLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleAdvertArchived
        )
        userAdvertsViewModel.notificationLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleNotification
        )
        // Shares handleProgressState with the payment view model's progress stream in
        // observePaymentLiveData.
        userAdvertsViewModel.progressStateLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleProgressState
        )
        userAdvertsViewModel.errorStubViewLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleErrorStubView
        )
    }

    private fun observePaymentLiveData() {
        userAdvertsPaymentViewModel.servicePaymentResultLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleServicePaymentResult
        )
        userAdvertsPaymentViewModel.navigationLiveData.observeOnce(
            viewLifecycleOwner,
            ::handlePaymentNavigation
        )
        userAdvertsPaymentViewModel.progressStateLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleProgressState
        )
    }

    private fun observeSharedViewModel() {
        cabinetSharedViewModel.updateUserAdvertsLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleUpdateUserAdverts
        )
        // Any emission, whatever its value, scrolls the list back to the top.
        cabinetSharedViewModel.bottomNavigationTabLiveData.observeOnce(viewLifecycleOwner) {
            scrollToTop()
        }
    }

    internal fun handleAdvertDetailsActivityResult(activityResult: ActivityResult) {
        // Only RESULT_OK is reported as a payment made in the details screen; cancelled and other
        // results are ignored.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            cabinetSharedViewModel.onAdvertDetailsPaymentSuccess()
        }
    }

    internal fun handleUpdateUserAdverts(action: CabinetAction) {
        // In the view model, CabinetAction.Update also shows the full-screen progress; any other
        // action reloads without it.
        userAdvertsViewModel.onUpdateUserAdverts(action)
    }

    internal fun handleNavigation(navigation: UserAdvertsNavigation) {
        // Variants not listed are ignored. OpenReLoginFlow, like the payment view model's
        // unauthorized case, replaces this screen with the unauthorized cabinet.
        when (navigation) {
            is UserAdvertsNavigation.AdvertDetails -> openAdvertDetails(navigation.advert)
            is UserAdvertsNavigation.PostAdvert -> openPostAdvert()
            is UserAdvertsNavigation.EditAdvert -> openEditAdvert(navigation.advert)
            is UserAdvertsNavigation.Motivation -> openMotivation(navigation.motivationData)
            is UserAdvertsNavigation.AdvertDeleteConfirmation ->
                openAdvertDeleteConfirmation(
                    navigation.advertViewData,
                    navigation.archiveAnalyticsData
                )
            is UserAdvertsNavigation.LogInDialog -> openLogInDialog()
            is UserAdvertsNavigation.ExpiredServiceCsat -> showExpiredServiceCsat()
            is UserAdvertsNavigation.OpenReLoginFlow -> navigateToUnauthorizedCabinetFragment()
            else -> Unit
        }
    }

    internal fun handlePaymentNavigation(navigation: UserAdvertsPaymentNavigation) {
        // Confirmation opens a dialog whose approve path runs the connectivity check in
        // onPaymentOnServiceConfirmed; variants not listed are ignored.
        when (navigation) {
            is UserAdvertsPaymentNavigation.Motivation ->
                openMotivation(navigation.motivationData)

            is UserAdvertsPaymentNavigation.Confirmation -> openConfirmation(
                navigation.paymentConfirmation,
                navigation.paymentDetailsViewData,
                navigation.serviceName
            )

            is UserAdvertsPaymentNavigation.PaymentMethods -> openPaymentMethods(navigation)
            is UserAdvertsPaymentNavigation.UnauthorizedCabinetFromAuthorizedException -> {
                navigateToUnauthorizedCabinetFragment()
            }
            else -> Unit
        }
    }

    private fun openAdvertDetails(advert: UserAdvertViewData) {
        val intent = advertDetailsActivityRouter.createIntent(
            context = requireContext(),
            advertId = advert.id,
            storageId = advert.storage,
            advertType = AdvertType.OwnCabinet,
            source = "cabinet_advert"
        )
        // Launched through the result launcher, unlike the screens opened with startActivity, so a
        // payment made in details comes back to this screen.
        advertContentActivityLauncher.launch(intent)
    }

    private fun openPostAdvert() {
        startActivity(
            createAdvertRouter.intentForCreate(
                context = requireContext(),
                source = "cabinet_advert"
            )
        )
    }

    private fun openEditAdvert(advert: Advertisement) {
        startActivity(
            createAdvertRouter.intentForEdit(
                context = requireContext(),
                advert = advert,
                source = "cabinet_advert"
            )
        )
    }

    private fun openMotivation(motivationData: MotivationData) {
        startActivity(
            motivationRouter.createIntent(
                context = requireContext(),
                motivationData = motivationData
            )
        )
    }

    private fun openConfirmation(
        paymentConfirmation: PaymentConfirmation,
        paymentDetailsViewData: PaymentDetailsViewData,
        serviceName: String
    ) {
        // The dialog's lambdas capture the payment details; approve goes through the connectivity
        // check, and cancel tells the payment view model that the confirmation was declined.
        confirmationAlertDialogRouter.createConfirmationAlertDialogWithConformation(
            context = requireContext(),
            confirmation = paymentConfirmation,
            resources = requireContext().resources,
            onApprove = { onPaymentOnServiceConfirmed(paymentDetailsViewData, serviceName) },
            onCancel = {
                userAdvertsPaymentViewModel.onConfirmationDialogCancelButtonClicked(
                    paymentDetailsViewData
                )
            }
        ).show()
    }

    private fun onPaymentOnServiceConfirmed(
        paymentDetailsViewData: PaymentDetailsViewData,
        serviceName: String
    ) {
        // When offline, nothing is sent; the no-internet snackbar's retry calls the view model
        // directly, without checking connectivity again.
        if (!AppUtils.isNetworkConnected(requireContext())) {
            showSingleLineWithActionCustomSnackBar(
                getNoConnectionSnackBarData {
                    userAdvertsPaymentViewModel.onApplyPaidServiceConfirmed(
                        paymentDetailsViewData,
                        serviceName
                    )
                }
            )
            return
        }
        userAdvertsPaymentViewModel.onApplyPaidServiceConfirmed(paymentDetailsViewData, serviceName)
    }

    private fun openPaymentMethods(navigation: UserAdvertsPaymentNavigation.PaymentMethods) {
        // Shown on childFragmentManager, the manager cardPaymentResultListener listens on; the
        // limit-pay flag comes from the navigation event.
        paymentMethodsBottomSheetRouter.createFragment(
            paymentDetailsViewData = navigation.paymentDetailsViewData,
            isFromCabinetLimitPay = navigation.isLimitPay
        ).show(childFragmentManager, null)
    }

    private fun openAdvertDeleteConfirmation(
        advertViewData: UserAdvertViewData,
        archiveAnalyticsData: AdvertArchiveAnalyticsData
    ) {
        advertDeleteBottomSheetFragment = getAdvertDeleteBottomSheetFragment(archiveAnalyticsData)
        // The listener is set before show, so a confirm tap reaches onDeleteAdvertConfirmed with
        // this card's data.
        advertDeleteBottomSheetFragment?.setListener(object :
            AdvertDeleteConfirmationDialogActionListener {
            override fun onDeleteAdvertConfirmationButtonClick() {
                onDeleteAdvertConfirmed(advertViewData)
            }
        })
        advertDeleteBottomSheetFragment?.show(childFragmentManager, null)
    }

    private fun openLogInDialog() {
        // The positive button calls signOut; this dialog is reached when loading adverts fails
        // with AuthenticationException.
        showDialogSafe(
            R.string.error,
            R.string.fragment_my_adverts_authentication_error,
            R.string.fragment_list_advert_login,
            { _, _ -> signOut() },
            0,
            null,
            false
        )
    }

    private fun showExpiredServiceCsat() {
        // Delegated to the shared view model; this screen shows nothing for it itself.
        cabinetSharedViewModel.onShowExpiredServiceCsat()
    }

    private fun onDeleteAdvertConfirmed(advertViewData: UserAdvertViewData) {
        if (!AppUtils.isNetworkConnected(requireContext())) {
            // Dismissed here because, with no request made, no DeleteDialogDone state will arrive
            // to close the sheet.
            advertDeleteBottomSheetFragment?.dismiss()
            showSingleLineWithActionCustomSnackBar(
                getNoConnectionSnackBarData {
                    userAdvertsViewModel.onDeleteAdvertConfirmed(advertViewData)
                }
            )
            return
        }
        userAdvertsViewModel.onDeleteAdvertConfirmed(advertViewData)
    }

    internal fun handleUserAdverts(state: UserAdvertsLoadState) {
        // Error only stops the refresh spinner; the error stub is shown separately through
        // errorStubViewLiveData.
        when (state) {
            is UserAdvertsLoadState.Empty -> handleEmptyUserAdverts()
            is UserAdvertsLoadState.Error -> handleErrorUserAdverts()
            is UserAdvertsLoadState.Success -> handleUserAdverts(state.userAdverts)
        }
    }

    private fun handleErrorUserAdverts() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * The empty view replaces both the list and the error stub.
     */
    private fun handleEmptyUserAdverts() {
        swipeRefreshLayout.isRefreshing = false
        emptyView.show()
        cabinetErrorStubView.gone()
        recyclerView.gone()
    }

    /**
     * Makes the list the only visible content. The adapter copies the entries into its own list,
     * so later changes to the view model's list appear only after the next Success state.
     */
    internal fun handleUserAdverts(userAdvertsList: List<UserAdvertWrapper>) {
        swipeRefreshLayout.isRefreshing = false
        emptyView.gone()
        cabinetErrorStubView.gone()
        recyclerView.show()
        adapter.setItems(userAdvertsList)
    }

    internal fun handleArchiveReasons(archiveAdvertData: ArchiveAdvertData) {
        // Shown on parentFragmentManager, unlike the delete and payment sheets. This fragment is
        // its listener, so the chosen reason and toast return through
        // onAdvertDeleteFlowAnyDialogDismissed.
        val fragment = archiveReasonBottomSheetRouter.createFragment(archiveAdvertData)
        fragment.show(parentFragmentManager, null)
        fragment.setListener(this)
    }

    internal fun handleServicePaymentResult(servicePaymentResult: ServicePaymentResult) {
        // Each success variant reports the payment to the shared view model; Failed only shows its
        // snackbar; other variants are ignored.
        when (servicePaymentResult) {
            is ServicePaymentResult.Success -> {
                handleNotification(servicePaymentResult.snackBarData)
                cabinetSharedViewModel.onServicePaymentSuccess()
            }
            is ServicePaymentResult.Failed ->
                handleNotification(servicePaymentResult.snackBarData)
            is ServicePaymentResult.SuccessLimitPay -> handleLimitPaySuccessNavigation()
            is ServicePaymentResult.SuccessArchiveRe -> handleArchiveReSuccess(servicePaymentResult)
            else -> Unit
        }
    }

    internal fun handleAdvertArchived(isArchived: Boolean) {
        // A false value is ignored; true is passed on to the shared view model.
        if (!isArchived) return
        cabinetSharedViewModel.onMovedToArchiveAdvert()
    }

    internal fun handleNotification(data: SnackBarData) {
        // Only the two single-line kinds are shown; other SnackBarData types are dropped.
        when (data) {
            is SingleLineSnackBarData -> showSingleLineCustomSnackBar(data)
            is SingleLineWithActionSnackBarData -> showSingleLineWithActionCustomSnackBar(data)
            else -> Unit
        }
    }

    private fun handleLimitPaySuccessNavigation() {
        // Opens the success screen for the limit-pay post, then reports the payment like the other
        // success paths.
        startActivity(
            postSuccessScreenRouter.createIntent(
                context = requireContext(),
                state = SuccessScreenState.CabinetLimitPayPost,
                source = null
            )
        )
        cabinetSharedViewModel.onServicePaymentSuccess()
    }

    private fun handleArchiveReSuccess(servicePaymentResult: ServicePaymentResult.SuccessArchiveRe) {
        openMotivation(servicePaymentResult.motivationData)
        cabinetSharedViewModel.onServicePaymentSuccess()
    }

    private fun showSingleLineCustomSnackBar(data: SingleLineSnackBarData) {
        // Built on the activity and anchored to its bottom navigation view, as is the action
        // snackbar below.
        customSnackBar(requireActivity(), data.duration, data.theme) {
            title { text = data.title }
            icon { res = data.iconRes }
        }.apply {
            setAnchorView(navigationView)
            show()
        }
    }

    private fun showSingleLineWithActionCustomSnackBar(data: SingleLineWithActionSnackBarData) {
        customSnackBar(requireActivity(), data.duration, data.theme) {
            singleLineWithAction(data)
        }.apply {
            setAnchorView(navigationView)
            show()
        }
    }

    internal fun handleProgressState(state: ProgressState) {
        // Loading and MoreLoading only show their bars, while Done hides all three indicators.
        // Delete states act only on the stored delete sheet and do nothing when none is open;
        // states not listed are ignored.
        when (state) {
            ProgressState.Loading -> progressBar.show()
            ProgressState.MoreLoading -> bottomProgressBar.show()
            ProgressState.DeleteDialogLoading -> advertDeleteBottomSheetFragment?.handleDeleteButtonProgress(
                shouldShow = true
            )
            ProgressState.DeleteDialogDone -> {
                // The button spinner is turned off before the sheet is dismissed.
                advertDeleteBottomSheetFragment?.handleDeleteButtonProgress(shouldShow = false)
                advertDeleteBottomSheetFragment?.dismiss()
            }
            ProgressState.Done -> {
                progressBar.gone()
                cabinetErrorStubView.hideProgressBar()
                bottomProgressBar.gone()
            }
            // A retry from the error stub shows the stub's own spinner in place of the full-screen
            // bar.
            ProgressState.ErrorStubLoading -> {
                progressBar.gone()
                bottomProgressBar.gone()
                cabinetErrorStubView.showProgressBar()
            }
            else -> Unit
        }
    }

    internal fun handleErrorStubView(errorStubViewData: ErrorStubViewData) {
        // Makes the error stub the only visible content; its spinner is hidden because
        // ErrorStubLoading may have shown it.
        swipeRefreshLayout.isRefreshing = false
        emptyView.gone()
        recyclerView.gone()
        progressBar.gone()
        cabinetErrorStubView.show()
        cabinetErrorStubView.hideProgressBar()
        cabinetErrorStubView.setErrorStubViewData(errorStubViewData)
    }

    private fun onScrolled() {
        // Passes the attached child count as the visible count and the item count, which includes
        // the footer row. Example: 40 adverts give 41 items; with 6 children and first visible
        // position 30, the view model checks 41 - 6 = 35 <= 30 + 5 and asks for more.
        userAdvertsViewModel.onScrolled(
            recyclerView.childCount,
            RecyclerViewPositionHelper.getItemCount(recyclerView.layoutManager),
            RecyclerViewPositionHelper.findFirstVisibleItemPosition(recyclerView)
        )
    }

    private fun scrollToTop() {
        // Runs on the shared view model's bottom navigation tab events.
        recyclerView.smoothScrollToPosition(0)
    }

    private fun getParametersOf(): ParametersHolder {
        // Reads the tab stored by UserAdvertsRouter under "user_adverts_tab"; missing arguments or
        // a missing key throw IllegalArgumentException when the view model is first resolved.
        return arguments?.getSerializable("user_adverts_tab")?.let {
            parametersOf(it)
        } ?: throw IllegalArgumentException("User adverts state cannot be null")
    }

    /**
     * Forwards every scroll, including the zero-delta calls RecyclerView makes after layout, to
     * onScrolled; the view model's checks decide whether anything loads.
     */
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            this@UserAdvertsFragment.onScrolled()
        }
    }

    private fun getNoConnectionSnackBarData(
        retryAction: () -> Unit
    ): SingleLineWithActionSnackBarData {
        return snackBarErrorDataFactory.getNoInternetErrorSnackBarData(retryAction = retryAction)
    }

    private fun getAdvertDeleteBottomSheetFragment(
        archiveAnalyticsData: AdvertArchiveAnalyticsData
    ): AdvertDeleteBottomSheetFragment {
        // Builds a new sheet instance for each delete flow.
        return advertDeleteBottomSheetRouter.createFragment(archiveAnalyticsData)
    }

    private fun navigateToUnauthorizedCabinetFragment() {
        val unauthorizedFragment =
            cabinetRouter.createUnauthorizedFragment(CabinetSource.UserAdvertsAuthorizedException)
        (parentFragment as BaseFragment).replaceContentInParent(unauthorizedFragment, false)
    }
}

private const val CURRENT_SCREEN = "cabinet_advert"
