/*
 * Converts single API payment method records into domain models. Primary methods always map, and a
 * missing data block becomes a Data object whose fields are null. In-app methods are chosen by
 * their name, and any other name throws.
 */
package uz.avtoelon.paymentmethods.data.mappers

import uz.avtoelon.paymentmethods.data.models.ApiInAppPaymentMethod
import uz.avtoelon.paymentmethods.data.models.ApiPaymentMethod
import uz.avtoelon.paymentmethods.domain.models.GoogleInAppPaymentMethod
import uz.avtoelon.paymentmethods.domain.models.HuaweiInAppPaymentMethod
import uz.avtoelon.paymentmethods.domain.models.InAppPaymentMethodItem
import uz.avtoelon.paymentmethods.domain.models.PaymentMethod

internal class PaymentMethodMapper {

    fun mapPrimaryMethod(value: ApiPaymentMethod): PaymentMethod {
        return PaymentMethod(
            name = value.name,
            label = value.label,
            data = mapData(value.data),
            imageUrl = value.imageUrl
        )
    }

    /**
     * Example: the name in-app yields a GoogleInAppPaymentMethod, and if data is null then amount,
     * action and googleSku are all null while the label is kept.
     */
    fun mapInAppPaymentMethodItem(value: ApiInAppPaymentMethod): InAppPaymentMethodItem {
        return when (value.name) {
            HUAWEI_IN_APP -> {
                HuaweiInAppPaymentMethod(
                    label = value.label,
                    amount = value.data?.amount,
                    paymentUrl = value.data?.paymentUrl,
                    productId = (value.data?.productId)
                )
            }
            GOOGLE_IN_APP -> {
                GoogleInAppPaymentMethod(
                    label = value.label,
                    amount = value.data?.amount,
                    action = value.data?.action,
                    googleSku = value.data?.googleSku
                )
            }
            else -> {
                // Nothing here catches this, so one unknown in-app entry makes the whole response
                // mapping in PaymentMethodsMapper fail.
                throw IllegalArgumentException("Unknown In-App Payment method: ${value.name}")
            }
        }
    }

    /**
     * A null input still produces a Data object, so callers always get one, with null formUrl and
     * appRedirectUrl.
     */
    private fun mapData(value: ApiPaymentMethod.Data?): PaymentMethod.Data {
        return PaymentMethod.Data(
            formUrl = value?.formUrl,
            appRedirectUrl = value?.appRedirectUrl
        )
    }
}

/**
 * Compared exactly against the name field; any difference in case or spelling falls through to the
 * exception.
 */
private const val HUAWEI_IN_APP = "huawei-in-app"

private const val GOOGLE_IN_APP = "in-app"
