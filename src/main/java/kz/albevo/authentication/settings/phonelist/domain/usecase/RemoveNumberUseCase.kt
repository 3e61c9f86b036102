/*
 * Wraps the bare number in a Phone and returns the repository's Response unchanged. It suspends
 * during the repository call and catches nothing.
 */
package kz.albevo.authentication.settings.phonelist.domain.usecase

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.network.model.Response

/**
 * Unlinks a phone from the signed-in user's profile.
 */
class RemoveNumberUseCase(
    private val userRepository: UserRepository
) {

    suspend fun execute(phoneNumber: String): Response<Boolean> = userRepository.deletePhone(Phone(phoneNumber))
}
