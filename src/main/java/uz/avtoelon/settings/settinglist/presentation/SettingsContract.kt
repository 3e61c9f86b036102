package uz.avtoelon.settings.settinglist.presentation

import java.util.Locale
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Setting
import uz.avtoelon.mvp.presenter.BasePresenter
import uz.avtoelon.mvp.presenter.LifecyclePresenter

interface SettingsContract {

    interface Presenter : BasePresenter<SettingsView>, LifecyclePresenter {

        /**
         * May be null, so readers must handle the case where no settings are present.
         */
        val settings: Map<String, List<Setting>>?

        val count: Int

        /**
         * Receives the whole Response wrapper, not only the grouped settings map.
         */
        fun onSettingsLoaded(data: Response<Map<String, List<Setting>>>)

        /**
         * Groups a flat list by a string key and may return null.
         */
        fun getHandledSettings(settings: List<Setting>): MutableMap<String, List<Setting>>?

        fun getSettingName(position: Int): String

        fun onLanguageChangeReloadCanceled()

        /**
         * A locale change is applied only after the reload is confirmed.
         */
        fun onLanguageChangeReloadConfirmed(selectedLocale: Locale?)

        fun onLanguageDialogOpened()

        fun onLanguageSelected(selectedLocale: Locale?)

        fun onLanguageDialogCanceled()

        fun onSyncDbClicked()

        fun onSyncDbConfirmed()

        fun onSyncDbCanceled()

        fun onSyncDbDialogOpened()

        fun onReloadDialogBeforeLanguageChangeOpened()

        fun onLogOutClicked()

        fun onTermsOfUseClicked()

        fun onLocalizationClicked()

        /**
         * This and getSettingName are looked up by list position, so both must use the same
         * ordering.
         */
        fun getType(position: Int): Int

        fun onStart(isFirstStart: Boolean)

        fun onPaymentHistoryClicked()

        fun onVerifiedPhonesClicked()

        fun onSavedCardsClicked()

        fun openLogOutDialogOpened()

        fun onLogOutConfirmed()

        fun onLogOutCanceled()

        fun onCurrencyClicked()

        fun onCurrencyChooserOpened()

        /**
         * The currency code may be null.
         */
        fun onCurrencyChanged(shortCurrentCurrency: String?)

        fun settingsSelected(position: Int)

        fun onAboutAppClicked()

        fun settingsLoadStart()

        fun resetSettings(settings: Map<String, List<Setting>>)
    }

    interface SettingsView {

        /**
         * shows the language picker dialog
         */
        fun showLanguagePickerDialog()

        /**
         * hides saved cards
         */
        fun hideSavedCards()

        fun hidePhoneSettings()

        fun updateData()

        /**
         * shows sync process error
         *
         * @param title   title of the handled message
         * @param message message to be shown
         */
        fun showSyncDbError(title: String, message: String)

        /**
         * shows indefinite progress dialog
         *
         * @param show whether or not dialog should be shown
         */
        fun toggleProgress(show: Boolean)

        /**
         * shows indefinite progress bar
         *
         * @param show whether or not progress should be shown
         */
        fun toggleCenterProgress(show: Boolean)

        /**
         * shows sync process success dialog
         */
        fun showSyncDbSuccess()

        /**
         * reloads the application
         */
        fun reloadApplication()

        fun reloadApplicationAndExitProcess()

        /**
         * opens the screen where payment history is shown
         *
         * @param paymentHistoryUrl url of the history page to be loaded
         * @param extraHeaders      extras needed to be put into http headers
         */
        fun openPaymentHistory(paymentHistoryUrl: String, extraHeaders: Map<String, String>)

        fun openSavedCards()

        fun openVerifiedPhones()

        fun openTermsOfUse(termsOfUseUrl: String)

        fun openLogOutDialog()

        fun openSyncDbDialog()

        fun openAboutApp()

        fun handleException(e: Throwable)

        fun loadSettings()

        fun openSettings(settings: List<Setting>, title: String)

        fun openCurrencyChooser()

        fun showCurrencyChooser()

        fun toggleDevSettings(state: Boolean)

        fun showPaymentHistory()

        fun hidePaymentHistory()

        fun showPhoneSettings()

        fun showSavedCards()
    }
}
