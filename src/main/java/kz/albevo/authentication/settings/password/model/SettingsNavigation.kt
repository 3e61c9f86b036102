/*
 * Navigation targets of settings, currently only an Authentication destination.
 */
package kz.albevo.authentication.settings.password.model

enum class SettingsNavigation {

  Authentication
}
