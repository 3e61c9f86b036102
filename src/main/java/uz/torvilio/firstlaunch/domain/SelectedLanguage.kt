/*
 * Lists the two languages the selection screen offers.
 */
package uz.torvilio.firstlaunch.domain

enum class SelectedLanguage {
    LANG_UZBEK,
    LANG_RUSSIAN
}
