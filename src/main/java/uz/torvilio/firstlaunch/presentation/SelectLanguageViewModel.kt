/*
 * Handles the language screen's logic. On a choice it maps the enum to a locale and an event name,
 * saves the locale through the interactor, sends an analytics event and then publishes the new
 * language code for the fragment to react to. It also reports one start-screen event per view
 * model, guarded by a flag.
 */
package uz.torvilio.firstlaunch.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.LocaleHelper

import uz.torvilio.firstlaunch.data.model.LanguageAnalyticsModel
import uz.torvilio.firstlaunch.domain.FirstLaunchInteractor
import uz.torvilio.firstlaunch.domain.SelectedLanguage
import uz.torvilio.setting.domain.LOCALE_UZ

private const val ANALYTICS_EMPTY_PARAMETER_KEY = ""

private const val ANALYTICS_ELEMENT_PARAMETER_VALUE = "start_screen"

private const val ANALYTICS_START_SCREEN_EVENT_NAME = "language_view_start_screen"

private const val ANALYTICS_LANG_UZ_EVENT_NAME = "language_choice_uz"

private const val ANALYTICS_LANG_RU_EVENT_NAME = "language_choice_ru"

class SelectLanguageViewModel(
    private val firstLaunchInteractor: FirstLaunchInteractor,
    private val analyticsFacade: AnalyticsFacade
) : ViewModel() {

    private val mutableSelectedLanguageLiveData = MutableLiveData<String>() //TODO: create Model?
    val selectedLanguageLiveData: LiveData<String>
        get() = mutableSelectedLanguageLiveData

    /**
     * Lives as long as the view model, so views recreated over it do not repeat the start-screen
     * event.
     */
    private var isStartScreenEventSent = false

    fun onLanguageSelected(selectedLanguage: SelectedLanguage) {
        val (locale, eventName) = when (selectedLanguage) {
            SelectedLanguage.LANG_UZBEK -> Pair(LOCALE_UZ, ANALYTICS_LANG_UZ_EVENT_NAME)
            SelectedLanguage.LANG_RUSSIAN -> Pair(LocaleHelper.LOCALE_RU, ANALYTICS_LANG_RU_EVENT_NAME)
        }
        // Read before saving, so the event's language parameter is the previous language and not
        // the one just chosen.
        val oldLocale = firstLaunchInteractor.readLocale()
        firstLaunchInteractor.saveLocale(locale)

        analyticsFacade.sendEvent(
            eventName, LanguageAnalyticsModel(
                language = oldLocale.language,
                element = ANALYTICS_ELEMENT_PARAMETER_VALUE,
                isFirstInstall = firstLaunchInteractor.isFirstInstall().toString()
            )
        )
        // Set last, after the locale is saved and the event is handed to analytics, so the
        // fragment navigates only once saving is done.
        mutableSelectedLanguageLiveData.value = locale.language
    }

    fun onViewCreated() {
        if (isStartScreenEventSent) return
        analyticsFacade.sendEvent(
            ANALYTICS_START_SCREEN_EVENT_NAME,
            LanguageAnalyticsModel(
                language = firstLaunchInteractor.readLocale().language,
                element = ANALYTICS_EMPTY_PARAMETER_KEY,
                isFirstInstall = firstLaunchInteractor.isFirstInstall().toString()
            )
        )
        isStartScreenEventSent = true
    }
}
