/*
 * Gives the advert-posting flow the current user's email, read from UserRepository on every call.
 * Both methods yield a null email when no user is returned.
 */
package uz.torvilio.post.domain

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.postadvert.domain.PostContactEmailUseCase
import kz.albevo.postadvert.domain.model.EmailFieldData

internal class AvtoelonPostContactEmailUseCase(
    private val userRepository: UserRepository
) : PostContactEmailUseCase {

    override suspend fun getEmailFieldState(): EmailFieldData {
        val currentUser = userRepository.getCurrentUser(true)
        // The two boolean flags are fixed, so the field state varies only by email.
        return EmailFieldData(currentUser?.email, false, true)
    }

    override suspend fun getEmailForAdvertPost(): String? {
        val currentUser = userRepository.getCurrentUser(true)
        return currentUser?.email
    }

}
