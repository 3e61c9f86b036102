package uz.avtoelon.cabinet.domain.model

/**
 * Domain модель количества объявлений.
 */
data class UserAdvertsCountData(val count: Int)
