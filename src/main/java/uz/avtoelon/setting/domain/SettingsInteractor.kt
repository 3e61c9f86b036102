/*
 * Answers settings questions from two repositories: the phone setting depends on the current
 * user's phones, and locale reads and writes pass straight through.
 */
package uz.avtoelon.setting.domain

import java.util.Locale

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.sdk.util.domain.global.application.LocaleRepository

class SettingsInteractor(
    private val userRepository: UserRepository,
    private val localeRepository: LocaleRepository
) {

    suspend fun isPhoneSettingsEnabled(): Boolean {
        // True only when a user exists and has at least one phone; a null user, null phones or an
        // empty list all give false.
        return userRepository.getCurrentUser(false)?.phones.takeIf { !it.isNullOrEmpty() } != null
    }

    fun saveLocale(locale: Locale) {
        localeRepository.saveLocale(locale)
    }

    fun readLocale(): Locale {
        return localeRepository.readLocale()
    }
}
