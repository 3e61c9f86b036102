package kz.albevo.devoptions.headers.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

private const val EMPTY_STRING = ""

/**
 * Модель UI данных для заголовка
 * @param [key] ключ заголовка
 * @param [value] значение заголовка, соответствующее ключу [key]
 */
@Parcelize
data class HeaderUiData(
    val key: HeaderUiKey,
    val value: HeaderUiValue,
) : Parcelable
