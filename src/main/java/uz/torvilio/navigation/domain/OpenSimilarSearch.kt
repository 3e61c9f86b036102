/*
 * Navigation event with an optional SearchQueryBuilder; equality ignores it and compares type
 * only.
 */
package uz.torvilio.navigation.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

class OpenSimilarSearch(
    val searchQueryBuilder: SearchQueryBuilder? = null
) : NavigationEvent()
