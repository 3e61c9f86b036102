/*
 * Key and file name under which the favorites badge flag is stored.
 */
package uz.avtoelon.favorite.data

internal const val FAV_BADGE_SHARED_PREF_KEY = "shouldShowFavoritesMenuItemBadge"
internal const val FAV_SHARED_PREF_FILE = "favoritesItemBadge"
