/*
 * Callback for taps on the show-more span of EllipsizeTextView.
 */
package kz.albevo.kolesadesign.text_view

interface EllipsizeTextViewListener {

    fun onShowMoreClicked()
}
