package uz.torvilio.favorite.search.presentation

import android.os.Bundle
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

class DefaultFavoriteSearchAdvertsRouter : FavoriteSearchAdvertsRouter {

    override fun createInstance(
        searchQueryBuilder: SearchQueryBuilder,
        title: String
    ): FavoriteSearchAdvertsFragment {
        return FavoriteSearchAdvertsFragment().apply {
            // Arguments go into a Bundle so the fragment can read them again after the system
            // recreates it.
            arguments = Bundle().apply {
                putParcelable(SEARCH_QUERY_BUILDER_KEY, searchQueryBuilder)
                putString(FAVORITE_SEARCH_TITLE, title)
            }
        }
    }
}
