/*
 * Creates the settings screen fragment and an intent for syncing accounts.
 */
package uz.torvilio.settings.settinglist

import android.content.Intent

import uz.torvilio.ui.fragment.BaseFragment

interface SettingsRouter {

    fun createInstance(): BaseFragment

    fun createSyncAccountsIntent(): Intent
}
