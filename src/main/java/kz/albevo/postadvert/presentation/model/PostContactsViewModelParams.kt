package kz.albevo.postadvert.presentation.model

import kz.albevo.postadvert.domain.model.PhoneData

/**
 * Класс-обёртка для установки значений по-умолчанию во всех объявл-х параметрах
 * @param isPostContactClearState флаг для включения функционала ввода номеров, удаления и тд
 * @param phonesFilterData номера для фильтрации из списка телефонов
 * @param isEditingAdvert изменение опубликованного объявления
 * @param isAuthRequired требуется ли авторизация
 * @param shouldEnableUserPhonesByDefault телефоны пользователя всегда выбраны если флаг true
 * @param shouldUseLocalPhoneStorage используется ли локальное хранилище телефонов
 * @param isNeedToSendEvent флаг для отправки событий
 */
data class PostContactsViewModelParams(
    val isPostContactClearState: Boolean = true,
    val phonesFilterData: List<PhoneData> = emptyList(),
    val isEditingAdvert: Boolean = false,
    val isAuthRequired: Boolean = true,
    val shouldEnableUserPhonesByDefault: Boolean = false,
    val shouldUseLocalPhoneStorage: Boolean = true,
    val isNeedToSendEvent: Boolean = true,
)
