package kz.albevo.devoptions.headers.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Модель UI данных для значения заголовка
 * @param [value] значение
 * @param [errorMessage] сообщение об ошибке, которое будет отображено в UI (пустая строка, если ошибки нет)
 */
@Parcelize
data class HeaderUiValue(
    val value: String = "",
    val errorMessage: String = "",
) : Parcelable
