/*
 * Routes first-launch questions to three repositories, passing each call straight through except
 * saveLocale, which also records that the first run is over.
 */
package uz.torvilio.firstlaunch.domain

import java.util.Locale

import kz.albevo.sdk.util.domain.global.application.LocaleRepository

class DefaultFirstLaunchInteractor(
    private val localeRepository: LocaleRepository,
    private val firstLaunchRepository: FirstLaunchRepository,
    private val firstLaunchInfoRepository: FirstLaunchInfoRepository
) : FirstLaunchInteractor {

    /**
     * Persists the locale before clearing the first-run flag, so choosing a language is what ends
     * the first run.
     */
    override fun saveLocale(locale: Locale) {
        localeRepository.saveLocale(locale)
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
