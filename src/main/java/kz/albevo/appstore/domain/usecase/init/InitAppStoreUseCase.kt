package kz.albevo.appstore.domain.usecase.init

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.appstore.domain.AppStore
import kz.albevo.sdk.util.Settings

const val APP_STORE_KEY = "app_store_key"
const val IS_APP_PAID_KEY = "app_store_is_app_paid"
private const val APP_STORE_INIT_EVENT = "app_store_init"

/**
 * Saves the store the app came from and whether the store reports it paid, and reports both to
 * analytics.
 */
class InitAppStoreUseCase(
    private val settingsEditor: Settings.Editor,
    private val analyticsFacade: AnalyticsFacade,
    private val appStore: AppStore
) {

    fun execute(storeName: String) {
        val isPaid = appStore.isAppPaid()
        settingsEditor.putString(APP_STORE_KEY, storeName)
        settingsEditor.putBoolean(IS_APP_PAID_KEY, isPaid)
        analyticsFacade.sendEvent(APP_STORE_INIT_EVENT, mapOf("store" to storeName, "is_paid" to isPaid))
    }
}
