/*
 * Models the search field as shown or clicked with its current text, or hidden with optional
 * address data.
 */
package kz.albevo.message.conversation.attach.location.presentation.model

sealed class AttachLocationSearchState {

    data class Shown(val searchText: String = "") : AttachLocationSearchState()

    data class Clicked(val searchText: String) : AttachLocationSearchState()

    /**
     * Address data defaults to null, so a hidden state can carry no address at all.
     */
    data class Hidden(val addressData: AddressData? = null) : AttachLocationSearchState()
}
