package uz.avtoelon.searchresults.favsearch.presentation

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

/**
 * The query of the last advert count; null until the first count arrives.
 */
data class SearchQueryData(val searchQuery: SearchQueryBuilder?)
