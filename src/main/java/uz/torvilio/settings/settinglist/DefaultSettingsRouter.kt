/*
 * Supplies the default settings routing: a new SettingsFragment as the screen, and an Intent for
 * the system sync settings action.
 */
package uz.torvilio.settings.settinglist

import android.content.Intent
import uz.torvilio.ui.fragment.BaseFragment

private const val SYNC_SETTINGS_URI = "android.settings.SYNC_SETTINGS"

class DefaultSettingsRouter : SettingsRouter {

    override fun createInstance(): BaseFragment {
        return SettingsFragment()
    }

    override fun createSyncAccountsIntent(): Intent {
        return Intent(SYNC_SETTINGS_URI)
    }
}
