/*
 * Handles the first-launch language screen. A language pick is mapped to a locale and an analytics
 * event name, and the locale is saved through the interactor. The pick is then reported to
 * analytics and its language code is published through LiveData, and NPS session tracking is
 * restarted in the background. onViewCreated reports the screen view once per ViewModel instance,
 * using a flag kept in the ViewModel. The event payload carries the locale read before saving, so
 * the order of steps in onLanguageSelected matters.
 */
package uz.avtoelon.firstlaunch.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.firstlaunch.data.model.LanguageAnalyticsModel
import uz.avtoelon.firstlaunch.domain.FirstLaunchInteractor
import uz.avtoelon.firstlaunch.domain.SelectedLanguage
import uz.avtoelon.nps.domain.NpsSessionBasedTrackingInteractor
import uz.avtoelon.setting.domain.LOCALE_UZ

class SelectLanguageViewModel(
    private val firstLaunchInteractor: FirstLaunchInteractor,
    private val analyticsFacade: AnalyticsFacade,
    private val npsSessionBasedTrackingInteractor: NpsSessionBasedTrackingInteractor,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    private val _selectedLanguageLiveData = MutableLiveData<String>()

    val selectedLanguageLiveData: LiveData<String>
        get() = _selectedLanguageLiveData

    /**
     * Kept in the ViewModel, so it survives configuration changes and stops repeated onViewCreated
     * calls from re-sending the screen event; a new ViewModel instance starts at false again.
     */
    private var isStartScreenEventSent: Boolean = false

    fun onLanguageSelected(selectedLanguage: SelectedLanguage) {
        val locale: Locale
        val eventName: String
        // Both vals get definite assignment only because this when covers every SelectedLanguage
        // constant, so a new constant will not compile until it gets a branch here.
        when (selectedLanguage) {
            SelectedLanguage.LANG_UZBEK -> {
                locale = LOCALE_UZ
                eventName = ANALYTICS_LANG_UZ_EVENT_NAME
            }
            SelectedLanguage.LANG_RUSSIAN -> {
                locale = LocaleHelper.LOCALE_RU
                eventName = ANALYTICS_LANG_RU_EVENT_NAME
            }
        }
        // Read before saveLocale, so the event reports the language in effect before the pick: an
        // Uzbek pick over a stored Russian locale sends the Russian code.
        val previousLocale = firstLaunchInteractor.readLocale()
        firstLaunchInteractor.saveLocale(locale)
        val languageAnalyticsModel = LanguageAnalyticsModel(
            language = previousLocale.language,
            element = ANALYTICS_ELEMENT_PARAMETER_VALUE,
            isFirstInstall = firstLaunchInteractor.isFirstInstall().toString()
        )
        analyticsFacade.sendEvent(eventName, languageAnalyticsModel)
        // Assigning value rather than postValue means this method must be called on the main
        // thread.
        _selectedLanguageLiveData.value = locale.language
        // The returned Job is not kept, so nothing here waits for or cancels the tracking work
        // apart from viewModelScope itself.
        startUserSessionTrackingWithoutLanguageSelectionTime()
    }

    fun onViewCreated() {
        if (isStartScreenEventSent) return

        val languageAnalyticsModel = LanguageAnalyticsModel(
            language = firstLaunchInteractor.readLocale().language,
            element = ANALYTICS_EMPTY_PARAMETER_KEY,
            isFirstInstall = firstLaunchInteractor.isFirstInstall().toString()
        )
        analyticsFacade.sendEvent(ANALYTICS_START_SCREEN_EVENT_NAME, languageAnalyticsModel)
        isStartScreenEventSent = true
    }

    /**
     * Clearing and then starting run in that order inside one coroutine. That coroutine is on
     * ioContext, which is injectable and defaults to Dispatchers.IO, and it is cancelled when the
     * ViewModel is cleared.
     */
    private fun startUserSessionTrackingWithoutLanguageSelectionTime(): Job {
        return viewModelScope.launch(ioContext) {
            npsSessionBasedTrackingInteractor.clearTotalUserSessions()
            npsSessionBasedTrackingInteractor.onUserStartedSession()
        }
    }

}

private const val ANALYTICS_START_SCREEN_EVENT_NAME = "language_view_start_screen"

private const val ANALYTICS_EMPTY_PARAMETER_KEY = ""

private const val ANALYTICS_LANG_RU_EVENT_NAME = "language_choice_ru"

private const val ANALYTICS_LANG_UZ_EVENT_NAME = "language_choice_uz"

private const val ANALYTICS_ELEMENT_PARAMETER_VALUE = "start_screen"
