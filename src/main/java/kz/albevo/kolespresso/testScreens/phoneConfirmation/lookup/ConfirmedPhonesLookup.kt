/*
 * Builds named view matchers for the confirmed-phones screen, each pairing a readable label with a
 * matcher on resource ids and string resources. ConfirmedPhonesScreen calls these through its
 * lookup to check headers, read numbers by position, count list items and press the delete,
 * confirm and change buttons. Each function builds a fresh matcher on every call, so no state is
 * shared between calls.
 */
package kz.albevo.kolespresso.testScreens.phoneConfirmation.lookup

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.customMatchers.getViewFromMultipleMatchedViewsAtPosition
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.allOf
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.hasSiblings
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withViewByIdAndText
import kz.albevo.kolespresso.utils.TextUtils

object ConfirmedPhonesLookup {

    /**
     * The label embeds the resolved header text, so a TextUtils is created and the string is read
     * on each call, and the matcher needs both the title id and that same text.
     */
    fun matchesExtraPhoneNumbersTitle() = NamedViewMatcher(
        "Заголовок ${TextUtils().getString(R.string.activity_confirmed_phones_extra_numbers_header_title)}",
        withViewByIdAndText(
            R.id.layout_item_confirmed_phones_title,
            R.string.activity_confirmed_phones_extra_numbers_header_title
        )
    )

    fun matchesConfirmedPhonesList() = NamedViewMatcher(
        "Список подтвержденных номеров",
        withId(R.id.activity_confirmed_phones_recycler_view)
    )

    /**
     * phoneNumberPosition is passed unchanged to getViewFromMultipleMatchedViewsAtPosition,
     * together with the number id matcher.
     */
    fun matchesConfirmedPhoneNumber(phoneNumberPosition: Int) = NamedViewMatcher(
        "Подтвержденный номер телефона",
        getViewFromMultipleMatchedViewsAtPosition(
            withId(R.id.layout_item_confirmed_phones_number),
            phoneNumberPosition
        )
    )

    /**
     * A delete option is picked by the phone number shown in a sibling view, not by position, so
     * phoneNumber must be given exactly as it is displayed.
     */
    fun matchesDeletePhoneButton(phoneNumber: String) = NamedViewMatcher(
        "Кнопка Удалить",
        allOf(
            withViewByIdAndText(
                R.id.layout_item_confirmed_phones_option_title,
                R.string.activity_confirmed_phones_delete_number
            ),
            hasSiblings(
                withText(phoneNumber)
            )
        )
    )

    fun matchesDeletePhoneDialogYesButtonText() = NamedViewMatcher(
        "Текст кнопки Да в диалоге подтверждения удаления телефона",
        withText(R.string.activity_confirmed_phones_remove_number_dialog_ok_button_title)
    )

    /**
     * Uses the same view id as the extra-numbers title, and only the string resource tells the two
     * headers apart.
     */
    fun matchesMainPhoneNumberTitle() = NamedViewMatcher(
        "Заголовок ${TextUtils().getString(R.string.activity_confirmed_phones_main_number_header_title)}",
        withViewByIdAndText(
            R.id.layout_item_confirmed_phones_title,
            R.string.activity_confirmed_phones_main_number_header_title
        )
    )

    fun matchesModifyPhoneButton() = NamedViewMatcher(
        "Кнопка Изменить",
        withViewByIdAndText(
            R.id.layout_item_confirmed_phones_option_title,
            R.string.activity_confirmed_phones_change_number
        )
    )




}
