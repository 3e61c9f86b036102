/*
 * Supplies the view lookups that UI tests use on the balance top-up screen, its payment-method
 * bottom sheet, the bonus-info sheet and the payment-success sheet. Each function pairs a
 * human-readable Russian label with a matcher built from resource ids, string resources, literal
 * text, parent relations or RecyclerView positions. One function returns a UiAutomator selector
 * instead of a view matcher. The object holds no state besides one file-level constant, so its
 * functions can be called in any order and each call builds a fresh lookup.
 */
package kz.albevo.kolespresso.testScreens.payments.lookup

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.test.uiautomator.By

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.allOf
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isAssignableFrom
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withParent
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withRecyclerItemView
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withTextContains
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withViewByIdAndText
import kz.albevo.kolespresso.named.uiautomator.NamedBySelector

/**
 * This is the preset amount expected on screen. It feeds both the matcher label and the exact-text
 * match below, so changing it here keeps the two consistent.
 */
private const val CONTAINER_FILL_AMOUNT = "15000"

object BalanceFillLookup {
    fun matchesFillAmountsContainer() = NamedViewMatcher("Контейнер с суммами для пополнения",
            withId(R.id.activity_balance_fill_amount_presets_container)
    )

    /**
     * Both conditions must hold: the view's parent carries the presets container id, and its text
     * equals bubbleText exactly. A view with the same text elsewhere on screen is therefore not
     * matched.
     */
    fun matchesBubbleView(bubbleText: String) = NamedViewMatcher("Пузыри с текстом $bubbleText",
            allOf(
                    withParent(withId(R.id.activity_balance_fill_amount_presets_container)),
                    withText(bubbleText)
            )
    )

    /**
     * Pairs one view id with one string resource, so the header matches only when that specific
     * view shows the expected localized title.
     */
    fun matchesBalanceFillAmountHeaderTitle() = NamedViewMatcher("Вью с заголовком Сумма пополнения",
            withViewByIdAndText(R.id.activity_balance_fill_amount_input_header_text, R.string.activity_balance_fill_amount_text)
    )

    /**
     * Matches by text alone, with no id or parent condition. Any view whose text is exactly
     * "15000" qualifies, including a preset bubble showing the same value.
     */
    fun matchesFillAmountText() = NamedViewMatcher("Вью с суммой пополнения $CONTAINER_FILL_AMOUNT",
            withText(CONTAINER_FILL_AMOUNT)
    )

    fun matchesTengeIcon() = NamedViewMatcher("Иконка тенге",
            withViewByIdAndText(R.id.activity_balance_fill_currency, R.string.tenge_currency_sign)
    )

    fun matchesBalanceFillAmountField() = NamedViewMatcher("Поле для ввода суммы пополнения",
            withId(R.id.activity_balance_fill_amount_value_edit_text)
    )

    /**
     * Uses a substring match, so a label such as "Card 1234" matches when cardName is "1234".
     */
    fun matchesLinkedCardNameText(cardName: String) = NamedViewMatcher("Вью по тексту привязанной карты $cardName",
            withTextContains(cardName)
    )

    fun matchesBalanceFillBonusAmount() = NamedViewMatcher("Количество бонусов за пополнение",
            withId(R.id.activity_balance_fill_bonus_text)
    )

    fun matchesPaymentMethodButton() = NamedViewMatcher("Кнопка выбрать способ пополнения",
            withId(R.id.activity_balance_fill_amount_choose_payment_method_button)
    )

    /**
     * Matches the whole text exactly and is not scoped to the button's id, so another view showing
     * the same title also matches.
     */
    fun matchesPaymentMethodButtonText(methodTitle: String) = NamedViewMatcher("Текст кнопки $methodTitle",
            withText(methodTitle))

    fun matchesPaymentMethodsSheetTitle() = NamedViewMatcher("Заголовок шторки со способами оплаты",
            withId(R.id.fragment_payment_methods_bottom_sheet_title)
    )

    fun matchesPaymentMethodsList() = NamedViewMatcher("Список способов пополнения",
            withId(R.id.payment_methods_recycler_view))

    fun matchesReturnToMyAdvertsButtonText() = NamedViewMatcher("Текст кнопки Вернуться",
            withText(R.string.fragment_payment_success_action_button_text)
    )

    fun matchesBalanceFillDialogButtonText() = NamedViewMatcher("Текст кнопки Пополнить в диалоге",
            withText(R.string.dialog_button_account_recharge)
    )

    fun matchesPaymentSuccessText() = NamedViewMatcher("Текст Счёт пополнен",
            withText(R.string.fragment_payment_success_title_text))

    /**
     * Builds a UiAutomator selector on a hard-coded literal rather than a string resource. It must
     * be edited by hand if the on-screen wording changes.
     */
    fun matchesUiBeelineMethods() = NamedBySelector("Метод оплаты Оплата с помощью SMS",
            By.text("Оплата с помощью SMS")
    )

    fun matchesPaymentSuccessInfoView() = NamedViewMatcher("Вью с информацией после пополнения",
            withId(R.id.fragment_payment_success_info_text)
    )

    fun matchesPaymentSuccessTitleIcon() = NamedViewMatcher("Иконка об успешном пополнении",
            withId(R.id.fragment_payment_success_title_icon)
    )

    fun matchesPaymentSuccessMedalsIcons() = NamedViewMatcher("Иконки платных услуг",
            withId(R.id.fragment_payment_success_medals_image)
    )

    fun matchesClosePaymentMethodsListButton() = NamedViewMatcher("Кнопка закрытия списка способов пополнения",
            withId(R.id.fragment_payment_methods_bottom_sheet_close_button)
    )

    fun matchesPaymentSuccessBottomSheetTitle() = NamedViewMatcher("Заголовок шторки об успешном пополнении",
            withId(R.id.fragment_payment_success_bottom_sheet_title)
    )

    /**
     * The toolbar's back button and its title share the same parent. The view class tells them
     * apart, with the image button class picking the navigation control.
     */
    fun matchesBackButton() = NamedViewMatcher("Кнопка назад на тулбаре",
            allOf(
                    withParent(withId(R.id.activity_balance_fill_amount_toolbar)),
                    isAssignableFrom(AppCompatImageButton::class.java))
    )

    /**
     * Child of the toolbar, screen-title string and text view class together keep other toolbar
     * children from matching.
     */
    fun matchesBalanceFillToolbar() = NamedViewMatcher("Тулбар Пополнение счёта",
            allOf(
                    withParent(withId(R.id.activity_balance_fill_amount_toolbar)),
                    withText(R.string.activity_balance_fill_screen_title),
                    isAssignableFrom(AppCompatTextView::class.java)
            )
    )

    /**
     * position is the item index in the payment-methods list, and the icon is sought under the
     * item view at that index. Position 0 targets the first method's icon.
     */
    fun matchesBalanceFillMethodIconByPosition(position: Int) = NamedViewMatcher("Иконки методов пополнения на $position позиции",
            allOf(
                    withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, position)),
                    withId(R.id.layout_item_payment_method_icon)
            )
    )

    /**
     * Uses the same item scoping as the icon lookup: the title is found inside the item at
     * subMethodPosition of the payment-methods list, not in a separate list.
     */
    fun matchesPaymentSubMethodTitle(subMethodPosition: Int) = NamedViewMatcher("Заголовок подметодов оплаты",
            allOf(
                    withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, subMethodPosition)),
                    withId(R.id.layout_item_payment_method_text_payment_method_title)
            )
    )

    fun matchesPaymentSubMethodSubTitle(subMethodPosition: Int) = NamedViewMatcher("Подзаголовок подметодов оплаты",
            allOf(
                    withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, subMethodPosition)),
                    withId(R.id.layout_item_payment_method_text_payment_method_sub_title)
            )
    )

    /**
     * Shares its name with the next function. Kotlin picks between the two by argument count: one
     * int targets the payment-methods list, two target the bonuses list.
     */
    fun matchesPaymentBonusAmountView(methodPosition: Int) = NamedViewMatcher("Вью с информацией о бонусах по методу пополнения",
            allOf(
                    withParent(withRecyclerItemView(R.id.payment_methods_recycler_view, methodPosition)),
                    withId(R.id.layout_item_payment_method_tag_text)
            )
    )

    /**
     * The caller also supplies the child id, so one function covers any field inside a bonuses
     * list item. bonusInfoItemsPosition selects the item, and bonusInfoTextDataId selects the
     * field within it.
     */
    fun matchesPaymentBonusAmountView(bonusInfoItemsPosition: Int, bonusInfoTextDataId: Int) = NamedViewMatcher("Элемент списка с бонусами на $bonusInfoItemsPosition",
            allOf(
                    withParent(withRecyclerItemView(R.id.bonuses_recycler_view, bonusInfoItemsPosition)),
                    withId(bonusInfoTextDataId)
            )
    )

    fun matchesBonusInfoIcon() = NamedViewMatcher("Иконка с информацией о бонусах",
            withId(R.id.activity_balance_fill_bonus_info_icon)
    )

    /**
     * design_bottom_sheet is the generic container id of the Material bottom sheet dialog. This
     * matches whichever such sheet is open, not only the bonus one.
     */
    fun matchesBonusInfoSheet() = NamedViewMatcher("Шторка с информацией о бонусах",
            withId(R.id.design_bottom_sheet)
    )

    /**
     * Targets the close button by its own layout id, so it matches only while the bonus sheet
     * layout is displayed.
     */
    fun matchesCloseBonusInfoSheetButton() = NamedViewMatcher("Кнопка закрыть шторку с информацией о бонусах",
            withId(R.id.fragment_bonuses_info_bottom_sheet_close_button)
    )
}
