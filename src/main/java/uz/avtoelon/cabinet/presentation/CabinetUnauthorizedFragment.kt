/*
 * Shows the cabinet screen for a user who is not signed in and sends each user action to
 * CabinetUnauthorizedViewModel. Clicks on the settings button, the support chat and the Compose
 * login view go to the view model, which answers through navigationLiveData and npsStartLiveData.
 * The fragment turns each navigation value into the settings screen, the login activity, the
 * cabinet fragment or a support conversation. The login and care-service activities start through
 * result launchers held as fields, and a successful login is reported back with onAuthSuccess. An
 * NPS bottom sheet appears when the view model emits NPS data; its in-app review handler is
 * attached to the activity there and detached in onDestroyView.
 */
package uz.avtoelon.cabinet.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.ui.platform.ComposeView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.presentation.model.CabinetUnauthorizedNavigation
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository
import uz.avtoelon.nps.presentation.model.CabinetNpsData
import uz.avtoelon.settings.settinglist.presentation.SettingsRouter
import uz.avtoelon.ui.fragment.BaseFragment
import kz.albevo.compose.kolesadesign.theme.robotoFontFamily

class CabinetUnauthorizedFragment : BaseFragment(), View.OnClickListener {

    /**
     * Built lazily by Koin, so the fragment arguments are read through getParametersOf only when
     * the view model is first accessed.
     */
    private val unauthorizedViewModel: CabinetUnauthorizedViewModel by viewModel { getParametersOf() }

    private val authRouter: AuthRouter by inject()
    private val cabinetRouter: CabinetRouter by inject()
    private val settingsRouter: SettingsRouter by inject()

    private val npsBottomSheetDialogRouter: NpsBottomSheetDialogRouter by inject()

    private val npsInAppReviewHandler: NpsInAppReviewHandler by inject()
    private val npsInAppReviewRepository: NpsInAppReviewEnabledRepository by inject()
    private val baseNpsEventHandler: NpsEventHandler by inject()

    /**
     * Both views are assigned in initView and used by initListeners, so initView has to run first
     * or the lateinit access throws.
     */
    private lateinit var phoneAndSettingsView: CabinetPhoneAndSettingsView
    private lateinit var balanceAndChatView: CabinetBalanceAndChatView

    /**
     * Registered as a field initializer, so the launcher exists before any lifecycle callback
     * runs. Its result goes to handleLoginResult.
     */
    private val loginActivityLauncher: ActivityResultLauncher<Intent> =
        registerStartActivityForResult(::handleLoginResult)

    private val loadCareServiceRouter: LoadCareServiceRouter by inject()
    private val conversationRouter: ConversationRouter by inject()

    private val loadCareServiceActivityLauncher: ActivityResultLauncher<Intent> =
        registerStartActivityForResult(::handleCareServiceConversationResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_cabinet_unauthorized, container, false)

    /**
     * Views are bound before listeners are set on them, and the view model's onStart runs last,
     * once the Compose view, observers and listeners are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupLoginComposeView(view)
        observeViewModel()
        initListeners()
        unauthorizedViewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, including a return from the login or support activities.
        unauthorizedViewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the attach call in startCabinetNps and runs whether or not an NPS dialog was
        // ever shown.
        npsInAppReviewHandler.detach()
    }

    override fun onClick(view: View?) {
        // One listener serves both views, and the case is chosen by id. A null view or any other
        // id does nothing.
        when (view?.id) {
            R.id.layout_cabinet_phone_and_settings_setting_button -> unauthorizedViewModel.onSettingClicked()
            R.id.layout_cabinet_balance_and_chat_admin_view -> unauthorizedViewModel.onCareServiceConversationClicked()
        }
    }

    private fun initView(view: View) = with(view) {
        phoneAndSettingsView = findViewById(R.id.fragment_cabinet_unauthorized_phone_and_settings_view)
        balanceAndChatView = findViewById(R.id.fragment_cabinet_unauthorized_balance_and_chat_view)
    }

    private fun setupLoginComposeView(view: View) {
        view.findViewById<ComposeView>(R.id.fragment_cabinet_unauthorized_login_compose_view).setContent {
            // The Compose login view is themed with Roboto typography, and its click goes straight
            // to onLoginClicked.
            MaterialTheme(typography = Typography(robotoFontFamily)) {
                CabinetUnauthorizedLoginView(unauthorizedViewModel::onLoginClicked)
            }
        }
    }

    private fun observeViewModel() = with(unauthorizedViewModel) {
        // Both streams are tied to viewLifecycleOwner, so observation follows the view's lifecycle
        // rather than the fragment's.
        observeOnce(navigationLiveData, viewLifecycleOwner, ::handleNavigation)
        observeOnce(npsStartLiveData, viewLifecycleOwner, ::handleNpsStart)
    }

    private fun handleLoginResult(activityResult: ActivityResult) {
        // A cancelled or any other non-OK login result leaves the screen unchanged.
        if (activityResult.resultCode != Activity.RESULT_OK) return

        unauthorizedViewModel.onAuthSuccess()
    }

    /**
     * The fragment itself is passed as the click listener, so clicks end up in onClick.
     */
    private fun initListeners() = with(this) {
        phoneAndSettingsView.setSettingsButtonClickListener(this)
        balanceAndChatView.setChatClickListener(this)
    }

    /**
     * This is a when expression with no else branch, so a new navigation subtype will not compile
     * until it is handled here.
     */
    private fun handleNavigation(navigation: CabinetUnauthorizedNavigation) = when (navigation) {
        is CabinetUnauthorizedNavigation.Settings -> openSettings()
        is CabinetUnauthorizedNavigation.Auth -> openAuth()
        is CabinetUnauthorizedNavigation.Cabinet -> openCabinet()
        is CabinetUnauthorizedNavigation.CareServiceConversation -> openCareServiceConversation()
    }

    private fun handleNpsStart(npsData: CabinetNpsData) {
        // Only the Nps variant opens a dialog. Any other CabinetNpsData is ignored.
        when (npsData) {
            is CabinetNpsData.Nps -> startCabinetNps(npsData)
            else -> Unit
        }
    }

    /**
     * The review handler is attached to the activity and both listeners are set before show. The
     * sheet is hosted in childFragmentManager with no tag.
     */
    private fun startCabinetNps(npsData: CabinetNpsData.Nps) = with(npsBottomSheetDialogRouter) {
        val eventController = getCabinetNpsEventController(NpsSource.Cabinet)
        val inAppReviewData = npsInAppReviewRepository.getInAppReviewData(npsData.inAppReviewData)

        npsInAppReviewHandler.attach(requireActivity())

        val dialogFragment = createDialogFragment(npsData.npsPage, inAppReviewData)
        dialogFragment.setNpsViewListener(eventController)
        dialogFragment.setInAppReviewListener(npsInAppReviewHandler)
        dialogFragment.show(childFragmentManager, null)
    }

    /**
     * advertId defaults to null, and the only caller passes none.
     */
    private fun getCabinetNpsEventController(
        source: NpsSource,
        advertId: String? = null,
    ): CabinetNpsViewPresenter = CabinetNpsViewPresenter(source, advertId, baseNpsEventHandler)

    /**
     * Opens the support-service loader for a result, which handleCareServiceConversationResult
     * reads.
     */
    private fun openCareServiceConversation() = with(loadCareServiceRouter) {
        val intent = createIntent(requireContext(), MessageSource.UserSupportService)

        loadCareServiceActivityLauncher.launch(intent)
    }

    private fun handleCareServiceConversationResult(activityResult: ActivityResult) {
        // Only RESULT_OK reads the returned extras.
        if (activityResult.resultCode != Activity.RESULT_OK) return

        // Missing extras do nothing. With extras present, a stored exception is reported and the
        // conversation is opened with the stored id, if there is one.
        activityResult.data?.extras?.let { bundle ->
            val exception = (bundle.getSerializable("key_care_service_exception") as? Exception)
            if (exception != null) handleException(exception)

            // Bundle.getLong yields 0 when the key is absent, so the key is checked first.
            if (bundle.containsKey("key_care_service_id")) openConversation(bundle.getLong("key_care_service_id"))
        }
    }

    /**
     * Starts the conversation without waiting for a result.
     */
    private fun openConversation(threadId: Long) = with(conversationRouter) {
        startActivity(
            createIntent(requireContext(), threadId, MessageSource.UserSupportService)
        )
    }

    private fun openSettings() {
        // Hands the new settings fragment to BaseFragment's replaceContentInParent.
        replaceContentInParent(settingsRouter.createInstance(), true)
    }

    private fun openAuth() = with(loginActivityLauncher) {
        // The fixed "cabinet" auth source tells the auth flow where the login came from. The
        // result returns through loginActivityLauncher to handleLoginResult.
        val intent = authRouter.createIntent(
            context = requireContext(),
            authSource = "cabinet",
        )

        launch(intent)
    }

    private fun openCabinet() {
        // This fragment's content frame in the parent manager is replaced with the cabinet
        // fragment. Nothing is added to the back stack, so back does not return to this screen.
        val cabinetFragment = cabinetRouter.createFragment(cabinetSource = CabinetSource.Unauthorized)

        parentFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_flow_base_content_frame, cabinetFragment)
            .commit()
    }

    // Hands the cabinet source from the fragment arguments to the view model.
    private fun getParametersOf(): ParametersHolder =
        parametersOf(arguments?.getSerializable("cabinet_source"))
}
