package uz.avtoelon.search.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse

/**
 * Contract for retrieving total advertisement counts.
 */
interface SearchRepository {

    /**
     * Fetches the number of advertisements matching a specific search query.
     *
     * @param searchQueryBuilder Contains the active filters to apply during the lookup.
     */
    fun getAdvertisementsCount(
        searchQueryBuilder: SearchQueryBuilder,
    ): Response<SearchResponse>
}
