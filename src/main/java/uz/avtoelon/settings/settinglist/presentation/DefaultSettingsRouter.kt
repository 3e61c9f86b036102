/*
 * Default router that builds the settings fragment and an intent that opens the system sync
 * settings screen.
 */
package uz.avtoelon.settings.settinglist.presentation

import android.content.Intent
import uz.avtoelon.ui.fragment.BaseFragment

class DefaultSettingsRouter : SettingsRouter {

    override fun createInstance(): BaseFragment = SettingsFragment()

    override fun createSyncAccountsIntent(): Intent = Intent(SYNC_SETTINGS_URI)
}
