/*
 * The two language choices the selection fragment can send.
 */
package uz.avtoelon.firstlaunch.domain

enum class SelectedLanguage {
    LANG_UZBEK,
    LANG_RUSSIAN
}
