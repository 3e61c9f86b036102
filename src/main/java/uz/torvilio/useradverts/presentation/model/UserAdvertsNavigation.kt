/*
 * Two navigation targets, SETTINGS and TOP_UP, with no data attached.
 */
package uz.torvilio.useradverts.presentation.model

enum class UserAdvertsNavigation {
    SETTINGS, TOP_UP
}
