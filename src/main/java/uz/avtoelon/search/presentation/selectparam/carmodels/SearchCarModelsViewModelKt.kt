/*
 * Defines a screen-type constant and a log tag built from the car models view model's class name.
 */
package uz.avtoelon.search.presentation.selectparam.carmodels

import kz.albevo.sdk.util.Logger

private const val SEARCH_SCREEN_TYPE = "search"
internal val TAG: String = Logger.makeLogTag(SearchCarModelsViewModel::class.java.simpleName)
