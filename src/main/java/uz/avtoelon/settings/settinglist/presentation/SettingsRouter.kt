/*
 * Creates the settings screen fragment and the intent that opens the sync settings screen.
 */
package uz.avtoelon.settings.settinglist.presentation

import android.content.Intent
import uz.avtoelon.ui.fragment.BaseFragment

interface SettingsRouter {
    fun createInstance(): BaseFragment

    fun createSyncAccountsIntent(): Intent
}
