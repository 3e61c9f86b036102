@file:JvmName("FavoriteSearchAdvertsFragmentKt")

package uz.torvilio.favorite.search.presentation

private const val CURRENT_SCREEN = "favorite_search"

/**
 * Zero is the index of the first item in a list.
 */
private const val TOP_POSITION = 0
