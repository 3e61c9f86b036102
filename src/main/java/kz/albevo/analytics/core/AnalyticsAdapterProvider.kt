package kz.albevo.analytics.core

/**
 * Creates the app's analytics adapters; those that follow user properties join [propertyObservable].
 */
interface AnalyticsAdapterProvider {
    fun getAdapters(propertyObservable: UserPropertyObservable): List<AnalyticsAdapter>
}
