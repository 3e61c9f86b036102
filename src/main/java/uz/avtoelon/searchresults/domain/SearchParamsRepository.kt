/*
 * Contract for counting how many search filters a query builder selects.
 */
package uz.avtoelon.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

internal interface SearchParamsRepository {

    fun getSelectedParamsCount(builder: SearchQueryBuilder): Int
}
