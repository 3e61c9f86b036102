package kz.albevo.crashlytics

/**
 * Crash reporting: breadcrumbs, custom keys and the user id accompany each recorded exception.
 */
interface Crashlytics {
    fun enableCrashlyticsCollection(isEnabled: Boolean)
    fun log(message: String?)
    fun recordException(throwable: Throwable)
    fun setCustomKey(key: String, value: String)
    fun setCustomKey(key: String, value: Int)
    fun setUserId(userId: String)
}
