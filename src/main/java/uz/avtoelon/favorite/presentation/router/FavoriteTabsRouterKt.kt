/*
 * String keys shared by the tab router's bundle arguments and its screen data map.
 */
@file:JvmName("FavoriteTabsRouterKt")

package uz.avtoelon.favorite.presentation.router

const val ACTIVE_TAB_POSITION = "active_tab_position"
const val FAVORITE_TAB_TYPE = "favorite_tab_type"
