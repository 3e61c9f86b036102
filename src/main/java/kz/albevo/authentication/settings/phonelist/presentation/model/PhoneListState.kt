/*
 * Phone list screen is either empty, a list of rows or failed; only the non-error states say
 * whether adding a phone is allowed.
 */
package kz.albevo.authentication.settings.phonelist.presentation.model

internal sealed class PhoneListState {

    data class Empty(val allowAddPhone: Boolean) : PhoneListState()

    data class PhoneList(val phoneList: List<PhoneViewData>, val allowAddPhone: Boolean) : PhoneListState()

    data class Error(val exception: Exception): PhoneListState()

}
