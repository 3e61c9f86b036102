/*
 * Declares the contract between the settings presenter and its view. The presenter groups settings
 * under string keys, answers list queries by position, and reacts to loads, clicks and locale
 * reloads. The view shows screens, progress, errors, and the app reload.
 */
package uz.torvilio.settings.settinglist

import java.util.Locale
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Setting
import uz.torvilio.mvp.presenter.BasePresenter
import uz.torvilio.mvp.presenter.LifecyclePresenter

interface SettingsContract {

    interface Presenter :
        BasePresenter<SettingsView>,
        LifecyclePresenter {

        fun settingsLoadStart()
        /**
         * Takes a flat list of settings and returns it grouped into mutable lists under string
         * keys.
         */
        fun getHandledSettings(settings: List<Setting>): Map<String, MutableList<Setting>>
        fun resetSettings(settings: Map<String, List<Setting>>)
        fun getSettings(): Map<String, MutableList<Setting>>
        fun getCount(): Int
        fun getSettingName(position: Int): String
        fun getType(position: Int): Int
        fun settingsSelected(position: Int)
        /**
         * Receives the load result wrapped in Response, holding the settings already grouped under
         * string keys.
         */
        fun onSettingsLoaded(data: Response<Map<String, List<Setting>>>)
        fun onReloadConfirmed(selectedLocale: Locale)
        fun onTermsOfUseClicked()
        fun onPaymentHistoryClicked()
    }

    interface SettingsView {
        fun loadSettings()
        fun showCurrencyChooser()
        fun showPasswordSettings()
        fun showPhoneSettings()
        fun hidePhoneSettings()
        fun showPaymentHistory()
        fun hidePaymentHistory()

        fun openSettings(settings: List<Setting>, title: String)
        fun openTermsOfUse(termsOfUseUrl: String)
        fun openPaymentHistory(paymentHistoryUrl: String, extraHeaders: Map<String, String>)

        fun toggleProgress(show: Boolean)
        fun handleException(e: Throwable)

        fun reloadApplication()

        fun toggleDevSettings(state: Boolean)

        fun updateData()
    }
}
