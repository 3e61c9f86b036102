package kz.albevo.payments.presentation.paymentmethods.models

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import kz.albevo.payments.domain.paymentmethods.models.PaymentMethod

/**
 * A payment method as the list shows it: the fields of [PaymentMethod] plus its icon and sizes.
 * An itemHeight of 0 means the row takes the height of its content.
 */
data class PaymentMethodViewData(
    val type: String?,
    val name: String?,
    val label: String?,
    val tag: String?,
    val data: Data?,
    val isDisabled: Boolean,
    val info: String?,
    val price: Int?,
    @DimenRes val iconSize: Int,
    val itemHeight: Int,
    @DrawableRes val iconRes: Int?,
    val isAdditionalMethod: Boolean
) {
    data class Data(
        val cardType: String?,
        val amount: String?,
        val action: String?,
        val googleSku: String?,
        val paymentUrl: String?,
        val formUrl: String?,
        val directUrl: String?,
        val successUrl: String?,
        val errorUrl: String?,
        val number: String?,
        val label: String?,
        val url: String?,
        val methods: List<PaymentMethodViewData>?,
        val productId: String?
    )
}
