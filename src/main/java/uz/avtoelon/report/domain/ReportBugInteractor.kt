/*
 * Reads the current user's email from the repository afresh on every call, with no caching between
 * calls.
 */
package uz.avtoelon.report.domain

import kz.albevo.authentication.domain.UserRepository

private const val AUTO_TORVILIO_EMAIL = "@staff-one.example"
private const val AUTO_AVTOELON_EMAIL = "@staff-two.example"

class ReportBugInteractor(private val userRepository: UserRepository) {

    /**
     * False when there is no current user; true only when the email ends with either suffix above.
     */
    suspend fun isEmailHidden(): Boolean {
        val account = userRepository.getCurrentUser(true)
            ?: return false
        return account.email.endsWith(AUTO_TORVILIO_EMAIL) || account.email.endsWith(AUTO_AVTOELON_EMAIL)
    }

    suspend fun getEmail(): String? {
        return userRepository.getCurrentUser(true)?.email
    }
}
