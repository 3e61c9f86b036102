package uz.avtoelon.searchv2.presentation.brandmodels.viewmodel

import kz.albevo.sdk.util.Logger

private const val EMPTY = ""
/**
 * Built once at file load, so every Logger call shares one tag.
 */
private val TAG: String = Logger.makeLogTag("SearchParameterSelectionViewModelV2")
