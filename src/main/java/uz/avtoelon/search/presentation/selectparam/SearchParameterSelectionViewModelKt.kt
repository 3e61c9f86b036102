/*
 * Builds a log tag from the parameter-selection view model's simple class name.
 */
package uz.avtoelon.search.presentation.selectparam

import kz.albevo.sdk.util.Logger

private const val EMPTY = ""

internal val TAG = Logger.makeLogTag(SearchParameterSelectionViewModel::class.java.simpleName)
