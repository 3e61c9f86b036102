package kz.albevo.message.data.mapper

import android.graphics.Color
import kz.albevo.message.data.model.ApiConversationStyle
import kz.albevo.message.domain.model.message.ConversationStyle
import kz.albevo.sdk.util.Mapper

/**
 * The background is a colour string such as "#RRGGBB"; a missing or unreadable one gives no
 * background.
 */
internal class ApiConversationStyleMapper : Mapper<ApiConversationStyle, ConversationStyle> {

    override fun map(value: ApiConversationStyle) = ConversationStyle(
        background = value.background?.let { runCatching { Color.parseColor(it) }.getOrNull() }
    )
}
