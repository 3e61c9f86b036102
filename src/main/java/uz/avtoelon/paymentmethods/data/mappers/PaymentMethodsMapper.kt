/*
 * Maps the whole payment methods response and saved card list items from API models to domain
 * models. map fans out to private extension functions, one per group, and single primary and
 * in-app methods are handed to PaymentMethodMapper. Missing strings become empty strings and
 * missing numbers become 0. Absent primary and in-app groups stay null, while an absent card list
 * becomes an empty list.
 */
package uz.avtoelon.paymentmethods.data.mappers

import uz.avtoelon.paymentmethods.data.models.ApiCardsPaymentMethod
import uz.avtoelon.paymentmethods.data.models.ApiInAppPaymentMethod
import uz.avtoelon.paymentmethods.data.models.ApiInAppPaymentMethodsGroup
import uz.avtoelon.paymentmethods.data.models.ApiPaymentMethod
import uz.avtoelon.paymentmethods.data.models.ApiPaymentMethods
import uz.avtoelon.paymentmethods.data.models.ApiPaymentMethodsGroup
import uz.avtoelon.paymentmethods.data.models.ApiSettingsCardListItemData
import uz.avtoelon.paymentmethods.domain.model.SettingsCardListItemData
import uz.avtoelon.paymentmethods.domain.models.CardPaymentMethodsGroup
import uz.avtoelon.paymentmethods.domain.models.InAppPaymentMethod
import uz.avtoelon.paymentmethods.domain.models.InAppPaymentMethodItem
import uz.avtoelon.paymentmethods.domain.models.PaymentMethod
import uz.avtoelon.paymentmethods.domain.models.PaymentMethods
import uz.avtoelon.paymentmethods.domain.models.PaymentMethodsGroup

class PaymentMethodsMapper {

    /**
     * Example: with primary set, inApp null and no card list, the result has a mapped primary, a
     * null innApp and an empty cards list.
     */
    fun map(value: ApiPaymentMethods): PaymentMethods {
        return PaymentMethods(
            primary = value.primary?.mapPaymentMethodsGroup(),
            innApp = value.inApp?.mapInAppPaymentMethodsGroup(),
            cards = value.apiCardPaymentMethods?.mapCardPaymentMethodsGroup().orEmpty(),
            analyticsSegment = value.analyticsSegment
        )
    }

    /**
     * Every field falls back to an empty string, so a null field never reaches the domain model.
     */
    fun map(value: ApiSettingsCardListItemData): SettingsCardListItemData {
        return SettingsCardListItemData(
            id = value.id.orEmpty(),
            firstSix = value.firstSix.orEmpty(),
            lastFour = value.lastFour.orEmpty(),
            expireAt = value.expireAt.orEmpty(),
            type = value.type.orEmpty()
        )
    }

    private fun ApiPaymentMethodsGroup.mapPaymentMethodsGroup() = PaymentMethodsGroup(
        methods = methods.map { it.mapPrimaryPaymentMethod() }
    )

    /**
     * The group image is taken from its first method only; when methods is null, imageUrl is null
     * and methods maps to an empty list.
     */
    private fun ApiInAppPaymentMethodsGroup.mapInAppPaymentMethodsGroup() = InAppPaymentMethod(
        label = label,
        imageUrl = methods?.firstOrNull()?.imageUrl,
        methods = methods?.map { it.mapInAppPaymentMethod() }.orEmpty()
    )
    /**
     * Each API card becomes one group entry; a card with no data block gets empty storage,
     * service, digits and expiry, and 0 for amount and identifiers.
     */
    private fun List<ApiCardsPaymentMethod>.mapCardPaymentMethodsGroup() = this.map {
        CardPaymentMethodsGroup(
            cardId = it.cardId ?: DEFAULT_LONG_VALUE,
            cardType = it.cardType.orEmpty(),
            type = it.type.orEmpty(),
            name = it.name.orEmpty(),
            storage = it.data?.storage.orEmpty(),
            amount = it.data?.amount ?: DEFAULT_LONG_VALUE,
            identifiers = it.data?.identifiers ?: DEFAULT_LONG_VALUE,
            service = it.data?.service.orEmpty(),
            firstSixNumbers = it.data?.firstSix.orEmpty(),
            lastFourNumbers = it.data?.lastFour.orEmpty(),
            expiresAt = it.data?.expiresAt.orEmpty()
        )
    }

    /**
     * A new PaymentMethodMapper is created for each element; it holds no state, so the only cost
     * is an allocation.
     */
    private fun ApiPaymentMethod.mapPrimaryPaymentMethod(): PaymentMethod {
        return PaymentMethodMapper().mapPrimaryMethod(this)
    }

    private fun ApiInAppPaymentMethod.mapInAppPaymentMethod(): InAppPaymentMethodItem {
        return PaymentMethodMapper().mapInAppPaymentMethodItem(this)
    }
}

/**
 * Fallback for absent card IDs, amounts and identifiers, so a 0 in the domain model can also mean
 * the value was missing.
 */
private const val DEFAULT_LONG_VALUE = 0L
