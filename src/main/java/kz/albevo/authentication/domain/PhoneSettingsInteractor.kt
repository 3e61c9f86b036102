package kz.albevo.authentication.domain

import kz.albevo.authentication.domain.model.Phone
import kz.albevo.network.model.Response

/**
 * The phones linked to the signed-in user's profile.
 */
class PhoneSettingsInteractor(
    private val userRepository: UserRepository
) {

    /**
     * Reads the user from the server, not from the cache, so a phone linked or removed a moment
     * ago shows.
     */
    suspend fun getPhones(): List<Phone> = userRepository.getCurrentUser(isCached = false)?.phones.orEmpty()

    suspend fun deletePhone(phone: Phone): Response<Boolean> = userRepository.deletePhone(phone)
}
