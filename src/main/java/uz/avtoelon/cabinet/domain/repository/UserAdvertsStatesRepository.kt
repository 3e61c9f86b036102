/*
 * Fetches active and inactive advert state data in one Response, or an Exception.
 */
package uz.avtoelon.cabinet.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.cabinet.domain.model.UserAdvertsStatesData

interface UserAdvertsStatesRepository {

    fun getUserAdvertsStates(): Response<UserAdvertsStatesData, Exception>
}
