package uz.avtoelon.cabinet.domain.model

/**
 * Domain модель объявления пользователя.
 */
data class UserAdvertData(
    val id: Long,
    val storage: String,
    val status: UserAdvertStatusData,
    val categoryId: Long,
    val title: String,
    val price: UserAdvertPriceData,
    val hasPhoto: Boolean,
    val photoPath: String,
    val statusLabel: UserAdvertStatusLabelData,
    val soldWithAvtoelon: Boolean,
    val paidPackageBadge: String,
    val info: List<String>,
    val controlButtons: List<UserAdvertButtonData>,
    val paymentButtons: List<UserAdvertPaymentButtonData>,
    val analytics: UserAdvertAnalyticsData
)
