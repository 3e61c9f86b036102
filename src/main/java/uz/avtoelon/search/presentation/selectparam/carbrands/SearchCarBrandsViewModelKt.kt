/*
 * Builds a log tag from the car-brands view model's simple class name.
 */
package uz.avtoelon.search.presentation.selectparam.carbrands

import kz.albevo.sdk.util.Logger

private const val SEARCH_SCREEN_TYPE = "search"

internal val TAG = Logger.makeLogTag(SearchCarBrandsViewModel::class.java.simpleName)
