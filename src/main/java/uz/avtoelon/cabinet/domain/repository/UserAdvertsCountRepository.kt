/*
 * Fetches user advert counts as a Response holding the data or an Exception.
 */
package uz.avtoelon.cabinet.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.cabinet.domain.model.UserAdvertsCountData

interface UserAdvertsCountRepository {

    fun getUserAdvertsCount(): Response<UserAdvertsCountData, Exception>
}
