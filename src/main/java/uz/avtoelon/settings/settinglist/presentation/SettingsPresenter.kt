/*
 * Holds settings grouped by a localized label, serves them to a list adapter through count,
 * getSettingName and getType, and turns user actions into analytics events plus view calls.
 * attachLifecycle registers the presenter as an observer. Each resume then reloads settings when
 * the map is empty and credentials exist, and refreshes phone, developer and payment visibility.
 * The view is nullable between attachView and detachView, so view calls are skipped while
 * detached. Database sync and the phone-setting check launch in GlobalScope on the UI context and
 * switch to the IO context for the work.
 */
package uz.avtoelon.settings.settinglist.presentation

import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.net.URLEncoder
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Setting
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.R
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.setting.domain.LOCALE_UZ
import uz.avtoelon.setting.domain.SettingsInteractor
import uz.avtoelon.settings.settinglist.domain.SyncDatabaseUseCase
import uz.avtoelon.settings.settinglist.domain.model.SyncDatabaseResult
import uz.avtoelon.settings.settinglist.presentation.analytics.SettingsAnalyticsFacade

private const val UNKNOWN_LANG_SELECTED_ERROR = "Unknown language selected"

/**
 * Internal because the settings analytics facade it sends through is internal.
 */
internal class SettingsPresenter(
    private val settingsInteractor: SettingsInteractor,
    private val userPropertyProvider: UserPropertyProvider,
    private val analyticsFacade: SettingsAnalyticsFacade,
    private val credentialStorage: CredentialStorage,
    private val localeHelper: LocaleHelper,
    private val syncDatabaseUseCase: SyncDatabaseUseCase,
    private val currencyChangeNotifier: CurrencyChangeNotifier,
    private val resourceManager: ResourceManager,
    private val webViewEndpoint: String,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : SettingsContract.Presenter, LifecycleObserver {

    /**
     * A LinkedHashMap keeps groups in insertion order, which is what makes adapter positions map
     * to stable group names.
     */
    override val settings: HashMap<String, List<Setting>> = LinkedHashMap() // setting group name -> settings list
    private var view: SettingsContract.SettingsView? = null

    private var lifecycle: Lifecycle? = null

    /**
     * Every row uses the group header layout whatever the position.
     */
    override fun getType(position: Int): Int = R.layout.item_setting_group_header

    /**
     * Copies the keys into an array on each call; position must be in 0 until count, otherwise the
     * array index throws.
     */
    override fun getSettingName(position: Int) = settings.keys.toTypedArray()[position]

    override val count: Int
        get() = settings.size

    /**
     * A result replaces the whole map before updateData. An exception is routed separately, so a
     * response carrying both is handled twice. The progress is hidden in every case.
     */
    override fun onSettingsLoaded(data: Response<Map<String, List<Setting>>>) {
        data.result?.let {
            settings.clear()
            settings.putAll(it)
            view?.updateData()
        }

        // Authentication failures are not shown to the view.
        data.exception?.also {
            if (it !is AuthenticationException) {
                view?.handleException(it)
            }
        }

        view?.toggleProgress(false)
    }

    /**
     * Replaces the presenter's map in place rather than swapping the reference, so callers holding
     * settings see the new content.
     */
    override fun resetSettings(settings: Map<String, List<Setting>>) {
        this.settings.clear()
        this.settings.putAll(settings)
    }

    /**
     * Merges only runs of adjacent settings that share a label, so input is expected to arrive
     * ordered by group. Example: labels A, A, B give {A: [s1, s2], B: [s3]}.
     */
    override fun getHandledSettings(settings: List<Setting>): MutableMap<String, List<Setting>> {
        val handledSettings = LinkedHashMap<String, List<Setting>>()

        var previousGroupName: String? = null
        var settingsList: MutableList<Setting> = arrayListOf()
        settings.forEach { setting ->
            val groupName = LocaleHelper.getLabel(setting.group)
            // A new list starts only when the label differs from the previous one. Otherwise the
            // same list keeps growing, and put stores that same reference again.
            if (previousGroupName != null && previousGroupName != groupName) {
                settingsList = arrayListOf()
            }
            settingsList.add(setting)
            handledSettings.put(groupName, settingsList)
            previousGroupName = groupName
        }

        return handledSettings
    }

    override fun settingsLoadStart() {
        view?.toggleProgress(true)
    }

    override fun settingsSelected(position: Int) {
        val settingName = getSettingName(position)
        // Looks up by the name resolved from position; if it is absent, no analytics event or
        // navigation happens.
        val settings = settings[settingName]

        settings?.let {
            analyticsFacade.sendSettingClickEvent(settingName)
            view?.openSettings(settings, settingName)
        }
    }

    override fun attachView(view: SettingsContract.SettingsView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
    }

    override fun onLanguageChangeReloadConfirmed(selectedLocale: Locale?) {
        // A null locale is ignored. Any locale other than Uzbek or Russian throws before anything
        // is saved.
        if (selectedLocale == null) return
        when (selectedLocale) {
            LOCALE_UZ, LocaleHelper.LOCALE_RU -> Unit
            else -> throw IllegalStateException(UNKNOWN_LANG_SELECTED_ERROR)
        }

        // The locale is saved and reported as a user property before analytics and reload, so the
        // restarted app reads the new value.
        settingsInteractor.saveLocale(selectedLocale)
        userPropertyProvider.setValue("user_locale", selectedLocale.language)

        analyticsFacade.sendLanguageChangeReloadConfirmedEvent(selectedLocale.language)

        view?.reloadApplication()
    }

    override fun onLanguageChangeReloadCanceled() {
        analyticsFacade.sendLanguageChangeReloadCanceledEvent()
    }

    override fun onReloadDialogBeforeLanguageChangeOpened() {
        analyticsFacade.sendReloadDialogBeforeLanguageChangeOpenedEvent()
    }

    override fun onLocalizationClicked() {
        analyticsFacade.sendLocalizationClickEvent()
        view?.showLanguagePickerDialog()
    }

    override fun onLanguageDialogOpened() {
        analyticsFacade.sendLanguageDialogOpenedEvent()
    }

    override fun onLanguageSelected(selectedLocale: Locale?) {
        // Analytics is sent only for a non-null selection.
        selectedLocale?.let { analyticsFacade.sendLanguageSelectedEvent(it.language) }
    }

    override fun onLanguageDialogCanceled() {
        analyticsFacade.sendLanguageDialogCanceledEvent()
    }

    override fun onStart(isFirstStart: Boolean) {
        if (isFirstStart) analyticsFacade.sendSettingsViewEvent()
    }

    override fun onSyncDbClicked() {
        analyticsFacade.sendSyncDbClickEvent()
        view?.openSyncDbDialog()
    }

    override fun onSyncDbDialogOpened() {
        analyticsFacade.sendConfirmSyncDbViewEvent()
    }

    override fun onSyncDbCanceled() {
        analyticsFacade.sendSyncDbCanceledEvent()
    }

    /**
     * The sync runs on the IO context with the center progress shown; an unchanged database counts
     * as a successful sync.
     */
    override fun onSyncDbConfirmed() {
        // The confirmation event is sent synchronously, before the coroutine starts.
        analyticsFacade.onSyncDbConfirmedEvent()
        GlobalScope.launch(uiContext) {
            view?.toggleCenterProgress(true)
            val result = withContext(ioContext) { syncDatabaseUseCase.execute() }
            // The progress is hidden before the result is mapped, so every returned outcome clears
            // it.
            view?.toggleCenterProgress(false)
            val title = resourceManager.getString(R.string.fragment_setting_confirmation_dialog_sync_db_title)
            when (result) {
                SyncDatabaseResult.Success, SyncDatabaseResult.NotModified -> view?.showSyncDbSuccess()
                // NoConnection shows a fixed string; Failed shows the exception message, or an
                // empty string when the message is null.
                SyncDatabaseResult.NoConnection -> view?.showSyncDbError(title, resourceManager.getString(R.string.no_connection))
                is SyncDatabaseResult.Failed -> view?.showSyncDbError(title, result.exception.message.orEmpty())
            }
        }
    }

    override fun onLogOutClicked() {
        analyticsFacade.sendLogOutClickEvent()
        view?.openLogOutDialog()
    }

    override fun openLogOutDialogOpened() {
        analyticsFacade.sendConfirmLogOutViewEvent()
    }

    override fun onLogOutConfirmed() {
        analyticsFacade.sendLogOutConfirmedEvent()
    }

    override fun onLogOutCanceled() {
        analyticsFacade.sendLogOutCanceledEvent()
    }

    override fun onCurrencyClicked() {
        analyticsFacade.sendCurrencyClickEvent()
        view?.openCurrencyChooser()
    }

    override fun onCurrencyChooserOpened() {
        analyticsFacade.sendCurrencyChooserOpenedEvent()
    }

    override fun onCurrencyChanged(shortCurrentCurrency: String?) {
        // Listeners are notified even when the currency code is null; only the analytics event
        // needs the code.
        currencyChangeNotifier.onCurrencyChanged()
        shortCurrentCurrency?.let { analyticsFacade.sendCurrencyChangedEvent(it) }
    }

    override fun onVerifiedPhonesClicked() {
        analyticsFacade.sendVerifiedPhonesClickEvent()
        view?.openVerifiedPhones()
    }

    override fun onSavedCardsClicked() {
        analyticsFacade.sendMyCardsClickEvent()
        view?.openSavedCards()
    }

    override fun onAboutAppClicked() {
        analyticsFacade.sendAboutAppClickEvent()
        view?.openAboutApp()
    }

    override fun onTermsOfUseClicked() {
        analyticsFacade.sendTermsOfUseClickEvent()
        view?.openTermsOfUse(webViewEndpoint + TERMS_OF_USE_PATH)
    }

    override fun onPaymentHistoryClicked() {
        analyticsFacade.sendPaymentHistoryClickEvent()
        val credential = credentialStorage.read()
        // Without stored credentials, the token is empty rather than the call being skipped.
        val authToken = credential?.token ?: ""
        // The token is URL-encoded for the query string, while the headers below carry it raw.
        val encodedToken = URLEncoder.encode(authToken, Charsets.UTF_8.name())
        val language = localeHelper.getLocale().language
        val platform = ANDROID_PLATFORM_VALUE
        val paymentBillUrl = getPaymentHistoryUrl(encodedToken, language, platform)
        val headersMap = getPaymentHistoryExtraHeaders(authToken, language, platform)

        view?.openPaymentHistory(paymentBillUrl, headersMap)
    }

    /**
     * String.format fills PAYMENT_BILL_PATH_FORMAT positionally with token, language and platform,
     * in that order, and the result is appended to the endpoint.
     */
    private fun getPaymentHistoryUrl(encodedToken: String, language: String, platform: String): String {
        return webViewEndpoint + String.format(
            PAYMENT_BILL_PATH_FORMAT,
            encodedToken,
            language,
            platform
        )
    }

    private fun getPaymentHistoryExtraHeaders(token: String, language: String, platform: String): Map<String, String> {
        return mapOf(
            X_AUTH_TOKEN to token,
            APP_LANGUAGE to language,
            PLATFORM_KEY to platform
        )
    }

    /**
     * Runs on every resume. The settings load is guarded by loadSettings, but the visibility
     * checks re-evaluate each time, so a login or logout made elsewhere is reflected on return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        loadSettings()
        checkPhoneSettings()
        checkDevSettings()
        checkPaymentSettings()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Unregistering drops the lifecycle's reference to the presenter and clears the stored
        // lifecycle.
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    private fun loadSettings() {
        // Already-loaded settings are kept across resumes; only an empty map combined with a
        // signed-in user asks the view to load.
        if (settings.isNotEmpty()) return
        if (!isUserLoggedIn()) return

        view?.loadSettings()
    }

    /**
     * The view is read after the IO switch; if it was detached meanwhile, neither show nor hide is
     * called. onResume ignores the returned Job.
     */
    private fun checkPhoneSettings(): Job = GlobalScope.launch(uiContext) {
        val isPhoneEnabled = withContext(ioContext) {
            settingsInteractor.isPhoneSettingsEnabled()
        }
        if (isPhoneEnabled) {
            view?.showPhoneSettings()
        } else {
            view?.hidePhoneSettings()
        }
    }

    /**
     * Signed-in state means only that credential storage returns a non-null credential.
     */
    private fun isUserLoggedIn(): Boolean = credentialStorage.read() != null

    private fun checkDevSettings() {
        // Developer settings are always hidden here.
        view?.toggleDevSettings(false)
    }

    private fun checkPaymentSettings() {
        val isLoggedIn = isUserLoggedIn()

        if (isLoggedIn) {
            handlePaymentSettingsVisibility(true)
        }
        else if (!isLoggedIn) {
            handlePaymentSettingsVisibility(false)
        }
    }

    private fun handlePaymentSettingsVisibility(isLoggedIn: Boolean) {
        // Payment history needs both API level 21 or higher and a signed-in user; saved cards
        // below depend only on sign-in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isLoggedIn) {
            view?.showPaymentHistory()
        } else {
            view?.hidePaymentHistory()
        }
        // Saved cards belong to the signed-in account as well.
        if (isLoggedIn) view?.showSavedCards() else view?.hideSavedCards()
    }
}
