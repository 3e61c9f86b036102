/*
 * Returns how many filters the given query builder has selected.
 */
package uz.torvilio.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface SearchParamsRepository {
    fun getSelectedParamsCount(builder: SearchQueryBuilder): Int
}
