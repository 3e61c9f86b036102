/*
 * Holds the single id-based named matcher for the SMS code field, which
 * SmsConfirmationDialogScreen uses both to wait for the dialog and to type the code.
 */
package kz.albevo.kolespresso.testScreens.phoneConfirmation.lookup

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId

object SmsConfirmationDialogLookup {

    fun matchesSmsConfirmationDialogInputField() = NamedViewMatcher(
        "Поле ввода кода смс в диалоге",
        withId(R.id.bottom_sheet_confirm_sms_input)
    )

}
