/*
 * The domain user model. It extends User with optional cabinetType, advertsCount and
 * translatedRegion values, which default to null. All nine base properties are overridden and also
 * passed to User's constructor, so both views hold the same values.
 */
package uz.avtoelon.user.domain.model

import java.util.Date

import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.domain.model.Region
import kz.albevo.authentication.domain.model.User

data class AvtoelonUser(
    override val id: Long,
    override val localId: Long,
    override val email: String,
    override val name: String,
    override val createdAt: Date,
    override val region: Region,
    override val phones: List<Phone>,
    override val isActivated: Boolean,
    override val balance: Long,

    val cabinetType: String? = null,
    val advertsCount: Int? = null,
    val translatedRegion: String? = null,
) : User(
    id = id,
    localId = localId,
    email = email,
    name = name,
    createdAt = createdAt,
    region = region,
    isActivated = isActivated,
    phones = phones,
    balance = balance,
)
