/*
 * Pairs the shortcuts to publish with the ids of shortcuts to disable.
 */
package uz.avtoelon.shortcuts.domain.model

data class AppShortcutsData(
    val shortcutsToPublish: List<AppShortcutInfo>,
    val shortcutIdsToDisable: List<String>
)
