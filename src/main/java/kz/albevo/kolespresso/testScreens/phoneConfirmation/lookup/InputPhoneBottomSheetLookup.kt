/*
 * Supplies id-only named matchers for the bottom sheet where a new phone is typed and then
 * submitted with a continue button, and InputPhoneBottomSheetScreen uses them.
 */
package kz.albevo.kolespresso.testScreens.phoneConfirmation.lookup

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId

object InputPhoneBottomSheetLookup {

    fun matchesAddPhoneBottomDialogContinueButton() = NamedViewMatcher(
        "Кнопка Продолжить",
        withId(R.id.bottom_sheet_input_phone_continue)
    )

    fun matchesAddPhoneBottomDialogField() = NamedViewMatcher(
        "Поле для ввода нового телефона",
        withId(R.id.bottom_sheet_input_phone_number)
    )


}
