/*
 * Repository that loads one page of the user's adverts for a given state and maps the API list
 * response to UserAdvertsListData. The request is handed whole to the network source, which reads
 * its state, limit and offset.
 */
package uz.avtoelon.cabinet.data

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.cabinet.data.mapper.UserAdvertsListMapper
import uz.avtoelon.cabinet.domain.model.UserAdvertsListData
import uz.avtoelon.cabinet.domain.model.UserAdvertsRequest
import uz.avtoelon.cabinet.domain.repository.UserAdvertsListRepository

class DefaultUserAdvertsListRepository(
    private val networkDataSource: UserAdvertsListDataSource,
    private val mapper: UserAdvertsListMapper
) : UserAdvertsListRepository {
    override fun getUserAdverts(request: UserAdvertsRequest): Response<UserAdvertsListData, Exception> {
        // An Error passes through untouched. A Success is rebuilt around the mapped list, so the
        // API model stays inside the data layer.
        return when (val response = networkDataSource.getUserAdverts(request)) {
            is Response.Error -> response
            is Response.Success -> Response.Success(
                result = mapper.map(response.result)
            )
        }
    }
}
