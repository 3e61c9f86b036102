/*
 * Defines the latest-searches data contract: reading stored searches as a Response typed with an
 * Exception error, and recording a user search event from a category, search id and query builder.
 */
package uz.avtoelon.latestsearches.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.latestsearches.domain.model.LatestSearchesData

interface LatestSearchRepository {

    fun getLatestSearches(): Response<LatestSearchesData, Exception>

    fun saveLatestSearchUserEvent(
        categoryId: Long,
        searchId: String,
        searchQueryBuilder: SearchQueryBuilder,
    ): Response<*, *>
}
