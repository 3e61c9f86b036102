/*
 * Shared argument and extras keys for the favorites tab screen.
 */
@file:JvmName("FavoriteTabsRouterKt")

package uz.torvilio.favorite

const val ACTIVE_TAB_POSITION = "active_tab_position"
const val FAVORITE_TAB_TYPE = "favorite_tab_type"
const val SEARCH_SOURCE = "search_source"
