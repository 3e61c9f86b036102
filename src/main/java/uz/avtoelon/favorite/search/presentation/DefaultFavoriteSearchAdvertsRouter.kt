/*
 * Builds a FavoriteSearchAdvertsFragment whose arguments Bundle carries the search query and
 * title, so the fragment reads both from its arguments.
 */
package uz.avtoelon.favorite.search.presentation

import android.os.Bundle
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

/**
 * Bundle key for the parcelable query; whatever reads it must use this same constant.
 */
const val SEARCH_QUERY_BUILDER_KEY = "search_query_builder_key"

const val FAVORITE_SEARCH_TITLE = "favorite_search_title"

class DefaultFavoriteSearchAdvertsRouter : FavoriteSearchAdvertsRouter {

    override fun createInstance(
        searchQueryBuilder: SearchQueryBuilder,
        title: String
    ): FavoriteSearchAdvertsFragment {
        return FavoriteSearchAdvertsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SEARCH_QUERY_BUILDER_KEY, searchQueryBuilder)
                putString(FAVORITE_SEARCH_TITLE, title)
            }
        }
    }
}
