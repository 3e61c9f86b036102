/*
 * Repository that fetches the user's advert count from the network source and maps the API model
 * into the UserAdvertsCountData domain model.
 */
package uz.avtoelon.cabinet.data

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.cabinet.data.mapper.UserAdvertsCountMapper
import uz.avtoelon.cabinet.domain.model.UserAdvertsCountData
import uz.avtoelon.cabinet.domain.repository.UserAdvertsCountRepository

class DefaultUserAdvertsCountRepository(
    private val networkDataSource: UserAdvertsCountDataSource,
    private val mapper: UserAdvertsCountMapper
) : UserAdvertsCountRepository {
    override fun getUserAdvertsCount(): Response<UserAdvertsCountData, Exception> {
        // An Error is returned as the same object. Only a Success result is passed through the
        // mapper, so callers never see ApiUserAdvertsCountResponse.
        return when (val response = networkDataSource.getUserAdvertsCount()) {
            is Response.Error -> response
            is Response.Success -> Response.Success(
                result = mapper.map(response.result)
            )
        }
    }
}
