/*
 * Fetches the advert owner by the advert's userId, unwrapping the result with getOrNull into a
 * nullable user.
 */
package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.user.domain.model.AvtoelonUser

internal suspend fun AdvertContentViewModel.fetchAdvertUser(): AvtoelonUser? {
    return userByIdRepository.getUser(userId = builder.advertisement.userId).getOrNull()
}
