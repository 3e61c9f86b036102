package uz.avtoelon.searchv2.presentation.viewmodel

private const val LATEST_SEARCH_SCREEN_NAME = "search_submit"
/**
 * Key string: renaming it stops earlier stored values from being found.
 */
private const val PARAMETERS_KEY = "parameters"
private const val EMPTY_STRING = ""
