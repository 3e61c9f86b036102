/*
 * Log tag that SettingsLoader uses for its error and warning messages.
 */
package uz.avtoelon.setting.settings

internal const val TAG = "SettingsLoader"
