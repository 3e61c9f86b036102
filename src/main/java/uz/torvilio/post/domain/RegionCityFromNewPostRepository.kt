/*
 * Gives the region and city chosen in a new post as a single DependentParameter.
 */
package uz.torvilio.post.domain

import kz.albevo.sdk.util.model.Response
import uz.torvilio.post.domain.model.DependentParameter

interface RegionCityFromNewPostRepository {

    fun getRegionCity(): Response<DependentParameter, Unit>

}
