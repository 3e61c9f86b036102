@file:JvmName("MessageInfoBlockItemKt")

package kz.albevo.message.conversation.presentation.adapter

import android.graphics.Color

internal const val ROGUE_ICON_NAME = "rogue_icon.png"
