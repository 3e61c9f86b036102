/*
 * Shares its file name with the favorites badge flag, so only the keys differ.
 */
package uz.avtoelon.favorite.data

internal const val FAV_SEARCH_BADGE_SHARED_PREF_KEY = "shouldShowFavoriteSearchBadge"
internal const val FAV_SEARCH_SHARED_PREF_FILE = "favoritesItemBadge"
