/*
 * Declares a view holder for OtherPaymentMethodViewData that adds no fields or overrides to
 * PaymentMethodViewHolder.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.View
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData.OtherPaymentMethodViewData

internal class EmptyPaymentMethodViewHolder(
    itemView: View,
) : PaymentMethodViewHolder<OtherPaymentMethodViewData>(itemView)
