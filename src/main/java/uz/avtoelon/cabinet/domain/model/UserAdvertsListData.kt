package uz.avtoelon.cabinet.domain.model

/**
 * Domain модель листинга объявлений пользователя.
 */
data class UserAdvertsListData(
    val limit: Long,
    val offset: Long,
    val total: Long,
    val hasExpiredService: Boolean,
    val adverts: List<UserAdvertData>
)
