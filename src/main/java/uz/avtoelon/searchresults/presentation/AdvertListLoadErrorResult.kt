/*
 * Pairs a load failure's exception message with the error stub data to display.
 */
package uz.avtoelon.searchresults.presentation

import uz.avtoelon.ui.model.ErrorStubViewData

data class AdvertListLoadErrorResult(
    val exceptionMessage: String,
    val errorStubViewData: ErrorStubViewData
)
