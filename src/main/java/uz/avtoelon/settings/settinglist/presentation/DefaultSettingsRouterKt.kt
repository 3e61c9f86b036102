/*
 * Intent action for the platform's sync settings screen, used by DefaultSettingsRouter.
 */
package uz.avtoelon.settings.settinglist.presentation

import android.provider.Settings

internal const val SYNC_SETTINGS_URI = Settings.ACTION_SYNC_SETTINGS
