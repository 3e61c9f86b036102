/*
 * Holds a view-count response together with a lastUpdate timestamp value.
 */
package uz.torvilio.advert.details.data

import kz.albevo.sdk.api.models.NbViewsResponse

internal data class NbViewsCache(
    val nbViews: NbViewsResponse,
    val lastUpdate: Long
)
