/*
 * Page object for the confirmed-phones screen. Methods fetch matchers from ConfirmedPhonesLookup,
 * some keyed by a list position or by phone text, and pass them to BaseScreen helpers to check,
 * click, type or wait. Expression-bodied methods return the result of the helper they call, while
 * block-bodied ones return Unit. Two lists are handled separately, the confirmed-phones list and
 * the phones list items, and each has its own count check.
 */
package kz.albevo.kolespresso.testScreens.authentication.screens

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.assertions.view.NamedViewAssertion
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.testScreens.authentication.lookup.ConfirmedPhonesLookup
import kz.albevo.kolespresso.utils.TextUtils

class ConfirmedPhonesScreen : BaseScreen<ConfirmedPhonesLookup>(ConfirmedPhonesLookup) {
    fun checkConfirmedPhoneIsDisplayed(position: Int) =
        checkIsDisplayed(lookup.matchesConfirmedPhoneNumber(position))

    fun checkConfirmedPhoneNumberWithText(phonePosition: Int, phoneNumber: String) =
        checkWithText(lookup.matchesConfirmedPhoneNumber(phonePosition), phoneNumber)

    /**
     * Builds the item-count assertion directly from NamedViewInteraction, NamedViewAssertion and
     * NamedViewMatcher.hasItemCount rather than through a BaseScreen helper. For example, passing
     * 2 asserts the list matcher against an item count of two.
     */
    fun checkConfirmedPhonesListItemCount(confirmedPhoneCount: Int) =
        NamedViewInteraction.onView(lookup.matchesConfirmedPhonesList())
            .check(NamedViewAssertion.matches(NamedViewMatcher.hasItemCount(confirmedPhoneCount)))

    /**
     * The expected title is not a literal. It is fetched with TextUtils().getString from the
     * confirm-delete resource, with the phone passed as the extra argument, so the check follows
     * the app's string resource.
     */
    fun checkDeletePhoneConfirmDialogTitleWithText(phone: String) =
        checkWithText(
            lookup.matchesDeletePhoneConfirmDialogTitle(),
            TextUtils().getString(R.string.activity_phone_settings_confirm_delete_fmt, phone)
        )

    /**
     * Both views are located by the same position. The header is checked first with the Int
     * overload of checkWithText, using viewLabel as given, and then the phone label is checked
     * with the String overload.
     */
    fun checkPhonesByPositionAndLabel(position: Int, phone: String, viewLabel: Int) {
        checkWithText(lookup.matchesPhonesHeaderLabel(position), viewLabel)
        checkWithText(lookup.matchesPhoneLabel(position), phone)
    }

    /**
     * Uses the same assertion chain as checkConfirmedPhonesListItemCount, but on the phones-list
     * items matcher.
     */
    fun checkPhonesListItemsCount(phonesCount: Int) =
        NamedViewInteraction.onView(lookup.matchesPhonesListItems())
            .check(NamedViewAssertion.matches(NamedViewMatcher.hasItemCount(phonesCount)))

    fun clickOnAddPhoneBottomDialogContinueButton() {
        clickOnWithWait(lookup.matchesAddPhoneBottomDialogContinueButton())
    }

    fun clickOnDeclineButtonInDeletePhoneDialog() {
        clickOnWithWait(lookup.matchesDeclineButtonInDeletePhoneDialog())
    }

    fun clickOnDeleteButtonByPhoneNumber(phoneNumber: String) {
        clickOnWithWait(lookup.matchesDeleteButtonByPhoneNumber(phoneNumber))
    }

    fun clickOnDeleteConfirmedPhoneButtonByPosition(phonePosition: Int) {
        clickOnWithWait(lookup.matchesDeleteConfirmedPhoneButtonByPosition(phonePosition))
    }

    fun clickOnDeletePhoneButton() {
        clickOnWithWait(lookup.matchesDeletePhoneButtonText())
    }

    fun clickOnDeletePhoneDialogYesButton() {
        clickOnWithWait(lookup.matchesDeletePhoneDialogYesButtonText())
    }

    fun clickOnDeletePhoneIconByPhone(phone: String) {
        clickOnWithWait(lookup.matchesDeletePhoneIconByPhone(phone))
    }

    fun clickOnModifyPhoneButton() {
        clickOnWithWait(lookup.matchesModifyPhoneButtonText())
    }

    fun clickOnPhoneView(phone: String) {
        clickOnWithWait(lookup.matchesPhoneViewText(phone))
    }

    fun typeToAddPhoneBottomDialogField(phone: String) =
        typeText(lookup.matchesAddPhoneBottomDialogField(), phone)

    fun waitForAddPhoneBottomDialog() {
        waitForView(lookup.matchesAddPhoneBottomDialogField())
    }

    fun waitForConfirmedPhoneNumber(phonePosition: Int) {
        waitForView(lookup.matchesConfirmedPhoneNumber(phonePosition))
    }

    fun waitForConfirmedPhonesList() {
        waitForView(lookup.matchesConfirmedPhonesList())
    }

    /**
     * messageText defaults to DELETE_LAST_PHONE_ERROR_TEXT from ConfirmedPhonesScreenKt; pass
     * another string when the snack bar text differs.
     */
    fun waitForDeleteLastPhoneSnackBarError(messageText: String = DELETE_LAST_PHONE_ERROR_TEXT) {
        waitForView(lookup.matchesDeleteLastPhoneSnackBarError(messageText))
    }

    fun waitForDeletePhoneConfirmDialogTitle() {
        waitForView(lookup.matchesDeletePhoneConfirmDialogTitle())
    }

    fun waitForDeletePhoneDialogText() {
        waitForView(lookup.matchesDeletePhoneDialogText())
    }

    fun waitForMainPhonesListAddButtonTitle() {
        waitForView(lookup.matchesMainPhonesListAddButtonText())
    }

    fun waitForPhoneView(phone: String) {
        waitForView(lookup.matchesPhoneViewText(phone))
    }

    fun waitForPhonesListItems() {
        waitForView(lookup.matchesPhonesListItems())
    }
}
