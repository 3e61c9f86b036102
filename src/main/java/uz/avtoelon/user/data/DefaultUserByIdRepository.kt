/*
 * Fetches one user by id and returns the result as a Response. The Retrofit call runs through
 * executeSafely. asNewResponse then converts the outcome, with exceptionFactory supplying the
 * exceptions. The mapper turns the API user into an AvtoelonUser only when that Response is a
 * success.
 */
package uz.avtoelon.user.data

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.mapIfSuccessSafely

import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.user.domain.UserByIdRepository
import uz.avtoelon.user.domain.model.AvtoelonUser

class DefaultUserByIdRepository(
    private val avtoelonUserByIdDataSource: AvtoelonUserByIdDataSource,
    private val exceptionFactory: ExceptionFactory,
    private val avtoelonApiUserMapper: AvtoelonApiUserMapper,
) : UserByIdRepository {

    override fun getUser(userId: Long): Response<AvtoelonUser, Exception> {
        return avtoelonUserByIdDataSource.getUserById(userId)
            .executeSafely()
            .asNewResponse(exceptionFactory = exceptionFactory)
            .mapIfSuccessSafely { avtoelonApiUserMapper.map(it) }
    }
}
