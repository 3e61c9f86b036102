/*
 * Answers settings-screen questions about the current user and passes locale reads and writes
 * straight to the locale repository; the user checks suspend, the locale calls do not.
 */
package uz.torvilio.setting.domain

import java.util.Locale

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.sdk.util.domain.global.application.LocaleRepository

class SettingsInteractor(
    private val userRepository: UserRepository,
    private val localeRepository: LocaleRepository
) {

    suspend fun isPhoneSettingsEnabled(): Boolean {
        // False when there is no user, no phone list, or an empty one.
        return userRepository.getCurrentUser(false)?.phones?.isNotEmpty() ?: false
    }

    suspend fun isPasswordSettingsEnabled(): Boolean {
        return  userRepository.getCurrentUser(true) != null
    }

    fun saveLocale(locale: Locale) {
        localeRepository.saveLocale(locale)
    }

    fun readLocale(): Locale = localeRepository.readLocale()

}
