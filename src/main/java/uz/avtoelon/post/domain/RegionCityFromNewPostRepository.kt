/*
 * Returns the region and city as a DependentParameter in an SDK Response.
 */
package uz.avtoelon.post.domain

import kotlin.Unit
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.post.domain.model.DependentParameter

interface RegionCityFromNewPostRepository {

    fun getRegionCity(): Response<DependentParameter, Unit>
}
