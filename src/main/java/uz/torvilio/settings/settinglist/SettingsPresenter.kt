package uz.torvilio.settings.settinglist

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

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Setting
import kz.albevo.sdk.util.LocaleHelper

import uz.torvilio.R
import uz.torvilio.firstlaunch.data.model.LanguageAnalyticsModel
import uz.torvilio.setting.domain.LOCALE_UZ
import uz.torvilio.setting.domain.SettingsInteractor

private const val ANALYTICS_LANG_RU_EVENT_NAME = "language_choice_ru"

private const val ANALYTICS_LANG_UZ_EVENT_NAME = "language_choice_uz"

private const val UNKNOWN_LANG_SELECTED_ERROR = "Unknown language selected"

private const val ANALYTICS_ELEMENT_PARAMETER_KEY = "settings"

private const val ANALYTICS_EMPTY_PARAMETER_KEY = ""

private const val X_AUTH_TOKEN = "x-auth-token"
private const val PLATFORM_KEY = "platform"
private const val ANDROID_PLATFORM_VALUE = "android"
private const val APP_LANGUAGE = "app-language"
/**
 * The placeholders are filled in the order auth token, language, platform, matching
 * getPaymentHistoryUrl.
 */
private const val PAYMENT_BILL_URL_FORMAT = "https://m.autolisting.example/wv/statement/?auth=%s&$APP_LANGUAGE=%s&$PLATFORM_KEY=%s"
private const val TERMS_OF_USE_URL = "https://m.autolisting.example/wv/articles/agreement/"

class SettingsPresenter(
    private val settingsInteractor: SettingsInteractor,
    private val userPropertyProvider: UserPropertyProvider,
    private val analyticsFacade: AnalyticsFacade,
    private val credentialStorage: CredentialStorage,
    private val localeHelper: LocaleHelper,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : SettingsContract.Presenter, LifecycleObserver {

    private val settings = HashMap<String, List<Setting>>() // setting group name -> settings list
    private var view: SettingsContract.SettingsView? = null

    private var lifecycle: Lifecycle? = null

    /**
     * Every position uses the group header layout.
     */
    override fun getType(position: Int): Int = R.layout.item_setting_group_header

    /**
     * Position indexes the map's current key order, so the same position can name a different
     * group after the settings are replaced.
     */
    override fun getSettingName(position: Int) = settings.keys.toTypedArray()[position]

    override fun getCount() = settings.size

    override fun getSettings() = settings

    /**
     * Result and exception are handled independently. Authentication failures are not shown to the
     * view, and progress is hidden in every case.
     */
    override fun onSettingsLoaded(data: Response<Map<String, List<Setting>>>) {
        data.result?.let {
            settings.clear()
            settings.putAll(it)
            view?.updateData()
        }

        data.exception?.also {
            if (it !is AuthenticationException) {
                view?.handleException(it)
            }
        }

        view?.toggleProgress(false)
    }

    override fun resetSettings(settings: Map<String, List<Setting>>) {
        this.settings.clear()
        this.settings.putAll(settings)
    }

    /**
     * Consecutive settings with the same label share one list. The put runs on every item, so the
     * key always holds the current run's list. Example: labels A, A, B give {A: [s1, s2], B:
     * [s3]}.
     */
    override fun getHandledSettings(settings: List<Setting>): Map<String, List<Setting>> {
        val handledSettings = LinkedHashMap<String, List<Setting>>()

        var previousGroupName: String? = null
        var settingsList: MutableList<Setting> = arrayListOf()
        settings.forEach { setting ->
            val groupName = LocaleHelper.getLabel(setting.group)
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
        val settings = getSettings()[settingName]

        settings?.let {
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

    /**
     * A null locale returns before any state changes; an unsupported locale throws before anything
     * is saved, so a failed choice leaves the stored locale untouched.
     */
    override fun onReloadConfirmed(selectedLocale: Locale?) {
        if (selectedLocale == null) return
        val eventName = when (selectedLocale) {
            LOCALE_UZ -> ANALYTICS_LANG_UZ_EVENT_NAME
            LocaleHelper.LOCALE_RU -> ANALYTICS_LANG_RU_EVENT_NAME
            else -> throw IllegalStateException(UNKNOWN_LANG_SELECTED_ERROR)
        }
        // Read before saving so the event reports the language being left, not the new one.
        val oldLocale = settingsInteractor.readLocale()

        settingsInteractor.saveLocale(selectedLocale)
        userPropertyProvider.setValue("user_locale", selectedLocale.language)

        analyticsFacade.sendEvent(
            eventName,
            LanguageAnalyticsModel(
                oldLocale.language,
                ANALYTICS_ELEMENT_PARAMETER_KEY,
                ANALYTICS_EMPTY_PARAMETER_KEY
            )
        )

        view?.reloadApplication()
    }

    override fun onTermsOfUseClicked() {
        view?.openTermsOfUse(TERMS_OF_USE_URL)
    }

    override fun onPaymentHistoryClicked() {
        val credential = credentialStorage.read()
        // A missing credential yields an empty token rather than skipping the screen.
        val authToken = credential?.token ?: ""
        // The raw token goes in the header and the URL-encoded one in the query. Example: "a b+c"
        // becomes "a+b%2Bc" in the URL.
        val encodedToken = URLEncoder.encode(authToken, Charsets.UTF_8.name())
        val language = localeHelper.getLocale().language
        val platform = ANDROID_PLATFORM_VALUE
        val paymentBillUrl = getPaymentHistoryUrl(encodedToken, language, platform)
        val headersMap = getPaymentHistoryExtraHeaders(authToken, language, platform)

        view?.openPaymentHistory(paymentBillUrl, headersMap)
    }

    private fun getPaymentHistoryUrl(encodedToken: String, language: String, platform: String): String {
        return String.format(
            PAYMENT_BILL_URL_FORMAT,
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

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        loadSettings()
        checkPasswordSettings()
        checkPhoneSettings()
        checkDevSettings()
        checkPaymentSettings()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    private fun loadSettings() {
        // Cached groups and logged-out users skip the request, so resuming does not refetch.
        if (settings.isNotEmpty()) return
        if (!isUserLoggedIn()) return

        view?.loadSettings()
    }

    /**
     * The view is read after the IO call returns, so a view detached meanwhile receives nothing.
     * This only shows the entry and never hides it.
     */
    private fun checkPasswordSettings(): Job = GlobalScope.launch(uiContext) {
        val isPasswordEnabled = withContext(ioContext) {
            settingsInteractor.isPasswordSettingsEnabled()
        }
        if (isPasswordEnabled) {
            view?.showPasswordSettings()
        }
    }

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

    private fun isUserLoggedIn(): Boolean = credentialStorage.read() != null

    private fun checkDevSettings() {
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
        // Payment history is shown only on API 21 and above with a logged-in user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isLoggedIn) {
            view?.showPaymentHistory()
        } else {
            view?.hidePaymentHistory()
        }
    }
}
