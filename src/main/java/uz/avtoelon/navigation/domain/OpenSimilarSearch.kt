/*
 * Navigation event that carries an optional SearchQueryBuilder, which equality ignores.
 */
package uz.avtoelon.navigation.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

class OpenSimilarSearch(
    val searchQueryBuilder: SearchQueryBuilder? = null
) : NavigationEvent()
