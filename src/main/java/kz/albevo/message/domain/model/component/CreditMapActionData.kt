package kz.albevo.message.domain.model.component

import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize
import kz.albevo.message.domain.model.SellerOffice

/**
 * Shows the seller's office on a map; null when the message names no office.
 */
@Parcelize
@Stable
data class CreditMapActionData(
    val office: SellerOffice?
) : MessageComponentModelActionData(ActionType.CreditMap)
