/*
 * Builds the flat list of rows for the payment methods list from a PaymentMethods model. The
 * public entry point calls one private builder, which chooses between two layouts. When saved
 * cards exist, the list is a saved-cards header, one styled item per card, an other-methods
 * header, then the primary group and the in-app method. Otherwise it is a margin header followed
 * by the primary group and the in-app method. Card items take their formatted number, expiry,
 * icon, background and text colour from the saved-cards config provider, other entries go through
 * the view-data mapper, and header titles come from the resource manager.
 */
package uz.avtoelon.paymentmethods.presentation

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.domain.models.CardPaymentMethodsGroup
import uz.avtoelon.paymentmethods.domain.models.InAppPaymentMethod
import uz.avtoelon.paymentmethods.domain.models.PaymentMethod
import uz.avtoelon.paymentmethods.domain.models.PaymentMethods
import uz.avtoelon.paymentmethods.domain.models.PaymentMethodsGroup
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentMethodsToViewDataMapper
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData

class PaymentMethodListFactory(
    private val paymentMethodsToViewDataMapper: PaymentMethodsToViewDataMapper,
    private val paymentSavedCardsConfigProvider: PaymentSavedCardsConfigProvider,
    private val resourceManager: ResourceManager
) {

    fun createPaymentMethodList(paymentMethods: PaymentMethods?): List<PaymentMethodViewData> {
        return mapPaymentMethods(paymentMethods)
    }

    private fun mapPaymentMethods(
        paymentMethods: PaymentMethods?
    ): List<PaymentMethodViewData> = mutableListOf<PaymentMethodViewData>().apply {
        // A null model, null cards or an empty card list all take the else branch. Example: 2
        // cards and a primary group of 3 methods give header, 2 cards, header, 3 methods, which is
        // 7 items, plus one more when innApp is non-null.
        if (paymentMethods?.cards.isNullOrEmpty().not()) {
            add(getSavedCardsHeaderViewData())
            addAll(getListOfCardPaymentMethodsViewData(paymentMethods?.cards.orEmpty()))
            add(getOtherCardsHeaderViewData())
            addAll(getListOfPaymentMethodsViewData(paymentMethods?.primary))
            addAll(getListOfPaymentMethodsViewData(paymentMethods?.innApp))
        } else {
            // Without saved cards no titled headers are added and the margin item alone precedes
            // the methods, so a null model yields a one-item list.
            add(PaymentMethodViewData.HeaderMarginPaymentMethodViewData)
            addAll(getListOfPaymentMethodsViewData(paymentMethods?.primary))
            addAll(getListOfPaymentMethodsViewData(paymentMethods?.innApp))
        }
    }

    private fun getSavedCardsHeaderViewData(): PaymentMethodViewData.HeaderPaymentMethodViewData =
        PaymentMethodViewData.HeaderPaymentMethodViewData(
            text = resourceManager.getString(R.string.saved_payment_cards_title)
        )

    private fun getOtherCardsHeaderViewData(): PaymentMethodViewData.HeaderPaymentMethodViewData =
        PaymentMethodViewData.HeaderPaymentMethodViewData(
            text = resourceManager.getString(R.string.other_payment_cards_title)
        )

    /**
     * Each item keeps its source group next to the display fields taken from the provider; output
     * order matches the order of the cards list.
     */
    private fun getListOfCardPaymentMethodsViewData(
        cards: List<CardPaymentMethodsGroup>
    ): List<PaymentMethodViewData.SavedPaymentMethodViewData> = cards
        .map { item ->
            PaymentMethodViewData.SavedPaymentMethodViewData(
                cardPaymentMethodsGroup = item,
                cardNumber = paymentSavedCardsConfigProvider.getFormattedCardNumber(
                    firstSixNumbers = item.firstSixNumbers,
                    lastFourNumbers = item.lastFourNumbers
                ),
                expirationDate = paymentSavedCardsConfigProvider.getFormattedExpireAt(
                    rawExpireAt = item.expiresAt
                ),
                iconRes = paymentSavedCardsConfigProvider.getBottomSheetDrawableResId(
                    cardType = item.cardType
                ),
                backgroundColorRes = paymentSavedCardsConfigProvider.getBottomSheetCardBackgroundColorResId(
                    cardType = item.cardType
                ),
                textColor = paymentSavedCardsConfigProvider.getBottomSheetCardTextColor(
                    cardType = item.cardType
                )
            )
        }

    /**
     * A null group or a null methods list gives an empty list; otherwise each method maps to
     * exactly one item, in order.
     */
    private fun getListOfPaymentMethodsViewData(
        paymentMethodsGroup: PaymentMethodsGroup?
    ): List<PaymentMethodViewData> = paymentMethodsGroup?.methods.orEmpty()
        .map { paymentMethod ->
            paymentMethodsToViewDataMapper.map(
                paymentMethod = paymentMethod
            )
        }

    /**
     * Overload for the in-app method: null gives an empty list, otherwise a single-item list.
     */
    private fun getListOfPaymentMethodsViewData(
        inAppPaymentMethod: InAppPaymentMethod?
    ): List<PaymentMethodViewData> = inAppPaymentMethod
        ?.let { nonNullInAppPaymentMethod ->
            listOf(
                paymentMethodsToViewDataMapper.map(
                    paymentMethod = nonNullInAppPaymentMethod
                )
            )
        }.orEmpty()
}
