@file:JvmName("DefaultFavoriteSearchAdvertsRouterKt")

package uz.torvilio.favorite.search.presentation

/**
 * Keys under which createInstance stores the fragment's arguments.
 */
const val SEARCH_QUERY_BUILDER_KEY = "search_query_builder_key"

const val FAVORITE_SEARCH_TITLE = "favorite_search_title"
