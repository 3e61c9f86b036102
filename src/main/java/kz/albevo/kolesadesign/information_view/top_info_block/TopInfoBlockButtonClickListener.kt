/*
 * Declares one no-argument callback that an implementer supplies to be notified; it carries no
 * data.
 */
package kz.albevo.kolesadesign.information_view.top_info_block

interface TopInfoBlockButtonClickListener {
    fun onTopInfoBlockButtonClick()
}
