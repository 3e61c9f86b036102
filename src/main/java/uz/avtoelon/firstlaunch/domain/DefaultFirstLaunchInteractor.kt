/*
 * Joins locale storage with the first-run flag and the install-time check. Saving a locale also
 * marks the app as past its first run. Every read method only delegates.
 */
package uz.avtoelon.firstlaunch.domain

import java.util.Locale
import kz.albevo.sdk.util.domain.global.application.LocaleRepository

class DefaultFirstLaunchInteractor(
    private val localeRepository: LocaleRepository,
    private val firstLaunchRepository: FirstLaunchRepository,
    private val firstLaunchInfoRepository: FirstLaunchInfoRepository
) : FirstLaunchInteractor {

    override fun saveLocale(locale: Locale) {
        localeRepository.saveLocale(locale)
        // This runs only after saveLocale returns, so if saving the locale throws, the first-run
        // flag stays set.
        firstLaunchRepository.setNotFirstRun()
    }

    override fun readLocale(): Locale {
        return localeRepository.readLocale()
    }

    override fun isFirstRun(): Boolean {
        return firstLaunchRepository.isFirstRun()
    }

    override fun isFirstInstall(): Boolean {
        return firstLaunchInfoRepository.isFirstInstall()
    }

}
