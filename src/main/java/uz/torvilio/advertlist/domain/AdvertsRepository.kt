/*
 * A contract for loading one advertisement by storage and id, with optional reuse of a cached
 * result.
 */
package uz.torvilio.advertlist.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement

interface AdvertsRepository {

    fun getAdvert(
        storage: Storage,
        advertId: Long,
        isCached: Boolean,
    ): Response<Advertisement>
}
