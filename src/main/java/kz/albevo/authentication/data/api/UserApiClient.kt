/*
 * Declares blocking user lookups that return Response wrappers. Each is marked @WorkerThread, so
 * callers must keep them off the main thread.
 */
package kz.albevo.authentication.data.api

import androidx.annotation.WorkerThread

import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.network.model.Response

/**
 * Provides user information from remote source
 */
interface UserApiClient<T : ApiUser> {

    @WorkerThread
    fun getUser(userId: Long): Response<T>

    @WorkerThread
    fun getCurrentUser(credential: Credential): Response<T>

    /**
     * Same as getCurrentUser, but the implementation also sends skipCache=1.
     */
    @WorkerThread
    fun getCurrentUserSkipCache(credential: Credential): Response<T>

}
