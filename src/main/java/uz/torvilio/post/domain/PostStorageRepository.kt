/*
 * Sets one named status of an advertisement and returns the resulting Advertisement in a network
 * Response.
 */
package uz.torvilio.post.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Advertisement

interface PostStorageRepository {

    fun setStatus(
        advertisement: Advertisement,
        statusName: Advertisement.StatusName,
        statusValue: Advertisement.StatusValue
    ): Response<Advertisement>
}
