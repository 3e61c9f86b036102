package kz.albevo.devoptions.headers.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Модель UI данных для ключа заголовка
 * @param [value] значение ключа
 * @param [errorMessage] сообщение об ошибке, которое будет отображено в UI (пустая строка, если ошибки нет)
 */
@Parcelize
data class HeaderUiKey(
    val value: String = "",
    val errorMessage: String = "",
) : Parcelable
