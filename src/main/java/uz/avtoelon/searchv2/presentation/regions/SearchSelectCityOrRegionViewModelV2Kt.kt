/*
 * Declares the screen-type string and log tag for region selection.
 */
package uz.avtoelon.searchv2.presentation.regions

import kz.albevo.sdk.util.Logger

private const val SEARCH_SCREEN_TYPE = "search"

internal val TAG = Logger.makeLogTag("SearchSelectCityOrRegionViewModelV2")
