/*
 * Drives the balance top-up screen in instrumented tests. Each method pairs a matcher from
 * BalanceFillLookup with a BaseScreen helper that checks, clicks, waits or pastes, and a few
 * methods use UiAutomator or Espresso-Intents directly. The bonus checks work out their expected
 * values from the amount currently in the field. The bonus info checks compare four rows against
 * BonusInfoTextExpectedData. The intent check needs Espresso-Intents recording to be started by
 * the test before the dial action happens.
 */
package kz.albevo.kolespresso.testScreens.payments.screens

import android.content.Intent
import androidx.test.espresso.Espresso
import androidx.test.espresso.intent.Intents
import androidx.test.espresso.intent.matcher.IntentMatchers
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.data.BonusInfoTextExpectedData
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject
import kz.albevo.kolespresso.testScreens.payments.data.PaymentDataIcons
import kz.albevo.kolespresso.testScreens.payments.lookup.BalanceFillLookup
import kz.albevo.kolespresso.utils.TextUtils
import kz.albevo.payments.domain.paymentmethods.models.PaymentMethod
import kz.albevo.sdk.util.extension.addDecimalSpaces
import kz.albevo.sdk.util.extension.removeSpaces

class BalanceFillScreen : BaseScreen<BalanceFillLookup>(BalanceFillLookup) {

    fun checkBalanceFillAmountHeaderTitleIsDisplayed() =
        checkIsDisplayed(lookup.matchesBalanceFillAmountHeaderTitle())

    fun checkBalanceFillBonusAmountWithText(bonusAmount: String) = checkWithText(
        view = lookup.matchesBalanceFillBonusAmount(),
        text = TextUtils().getString(R.string.activity_balance_fill_amount_bonus_text_fmt, bonusAmount)
    )

    fun checkBalanceFillTextFieldWithText(amount: String) = checkWithText(
        view = lookup.matchesBalanceFillAmountField(),
        text = amount
    )

    /**
     * Works out the expected bonus from the typed amount, using 5, 10, 15 or 20 percent by tier,
     * and compares it with the bonus view. An amount of 20000 falls in the 15000..34999 tier and
     * gives 2000.0, so the check expects "+ " followed by 2000 with decimal spaces and two
     * trailing spaces.
     */
    fun checkBonusAmount() {
        // Stays 0.0 for amounts below 5000, because that tier only asserts that the bonus view is
        // hidden.
        var bonusAmount = 0.0

        // String.toInt throws NumberFormatException if the field is empty or still holds non-digit
        // characters after the spaces are removed.
        val currentAmount =
            getTextFromView(NamedViewInteraction.onView(lookup.matchesBalanceFillAmountField()))
                .removeSpaces().toInt()

        // Bonus percentage depends on the fill amount tier
        if (currentAmount in 0..4999) {
            checkIsNotDisplayed(lookup.matchesBalanceFillBonusAmount())
        } else if (currentAmount in 5000..14999) {
            bonusAmount = currentAmount * 0.05
        } else if (currentAmount in 15000..34999) {
            bonusAmount = currentAmount * 0.1
        } else if (currentAmount in 35000..74999) {
            bonusAmount = currentAmount * 0.15
        } else if (currentAmount !in 0..74999) {
            // Amounts of 75000 and above land here, and so do negative amounts. For example 80000
            // gives 16000.0, while -100 gives -20.0, which the later guard never checks.
            bonusAmount = currentAmount * 0.2
        }

        // toInt truncates the fraction, so 5001 × 0.05 = 250.05 becomes "250" before the spaces
        // are added.
        val bonusAmountTextWithSpaces = bonusAmount.toInt().toString().addDecimalSpaces()

        // Matches the hidden-bonus branch above, so amounts below 5000 get no text assertion.
        if (currentAmount > 4999) {
            checkBonusFillAmountWithText(bonusAmountTextWithSpaces)
        }
    }

    fun checkBonusInfoSheetDoesNotExist() = checkDoesNotExist(lookup.matchesBonusInfoSheet())

    fun checkBonusInfoTexts() {

        // Each bonusInfoPosition serves both as the row position in the sheet and as the index
        // into BonusInfoTextExpectedData.values(), so the enum's declaration order must line up
        // with these positions.
        val itemPositions = listOf(
            BonusInfoTextExpectedData.BonusFrom5000.bonusInfoPosition,
            BonusInfoTextExpectedData.BonusFrom15000.bonusInfoPosition,
            BonusInfoTextExpectedData.BonusFrom35000.bonusInfoPosition,
            BonusInfoTextExpectedData.BonusFrom75000.bonusInfoPosition
        )

        for (itemPosition in itemPositions) {
            val idsWithTexts = getBonusInfoTextData(itemPosition)
            // Checks every view id in a row, four per row, against its expected text.
            idsWithTexts.forEach { (id, text) ->
                checkWithText(
                    view = lookup.matchesPaymentBonusAmountView(
                        bonusInfoItemsPosition = itemPosition,
                        bonusInfoTextDataId = id
                    ),
                    text = text
                )
            }
        }
    }

    /**
     * The payment method at list position 1 is the one expected to carry this bonus text; the
     * method at position 0 is checked further down.
     */
    fun checkCardBonusAmountWithText(cardBonusAmount: String) = checkWithText(
        view = lookup.matchesPaymentBonusAmountView(methodPosition = 1),
        text = "$cardBonusAmount на счёт Крыши"
    )

    fun checkFillAmountViewByTextIsDisplayed() = checkIsDisplayed(lookup.matchesFillAmountText())

    fun checkFillAmountsContainerIsDisplayed() = checkIsDisplayed(lookup.matchesFillAmountsContainer())

    fun checkKaspiBonusAmountWithText(kaspiBonusAmount: String) = checkWithText(
        view = lookup.matchesPaymentBonusAmountView(methodPosition = 0),
        text = "$kaspiBonusAmount на счёт Крыши"
    )

    fun checkLinkedCardWithText(linkedCardName: String) = checkWithText(
        view = lookup.matchesPaymentSubMethodTitle(subMethodPosition = 0),
        text = linkedCardName
    )

    fun checkMethodsIcons(
        data: List<PaymentDataIcons>,
    ) {
        // Icons are matched by index, so the data list must be in the same order as the methods on
        // screen.
        data.forEachIndexed { index, icons ->
            checkWithDrawable(
                viewMatcher = lookup.matchesBalanceFillMethodIconByPosition(index),
                stepName = "соответствует иконке $icons",
                drawableRes = icons.getIconRes()
            )
        }
    }

    fun checkOpenedActionDialIntent() {
        // Passes only if an ACTION_DIAL intent was recorded since Intents recording started.
        Intents.intended(IntentMatchers.hasAction(Intent.ACTION_DIAL))
    }

    fun checkPaymentMethodButtonIsEnabled() =
        checkIsEnabled(lookup.matchesPaymentMethodButton())

    fun checkPaymentMethodButtonIsNotEnabled() =
        checkIsNotEnabled(lookup.matchesPaymentMethodButton())

    fun checkPaymentMethodButtonTitleIsDisplayed(paymentMethods: List<PaymentMethod>) {
        paymentMethods.forEach { paymentMethod ->
            checkIsDisplayed(lookup.matchesPaymentMethodButtonText(paymentMethod.label!!))
        }
    }

    fun checkPaymentMethodsListDoesNotExist() = checkDoesNotExist(lookup.matchesPaymentMethodsList())

    fun checkPaymentMethodsSheetTitleWithText(title: String) =
        checkWithText(lookup.matchesPaymentMethodsSheetTitle(), title)

    fun checkPaymentSubMethodSubTitleContainsText(
        subMethodPosition: Int,
        text: String
    ) = checkContainsText(
        view = lookup.matchesPaymentSubMethodSubTitle(subMethodPosition),
        text = text
    )

    fun checkPaymentSubMethodTitleWithText(
        subMethodPosition: Int,
        text: String
    ) = checkWithText(
        view = lookup.matchesPaymentSubMethodTitle(subMethodPosition),
        text = text
    )

    fun checkPaymentSuccessDataIsDisplayed() {
        checkIsDisplayed(lookup.matchesPaymentSuccessTitleIcon())
        checkIsDisplayed(lookup.matchesPaymentSuccessBottomSheetTitle())
        checkIsDisplayed(lookup.matchesPaymentSuccessMedalsIcons())
        checkIsDisplayed(lookup.matchesPaymentSuccessInfoView())
    }

    fun checkTengeIconIsDisplayed() = checkIsDisplayed(lookup.matchesTengeIcon())

    fun clearBalanceFillTextField() =
        clearText(lookup.matchesBalanceFillAmountField())

    fun clickOnBackButton() =
        clickOnWithWait(lookup.matchesBackButton())

    fun clickOnBalanceFillDialogButton() =
        clickOnWithWait(lookup.matchesBalanceFillDialogButtonText())

    fun clickOnBonusInfoIcon() =
        clickOnWithWait(lookup.matchesBonusInfoIcon())

    fun clickOnBubble(bubbleText: Int) {
        // Scrolls before clicking, because the bubble may be off-screen. Both matchers use the
        // decimal string form of the number.
        scrollTo(lookup.matchesBubbleView(bubbleText.toString()))
        clickOnWithWait(lookup.matchesBubbleView(bubbleText.toString()))
    }

    fun clickOnCloseBonusInfoSheetButton() =
        clickOnWithWait(lookup.matchesCloseBonusInfoSheetButton())

    fun clickOnClosePaymentMethodsListButton() =
        clickOnWithWait(lookup.matchesClosePaymentMethodsListButton())

    fun clickOnLinkedCardName(linkedCardName: String = "Visa •••• 4242") =
        clickOnWithWait(lookup.matchesLinkedCardNameText(linkedCardName))

    /**
     * Clicks the row at this adapter position inside the payment methods RecyclerView.
     */
    fun clickOnPaymentMethodByPosition(paymentMethodPosition: Int) =
        NamedViewInteraction.onView(lookup.matchesPaymentMethodsList())
            .clickOnPositionAtRecyclerView(paymentMethodPosition)

    fun clickOnPaymentSubMethodByPosition(paymentMethodPosition: Int, subMethodPosition: Int) {
        // Sub methods are only opened for the methods at positions 3 and 5
        if (paymentMethodPosition == 3 || paymentMethodPosition == 5) {
            NamedViewInteraction.onView(lookup.matchesPaymentMethodsList())
                .clickOnPositionAtRecyclerView(subMethodPosition)
        }
    }

    fun clickOnReturnToMyAdvertsButton() =
        clickOnWithWait(lookup.matchesReturnToMyAdvertsButtonText())

    fun clickOnSelectPaymentMethodButton() =
        clickOnWithWait(lookup.matchesPaymentMethodButton())

    fun setBalanceAmount(balanceAmount: Int) {
        // Dismisses the keyboard before the field is waited on and pasted into. The order is
        // close, wait, then paste, so the paste never targets a field that has not appeared yet.
        Espresso.closeSoftKeyboard()
        waitForView(lookup.matchesBalanceFillAmountField())
        pasteText(
            viewMatcher = lookup.matchesBalanceFillAmountField(),
            messageText = "$balanceAmount"
        )
    }

    fun waitForBalanceFillBonusAmount() =
        waitForView(lookup.matchesBalanceFillBonusAmount())

    fun waitForBalanceFillToolbar() =
        waitForView(lookup.matchesBalanceFillToolbar())

    /**
     * Waits through NamedUiObject's UiAutomator search instead of BaseScreen's waitForView.
     */
    fun waitForBeelineMethods() = NamedUiObject.waitUntilFindObject(lookup.matchesUiBeelineMethods())

    fun waitForCardBonusAmount() =
        waitForView(lookup.matchesPaymentBonusAmountView(methodPosition = 1))

    fun waitForKaspiBonusAmount() =
        waitForView(lookup.matchesPaymentBonusAmountView(methodPosition = 0))

    fun waitForPaymentMethodsSheetTitle() =
        waitForView(lookup.matchesPaymentMethodsSheetTitle())

    fun waitForPaymentSubMethodTitle(subMethodPosition: Int) =
        waitForView(lookup.matchesPaymentSubMethodTitle(subMethodPosition))

    fun waitForPaymentSuccessTitle() =
        waitForView(lookup.matchesPaymentSuccessText())

    /**
     * The expected text must match exactly, including the "+ " prefix and the two trailing spaces.
     */
    private fun checkBonusFillAmountWithText(bonusWithSpaces: String) = checkWithText(
        view = lookup.matchesBalanceFillBonusAmount(),
        text = "+ $bonusWithSpaces  "
    )

    /**
     * BonusInfoTextExpectedData.values()[position] throws ArrayIndexOutOfBoundsException when
     * position is at or beyond the number of enum entries. The map keys are the four text view ids
     * of one bonus info row.
     */
    private fun getBonusInfoTextData(position: Int): Map<Int, String> {
        return mapOf(
            R.id.layout_bonus_info_item_start_text to BonusInfoTextExpectedData.values()[position].from,
            R.id.layout_bonus_info_item_amount_text to BonusInfoTextExpectedData.values()[position].balanceFillAmount,
            R.id.layout_bonus_info_item_percent_text to BonusInfoTextExpectedData.values()[position].defaultBonus,
            R.id.layout_bonus_info_item_kaspi_percent_text to BonusInfoTextExpectedData.values()[position].kaspiBonusText
        )
    }

}
