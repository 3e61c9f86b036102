/*
 * Drives and verifies the balance top-up screen in UI tests. It uses Espresso interactions for
 * in-app views and UiAutomator for text and fields found by device search. Amount checks read the
 * entered sum from the amount field and strip its spaces. They then compare the bonus and tip
 * texts against tiers coded here and against strings from BonusInfoTextExpectedData. Payment
 * method checks address rows of one recycler view by position and match a child view by id under
 * that row. checkBonusAmount and getBeelineUssdCode store results in mutable fields, and
 * balanceFillScreen builds a fresh helper per call, so those values last only for that instance.
 */
package kz.albevo.kolespresso.viewHelpers

import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.ViewInteraction
import androidx.test.espresso.action.ViewActions.click
import androidx.test.espresso.action.ViewActions.replaceText
import androidx.test.espresso.assertion.ViewAssertions.doesNotExist
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.contrib.RecyclerViewActions.actionOnItemAtPosition
import androidx.test.espresso.matcher.ViewMatchers.Visibility
import androidx.test.espresso.matcher.ViewMatchers.isAssignableFrom
import androidx.test.espresso.matcher.ViewMatchers.isDisplayed
import androidx.test.espresso.matcher.ViewMatchers.withEffectiveVisibility
import androidx.test.espresso.matcher.ViewMatchers.withId
import androidx.test.espresso.matcher.ViewMatchers.withParent
import androidx.test.espresso.matcher.ViewMatchers.withText
import androidx.test.uiautomator.By
import androidx.test.uiautomator.UiObject
import androidx.test.uiautomator.UiObject2
import androidx.test.uiautomator.UiSelector
import androidx.test.uiautomator.Until

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseViewHelper
import kz.albevo.kolespresso.customMatchers.withDrawable
import kz.albevo.kolespresso.data.BonusInfoTextExpectedData
import kz.albevo.sdk.util.extension.addDecimalSpaces
import kz.albevo.sdk.util.extension.removeSpaces

import org.hamcrest.CoreMatchers.containsString
import org.hamcrest.CoreMatchers.not

class BalanceFillViewHelper : BaseViewHelper() {
    /**
     * Bonus line under the amount. checkBonusAmount expects it GONE below 5000 and otherwise
     * checks its text through checkBonusFillAmount. Because it is a var, both use whatever
     * interaction it holds at call time.
     */
    var fillBalanceAmount: ViewInteraction = findViewById(R.id.activity_balance_fill_bonus_text)
    val returnToMyAdvertsButton = findViewByText(R.string.fragment_payment_success_action_button_text)
    val paymentSuccessTitle = findViewByText(R.string.fragment_payment_success_title_text)
    /**
     * Amount plus truncated bonus as a plain integer string. Only checkBonusAmount writes it, and
     * it stays empty until that runs.
     */
    var totalFilledBalance = ""
    /**
     * UiAutomator selector for an EditText by class. A UiObject resolves its selector only when
     * used, so building it at construction does not need the field to be on screen yet.
     */
    val getSystemPhoneField: UiObject = getDevice().findObject(UiSelector().className(EditText::class.java))
    /**
     * Only getBeelineUssdCode fills it; it is empty before that call.
     */
    var beelineUssdCode = ""

    /**
     * The text is matched as a substring, and the default is used when no name is passed.
     */
    fun getLinkedCardName(cardName: String = "Visa •••• 4242") = findViewByTextContains(cardName)

    /**
     * Puts the digits in with no spaces, replacing any existing text instead of typing key by key.
     */
    fun setBalanceAmount(balanceAmount: Int): ViewInteraction =
        getBalanceFillTextField()
            .perform(replaceText(balanceAmount.toString()))

    // Bonus percent depends on the amount tier
    fun checkBonusAmount() {
        // Empty or non-numeric text makes toInt throw NumberFormatException, which fails the test
        // before any check runs.
        val balanceAmount = getTextFromView(findViewById(R.id.activity_balance_fill_amount_value_edit_text)).removeSpaces().toInt()
        val bonusAmount: Double

        // Branches are tried top to bottom, and amounts of 75000 or more fall to the 20% branch.
        // Example: 5001 lands in the 5% tier, giving 5001 × 0.05 = 250.05.
        when (balanceAmount) {
            in 0..4999 -> {
                bonusAmount = 0.0
                // Below 5000 no bonus is expected, so the view must be GONE rather than just
                // empty.
                fillBalanceAmount.check(matches(withEffectiveVisibility(Visibility.GONE)))
            }
            in 5000..14999 -> bonusAmount = balanceAmount * 0.05
            in 15000..34999 -> bonusAmount = balanceAmount * 0.10
            in 35000..74999 -> bonusAmount = balanceAmount * 0.15
            in 0..74999 -> bonusAmount = 0.0
            else -> bonusAmount = balanceAmount * 0.20
        }

        // Truncates after adding, so 5001 + 250.05 = 5251.05 becomes "5251".
        totalFilledBalance = (balanceAmount + bonusAmount).toInt().toString()
        // The bonus is truncated on its own before spacing is added, so 250.05 becomes 250.
        val bonusWithSpaces = bonusAmount.toInt().toString().addDecimalSpaces()

        // Matches the zero-bonus tier's upper bound. At 4999 or less only the GONE check above
        // runs.
        if (balanceAmount > 4999) {
            checkBonusFillAmount(bonusWithSpaces)
        }
    }

    // A tip is shown when the amount is close to the next bonus tier
    fun checkTipBonusAmount() {
        // Same parsing as checkBonusAmount, so an empty or non-numeric field throws here too.
        val balanceAmount = getTextFromView(findViewById(R.id.activity_balance_fill_amount_value_edit_text)).removeSpaces().toInt()

        // Tip ranges sit just below each tier start. For example, 4200 expects a tip to add 800 to
        // reach the 5000 tier. Any amount outside these ranges, including an exact tier start such
        // as 5000, expects the tip view hidden and empty.
        when (balanceAmount) {
            in 4000..4999 -> checkBalanceToAdd(5000 - balanceAmount, BonusInfoTextExpectedData.BonusFrom5000.defaultBonus)
            in 12000..14999 -> checkBalanceToAdd(15000 - balanceAmount, BonusInfoTextExpectedData.BonusFrom15000.defaultBonus)
            in 28000..34999 -> checkBalanceToAdd(35000 - balanceAmount, BonusInfoTextExpectedData.BonusFrom35000.defaultBonus)
            in 60000..74999 -> checkBalanceToAdd(75000 - balanceAmount, BonusInfoTextExpectedData.BonusFrom75000.defaultBonus)
            else -> getTipBonusView().check(matches(not(isDisplayed()))).check(matches(withText("")))
        }
    }

    /**
     * Builds the exact expected sentence. tipBalance is formatted with addDecimalSpaces, and the
     * first character of bonusPercent is dropped before insertion.
     */
    private fun checkBalanceToAdd(tipBalance: Int, bonusPercent: String) {
        val balanceWithSpaces = tipBalance.toString().addDecimalSpaces()
        val bonusWithoutPlus = bonusPercent.drop(1)

        getTipBonusView()
            .check(matches(isDisplayed()))
            .check(matches(withText("Добавьте $balanceWithSpaces 〒, чтобы получить бонус $bonusWithoutPlus")))
    }

    /**
     * Clicks the row at that adapter position. If the first scroll-and-click fails, the handler
     * repeats it once on a new interaction with no handler, so a second failure reaches the test.
     */
    fun selectPaymentMethod(paymentMethodPosition: Int): ViewInteraction =
        getPaymentMethodsList()
            .withFailureHandler { _, _ ->
                getPaymentMethodsList()
                    .perform(actionOnItemAtPosition<RecyclerView.ViewHolder>(paymentMethodPosition, click()))
            }
            .perform(actionOnItemAtPosition<RecyclerView.ViewHolder>(paymentMethodPosition, click()))

    /**
     * Only method positions 3 and 5 lead to a sub-method click; for any other position nothing
     * happens. The sub-method is clicked by its position in the same recycler view that lists the
     * methods.
     */
    fun selectPaymentSubMethod(paymentMethodPosition: Int, subMethodPosition: Int) {
        when (paymentMethodPosition) {
            3, 5 -> getPaymentMethodsList().perform(
                actionOnItemAtPosition<RecyclerView.ViewHolder>(subMethodPosition, click())
            )
        }
    }

    /**
     * Polls through UiAutomator for up to 30000 ms for the SMS payment text.
     */
    fun waitForBeelineMethods(): UiObject2 = getDevice().wait(Until.findObject(By.text("Оплата с помощью SMS")), 30000)

    fun checkPaymentSubMethodTitle(subMethodPosition: Int, text: String): ViewInteraction =
        findView(
            withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, subMethodPosition)),
            withId(R.id.layout_item_payment_method_text_payment_method_title)
        ).check(matches(isDisplayed()))
            .check(matches(withText(text)))

    /**
     * Matches the subtitle by substring, whereas the title check above needs the whole text.
     */
    fun checkPaymentSubMethodSubTitle(subMethodPosition: Int, text: String): ViewInteraction =
        findView(
            withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, subMethodPosition)),
            withId(R.id.layout_item_payment_method_text_payment_method_sub_title)
        ).check(matches(isDisplayed()))
            .check(matches(withText(containsString(text))))

    /**
     * Reads the subtitle of the given row, removes its last three characters, stores the result in
     * beelineUssdCode and returns it. Text of three characters or fewer yields an empty string.
     */
    fun getBeelineUssdCode(subMethodPosition: Int): String {
        this.beelineUssdCode = getTextFromView(
            findView(
                withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, subMethodPosition)),
                withId(R.id.layout_item_payment_method_text_payment_method_sub_title)
            )
        ).deletePhoneButtonFromString()

        return beelineUssdCode
    }

    // Drops the trailing phone button characters
    fun String.deletePhoneButtonFromString() = dropLast(3)

    fun clickOnSelectPaymentButton() = clickOn(getSelectedPaymentButton())

    fun getSelectedPaymentButton() = findViewById(R.id.activity_balance_fill_amount_choose_payment_method_button)

    /**
     * Looks only at row 0, so linked cards must be listed first; the name is matched as a
     * substring.
     */
    fun checkLinkedCard(linkedCardName: String): ViewInteraction =
        findView(
            withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, 0)),
            withId(R.id.layout_item_payment_method_text_payment_method_title)
        )
            .check(matches(withText(containsString(linkedCardName))))

    /**
     * Matches the bubble by the plain number string, so 5000 is looked up as "5000" with no
     * spacing. The bubble is scrolled into view before the click.
     */
    fun clickOnBubble(bubbleText: Int) =
        findView(
            withParent(withId(R.id.activity_balance_fill_amount_presets_container)),
            withText(bubbleText.toString())
        ).also { scrollTo(it) }.let { clickOn(it) }

    fun getBalanceFillTextField() = findViewById(R.id.activity_balance_fill_amount_value_edit_text)

    fun getBonusInfoButton() = findViewById(R.id.activity_balance_fill_amount_bonuses_info_button)

    fun getBonusInfoTitle() = findViewById(R.id.fragment_bonuses_info_bottom_sheet_title)

    /**
     * Each entry's bonusInfoPosition is used both as the recycler row and as the index into
     * values(). It must equal that entry's ordinal for rows and expected data to line up.
     */
    fun checkBonusInfoTexts() {
        val positionList = mutableListOf<Int>()
            .apply {
                add(BonusInfoTextExpectedData.BonusFrom5000.bonusInfoPosition)
                add(BonusInfoTextExpectedData.BonusFrom15000.bonusInfoPosition)
                add(BonusInfoTextExpectedData.BonusFrom35000.bonusInfoPosition)
                add(BonusInfoTextExpectedData.BonusFrom75000.bonusInfoPosition)
            }

        // Maps each text view id in a bonus row to the expected string of the entry at that index.
        fun getBonusInfoTextData(position: Int) =
            mapOf(
                R.id.layout_bonus_info_item_start_text to BonusInfoTextExpectedData.values()[position].from,
                R.id.layout_bonus_info_item_amount_text to BonusInfoTextExpectedData.values()[position].balanceFillAmount,
                R.id.layout_bonus_info_item_percent_text to BonusInfoTextExpectedData.values()[position].defaultBonus,
                R.id.layout_bonus_info_item_kaspi_percent_text to BonusInfoTextExpectedData.values()[position].kaspiBonusText
            )

        // Four positions times four ids gives sixteen exact text checks.
        for (position in positionList) {
            for ((id, expectedText) in getBonusInfoTextData(position)) {
                findView(
                    withParent(withRecyclerItemView(R.id.bonuses_recycler_view, position)),
                    withId(id)
                ).check(matches(withText(expectedText)))
            }
        }
    }

    fun closeBonusInfoSheet() =
        clickOn(findViewById(R.id.fragment_bonuses_info_bottom_sheet_close_button))

    /**
     * Passes only once the bottom sheet container is gone from the hierarchy, not merely hidden.
     */
    fun checkBonusInfoSheetClosed(): ViewInteraction =
        findViewById(R.id.design_bottom_sheet)
            .check(doesNotExist())

    fun getBalanceFillAmountHeaderText() = findViewById(R.id.activity_balance_fill_amount_input_header_text)

    /**
     * The title is taken as the AppCompatTextView child of the toolbar. The back button below is
     * found the same way as the AppCompatImageButton child.
     */
    fun getToolbar() =
        findView(
            withParent(withId(R.id.activity_balance_fill_amount_toolbar)),
            isAssignableFrom(AppCompatTextView::class.java)
        )

    fun getTengeIcon() = findViewById(R.id.activity_balance_fill_currency)

    fun clickBackButton() =
        clickOn(
            findView(
                withParent(withId(R.id.activity_balance_fill_amount_toolbar)),
                isAssignableFrom(AppCompatImageButton::class.java)
            )
        )

    /**
     * The card tag is on row 0 and must show the amount followed by the exact fixed suffix.
     */
    fun checkCardBonusAmount(cardBonusAmount: String): ViewInteraction =
        findView(
            withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, 0)),
            withId(R.id.layout_item_payment_method_tag_text)
        ).check(matches(isDisplayed()))
            .check(matches(withText("$cardBonusAmount на счёт Крыши")))

    /**
     * Same check as for the card, but on row 1.
     */
    fun checkKaspiBonusAmount(kaspiBonusAmount: String): ViewInteraction =
        findView(
            withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, 1)),
            withId(R.id.layout_item_payment_method_tag_text)
        ).check(matches(isDisplayed()))
            .check(matches(withText("$kaspiBonusAmount на счёт Крыши")))

    /**
     * Returns a UiObject bound to the "Карта Beeline" text. It asserts nothing until the caller
     * queries it.
     */
    fun checkBeelineCardWebViewOpened(): UiObject = getDevice().findObject(UiSelector().text("Карта Beeline"))

    /**
     * The expected text is "+ ", then the spaced bonus, then the fixed suffix.
     */
    private fun checkBonusFillAmount(bonusWithSpaces: String): ViewInteraction =
        fillBalanceAmount.check(matches(withText("+ $bonusWithSpaces ед бонус на счёт")))

    private fun getTipBonusView(): ViewInteraction = findViewById(R.id.activity_balance_fill_bonus_tip_text)

    /**
     * The list index is used as the recycler row, so data must follow on-screen order. An empty
     * list checks nothing.
     */
    fun checkMethodsIcons(data: List<Int>) {
        data.forEachIndexed { index, iconDrawable ->
            findView(
                withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, index)),
                withId(R.id.layout_item_payment_method_icon)
            ).check(matches(isDisplayed()))
                .check(matches(withDrawable(iconDrawable)))
        }
    }

    fun checkPaymentMethodsTitle(title: String) =
        findViewById(R.id.fragment_payment_methods_bottom_sheet_title)
            .check(matches(isDisplayed()))
            .check(matches(withText(title)))

    fun getPaymentMethodsList() = findViewById(R.id.payment_methods_recycler_view)

    fun clickCloseMethodsListButton() =
        clickOn(findViewById(R.id.fragment_payment_methods_bottom_sheet_close_button))

}

/**
 * Creates a new helper on every call, runs the block with it as receiver and returns the helper
 * for further chaining.
 */
fun balanceFillScreen(func: BalanceFillViewHelper.() -> Unit): BalanceFillViewHelper =
    BalanceFillViewHelper().apply(func)
