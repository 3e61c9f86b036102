/*
 * Converts an API user into the domain AvtoelonUser. Most fields are copied directly, while the
 * creation date, phone list and balance are derived. Missing phones give an empty list, and a
 * missing additionalInfo leaves the three extra fields null.
 */
package uz.avtoelon.user.data

import java.text.ParseException

import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.domain.model.Region
import kz.albevo.sdk.util.Utils

import uz.avtoelon.data.model.AvtoelonApiUser
import uz.avtoelon.user.domain.model.AvtoelonUser

class AvtoelonApiUserMapper {

    @Throws(ParseException::class)
    fun map(source: AvtoelonApiUser): AvtoelonUser {
        return AvtoelonUser(
            id = source.userId,
            localId = source.localId,
            email = source.email,
            name = source.name,
            createdAt = Utils.formatDate(source.createdAt, "iso_8601")!!,
            region = Region(
                name = source.region,
                id = source.regionId
            ),
            isActivated = source.isActivated,
            phones = getPhoneNumbers(source),
            balance = getBalance(source),
            cabinetType = source.additionalInfo?.cabinetType,
            advertsCount = source.additionalInfo?.advertsCount,
            translatedRegion = source.additionalInfo?.translatedRegion
        )
    }

    /**
     * For example, "150" gives 150, but "1.5", "abc" or null give ZERO_BALANCE_VALUE.
     */
    private fun getBalance(source: AvtoelonApiUser): Long = source.balance?.toLongOrNull() ?: ZERO_BALANCE_VALUE

    private fun getPhoneNumbers(source: ApiUser): List<Phone> {
        val mainPhone = source.mainPhone
        return source.phones?.map {
            Phone(
                number = it,
                isMainNumber = it == mainPhone
            )
        } ?: emptyList()
    }
}
