/*
 * Supplies the current user's email by waiting on the repository lookup inside runBlocking, which
 * holds the calling thread; a missing user or email yields NO_EMAIL.
 */
package uz.avtoelon.nps.domain

import kotlinx.coroutines.runBlocking
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.nps.domain.UserFetcher

internal class DefaultUserFetcher(private val userRepository: UserRepository) : UserFetcher {
    override fun getEmail(): String  = runBlocking {
        userRepository.getCurrentUser(true)?.email ?: NO_EMAIL
    }
}

private const val NO_EMAIL = ""
