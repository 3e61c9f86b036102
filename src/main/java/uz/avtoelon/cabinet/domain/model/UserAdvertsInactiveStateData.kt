package uz.avtoelon.cabinet.domain.model

/**
 * Domain модель неактивного состояния списка объявлений.
 */
data class UserAdvertsInactiveStateData(
    val label: String,
    val count: Int
)
