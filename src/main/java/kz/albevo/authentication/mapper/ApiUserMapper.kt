package kz.albevo.authentication.mapper

import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.domain.model.Region
import kz.albevo.authentication.domain.model.User
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.Utils
import java.util.Date

/**
 * The main phone is marked among the verified phones; a date or balance that can't be read gives
 * the epoch and zero.
 */
class ApiUserMapper : Mapper<ApiUser, User> {

    override fun map(value: ApiUser): User = User(
        id = value.id,
        localId = value.localId,
        email = value.email,
        name = value.name,
        createdAt = Utils.formatDate(value.createdAt, "iso_8601") ?: Date(0),
        region = value.region?.let { Region(name = it, id = value.regionId) },
        isActivated = value.isActivated,
        phones = value.phones.orEmpty().map { Phone(number = it, isMainNumber = it == value.mainPhone) },
        balance = value.balance?.toDoubleOrNull()?.toLong() ?: 0L,
        showAlertFor = value.showAlertFor.orEmpty(),
        allowAddPhone = value.allowAddPhone
    )
}
