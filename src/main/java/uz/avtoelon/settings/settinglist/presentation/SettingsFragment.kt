/*
 * Runs the settings screen as the view half of a presenter contract. Clicks are forwarded to the
 * presenter, and the presenter calls back to open screens, show dialogs, toggle progress and show
 * or hide sections. The grouped settings list is fetched through a LoaderManager loader, its
 * result is handed to presenter.onSettingsLoaded, and the adapter reads from that same presenter.
 * The chosen locale, the presenter's settings map and whether each dialog was showing are written
 * to the saved state and read back when the fragment is recreated. presenter.onStart runs in
 * onViewCreated, before attachView in onActivityCreated, and onDestroyView undoes the attach.
 */
package uz.avtoelon.settings.settinglist.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe

import java.util.Locale

import kotlin.system.exitProcess

import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.authentication.settings.phone.PhoneSettingsRouter
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.notification.DevSettingsRouter
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.model.Response
import kz.albevo.paymentbill.PaymentBillRouter
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Setting
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Utils

import uz.avtoelon.R
import uz.avtoelon.about.presentation.AboutAppRouter
import uz.avtoelon.currency.CurrencyChooser
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.devsettings.DefaultDevSettingsRouter
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.getViewSafely
import uz.avtoelon.extensions.show
import uz.avtoelon.main.MainActivity
import uz.avtoelon.main.MainRouter
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardListRouter
import uz.avtoelon.setting.adapter.SettingsAdapter
import uz.avtoelon.setting.group.GroupSettingsRouter
import uz.avtoelon.setting.settings.SettingsLoader
import uz.avtoelon.settings.logout.LogOutDialogFragment
import uz.avtoelon.settings.logout.LogOutRouter
import uz.avtoelon.settings.logout.LogOutViewModel
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.web.WebRouter

import org.koin.android.ext.android.inject

class SettingsFragment : BaseFragment(), View.OnClickListener, SettingsContract.SettingsView {

    private val presenter: SettingsContract.Presenter by inject()
    private val mainRouter: MainRouter by inject()
    private val phoneSettingsRouter: PhoneSettingsRouter by inject()
    /**
     * Built directly on first use rather than resolved from Koin like the other routers.
     */
    private val devSettingsRouter: DevSettingsRouter by lazy { DefaultDevSettingsRouter() }
    private val groupSettingsRouter: GroupSettingsRouter by inject()
    private val paymentSavedCardListRouter: PaymentSavedCardListRouter by inject()
    private val aboutAppRouter: AboutAppRouter by inject()
    private val webRouter: WebRouter by inject()
    private val paymentBillWebViewRouter: PaymentBillRouter by inject()
    private val logOutRouter: LogOutRouter by inject()

    private val apiClient: APIClient by inject()
    private val logoutViewModel: LogOutViewModel by inject()

    /**
     * Locale picked in the language dialog but not yet applied; it stays set while the reload
     * dialog is open, is cleared when that dialog is cancelled, and survives recreation through
     * BUNDLE_KEY_SELECTED_LOCALE.
     */
    private var selectedLocale: Locale? = null

    /**
     * Reading presenter in this initializer forces the lazy Koin injection when the fragment is
     * constructed. The adapter is bound to the RecyclerView in onActivityCreated and unbound in
     * onDestroyView.
     */
    private val adapter: SettingsAdapter = SettingsAdapter(presenter)
    /**
     * Held so onSaveInstanceState can record whether the dialog is showing; onDestroyView
     * dismisses it.
     */
    private var languageDialog: AlertDialog? = null
    /**
     * Set by showReloadDialogBeforeLanguageChange and cleared by its cancel button, so a cancelled
     * dialog writes no flag on save.
     */
    private var reloadDialog: AlertDialog? = null

    /**
     * Created in onViewCreated, so code that can run earlier, such as onSaveInstanceState, checks
     * isInitialized first.
     */
    private lateinit var currencyChooser: CurrencyChooser
    private val currencyResolver: CurrencyResolver by inject()
    private lateinit var currencyTextView: TextView

    /**
     * After a pick, the label is refreshed from the resolver rather than from the callback, and
     * the presenter gets the short form of the same currency.
     */
    private val currencyChoiceListener = object : CurrencyChooser.CurrencyChooserListener {

        override fun onCurrencySelected() {
            currencyTextView.text = currencyResolver.getCurrentCurrency()
            presenter.onCurrencyChanged(currencyResolver.getShortCurrentCurrency())
        }
    }

    private lateinit var aboutAppButton: View
    private lateinit var termOfUseButton: View
    private lateinit var logoutContainer: LinearLayout
    private lateinit var paymentBillsContainer: LinearLayout
    private lateinit var savedCardsContainer: LinearLayout

    private lateinit var settings: RecyclerView

    private lateinit var centerProgressBar: View

    /**
     * Callbacks for LoaderManager id 0, which loadSettings restarts. Creating the loader tells the
     * presenter a load has begun. context!! throws if the fragment is no longer attached at that
     * moment.
     */
    private val settingsLoader = object : LoaderManager.LoaderCallbacks<Response<Map<String, List<Setting>>>> {

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Response<Map<String, List<Setting>>>> {
            presenter.settingsLoadStart()
            return SettingsLoader(context!!, presenter, apiClient)
        }

        override fun onLoadFinished(
            loader: Loader<Response<Map<String, List<Setting>>>>,
            data: Response<Map<String, List<Setting>>>,
        ) {
            // A result that arrives after the fragment was removed is dropped instead of reaching
            // the presenter.
            if (isAdded) {
                presenter.onSettingsLoaded(data)
            }
        }

        override fun onLoaderReset(loader: Loader<Response<Map<String, List<Setting>>>>) {
            // NOOP
        }
    }

    /**
     * Evaluated once per fragment instance, on first read from initUI. The Russian locale shows
     * the Russian label, and every other locale shows the Uzbek label.
     */
    private val currentLanguage: String by lazy {
        val currentLocale = LocaleHelper.getInstance().locale
        val currentLanguage = when (currentLocale) {
            LocaleHelper.LOCALE_RU -> getString(R.string.fragment_settings_russian)
            else -> getString(R.string.fragment_settings_uzbek)
        }
        currentLanguage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater
        .inflate(R.layout.fragment_settings, container, false)

    /**
     * Views and currencyChooser must exist before presenter.onStart, which may immediately call
     * back into them. The argument is true only on a fresh start, when there is no saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(view)
        initUI(view)
        currencyChooser = CurrencyChooser(currencyChoiceListener, currencyResolver)
        presenter.onStart(savedInstanceState == null)
    }

    /**
     * The presenter is attached here, after onStart has already run in onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)
        presenter.attachView(this)
        presenter.attachLifecycle(lifecycle)
        settings.adapter = adapter
        // Observers are tied to the fragment itself, so removeLogoutObservers in onDestroyView
        // keeps them from piling up when the view is rebuilt.
        initLogoutObservers(logoutViewModel)
    }

    override fun onResume() {
        super.onResume()
        // The status bar is white while this screen is resumed and set back to grey when it
        // pauses.
        changeStatusBarForColor(R.color.app_white)
    }

    override fun onPause() {
        super.onPause()
        changeStatusBarForColor(R.color.app_grey)
    }

    /**
     * Undoes onActivityCreated and loadSettings: it detaches the presenter, unbinds the adapter,
     * destroys loader 0 and removes the logout observers before the views go away.
     */
    override fun onDestroyView() {
        presenter.detachView()

        languageDialog?.dismiss()
        settings.adapter = null
        activity?.supportLoaderManager?.destroyLoader(0)

        removeLogoutObservers(logoutViewModel)
        super.onDestroyView()
    }

    /**
     * Runs after onViewCreated, so currencyChooser already exists here. It returns straight away
     * on a first start, when the bundle is null.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState ?: return

        // Restored before any dialog is reopened, because the reload dialog's OK button passes
        // selectedLocale to the presenter.
        selectedLocale = savedInstanceState.getSerializable(BUNDLE_KEY_SELECTED_LOCALE) as? Locale

        val restoredSettings = savedInstanceState.getBundle(BUNDLE_KEY_SETTINGS)

        // The flags default to false, so a key that was never saved reopens nothing.
        if (savedInstanceState.getBoolean(BUNDLE_KEY_LANGUAGE_DIALOG_SHOWN, false)) {
            showLanguagePickerDialog()
        }

        if (savedInstanceState.getBoolean(BUNDLE_KEY_RELOAD_DIALOG_SHOWN, false)) {
            showReloadDialogBeforeLanguageChange()
        }
        if (savedInstanceState.getBoolean(BUNDLE_KEY_CURRENCY_CHANGE_SHOWN)) {
            currencyChooser.show(requireContext())
        }

        // The bundle written by onSaveInstanceState is turned back into a map and pushed into the
        // presenter, which avoids a reload after recreation.
        @Suppress("UNCHECKED_CAST")
        restoredSettings?.let { presenter.resetSettings(Utils.mapFrom(it) as Map<String, List<Setting>>) }
    }

    /**
     * Each dialog flag is written only when its dialog object exists, and the currency flag only
     * once the chooser exists. A missing key reads back as false in onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(BUNDLE_KEY_SELECTED_LOCALE, selectedLocale)
        @Suppress("UNCHECKED_CAST")
        outState.putBundle(BUNDLE_KEY_SETTINGS, Utils.makeBundleFromMap(presenter.settings as Map<String, List<Setting>>))

        languageDialog?.let { outState.putBoolean(BUNDLE_KEY_LANGUAGE_DIALOG_SHOWN, it.isShowing) }
        reloadDialog?.let { outState.putBoolean(BUNDLE_KEY_RELOAD_DIALOG_SHOWN, it.isShowing) }

        if (::currencyChooser.isInitialized) {
            outState.putBoolean(BUNDLE_KEY_CURRENCY_CHANGE_SHOWN, currencyChooser.isShowing)
        }
    }

    /**
     * Routes clicks by view id. Most clicks go to the presenter, which decides what to open. Dev
     * settings starts an activity directly, and only when the router returns an intent. Ids not
     * listed are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_phone_settings_view -> presenter.onVerifiedPhonesClicked()
            R.id.fragment_settings_localization -> presenter.onLocalizationClicked()
            R.id.fragment_settings_payment_bills_view_container -> presenter.onPaymentHistoryClicked()
            R.id.fragment_settings_saved_cards_view_container -> presenter.onSavedCardsClicked()
            R.id.fragment_settings_dev_container -> devSettingsRouter.createIntent(requireContext())
                ?.let { startActivity(it) }
            R.id.fragment_settings_currency -> presenter.onCurrencyClicked()
            R.id.fragment_settings_sync_db -> presenter.onSyncDbClicked()
            R.id.fragment_settings_about_app -> presenter.onAboutAppClicked()
            R.id.fragment_settings_terms_of_use -> presenter.onTermsOfUseClicked()
            R.id.fragment_settings_log_out_container -> presenter.onLogOutClicked()
        }
    }

    /**
     * Otto event handler. On sign-out it starts MainActivity with CLEAR_TASK and NEW_TASK, so the
     * current task's activities are dropped.
     */
    @Subscribe
    fun userSignedOut(@Suppress("UNUSED_PARAMETER") event: User.OnSignedOutEvent) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent)
    }

    override fun openSettings(settings: List<Setting>, title: String) {
        startActivity(groupSettingsRouter.createIntent(requireContext(), settings, title))
    }

    /**
     * The header map is copied into a new HashMap before it is handed to the router.
     */
    override fun openPaymentHistory(paymentHistoryUrl: String, extraHeaders: Map<String, String>) {
        startActivity(
            paymentBillWebViewRouter.createIntent(
                requireContext(),
                paymentHistoryUrl,
                HashMap<String, String>(extraHeaders),
            ),
        )
    }

    override fun openTermsOfUse(termsOfUseUrl: String) {
        startActivity(
            webRouter.createIntent(
                requireContext(),
                termsOfUseUrl,
                resources.getString(R.string.fragment_settings_terms_of_use_title),
            ),
        )
    }

    override fun openVerifiedPhones() {
        startActivity(phoneSettingsRouter.createIntent(requireContext()))
    }

    /**
     * Does nothing if the fragment is detached. The tapped item's position goes to
     * onLanguageSelected, so the order of the string array must match that method's mapping: 0 is
     * Uzbek and 1 is Russian. The dialog is kept in languageDialog so its visible state can be
     * saved.
     */
    override fun showLanguagePickerDialog() {
        if (!isAdded) return

        val context = context ?: return
        val builder = AlertDialog.Builder(context, R.style.AvtoelonTheme_Dialog)
        val languages = resources.getStringArray(R.array.fragment_settings_language_options)
        builder.setTitle(R.string.fragment_settings_language)
            .setItems(languages) { _, which -> onLanguageSelected(which) }
            .setNegativeButton(R.string.cancel) { _, _ -> presenter.onLanguageDialogCanceled() }

        languageDialog = builder.create()
        languageDialog?.show()

        presenter.onLanguageDialogOpened()
    }

    /**
     * Unlike showCurrencyChooser, this path also reports the opening to the presenter and has no
     * isAdded guard.
     */
    override fun openCurrencyChooser() {
        currencyChooser.show(requireContext())
        presenter.onCurrencyChooserOpened()
    }

    /**
     * This dialog is not stored in a field, so its showing state is not saved and it is not
     * reopened after recreation.
     */
    override fun openSyncDbDialog() {
        val builder = AlertDialog.Builder(requireContext(), R.style.AvtoelonTheme_Dialog)
        builder.setTitle(R.string.fragment_setting_confirmation_dialog_sync_db_title)
            .setMessage(R.string.fragment_setting_confirmation_dialog_sync_db_message)
            .setPositiveButton(R.string.dialog_button_yes) { _, _ ->
                presenter.onSyncDbConfirmed()
            }
            .setNegativeButton(R.string.dialog_button_no) { _, _ ->
                presenter.onSyncDbCanceled()
            }
        val dialog = builder.create()

        dialog.show()

        presenter.onSyncDbDialogOpened()
    }

    override fun openAboutApp() {
        context?.let {
            startActivity(aboutAppRouter.createIntent(it))
        }
    }

    override fun openSavedCards() {
        val context = context ?: return
        startActivity(paymentSavedCardListRouter.createIntent(context))
    }

    /**
     * The button actions are set as lambdas on the dialog instance, and the dialog is shown
     * through the parent fragment manager under DIALOG_LOG_OUT, with this fragment as target and
     * request code REQUEST_CODE_LOG_OUT.
     */
    override fun openLogOutDialog() {
        if (!isAdded) return

        val fragment: LogOutDialogFragment = logOutRouter.newInstance()

        fragment.setPositiveButton { presenter.onLogOutConfirmed() }
        fragment.setNegativeButton { presenter.onLogOutCanceled() }

        fragment.setTargetFragment(this, REQUEST_CODE_LOG_OUT)
        fragment.show(parentFragmentManager, DIALOG_LOG_OUT)

        presenter.openLogOutDialogOpened()
    }

    /**
     * LOADER_SETTING_LIST (2) is passed to the base class startLoader and stopLoader. It is
     * separate from LoaderManager id 0 used in loadSettings.
     */
    override fun toggleProgress(show: Boolean) {
        if (show) {
            startLoader(LOADER_SETTING_LIST)
        } else {
            stopLoader(LOADER_SETTING_LIST)
        }
    }

    override fun toggleCenterProgress(show: Boolean) {
        if (show) {
            centerProgressBar.show()
        } else {
            centerProgressBar.gone()
        }
    }

    override fun updateData() = adapter.notifyDataSetChanged()

    override fun getTopId(): Int = R.id.fragment_settings_progress_bar

    /**
     * restartLoader drops any existing loader 0 and builds a new one, so every call runs
     * onCreateLoader and a fresh fetch. Nothing happens when there is no host activity.
     */
    override fun loadSettings() {
        val loaderManager = activity?.supportLoaderManager ?: return
        loaderManager.restartLoader(0, Bundle(), settingsLoader)
    }

    /**
     * getViewSafely receives both the view id and its stub id. The click listener is attached only
     * when a view comes back.
     */
    override fun showPhoneSettings() {
        if (!isAdded) return

        val view = view ?: return
        val phoneSettingsView = view.getViewSafely(
            R.id.layout_phone_settings_view,
            R.id.fragment_settings_phone_settings_view_stub,
        )

        phoneSettingsView?.setOnClickListener(this)
    }

    /**
     * Only a view that already exists is found by id. If the phone settings view was never
     * created, nothing changes.
     */
    override fun hidePhoneSettings() {
        val view = view ?: return
        view.findViewById<View>(R.id.layout_phone_settings_view)?.visibility = View.GONE
    }

    override fun showPaymentHistory() {
        paymentBillsContainer.visibility = View.VISIBLE
    }

    override fun hidePaymentHistory() {
        paymentBillsContainer.visibility = View.GONE
    }

    override fun showSavedCards() {
        savedCardsContainer.show()
    }

    override fun hideSavedCards() {
        savedCardsContainer.gone()
    }

    /**
     * Starts the main screen from the router with true, and only while the fragment is attached.
     */
    override fun reloadApplication() {
        if (context != null && isAdded) {
            startActivity(mainRouter.createIntent(true))
        }
    }

    /**
     * Builds a task restart for the package's launch component and then ends the process with
     * status 0, so the app comes back up in a new process.
     */
    override fun reloadApplicationAndExitProcess() {
        val intent = requireContext().packageManager.getLaunchIntentForPackage(
            requireContext().packageName,
        )
        startActivity(Intent.makeRestartActivityTask(intent?.component))
        exitProcess(0)
    }

    /**
     * A hidden dev section also loses its click listener, so it cannot be opened while gone.
     */
    override fun toggleDevSettings(state: Boolean) {
        if (!isAdded) return

        val view = view
        if (view != null) {
            val devSettingsView = view.getViewSafely(
                R.id.fragment_settings_dev_container,
                R.id.fragment_settings_dev_view_stub,
            )

            if (devSettingsView != null) {
                if (state) {
                    devSettingsView.setOnClickListener(this)
                    devSettingsView.visibility = View.VISIBLE
                } else {
                    devSettingsView.setOnClickListener(null)
                    devSettingsView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The base handling is posted to the root view's queue and runs later on the UI thread.
     * Nothing happens when the fragment is detached or has no view.
     */
    override fun onAuthentication(authException: AuthenticationException, requestCode: Int) {
        if (!isAdded) return

        val root = view
        root?.post { super.onAuthentication(authException, requestCode) }
    }

    override fun showCurrencyChooser() {
        if (!isAdded) return
        currencyChooser.show(requireContext())
    }

    /**
     * Pressing OK restarts the app and exits the process, the same way as
     * reloadApplicationAndExitProcess.
     */
    override fun showSyncDbSuccess() {
        val builder = AlertDialog.Builder(requireContext(), R.style.AvtoelonTheme_Dialog)
        builder.setTitle(R.string.fragment_setting_confirmation_dialog_success_sync_db_title)
            .setMessage(R.string.fragment_setting_confirmation_dialog_success_sync_db_message)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                reloadApplicationAndExitProcess()
            }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The OK button has no action, so pressing it only dismisses the dialog.
     */
    override fun showSyncDbError(title: String, message: String) {
        val builder = AlertDialog.Builder(requireContext(), R.style.AvtoelonTheme_Dialog)
        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_button_ok, null)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Each emitted value shows the logout row when true and hides it when false. The owner is the
     * fragment, not its view lifecycle.
     */
    private fun initLogoutObservers(viewModel: LogOutViewModel) {
        viewModel.logOutActionLiveData.observeNonNull(this) {
            logoutContainer.setViewVisibility(it)
        }
    }

    private fun removeLogoutObservers(viewModel: LogOutViewModel) {
        viewModel.logOutActionLiveData.removeObservers(this)
    }

    /**
     * Looks up the views and wires their click listeners to onClick. It fills the language label
     * from currentLanguage and the currency label from the resolver. Nested scrolling is turned
     * off on the settings list.
     */
    private fun initUI(view: View) {
        val localizationView = view.findViewById<View>(R.id.fragment_settings_localization)
        localizationView.setOnClickListener(this)

        view.findViewById<TextView>(R.id.fragment_settings_localization_value)
            .text = currentLanguage

        aboutAppButton = view.findViewById(R.id.fragment_settings_about_app)
        aboutAppButton.setOnClickListener(this)

        termOfUseButton = view.findViewById(R.id.fragment_settings_terms_of_use)
        termOfUseButton.setOnClickListener(this)

        val currencyView = view.findViewById<View>(R.id.fragment_settings_currency)
        currencyView.setOnClickListener(this)

        currencyTextView = view.findViewById(R.id.fragment_settings_currency_value)
        currencyTextView.text = currencyResolver.getCurrentCurrency()
        settings = view.findViewById(R.id.fragment_settings_list)
        settings.isNestedScrollingEnabled = false

        logoutContainer = view.findViewById(R.id.fragment_settings_log_out_container)
        logoutContainer.setOnClickListener(this)

        paymentBillsContainer = view.findViewById(R.id.fragment_settings_payment_bills_view_container)
        paymentBillsContainer.setOnClickListener(this)

        savedCardsContainer = view.findViewById(R.id.fragment_settings_saved_cards_view_container)
        savedCardsContainer.setOnClickListener(this)

        centerProgressBar = view.findViewById(R.id.fragment_settings_center_progress_bar)
        view.findViewById<View>(R.id.fragment_settings_sync_db)
            .setOnClickListener(this)
    }

    /**
     * The back arrow calls the activity's onBackPressed.
     */
    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<ToolbarView>(R.id.layout_toolbar)
        val title = getString(R.string.fragment_settings_title)
        toolbar.setContent(
            ToolbarUiState(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue,
                    { activity?.onBackPressed() },
                ),
                toolbarTextState = ToolbarTextState(title),
                hasShadow = true,
            ),
        )
    }

    /**
     * Maps the picked position to a locale and throws for any other position. For example, with
     * Russian active, tapping position 0 gives UZ, which differs, so the reload dialog opens and
     * the presenter is told. Tapping the active language changes nothing.
     */
    private fun onLanguageSelected(which: Int) {
        selectedLocale = when (which) {
            0 -> LocaleHelper.LOCALE_UZ
            1 -> LocaleHelper.LOCALE_RU
            else -> throw IllegalStateException("Unknown language at position $which")
        }

        if (selectedLocale != LocaleHelper.getInstance().locale) {
            showReloadDialogBeforeLanguageChange()

            presenter.onLanguageSelected(selectedLocale)
        }
    }

    /**
     * OK sends the stored selectedLocale to the presenter. Cancel clears both selectedLocale and
     * reloadDialog before telling the presenter, so nothing carries over into saved state.
     */
    private fun showReloadDialogBeforeLanguageChange() {
        reloadDialog = showDialogSafe(
            R.string.fragment_settings_restart_title,
            R.string.fragment_settings_restart_message,
            R.string.dialog_button_ok,
            { _, _ -> presenter.onLanguageChangeReloadConfirmed(selectedLocale) },
            R.string.dialog_button_cancel,
            { _, _ ->
                selectedLocale = null
                reloadDialog = null
                presenter.onLanguageChangeReloadCanceled()
            },
            true,
        ) as AlertDialog?

        presenter.onReloadDialogBeforeLanguageChangeOpened()
    }

    /**
     * Maps true to show and false to gone.
     */
    private fun View.setViewVisibility(isVisible: Boolean) {
        when (isVisible) {
            true -> show()
            false -> gone()
        }
    }

    /**
     * The bundle keys are shared by onSaveInstanceState and onViewStateRestored and must stay the
     * same in both.
     */
    private companion object {
        private const val DIALOG_LOG_OUT = "dialog_confirm_log_out"
        private const val REQUEST_CODE_LOG_OUT = 3
        private const val BUNDLE_KEY_LANGUAGE_DIALOG_SHOWN = "is_language_dialog_shown"
        private const val BUNDLE_KEY_RELOAD_DIALOG_SHOWN = "is_reload_dialog_shown"
        private const val BUNDLE_KEY_SELECTED_LOCALE = "selected_locale"
        private const val BUNDLE_KEY_SETTINGS = "settings"
        private const val BUNDLE_KEY_CURRENCY_CHANGE_SHOWN = "is_currency_dialog_visible"
        private const val LOADER_SETTING_LIST = 2
    }
}
