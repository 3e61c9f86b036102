/*
 * Drives the confirmed-phones screen in tests by passing matchers from ConfirmedPhonesLookup to
 * helpers inherited from BaseScreen. Check methods return the NamedViewInteraction so more
 * assertions can be chained, while click and wait methods return nothing. A typical flow waits for
 * the list, checks headers and numbers, then presses a delete button and the dialog's yes button.
 */
package kz.albevo.kolespresso.testScreens.phoneConfirmation.screens

import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.assertions.view.NamedViewAssertion
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.testScreens.phoneConfirmation.lookup.ConfirmedPhonesLookup

class ConfirmedPhonesScreen : BaseScreen<ConfirmedPhonesLookup>(ConfirmedPhonesLookup) {
    fun checkExtraPhoneNumbersTitleIsDisplayed(): NamedViewInteraction {
        return checkIsDisplayed(lookup.matchesExtraPhoneNumbersTitle())
    }

    fun checkConfirmedPhoneNumberWithText(phoneNumber: String, phoneNumberPosition: Int): NamedViewInteraction {
        return checkWithText(lookup.matchesConfirmedPhoneNumber(phoneNumberPosition), phoneNumber)
    }

    /**
     * Builds the interaction directly instead of going through a base helper, and asserts the
     * list's item count with hasItemCount.
     */
    fun checkConfirmedPhonesListHasItemCount(phonesCount: Int): NamedViewInteraction {
        return NamedViewInteraction.onView(lookup.matchesConfirmedPhonesList())
            .check(NamedViewAssertion.matches(NamedViewMatcher.hasItemCount(phonesCount)))
    }

    fun checkMainPhoneNumberTitleIsDisplayed(): NamedViewInteraction {
        return checkIsDisplayed(lookup.matchesMainPhoneNumberTitle())
    }

    fun clickOnDeletePhoneButton(phoneNumber: String) {
        clickOnWithWait(lookup.matchesDeletePhoneButton(phoneNumber))
    }

    fun clickOnDeletePhoneDialogYesButton() {
        clickOnWithWait(lookup.matchesDeletePhoneDialogYesButtonText())
    }

    fun clickOnModifyPhoneButton() {
        clickOnWithWait(lookup.matchesModifyPhoneButton())
    }

    fun waitForConfirmedPhonesList() {
        waitForView(lookup.matchesConfirmedPhonesList())
    }
}
