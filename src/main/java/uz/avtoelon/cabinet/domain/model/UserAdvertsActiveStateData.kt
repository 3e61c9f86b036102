package uz.avtoelon.cabinet.domain.model

/**
 * Domain модель активного состояния списка объявлений.
 */
data class UserAdvertsActiveStateData(
    val label: String,
    val count: Int
)
