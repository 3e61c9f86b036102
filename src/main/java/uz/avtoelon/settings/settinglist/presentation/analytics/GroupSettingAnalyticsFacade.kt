/*
 * Analytics calls for generic setting screens, each keyed by a setting key string.
 */
package uz.avtoelon.settings.settinglist.presentation.analytics

interface GroupSettingAnalyticsFacade {

    fun sendToggleEnabledEvent(settingKey: String)

    fun sendSaveSettingEvent(settingKey: String, settingValue: String)

    fun sendEditShowedEvent(settingKey: String)

    fun sendEditDismissedEvent(settingKey: String)

}
