/*
 * Sets a named status value on an advertisement and returns the Advertisement wrapped in a network
 * Response.
 */
package uz.avtoelon.post.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Advertisement

interface PostStorageRepository {
    fun setStatus(
        advertisement: Advertisement,
        statusName: Advertisement.StatusName,
        statusValue: Advertisement.StatusValue
    ): Response<Advertisement>
}
