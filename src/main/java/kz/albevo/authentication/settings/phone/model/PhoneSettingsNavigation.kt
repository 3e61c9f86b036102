/*
 * The screen's navigation events. Back is the only case.
 */
package kz.albevo.authentication.settings.phone.model

sealed class PhoneSettingsNavigation {
    object Back : PhoneSettingsNavigation()
}
