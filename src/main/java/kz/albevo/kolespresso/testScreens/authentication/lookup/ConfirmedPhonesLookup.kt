/*
 * Supplies named matchers for the phone screens: the phone list, its rows and headers, the
 * confirmed-phones settings list, the delete and add dialogs, and the error snackbar. Each
 * function returns a new NamedViewMatcher that pairs a Russian label with an Espresso matcher and
 * keeps no state, so calls can come in any order. Where a view repeats in every row, a function
 * narrows it by position, by a sibling's text or by the recycler item. Functions that take a phone
 * number or position put it into the label, so a failure names the row it was looking for.
 */
package kz.albevo.kolespresso.testScreens.authentication.lookup

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.customMatchers.getViewFromMultipleMatchedViewsAtPosition
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.allOf
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.hasSiblings
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withViewAtRecyclerItemView
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withViewByIdAndText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withViewIdBySiblings

object ConfirmedPhonesLookup {
    /**
     * Matches the list container by id only, not any of its rows.
     */
    fun matchesPhonesListItems() =
        NamedViewMatcher(
            name = "Список телефонов",
            matcher = withId(R.id.activity_phone_list_items)
        )

    /**
     * The phone string goes to withText unchanged, so it must be written exactly as the screen
     * shows it.
     */
    fun matchesPhoneViewText(phone: String) = NamedViewMatcher(
        name = "Вью с номером телефона $phone",
        matcher = withText(phone)
    )

    /**
     * Every row has this label id, so a bare id matcher would hit several views. The position
     * picks one of the matched views.
     */
    fun matchesPhoneLabel(position: Int) =
        NamedViewMatcher(
            name = "Вью с номером телефона на позиции $position",
            matcher = getViewFromMultipleMatchedViewsAtPosition(
                matcher = withId(R.id.item_phone_list_number_label),
                position
            )
        )

    /**
     * The icon id repeats in every row. Adding hasSiblings(withText(phone)) keeps only the icon
     * whose sibling shows this phone.
     */
    fun matchesDeletePhoneIconByPhone(phone: String) =
        NamedViewMatcher(
            name = "Иконка кнопки удаления телефона",
            matcher = allOf(
                withId(R.id.item_phone_list_number_icon),
                hasSiblings(withText(phone))
            )
        )

    /**
     * Works like matchesPhonesHeaderLabel's row counterpart: the header id repeats, and the
     * position selects one match.
     */
    fun matchesPhonesHeaderLabel(position: Int) =
        NamedViewMatcher(
            name = "Хедер раздела телефонов на позиции $position",
            matcher = getViewFromMultipleMatchedViewsAtPosition(
                matcher = (withId(R.id.item_phone_list_header_label)),
                position
            )
        )

    /**
     * Matched by string resource rather than id, so the match follows the button's text.
     */
    fun matchesMainPhonesListAddButtonText() =
        NamedViewMatcher(
            name = "Текст кнопки Добавить номер",
            matcher = withText(R.string.activity_phone_list_empty_button_text)
        )

    fun matchesDeletePhoneDialogText() =
        NamedViewMatcher(
            name = "Текст диалога подтверждения удаления телефона",
            matcher = withText(R.string.activity_phone_delete_number_text)
        )

    /**
     * Id only, so any confirm dialog that uses this title id matches too.
     */
    fun matchesDeletePhoneConfirmDialogTitle() =
        NamedViewMatcher(
            name = "Заголовок диалога подтверждения удаления телефона",
            matcher = withId(R.id.confirm_dialog_title)
        )

    fun matchesDeletePhoneDialogYesButtonText() =
        NamedViewMatcher(
            name = "Текст кнопки Да в диалоге подтверждения удаления телефона",
            matcher = withText(R.string.action_yes_delete)
        )

    /**
     * Finds the delete view inside the recycler item at phonePosition, using the same recycler id
     * as matchesConfirmedPhonesList.
     */
    fun matchesDeleteConfirmedPhoneButtonByPosition(phonePosition: Int) =
        NamedViewMatcher(
            name = "Кнопка Удалить для подтвержденного номера на $phonePosition позиции",
            matcher = withViewAtRecyclerItemView(
                recyclerViewId = R.id.activity_phone_settings_recycler,
                phonePosition,
                R.id.layout_item_phone_settings_delete
            )
        )

    /**
     * The number id repeats in every settings row. phonePosition selects one of the matched views.
     */
    fun matchesConfirmedPhoneNumber(phonePosition: Int) =
        NamedViewMatcher(
            name = "Подтвержденный номер телефона на $phonePosition позиции",
            matcher = getViewFromMultipleMatchedViewsAtPosition(
                withId(R.id.layout_item_phone_settings_number),
                phonePosition
            )
        )

    /**
     * Finds the delete view by the phone number shown next to it rather than by its position, so
     * it still works when rows reorder.
     */
    fun matchesDeleteButtonByPhoneNumber(phoneNumber: String) =
        NamedViewMatcher(
            name = "Кнопка удалить номер - $phoneNumber",
            matcher = withViewIdBySiblings(
                viewId = R.id.layout_item_phone_settings_delete,
                phoneNumber
            )
        )

    /**
     * Delegates both the label and the matcher to getSnackBarByText.
     */
    fun matchesDeleteLastPhoneSnackBarError(messageText: String) =
        NamedViewMatcher.getSnackBarByText(messageText)

    fun matchesDeletePhoneButtonText() =
        NamedViewMatcher(
            name = "Текст кнопки Удалить",
            matcher = withText(R.string.activity_phone_delete)
        )

    fun matchesModifyPhoneButtonText() =
        NamedViewMatcher(
            name = "Текст кнопки Изменить",
            matcher = withText(R.string.activity_phone_modify)
        )

    /**
     * android.R.id.button2 is the platform's negative dialog button. Requiring the cancel text as
     * well avoids matching other dialogs' negative buttons.
     */
    fun matchesDeclineButtonInDeletePhoneDialog() =
        NamedViewMatcher(
            name = "Кнопка Отменить",
            matcher = withViewByIdAndText(
                android.R.id.button2,
                R.string.action_cancel
            )
        )

    /**
     * Id of the number input in the add-phone bottom dialog.
     */
    fun matchesAddPhoneBottomDialogField() =
        NamedViewMatcher(
            name = "Поле для ввода нового телефона",
            matcher = withId(R.id.input_phone_dialog_number)
        )

    fun matchesAddPhoneBottomDialogContinueButton() =
        NamedViewMatcher(
            name = "Кнопка Продолжить",
            matcher = withId(R.id.input_phone_dialog_continue)
        )

    /**
     * Id only. The same recycler id anchors matchesDeleteConfirmedPhoneButtonByPosition.
     */
    fun matchesConfirmedPhonesList() =
        NamedViewMatcher(
            name = "Список подтвержденных номеров телефонов",
            matcher = withId(R.id.activity_phone_settings_recycler)
        )
}
