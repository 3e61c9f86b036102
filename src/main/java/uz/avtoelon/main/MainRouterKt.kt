/*
 * Extra keys and the screen name that MainRouter attaches to its Intents and ScreenData.
 */
package uz.avtoelon.main

const val BOTTOM_TAB_KEY = "bottom_tab"

internal const val SCREEN_NAME_KEY = "main"

const val SCREEN_VIEW_DATA_KEY = "screen_view_data"

internal const val SEARCH_QUERY = "search-query"
