/*
 * Repository that fetches the user's advert states from the network source and converts the API
 * model into UserAdvertsStatesData.
 */
package uz.avtoelon.cabinet.data

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.cabinet.data.mapper.UserAdvertsStatesMapper
import uz.avtoelon.cabinet.domain.model.UserAdvertsStatesData
import uz.avtoelon.cabinet.domain.repository.UserAdvertsStatesRepository

class DefaultUserAdvertsStatesRepository(
    private val networkDataSource: UserAdvertsStatesDataSource,
    private val mapper: UserAdvertsStatesMapper
) : UserAdvertsStatesRepository {
    override fun getUserAdvertsStates(): Response<UserAdvertsStatesData, Exception> {
        // An Error is returned as the same object, and only a Success payload goes through the
        // mapper.
        return when (val response = networkDataSource.getUserAdvertsStates()) {
            is Response.Error -> response
            is Response.Success -> Response.Success(
                result = mapper.map(response.result)
            )
        }
    }
}
