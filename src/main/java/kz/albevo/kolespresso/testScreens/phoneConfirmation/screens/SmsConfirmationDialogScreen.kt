/*
 * Types an SMS code into the confirmation dialog, using one lookup matcher both for waiting and
 * for typing.
 */
package kz.albevo.kolespresso.testScreens.phoneConfirmation.screens

import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.testScreens.phoneConfirmation.lookup.SmsConfirmationDialogLookup

class SmsConfirmationDialogScreen : BaseScreen<SmsConfirmationDialogLookup>(SmsConfirmationDialogLookup) {
    fun typeCodeToSmsConfirmationDialogInputField(smsCode: String): NamedViewInteraction {
        return typeText(lookup.matchesSmsConfirmationDialogInputField(), smsCode)
    }

    /**
     * waitForView gets the same matcher that typing uses, so a test can wait for the field to
     * appear before entering the code.
     */
    fun waitForSmsConfirmationDialogInputField() {
        waitForView(lookup.matchesSmsConfirmationDialogInputField())
    }
}
