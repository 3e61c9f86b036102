/*
 * Three states drive the error stub: Loading shows the spinner, Error supplies its texts, and
 * Hidden does neither.
 */
package uz.avtoelon.composemvp.widget

import uz.avtoelon.ui.model.ErrorStubViewData

sealed class MainPageErrorStubState {
    data object Loading : MainPageErrorStubState()
    data class Error(val errorStubViewData: ErrorStubViewData) : MainPageErrorStubState()
    data object Hidden : MainPageErrorStubState()
}
