package kz.albevo.message.domain.model.message

import android.graphics.Color
import kz.albevo.sdk.util.Mapper

/**
 * A missing width wraps the content; the background is a colour string, dropped when unreadable.
 */
class ApiServerMessageStyleMapper : Mapper<ApiServerMessageStyle, ServerMessageStyle> {

    override fun map(value: ApiServerMessageStyle) = ServerMessageStyle(
        bubbleWidth = value.bubbleWidth ?: ServerMessageStyle.BUBBLE_WIDTH_WRAP_CONTENT,
        background = value.background?.let { runCatching { Color.parseColor(it) }.getOrNull() }
    )
}
