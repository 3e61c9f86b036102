/*
 * Publishes the repository's shortcuts as the app's dynamic shortcuts and disables any
 * launcher-pinned shortcut whose id is not in that list. Pinned shortcuts are read once at
 * construction, while the shortcut list is fetched on every execute call. Disabling runs before
 * the dynamic set is replaced.
 */
package uz.avtoelon.shortcuts.domain.usecase

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.shortcuts.domain.AppShortcutsRepository
import uz.avtoelon.shortcuts.domain.model.AppShortcutInfo

class AddDynamicAppShortcutsUseCase(
    private val appShortcutsRepository: AppShortcutsRepository,
    private val resourceManager: ResourceManager,
    private val context: Context
) {

    /**
     * This is a snapshot taken at construction, so shortcuts pinned later are not considered by
     * subsequent execute calls.
     */
    private val pinnedShortcuts = ShortcutManagerCompat.getShortcuts(
        context,
        // Only shortcuts pinned to the launcher.
        ShortcutManagerCompat.FLAG_MATCH_PINNED
    )

    fun execute() {
        val shortcuts = appShortcutsRepository.getShortcuts()
        // For example, if news-shortcut and search-filter-shortcut are pinned and news is
        // disabled, only news-shortcut is disabled.
        val shortcutIdsToDisable = pinnedShortcuts.map { it.id } - shortcuts.map { it.id }.toSet()
        ShortcutManagerCompat.disableShortcuts(
            context,
            shortcutIdsToDisable,
            resourceManager.getString(R.string.shortcut_not_supported_text)
        )
        // This replaces the whole dynamic set, so any shortcut dropped from the list also leaves
        // the launcher menu.
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts.toShortcutInfo())
    }

    /**
     * The icon is created from the drawable resource id, and the rank is passed through unchanged.
     */
    private fun List<AppShortcutInfo>.toShortcutInfo() = map { appShortcut ->
        ShortcutInfoCompat.Builder(context, appShortcut.id)
            .setIntent(appShortcut.intent)
            .setRank(appShortcut.rank)
            .setIcon(IconCompat.createWithResource(context, appShortcut.iconDrawable)).setShortLabel(
                appShortcut.shortLabel
            ).setDisabledMessage(appShortcut.disabledMessage).build()

    }
}
