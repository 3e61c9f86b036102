/*
 * Fills in and submits the add-phone bottom sheet by passing InputPhoneBottomSheetLookup matchers
 * to BaseScreen helpers. Typing returns the interaction for chaining, while the continue press
 * goes through clickOnWithWait.
 */
package kz.albevo.kolespresso.testScreens.phoneConfirmation.screens

import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.testScreens.phoneConfirmation.lookup.InputPhoneBottomSheetLookup

class InputPhoneBottomSheetScreen : BaseScreen<InputPhoneBottomSheetLookup>(InputPhoneBottomSheetLookup) {
    fun clickOnAddPhoneBottomDialogContinueButton() {
        clickOnWithWait(lookup.matchesAddPhoneBottomDialogContinueButton())
    }

    fun typePhoneToAddPhoneBottomDialogField(phone: String): NamedViewInteraction {
        return typeText(lookup.matchesAddPhoneBottomDialogField(), phone)
    }
}
