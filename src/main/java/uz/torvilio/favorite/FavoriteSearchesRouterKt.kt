/*
 * Holds the bundle key for the saved searches count argument.
 */
@file:JvmName("FavoriteSearchesRouterKt")

package uz.torvilio.favorite

const val KEY_SEARCHES_LIST_COUNT = "key_favorite_searches_count"
