/*
 * Models an address lookup outcome as either an error or a named address.
 */
package kz.albevo.message.conversation.attach.location.presentation.model

sealed class AddressData {

    object Error : AddressData()

    data class Address(val name: String) : AddressData()
}
