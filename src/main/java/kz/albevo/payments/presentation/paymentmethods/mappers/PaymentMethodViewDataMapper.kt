/*
 * Converts a domain PaymentMethod into PaymentMethodViewData, copying its fields and adding
 * display resources: icon size, item height and icon drawable. The nested Data block is converted
 * first, so the icon choice can read its card type. Nested method lists inside Data pass back
 * through map, so every level gets the same treatment. The optional packageName only changes which
 * balance icon is chosen.
 */
package kz.albevo.payments.presentation.paymentmethods.mappers

import androidx.annotation.DrawableRes
import kz.albevo.payments.R
import kz.albevo.payments.domain.paymentmethods.models.PaymentMethod
import kz.albevo.payments.presentation.paymentmethods.models.PaymentMethodViewData

class PaymentMethodViewDataMapper(private val packageName: String? = null) {

    fun map(value: PaymentMethod) = value.run {
        val isAdditionalMethod = isAdditionalMethod
        // Mapped before the view data is built because getIconRes reads cardType from it, e.g. a
        // "cloud-payments" method with cardType "mastercard" gets the Mastercard icon.
        val mappedData = data?.let { mapData(it) }
        PaymentMethodViewData(
            type = type,
            name = name,
            label = label,
            tag = tag,
            data = mappedData,
            isDisabled = isDisabled,
            info = info,
            price = price,
            iconSize = getIconSize(isAdditionalMethod),
            itemHeight = getItemHeight(isAdditionalMethod, type, name),
            iconRes = getIconRes(name, mappedData),
            isAdditionalMethod = isAdditionalMethod
        )
    }

    private fun getIconSize(isAdditionalMethod: Boolean) = if (isAdditionalMethod) R.dimen.payment_method_item_small_icon_size
    else R.dimen.payment_method_item_big_icon_size

    /**
     * The ussd/beeline check comes first, so that pair always gets 0 even when it is not an
     * additional method; any other method gets the big height unless it is additional.
     */
    private fun getItemHeight(isAdditionalMethod: Boolean, type: String?, name: String?) = when {
        type == "ussd" && name == "beeline" -> 0
        !isAdditionalMethod -> R.dimen.payment_method_item_height_big
        else -> R.dimen.payment_method_item_height_small
    }

    /**
     * A null or unlisted name yields null, so iconRes can be null and the view must handle a
     * missing icon.
     */
    @DrawableRes
    private fun getIconRes(name: String?, paymentMethodData: PaymentMethodViewData.Data?) = when (name) {
        "in-app", "in-app-methods" -> R.drawable.ic_google_play_payment_method
        "huawei-in-app" -> R.drawable.ic_huawei_payment_method
        "activ" -> R.drawable.ic_activ_payment_method
        "balance" -> getBalanceMethodIcon()
        "beeline" -> R.drawable.ic_beeline_payment_method
        "offices" -> R.drawable.ic_geo
        "ibank" -> R.drawable.ic_web_transfer
        "card" -> R.drawable.ic_visa_master_card_payment_method
        "cloud-payments" -> getCloudPaymentIcon(paymentMethodData)
        "kaspibank" -> R.drawable.ic_kaspi_payment_method
        "qiwi-wallet" -> R.drawable.ic_qiwi_payment_method
        "terminal" -> R.drawable.ic_terminal_payment_method
        "beeline-card" -> R.drawable.ic_beeline_card_payment_method
        "additional-methods" -> kz.albevo.kolesadesign.R.drawable.ic_menu_meatballs
        else -> null
    }

    /**
     * Null data, a null cardType or any value besides "visa" and "mastercard" falls back to the
     * combined Visa/Mastercard icon.
     */
    @DrawableRes
    private fun getCloudPaymentIcon(paymentMethodData: PaymentMethodViewData.Data?) = when (paymentMethodData?.cardType) {
        "visa" -> R.drawable.ic_visa_payment_method
        "mastercard" -> R.drawable.ic_master_card_payment_method
        else -> R.drawable.ic_visa_master_card_payment_method
    }

    /**
     * A null packageName or any other package gets the default balance icon.
     */
    @DrawableRes
    private fun getBalanceMethodIcon() =
        when (packageName) {
            "kz.torvilio" -> R.drawable.ic_balance_torvilio
            "kz.krisha" -> R.drawable.ic_balance_krisha
            else -> R.drawable.ic_balance_payment_method
        }

    private fun mapData(value: PaymentMethod.Data) = value.run {
        PaymentMethodViewData.Data(
            cardType = cardType,
            amount = amount,
            action = action,
            googleSku = googleSku,
            paymentUrl = paymentUrl,
            formUrl = formUrl,
            directUrl = directUrl,
            successUrl = successUrl,
            errorUrl = errorUrl,
            number = number,
            label = label,
            url = url,
            methods = methods?.map { mapPaymentMethod(it) },
            productId = productId
        )
    }

    private fun mapPaymentMethod(value: PaymentMethod): PaymentMethodViewData = map(value)
}
