package kz.albevo.appstore.domain

/**
 * The store the app was installed from.
 */
interface AppStore {
    fun isAppPaid(): Boolean
}
