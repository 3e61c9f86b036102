package uz.avtoelon.searchv2.presentation.brandmodels.viewmodel

import kz.albevo.sdk.util.Logger

/**
 * Log tag built from the view model's name, computed once.
 */
private val TAG = Logger.makeLogTag("SearchCarBrandsViewModelV2")

private const val SEARCH_SCREEN_TYPE = "search"
