/*
 * Gathers one user advert for display, pairing raw domain values such as status, price and
 * analytics with presentation wrappers for its badge, status label and button slots.
 */
package uz.avtoelon.cabinet.presentation.model

import uz.avtoelon.cabinet.domain.model.UserAdvertAnalyticsData
import uz.avtoelon.cabinet.domain.model.UserAdvertPriceData
import uz.avtoelon.cabinet.domain.model.UserAdvertStatusData

data class UserAdvertViewData(
    val id: Long,
    val storage: String,
    val status: UserAdvertStatusData,
    val categoryId: Long,
    val title: String,
    val price: UserAdvertPriceData,
    val hasPhoto: Boolean,
    val photoPath: String,

    val paidPackageBadge: UserAdvertPaidPackageBadgeViewData,
    val statusLabel: UserAdvertStatusLabelViewData,
    val soldWithAvtoelon: Boolean,

    val info: List<String>,
    val controlButtons: UserAdvertControlButtonViewData,
    val paymentButtons: UserAdvertPaymentButtonViewData,
    val analytics: UserAdvertAnalyticsData
)
