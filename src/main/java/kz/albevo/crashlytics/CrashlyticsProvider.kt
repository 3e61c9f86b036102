package kz.albevo.crashlytics

/**
 * The one Crashlytics of the process, reachable before Koin starts.
 */
object CrashlyticsProvider {

    private val instance: Crashlytics by lazy { LocalCrashlytics() }

    @JvmStatic
    fun getCrashlytics(): Crashlytics = instance
}
