package kz.albevo.message.domain.model.message

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * Стиль диалога. Используется для переопределения стандартных параметров диалога.
 *
 * @property background цвет фона диалога
 */
@Parcelize
@Stable
data class ConversationStyle(
    val background: Int? = null,
) : Parcelable, Serializable
