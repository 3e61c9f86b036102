package uz.torvilio.firstlaunch.domain

import java.util.Locale

/**
 * Contains business logic for first application launch
 */
interface FirstLaunchInteractor {

    /**
     * The default implementation also marks the first run as finished.
     */
    fun saveLocale(locale: Locale)

    fun readLocale(): Locale

    fun isFirstRun(): Boolean

    fun isFirstInstall(): Boolean

}
