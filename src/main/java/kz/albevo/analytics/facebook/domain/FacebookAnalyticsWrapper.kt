package kz.albevo.analytics.facebook.domain

/**
 * Abstracts the Facebook event sink so FacebookAdapter can take any implementation.
 */
interface FacebookAnalyticsWrapper {

    fun sendEvent(name: String, parameters: Map<String, Any>)
}
