/*
 * Shows the app's settings screen and acts as the view for a SettingsContract presenter, which
 * tells it what to show, when to load and where to go. Settings are fetched through a
 * LoaderManager loader: the presenter asks for a load, the loader callbacks report start and
 * result back to it, and it fills the adapter and calls updateData. Clicks on the fixed rows go
 * through onClick, either to the presenter or straight to a router. The pending locale choice, the
 * settings map and which dialogs were open are saved with the instance state and rebuilt in
 * onViewStateRestored. Logout row visibility follows a LiveData from the logout view model.
 */
package uz.torvilio.settings.settinglist

import android.app.Activity
import android.content.DialogInterface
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

import java.util.Locale

import kz.albevo.archextension.extensions.observe
import kz.albevo.authentication.password.change_password.common.presentation.ChangePasswordRouter
import kz.albevo.authentication.settings.phone.PhoneSettingsRouter
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.model.Response
import kz.albevo.paymentbill.PaymentBillRouter
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Setting
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Utils

import org.koin.android.ext.android.inject

import uz.torvilio.R
import uz.torvilio.about.presentation.AboutAppRouter
import uz.torvilio.currency.CurrencyChangeNotifier
import uz.torvilio.currency.CurrencyChooser
import uz.torvilio.currency.CurrencyResolver
import uz.torvilio.devsettings.DevSettingsRouter
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.getViewSafely
import uz.torvilio.extensions.show
import uz.torvilio.main.MainRouter
import uz.torvilio.setting.adapter.SettingsAdapter
import uz.torvilio.setting.group.GroupSettingsRouter
import uz.torvilio.setting.settings.SettingsLoader
import uz.torvilio.settings.logout.LogOutRouter
import uz.torvilio.settings.logout.LogOutViewModel
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.web.WebRouter

/**
 * Acts as its own click listener for every row, so each row only responds once it has been given
 * this fragment as its listener.
 */
class SettingsFragment : BaseFragment(), View.OnClickListener, SettingsContract.SettingsView {


    companion object {

        /**
         * Bundle key for the locale picked in the language dialog but not yet applied.
         */
        private const val STATE_SELECTED_LOCALE = "selected_locale"

        /**
         * Bundle key for the settings map, stored as a nested Bundle built by
         * Utils.makeBundleFromMap.
         */
        private const val STATE_SETTINGS = "settings"

        /**
         * The three dialog keys below hold a visibility flag; a key that was never written reads
         * as false on restore.
         */
        private const val STATE_LANGUAGE_DIALOG_SHOWN = "is_language_dialog_shown"

        private const val STATE_RELOAD_DIALOG_SHOWN = "is_reload_dialog_shown"

        private const val STATE_CURRENCY_DIALOG_VISIBLE = "is_currency_dialog_visible"

        /**
         * Shared by loadSettings, toggleProgress and onDestroyView, so all three act on the same
         * loader.
         */
        private const val SETTINGS_LOADER_ID = 0

        /**
         * Request code for the change password screen; only a RESULT_OK reply under this code is
         * handled in onActivityResult.
         */
        private const val RC_CHANGE_PASSWORD = 12

        /**
         * Request code given to the logout dialog as its target fragment request code.
         */
        private const val RC_LOGOUT = 3

    }


    // region UI Elements

    private lateinit var settings: RecyclerView

    /**
     * Row views are lateinit and assigned in initUI, so reading them before onViewCreated throws.
     */
    private lateinit var termOfUseButton: View

    private lateinit var aboutAppButton: View

    private lateinit var logoutContainer: LinearLayout

    private lateinit var paymentBillsContainer: LinearLayout

    /**
     * Assigned in onViewCreated after initUI, so currencyTextView is already set when the listener
     * can fire.
     */
    private lateinit var currencyChooser: CurrencyChooser

    // endregion


    // region Dependencies

    private val presenter: SettingsContract.Presenter by inject()

    /**
     * Each router and service here is injected by Koin on first access, not when the fragment is
     * built.
     */
    private val mainRouter: MainRouter by inject()

    private val phoneSettingsRouter: PhoneSettingsRouter by inject()

    private val devSettingsRouter: DevSettingsRouter by inject()

    private val groupSettingsRouter: GroupSettingsRouter by inject()

    private val aboutAppRouter: AboutAppRouter by inject()

    private val webRouter: WebRouter by inject()

    private val paymentBillWebViewRouter: PaymentBillRouter by inject()

    private val apiClient: APIClient by inject()

    private val logoutViewModel: LogOutViewModel by inject()

    // endregion


    private val adapter: SettingsAdapter = SettingsAdapter(presenter)

    /**
     * Holds the latest language dialog so onSaveInstanceState can record whether it is showing and
     * onDestroyView can dismiss it.
     */
    private var languageDialog: AlertDialog? = null

    /**
     * Set by showReloadDialog and reset to null when its cancel button is pressed.
     */
    private var reloadDialog: AlertDialog? = null

    private val currencyResolver: CurrencyResolver by inject()

    private val currencyChangeNotifier : CurrencyChangeNotifier by inject()

    private lateinit var currencyTextView: TextView


    /**
     * Called by CurrencyChooser after a pick; it notifies other listeners first and then reads the
     * new code back from currencyResolver into the row.
     */
    private val mCurrencyChoiceListener = object : CurrencyChooser.CurrencyChooserListener {

        override fun onCurrencySelected() {
            currencyChangeNotifier.onCurrencyChanged()
            currencyTextView.text = currencyResolver.currentCurrency
        }
    }

    /**
     * Null means no language change is pending; onLanguageSelected sets it, the reload dialog's
     * cancel button clears it, and the positive button hands it to the presenter.
     */
    private var selectedLocale: Locale? = null

    /**
     * Evaluated once per fragment instance; any locale other than LOCALE_RU, including an unset
     * one, shows the Uzbek label.
     */
    private val currentLanguage: String by lazy {
        when (LocaleHelper.getInstance().locale) {
            LocaleHelper.LOCALE_RU -> getString(R.string.fragment_settings_russian)
            else -> getString(R.string.fragment_settings_uzbek)
        }
    }


    /**
     * Only inflates the layout; views are looked up in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }


    /**
     * Toolbar and rows are set up before the presenter attaches in onActivityCreated, so view
     * callbacks find their lateinit fields assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(view)
        initUI(view)
        // currencyChooser must exist before onViewStateRestored reads it; onSaveInstanceState skips it
        // while it is unassigned.
        currencyChooser = CurrencyChooser(mCurrencyChoiceListener, currencyResolver)
    }


    /**
     * attachView and the adapter are set here, after initUI has assigned the list, so presenter
     * callbacks and updateData have a list to act on.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)
        presenter.attachView(this)
        presenter.attachLifecycle(lifecycle)
        settings.adapter = adapter

        initLogoutObservers(logoutViewModel)
    }


    /**
     * Detaches the presenter first so no view callback arrives while the view is being torn down.
     */
    override fun onDestroyView() {
        presenter.detachView()

        languageDialog?.dismiss()

        settings.adapter = null
        // Removes the loader so a late result is not delivered to this destroyed view.
        activity?.supportLoaderManager?.destroyLoader(SETTINGS_LOADER_ID)

        // Observers were added with the fragment as owner, so they outlive the view; removing them
        // here keeps a single observer after the view is recreated.
        removeLogoutObservers(logoutViewModel)

        super.onDestroyView()
    }


    /**
     * Runs after onViewCreated, so the dialogs and currencyChooser it reopens have their views and
     * fields ready.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle means a fresh start with nothing to restore.
        if (savedInstanceState == null) {
            return
        }

        // A missing or non-Locale value gives null, meaning no pending choice.
        selectedLocale = savedInstanceState.getSerializable(STATE_SELECTED_LOCALE) as? Locale

        val settingsBundle = savedInstanceState.getBundle(STATE_SETTINGS)
        if (savedInstanceState.getBoolean(STATE_LANGUAGE_DIALOG_SHOWN, false)) {
            // Reopening builds a new dialog, and the saved selectedLocale is already back in place
            // for the reload step.
            showLanguagePickerDialog()
        }
        if (savedInstanceState.getBoolean(STATE_RELOAD_DIALOG_SHOWN, false)) {
            showReloadDialog()
        }

        if (savedInstanceState.getBoolean(STATE_CURRENCY_DIALOG_VISIBLE)) {
            currencyChooser.show(requireContext())
        }

        if (settingsBundle != null) {
            // Unchecked cast: the bundle is assumed to hold lists of Setting keyed by group name,
            // as written by onSaveInstanceState.
            val settingsMap = Utils.mapFrom(settingsBundle) as Map<String, List<Setting>>
            // Hands the saved settings back to the presenter, so a restore can show the list
            // without fetching again.
            presenter.resetSettings(settingsMap)
        }
    }


    /**
     * Dialog flags are written only when a dialog object exists; otherwise the key is absent and
     * reads as false on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(STATE_SELECTED_LOCALE, selectedLocale)
        outState.putBundle(STATE_SETTINGS, Utils.makeBundleFromMap(presenter.settings))
        if (languageDialog != null) {
            outState.putBoolean(STATE_LANGUAGE_DIALOG_SHOWN, languageDialog!!.isShowing)
        }
        if (reloadDialog != null) {
            outState.putBoolean(STATE_RELOAD_DIALOG_SHOWN, reloadDialog!!.isShowing)
        }

        if (::currencyChooser.isInitialized) {
            outState.putBoolean(STATE_CURRENCY_DIALOG_VISIBLE, currencyChooser.isShowing)
        }
    }


    /**
     * A successful password change closes this screen by popping the back stack; every other code
     * or result is left to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_CHANGE_PASSWORD && resultCode == Activity.RESULT_OK) {
            parentFragmentManager.popBackStack()
        }
    }


    /**
     * Password, phone and dev rows reach here only after the matching show or toggle method has
     * attached this listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fragment_settings_localization -> showLanguagePickerDialog()
            R.id.fragment_settings_terms_of_use -> presenter.onTermsOfUseClicked()
            R.id.fragment_settings_password_view -> startActivityForResult(ChangePasswordRouter().createIntent(requireContext()), RC_CHANGE_PASSWORD)
            R.id.layout_phone_settings_view -> startActivity(phoneSettingsRouter.createIntent(requireContext()))
            R.id.fragment_settings_dev_container -> startActivity(devSettingsRouter.createIntent(requireContext()))
            R.id.fragment_settings_payment_bills_view_container -> presenter.onPaymentHistoryClicked()
            R.id.fragment_settings_about_app -> openAboutApp()
            R.id.fragment_settings_currency -> currencyChooser.show(requireContext())
            R.id.fragment_settings_log_out_container -> openLogOutDialog()
            else -> {
            }
        }
    }


    /**
     * Loader callbacks for the settings fetch; SettingsLoader receives the presenter and
     * apiClient.
     */
    private val settingsLoader = object : LoaderManager.LoaderCallbacks<Response<Map<String, List<Setting>>>> {
        // Runs on each restartLoader, so settingsLoadStart is reported once per load; context!!
        // throws if the fragment is detached at that point.
        override fun onCreateLoader(loaderId: Int, args: Bundle?): Loader<Response<Map<String, List<Setting>>>> {
            presenter.settingsLoadStart()
            return SettingsLoader(context!!, presenter, apiClient)
        }


        override fun onLoadFinished(loader: Loader<Response<Map<String, List<Setting>>>>, data: Response<Map<String, List<Setting>>>) {
            // Skip results delivered while the fragment is not attached.
            if (!isAdded) {
                return
            }

            presenter.onSettingsLoaded(data)
        }


        // The adapter reads its data from the presenter, not from the loader.
        override fun onLoaderReset(loader: Loader<Response<Map<String, List<Setting>>>>) {
            // No references hold. No cleaning up needed.
        }
    }


    /**
     * Opens a separate screen for one group of settings, passing the list and title through the
     * router's intent.
     */
    override fun openSettings(settings: List<Setting>, title: String) {
        startActivity(groupSettingsRouter.createIntent(requireContext(), settings, title))
    }


    /**
     * The headers map is copied into a new HashMap before it is handed to the router.
     */
    override fun openPaymentHistory(paymentHistoryUrl: String, extraHeaders: Map<String, String>) {
        startActivity(paymentBillWebViewRouter.createIntent(
            requireContext(),
            paymentHistoryUrl,
            HashMap(extraHeaders)
        ))
    }


    /**
     * The page title is read from resources here; the URL comes from the presenter.
     */
    override fun openTermsOfUse(termsOfUseUrl: String) {
        val title = resources.getString(R.string.fragment_settings_terms_of_use_title)
        startActivity(webRouter.createIntent(requireContext(), termsOfUseUrl, title))
    }


    /**
     * Maps the presenter's progress flag onto the base class's startLoader and stopLoader, using
     * the settings loader id.
     */
    override fun toggleProgress(show: Boolean) {
        if (show) {
            startLoader(SETTINGS_LOADER_ID)
        } else {
            stopLoader(SETTINGS_LOADER_ID)
        }
    }


    override fun updateData() {
        adapter.notifyDataSetChanged()
    }


    /**
     * restartLoader drops any loader under this id and creates a new one, so each call starts a
     * fresh fetch through onCreateLoader.
     */
    override fun loadSettings() {
        activity?.supportLoaderManager?.restartLoader(SETTINGS_LOADER_ID, Bundle(), settingsLoader)
    }


    /**
     * getViewSafely is given both the row id and its stub id; the row only gets this fragment as
     * click listener once this call has run.
     */
    override fun showPasswordSettings() {
        if (!isAdded) {
            return
        }

        view
            ?.getViewSafely<View>(R.id.fragment_settings_password_view, R.id.fragment_settings_password_view_stub)
            ?.setOnClickListener(this)
    }


    override fun showPhoneSettings() {
        if (!isAdded) {
            return
        }

        view
            ?.getViewSafely<View>(R.id.layout_phone_settings_view, R.id.fragment_settings_phone_settings_view_stub)
            ?.setOnClickListener(this)
    }


    /**
     * Uses a plain findViewById, so nothing happens if the phone row is not in the hierarchy.
     */
    override fun hidePhoneSettings() {
        view?.findViewById<View>(R.id.layout_phone_settings_view)?.visibility = View.GONE
    }


    /**
     * The container is already in the layout, so only its visibility changes.
     */
    override fun showPaymentHistory() {
        paymentBillsContainer.visibility = View.VISIBLE
    }


    override fun hidePaymentHistory() {
        paymentBillsContainer.visibility = View.GONE
    }


    /**
     * Supplies the progress bar's id for the inherited topId property.
     */
    override val topId: Int
        get() = R.id.fragment_settings_progress_bar


    /**
     * Needs both a context and an attached fragment before it starts the main screen from the
     * router, passing true.
     */
    override fun reloadApplication() {
        context ?: return

        if (!isAdded) {
            return
        }

        startActivity(mainRouter.createIntent(true))
    }


    /**
     * When hidden, the listener is also removed so a gone row cannot trigger onClick.
     */
    override fun toggleDevSettings(state: Boolean) {
        if (!isAdded) {
            return
        }

        val devSettingsButton: View = view
            ?.getViewSafely(R.id.fragment_settings_dev_container, R.id.fragment_settings_dev_view_stub)
            ?: return

        if (state) {
            devSettingsButton.setOnClickListener(this)
            devSettingsButton.visibility = View.VISIBLE
        } else {
            devSettingsButton.setOnClickListener(null)
            devSettingsButton.visibility = View.GONE
        }
    }


    /**
     * Skips the base handling entirely if the fragment is detached or has no view to post on.
     */
    override fun onAuthentication(authException: AuthenticationException, requestCode: Int) {
        if (!isAdded) {
            return
        }

        // Run the base handling later on the view's message queue.
        view?.post { super@SettingsFragment.onAuthentication(authException, requestCode) }
    }

    /**
     * Same guard as the other view callbacks: a detached fragment opens no dialog.
     */
    override fun showCurrencyChooser() {

        if (!isAdded)
            return
        currencyChooser.show(requireContext())
    }

    /**
     * Each value from the LiveData shows or hides the logout row through setViewVisibility.
     */
    private fun initLogoutObservers(viewModel: LogOutViewModel) {
        observe(viewModel.logOutActionLiveData, this) {
            setViewVisibility(logoutContainer, it)
        }
    }

    private fun removeLogoutObservers(viewModel: LogOutViewModel) {
        viewModel.logOutActionLiveData.removeObservers(this)
    }

    /**
     * The dialog gets this fragment as target with RC_LOGOUT and is shown under a fixed tag in the
     * parent fragment manager.
     */
    private fun openLogOutDialog() {
        if (isAdded) {
            LogOutRouter().newInstance().run {
                setTargetFragment(this@SettingsFragment, RC_LOGOUT)
                show(parentFragmentManager, "dialog_confirm_log_out")
            }
        }
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun openAboutApp() {
        context?.let { ctx ->
            startActivity(aboutAppRouter.createIntent(ctx))
        }
    }

    /**
     * Assigns every lateinit view field except currencyChooser and sets this fragment as the click
     * listener on each fixed row; the language and currency rows also get their current values.
     */
    private fun initUI(view: View) {
        view.findViewById<View>(R.id.fragment_settings_localization).setOnClickListener(this)
        view.findViewById<TextView>(R.id.fragment_settings_localization_value).text = currentLanguage

        aboutAppButton = view.findViewById(R.id.fragment_settings_about_app)
        aboutAppButton.setOnClickListener(this)

        termOfUseButton = view.findViewById(R.id.fragment_settings_terms_of_use)
        termOfUseButton.setOnClickListener(this)

        view.findViewById<View>(R.id.fragment_settings_currency).setOnClickListener(this)
        currencyTextView = view.findViewById(R.id.fragment_settings_currency_value)
        currencyTextView.text = currencyResolver.currentCurrency

        settings = view.findViewById(R.id.fragment_settings_list)
        // The list sits inside a scrolling layout, so its own nested scrolling is turned off.
        settings.isNestedScrollingEnabled = false
        logoutContainer = view.findViewById(R.id.fragment_settings_log_out_container)
        logoutContainer.setOnClickListener(this)

        paymentBillsContainer = view.findViewById(R.id.fragment_settings_payment_bills_view_container)
        paymentBillsContainer.setOnClickListener(this)
    }

    /**
     * setNavigationUpEnabled(true) turns on the toolbar's up button.
     */
    private fun setupToolbar(view: View) {
        initToolbar(view, R.id.layout_toolbar).setTitle(R.string.fragment_settings_title)
        setNavigationUpEnabled(true)
    }

    /**
     * Each call builds a new dialog and replaces the stored reference; a tap on an item dismisses
     * the list and passes its index to onLanguageSelected.
     */
    private fun showLanguagePickerDialog() {
        if (!isAdded) {
            return
        }

        val builder = AlertDialog.Builder(context ?: return, R.style.TorvilioUzbekistanTheme_Dialog)
        val languages = resources.getStringArray(R.array.fragment_settings_language_options)

        builder.setTitle(R.string.fragment_settings_language)
            .setItems(languages) { _, position -> onLanguageSelected(position) }
            .setNegativeButton(R.string.cancel, null)

        languageDialog = builder.create()
        languageDialog!!.show()
    }

    /**
     * Positions follow the order of fragment_settings_language_options: 0 is LOCALE_UZ, 1 is
     * LOCALE_RU, and any other index throws. For example, with the app in LOCALE_RU, tapping
     * position 0 sets LOCALE_UZ, which differs, so the reload dialog opens.
     */
    private fun onLanguageSelected(position: Int) {
        selectedLocale = when (position) {
            0 -> LocaleHelper.LOCALE_UZ
            1 -> LocaleHelper.LOCALE_RU
            else -> throw IllegalStateException("Unknown language at position $position")
        }

        // Picking the language already in use opens no dialog, but selectedLocale stays set.
        if (selectedLocale != LocaleHelper.getInstance().locale) {
            showReloadDialog()
        }
    }

    /**
     * Only OK applies the change, by giving selectedLocale to the presenter; the cancel button
     * clears both the pending locale and the dialog reference.
     */
    private fun showReloadDialog() {
        reloadDialog = showDialogSafe(
            titleResId = R.string.fragment_settings_restart_title,
            messageResId = R.string.fragment_settings_restart_message,
            positiveButtonTextResId = R.string.dialog_button_ok,
            onPositiveButtonClickListener = DialogInterface.OnClickListener { _, _ -> presenter.onReloadConfirmed(selectedLocale) },
            negativeButtonTextResId = R.string.dialog_button_cancel,
            onNegativeButtonClickListener = DialogInterface.OnClickListener { _, _ -> selectedLocale = null; reloadDialog = null },
            cancelable = true
        ) as AlertDialog
    }

    /**
     * Uses the show and gone view extensions rather than setting visibility directly.
     */
    private fun setViewVisibility(view: View, isVisible: Boolean) {
        if (isVisible) view.show() else view.gone()
    }

}
