/*
 * Row models for a confirmed-phones list: header rows, phone rows carrying an option label with
 * icon and color resource ids, and one add-number row.
 */
package kz.albevo.phone_confirmation.presentation.model

import kz.albevo.authentication.settings.phone.model.PresentationPhone

sealed class ConfirmedPhonesViewData {

    data class Header(
        val title: String,
        val shouldApplyExtraTopMargin: Boolean = false
    ) : ConfirmedPhonesViewData()

    data class Number(
        val phone: PresentationPhone,
        val optionTitle: String,
        val optionIconResId: Int,
        val optionTitleColorResId: Int
    ) : ConfirmedPhonesViewData()

    object AddNumberView : ConfirmedPhonesViewData()

}
