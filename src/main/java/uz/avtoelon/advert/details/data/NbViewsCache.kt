/*
 * Pairs a cached views response with the time in milliseconds when it was stored.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.sdk.api.models.NbViewsResponse

internal data class NbViewsCache(
    val nbViews: NbViewsResponse,
    val lastUpdate: Long
)
