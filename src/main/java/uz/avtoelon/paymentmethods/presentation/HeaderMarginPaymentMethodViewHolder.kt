/*
 * A second view holder typed on OtherPaymentMethodViewData that adds nothing to
 * PaymentMethodViewHolder beyond its item view.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.View
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData.OtherPaymentMethodViewData

internal class HeaderMarginPaymentMethodViewHolder(
    itemView: View,
) : PaymentMethodViewHolder<OtherPaymentMethodViewData>(itemView)
