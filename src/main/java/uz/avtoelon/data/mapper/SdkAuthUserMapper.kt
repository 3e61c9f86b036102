/*
 * Converts an avtoelon API user into the SDK User model. Ids are converted with toInt. A missing
 * or non-numeric balance becomes zero. Phones are joined into one string placed in AdditionalInfo,
 * whose other fields are all false or null.
 */
package uz.avtoelon.data.mapper

import kz.albevo.sdk.api.models.AdditionalInfo
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.data.model.AvtoelonApiUser

class SdkAuthUserMapper : Mapper<AvtoelonApiUser, User> {
    override fun map(value: AvtoelonApiUser): User {
        return User(
            value.id.toInt(),
            value.localId.toInt(),
            value.email,
            value.name,
            value.regionId,
            value.region,
            value.isActivated,
            getBalance(value),
            value.createdAt,
            AdditionalInfo(
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                mapPhones(value),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            )
        )
    }

    private fun mapPhones(avtoelonApiUser: AvtoelonApiUser): String? {
        val phones = avtoelonApiUser.phones
        // For example, two phones a and b become "a, b"; a null or empty list gives null rather
        // than an empty string.
        return if (phones != null && phones.isNotEmpty()) {
            phones.joinToString(", ")
        } else {
            null
        }
    }

    private fun getBalance(avtoelonApiUser: AvtoelonApiUser): Int {
        // For example, balance "150" gives 150, while "12.5", "abc", a value too large for Int, or
        // null gives ZERO_BALANCE, because toIntOrNull accepts only whole numbers that fit in an
        // Int.
        return avtoelonApiUser.balance?.toIntOrNull() ?: ZERO_BALANCE
    }
}
