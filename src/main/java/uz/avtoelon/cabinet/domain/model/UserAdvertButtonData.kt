package uz.avtoelon.cabinet.domain.model

/**
 * Domain модель кнопки управления объявлением.
 */
open class UserAdvertButtonData(
    open val key: String,
    open val label: String
)
