/*
 * Describes one launcher shortcut: its id, display rank, view intent, icon resource and localized
 * texts.
 */
package uz.avtoelon.shortcuts.domain.model

import android.content.Intent

data class AppShortcutInfo(
    val id: String,
    val rank: Int,
    val intent: Intent,
    val iconDrawable: Int,
    val shortLabel: String,
    val disabledMessage: String
)
