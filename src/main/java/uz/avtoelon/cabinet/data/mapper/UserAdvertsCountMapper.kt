/*
 * Turns the advert count response into domain data, using zero when the result is missing.
 */
package uz.avtoelon.cabinet.data.mapper

import uz.avtoelon.cabinet.data.model.ApiUserAdvertsCountResponse
import uz.avtoelon.cabinet.domain.model.UserAdvertsCountData

private const val EMPTY_INT_VALUE = 0

class UserAdvertsCountMapper {

    fun map(value: ApiUserAdvertsCountResponse) = UserAdvertsCountData(
        count = value.result ?: EMPTY_INT_VALUE
    )
}
