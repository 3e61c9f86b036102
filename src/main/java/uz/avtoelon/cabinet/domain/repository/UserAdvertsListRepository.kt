/*
 * Loads one page of user adverts for a request's limit, offset and tab, as a Response with list
 * data or an Exception.
 */
package uz.avtoelon.cabinet.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.cabinet.domain.model.UserAdvertsListData
import uz.avtoelon.cabinet.domain.model.UserAdvertsRequest

interface UserAdvertsListRepository {

    fun getUserAdverts(request: UserAdvertsRequest): Response<UserAdvertsListData, Exception>
}
