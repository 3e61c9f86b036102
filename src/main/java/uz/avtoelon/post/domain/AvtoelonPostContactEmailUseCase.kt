package uz.avtoelon.post.domain

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.postadvert.domain.PostContactEmailUseCase
import kz.albevo.postadvert.domain.model.EmailFieldData

class AvtoelonPostContactEmailUseCase(
    private val userRepository: UserRepository,
) : PostContactEmailUseCase {

    /**
     * Email is always shown and editable; it is null when there is no current user or the
     * user has no email.
     */
    override suspend fun getEmailFieldState(): EmailFieldData {
        val user = userRepository.getCurrentUser(isCached = true)
        return EmailFieldData(
            email = user?.email,
            canShow = true,
            canEdit = true,
        )
    }

    override suspend fun getEmailForAdvertPost(): String? =
        userRepository.getCurrentUser(isCached = true)?.email
}
