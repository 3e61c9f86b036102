/*
 * Loading, loaded-phones and error states that the dialog renders for the seller's phone list.
 */
package kz.albevo.fraud.presentation.viewmodel

import kz.albevo.fraud.domain.model.AdvertPhones

internal sealed interface PhoneListState {
    data class Phones(val numbers: AdvertPhones) : PhoneListState
    object Load : PhoneListState
    object Error : PhoneListState
}
