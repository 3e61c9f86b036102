/*
 * Holds the log tag for the city-or-region view model and a screen-type constant.
 */
package uz.avtoelon.search.presentation.selectparam.cityregions

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(SearchSelectCityOrRegionViewModel::class.java.simpleName)

private const val SEARCH_SCREEN_TYPE = "search"
