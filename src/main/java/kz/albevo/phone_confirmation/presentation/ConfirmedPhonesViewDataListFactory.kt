/*
 * Turns the phone list into display rows, formatting each number and taking titles from
 * ResourceManager; the view model calls create after each load. Input order is kept inside the
 * main group and inside the extra group.
 */
package kz.albevo.phone_confirmation.presentation

import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.settings.phone.model.PresentationPhone
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * Builds the rows of the confirmed phones list: the main number, which can be changed, then the
 * extra numbers, which can be deleted, then the row that adds a number.
 */
internal class ConfirmedPhonesViewDataListFactory(
    private val resourceManager: ResourceManager,
    private val phoneNumberFormatter: SimplePhoneNumberFormatter
) {

    fun create(phones: List<Phone>): List<ConfirmedPhonesViewData> {
        // partition keeps each group in input order, so a list with two main phones gives two
        // change rows under one header.
        val (mainPhones, extraPhones) = phones.partition { it.isMainNumber }
        val rows = mutableListOf<ConfirmedPhonesViewData>()
        // With no main phone, neither its header nor its rows appear.
        if (mainPhones.isNotEmpty()) {
            rows += ConfirmedPhonesViewData.Header(
                resourceManager.getString(R.string.activity_confirmed_phones_main_number_header_title)
            )
            rows += mainPhones.map {
                ConfirmedPhonesViewData.Number(
                    phone = it.toPresentationPhone(),
                    optionTitle = resourceManager.getString(R.string.activity_confirmed_phones_change_number),
                    optionIconResId = R.drawable.ic_phone_list_bottom_edit,
                    optionTitleColorResId = R.color.blue_primary
                )
            }
        }
        if (extraPhones.isNotEmpty()) {
            // The extra top margin applies only when the main section comes first; with no main
            // phone, the extra header starts the list without it.
            rows += ConfirmedPhonesViewData.Header(
                resourceManager.getString(R.string.activity_confirmed_phones_extra_numbers_header_title),
                shouldApplyExtraTopMargin = rows.isNotEmpty()
            )
            rows += extraPhones.map {
                ConfirmedPhonesViewData.Number(
                    phone = it.toPresentationPhone(),
                    optionTitle = resourceManager.getString(R.string.activity_confirmed_phones_delete_number),
                    optionIconResId = R.drawable.ic_trash,
                    optionTitleColorResId = R.color.red
                )
            }
        }
        // The add row is always last, so an empty input gives only this one row.
        rows += ConfirmedPhonesViewData.AddNumberView
        return rows
    }

    /**
     * Keeps the raw number beside its formatted form; the view model matches clicks by the raw
     * number.
     */
    private fun Phone.toPresentationPhone() = PresentationPhone(number, phoneNumberFormatter.format(number))
}
