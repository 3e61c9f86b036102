/*
 * Converts a user returned by the Torvilio API into the SDK's User model. Both ids are converted
 * to Int, the e-mail becomes the display name, and phones and balance go through private helpers.
 */
package uz.torvilio.data.mapper

import kz.albevo.sdk.api.models.AdditionalInfo
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.Mapper

import uz.torvilio.data.model.TorvilioApiUser

class SdkAuthUserMapper : Mapper<TorvilioApiUser, User> {
    override fun map(value: TorvilioApiUser): User = User(
        id = value.id.toInt(),
        groupId = value.localId.toInt(),
        displayName = value.email,
        name = value.name,
        regionId = value.regionId,
        regionName = value.region,
        isPhoneConfirmed = value.isActivated,
        balance = value.getBalance(),
        createdAt = value.createdAt,
        additionalInfo = AdditionalInfo(
            phones = value.mapPhones()
        )
    )

    // Joins all phones into one comma separated string, null when there are none
    private fun TorvilioApiUser.mapPhones(): String? =
        if (!phones.isNullOrEmpty()) {
            // reduce needs at least one element, which the check above ensures; phones ["1", "2"]
            // give "1, 2".
            phones.reduce { joined, phone -> "$joined, $phone" }
        } else {
            null
        }

    /**
     * A missing or non-numeric balance maps to 0, so "abc" gives 0.
     */
    private fun TorvilioApiUser.getBalance(): Int =
        balance?.toIntOrNull() ?: 0
}
