/*
 * Domain contract for locale persistence plus first-run and first-install checks.
 */
package uz.avtoelon.firstlaunch.domain

import java.util.Locale

interface FirstLaunchInteractor {

    fun saveLocale(locale: Locale)

    fun readLocale(): Locale

    fun isFirstRun(): Boolean

    fun isFirstInstall(): Boolean

}
